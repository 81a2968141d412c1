/*
 * Entry point for the signature-insert feature. startHQSignPage first runs checkAuthorization,
 * which decrypts the licence built from the authorization number and key. It checks that licence
 * against the device form factor, the end date, the app label and the package name, and returns a
 * ReturnResult whose code 0 carries the start~end range. Only on code 0 does it record the user,
 * create per-user data and cache directories under AppConfig.rootDir, and launch AddSignActivity
 * for a result. The caller later hands that result to getHQSignPath to get the file path.
 * Watermark and background settings are kept in static fields.
 */
package com.nj.wellsign.young.wellsignsdk.addsign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nj.wellsign.young.wellsignsdk.Enum.Alignment;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.CipherUtil;
import com.nj.wellsign.young.wellsignsdk.util.DateFormats;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtil;
import com.nj.wellsign.young.wellsignsdk.util.StringUtil;
import com.nj.wellsign.young.wellsignsdk.bean.SignUser;
import com.nj.wellsign.young.wellsignsdk.entrance.ReturnResult;

import java.io.File;
import java.util.UUID;

/*
 * 插入签名对接类
 */
public class ChooseSign {
    /*
     * 授权码校验以及初始化工作
     */
    private static ReturnResult checkAuthorization(Context context, String hqAuthorizationNo, String hqEncryptKey) {
        // Any unchecked exception thrown while parsing below ends in the outer catch as code -10.
        // A missing tag that makes a split index go out of range is one example.
        try {
            // 检查授权码与key是否提供（提供则进行后续操作，未提供则返回错误信息）
            if (StringUtil.isEmpty(hqAuthorizationNo) || StringUtil.isEmpty(hqEncryptKey)) {// 授权码，key为空
                System.out.println("无认证信息");
                return new ReturnResult(-1, "无认证信息");
            }

            // The combined key text from prepareKey is decrypted with CipherUtil's own key. A
            // decryption exception and an empty result both give -5.
            StringBuilder enKey = CipherUtil.prepareKey(hqAuthorizationNo, hqEncryptKey);

            String plainText = null;
            try {
                plainText = CipherUtil.decrypt(enKey.toString(), CipherUtil.getKey());

            } catch (Exception e1) {
                e1.printStackTrace();
                return new ReturnResult(-5, "加密key解析错误");// 加密key解析错误
            }

            if (StringUtil.isEmpty(plainText)) {
                return new ReturnResult(-5, "加密key解析错误");// 加密key解析错误
            }

            // The decrypted licence only has to contain the authorization number somewhere as a
            // substring; otherwise the result is -1.
            if (plainText.indexOf(hqAuthorizationNo) < 0) {// 授权码错误
                return new ReturnResult(-1, "授权码错误");
            }

            // 校验平台
            String deviceType = plainText.split("DeviceType=")[1].split("Modules=")[0]
                    .replace("\n", "").replace("\r", "");// 如果是多个模块，是否有多个平台？

            // The value between "DeviceType=" and "Modules=", with line breaks removed, must be
            // exactly two characters long and start with 0 or 1. Anything else gives -8.
            if (deviceType.length() != 2) {
                return new ReturnResult(-8, "设备平台不符");// 设备平台不符
            }
            if (!deviceType.startsWith("0") && !deviceType.startsWith("1")) {
                return new ReturnResult(-8, "设备平台不符");// 设备平台不符
            }
            // The second character limits the form factor. 0 allows any device, 1 is rejected on
            // tablets, 2 is rejected on non-tablets, and any other character passes. For example,
            // "02" passes on a tablet and fails on a phone.
            if (!deviceType.endsWith("0")) {
                if (DeviceUtil.isTablet(context)) {
                    if (deviceType.endsWith("1")) {
                        return new ReturnResult(-8, "设备平台不符");// 设备平台不符
                    }
                } else {
                    if (deviceType.endsWith("2")) {
                        return new ReturnResult(-8, "设备平台不符");// 设备平台不符
                    }
                }
            }

            // 截取时间段
            String startTime = "";
            // Each date is the ten characters that follow the first character after its tag. A
            // missing tag gives -1, and fewer than eleven characters after the tag throws, which
            // becomes -10.
            String startTimeTag[] = plainText.split("StartDate");
            if (startTimeTag.length >= 2) {
                startTime = startTimeTag[1].substring(1, 11);
            } else {
                return new ReturnResult(-1, "授权日期错误");
            }
            String endTime = "";
            String endTimeTag[] = plainText.split("EndDate");
            if (endTimeTag.length >= 2) {
                endTime = endTimeTag[1].substring(1, 11);
            } else {
                return new ReturnResult(-1, "授权日期错误");
            }
            // Only the end date is checked for expiry; the start date is only returned in the
            // message.
            if (DateFormats.isExpired(endTime)) {
                return new ReturnResult(-1, "授权日期过期");// 授权日期过期
            }

            // 校验应用名
            String appName = plainText.split("AppName=")[1].split("PackageName=")[0]
                    .replace("\n", "").replace("\r", "");
            // The device's app label must contain the licensed AppName, or contain the other
            // literal shown; otherwise the result is -7.
            if (DeviceUtil.getAppLabel(context).indexOf(appName) < 0 && DeviceUtil.getAppLabel(context).indexOf("SDK演示") < 0) {
                return new ReturnResult(-7, "APP名校验错误");// APP名校验错误
            }

            // 校验包名
            String packageName = plainText.split("PackageName=")[1].split("StartDate=")[0]
                    .replace("\n", "").replace("\r", "");
            // The package name uses the same containment rule, with the SDK's own package prefix
            // also accepted; failure gives -4.
            if (DeviceUtil.getAppPackageName(context).indexOf(packageName) < 0 && DeviceUtil.getAppPackageName(context).indexOf("com.nj.wellsign") < 0) {
                return new ReturnResult(-4, "包名校验错误");// 包名校验错误
            }

            // 初始化静态变量--app
            AppConfig.packageName = packageName;

            // AppConfig.packageName, set just above, holds the package name from the licence, not
            // the one read from the device. The success message is the start and end strings
            // joined by "~".
            return new ReturnResult(0, startTime + "~" + endTime);

        } catch (Exception e) {
            return new ReturnResult(-10, "解析错误");
        }
    }


