/*
 * Base activity for the signing screens: it configures the SDK signing view with black comment and
 * signature brushes at gear 1, and closes the screen by finishing it. Its camera hooks do nothing,
 * and key initialization is passed to the SDK unchanged.
 */
package com.lk.zh.main.langkunzw.worknav.signutils;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;

import com.nj.wellsign.young.wellsignsdk.entrance.BrushOptions;
import com.nj.wellsign.young.wellsignsdk.entrance.ReturnResult;
import com.nj.wellsign.young.wellsignsdk.write.SignViewActivity;

/**
 * 签批页面的基类，统一设置批注笔和签字笔的参数
 */
public abstract class SignUtilActivity extends SignViewActivity {
    /**
     * 设置批注笔和签字笔的默认颜色与粗细
     */
    @Override
    public void initParam() {
        //获取屏幕尺寸
        Display layoutDisplay = getWindowManager().getDefaultDisplay();
        Point outPointSize = new Point();
        layoutDisplay.getSize(outPointSize);
        double scaleOrgW = outPointSize.y;

        // brushOptions and userSelfSet are inherited from SignViewActivity. Both brushes get the
        // same colour and gear.
        brushOptions = new BrushOptions();
        //批注笔设置
        brushOptions.setCommentBrushDefaultColor(BrushOptions.BrushColor.BlACK);
        brushOptions.setCommentBrushGear(1);
        //签字笔设置，userSelfSet设定为true，则让SignView使用此BrushOptions中的值
        brushOptions.setSignBrushDefaultColor(BrushOptions.BrushColor.BlACK);
        brushOptions.setSignBrushGear(1);
        userSelfSet = true;
    }


    /**
     * 关闭签批页面
     */
    @Override
    public void closeActivity() {
        // SignActivity.commitFile calls this after a successful upload.
        finish();
    }

    @Override
    public void releaseCameraFunction() {
        //不使用Camera，留空
    }

    @Override
    public void getCameraFunction() {
        //不使用Camera，留空
    }

    /**
     * SignActivity.openPdf calls this and proceeds only when the return code is 0.
     */
    @Override
    public ReturnResult initializeSNKey(Context context, String sn, String key) {
        //初始化（验证key）
        return super.initializeSNKey(context, sn, key);
    }

}