    /**
     * Returns the path part of the "extra_file_uri" string sent back by the editing screen. It
     * returns null when the two request codes differ, when the result is not RESULT_OK, when the
     * Intent is null, or when the extra is absent.
     */
    public static String getHQSignPath(int requestCodeHQCaptureAddSign, int HQ_CAPTURE_ADDSIGN_RESULTCODE, int resultCode, Intent data) {
        String res = null;
        if (requestCodeHQCaptureAddSign == HQ_CAPTURE_ADDSIGN_RESULTCODE) {
            if (Activity.RESULT_OK != resultCode) {
                return null;
            }

            if (null == data) {
                return null;
            }
            String file_uri = null;

            file_uri = data.getStringExtra("extra_file_uri");


            if (null == file_uri) {
                return null;
            }
            res = Uri.parse(file_uri).getPath();
        }

        return res;
    }


    /**
     * Static, so the value lasts for the process and is shared by every caller; it is set through
     * setBackgroundColor.
     */
    public static String backgroundColor;

    public static void setBackgroundColor(String backgroundColor) {
        ChooseSign.backgroundColor = backgroundColor;
    }

    public static String waterText;
    public static String waterTextColor;
    public static int waterTextSize;
    public static float marginRight;
    public static float marginBottom;
    public static Alignment myAlignment = Alignment.CENTER;

    /**
     * Overwrites all six watermark settings at once, so callers must pass every value. That
     * includes the alignment, which otherwise keeps its CENTER default.
     */
    public static void setWaterText(String text, String textColor, int textSize, float marginRight, float marginBottom, Alignment alignment) {
        ChooseSign.waterText = text;
        ChooseSign.waterTextColor = textColor;
        ChooseSign.waterTextSize = textSize;
        ChooseSign.marginRight = marginRight;
        ChooseSign.marginBottom = marginBottom;
        ChooseSign.myAlignment = alignment;
    }


    /**
     * @param activity
     * @param requestCode      请求码
     * @param hqAuthorizationNo 授权码
     * @param hqEncryptKey     加密Key
     * @return -1:授权码为空 ； -5: 无法解析 -4：包名错误   -7:应用名错误 -8:设备平台不符 -10:解析错误  0:有效日期
     */
    public static ReturnResult startHQSignPage(Activity activity, int requestCode, String userId, String userName, String userGroup, String hqAuthorizationNo, String hqEncryptKey) {
        // A non-zero code skips all setup and the launch and is returned unchanged, so the caller
        // must check getReturnCode.
        ReturnResult returnResult = checkAuthorization(activity, hqAuthorizationNo, hqEncryptKey);

        if (returnResult.getReturnCode() == 0) {
            // The user is stored globally before the directories are built, so the non-null checks
            // below always take the per-user branch. With user id u1, data goes to
            // rootDir/u1/addsigndata and the cache to rootDir/cache/u1.
            AppConfig.signUser = new SignUser(userId, userName, userGroup);
            String dirPath = AppConfig.rootDir;
            AppConfig.signDataDir = dirPath + "/addsigndata";

            if (AppConfig.signUser != null) {
                AppConfig.signDataDir = dirPath + "/" + AppConfig.signUser.getUserId() + "/addsigndata";
            }
            File dir = new File(AppConfig.signDataDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            //缓存目录
            AppConfig.cacheDir = dirPath + "/cache";
            if (AppConfig.signUser != null) {
                AppConfig.cacheDir = AppConfig.cacheDir + "/" + AppConfig.signUser.getUserId();
            } else {
                AppConfig.cacheDir = dirPath + "/cache";
            }
            File dirCache = new File(AppConfig.cacheDir);
            if (!dirCache.exists()) {
                dirCache.mkdirs();
            }
            //印章临时目录
            AppConfig.addSignTempDir = AppConfig.cacheDir + "/addsign";
            // The temporary signature directory sits inside the per-user cache, for example
            // rootDir/cache/u1/addsign.
            File dirAddSignTemp = new File(AppConfig.addSignTempDir);
            if (!dirAddSignTemp.exists()) {
                dirAddSignTemp.mkdirs();
            }

            // A fresh random UUID travels with the request as "extra_uuid". The requestCode given
            // here is the one getHQSignPath later compares against.
            Intent intent = new Intent(activity, AddSignActivity.class);
            String uuid = UUID.randomUUID().toString();
            intent.putExtra("extra_uuid", uuid);
            intent.putExtra("return_signature", true);
            activity.startActivityForResult(intent, requestCode);
        }
        return returnResult;
    }
}
