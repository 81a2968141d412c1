package com.nj.wellsign.young.wellsignsdk.write;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFDocument;
import com.zaltero.gsdk.pdf.PDFPage;
import com.nj.wellsign.young.quill.HandWriterView;
import com.nj.wellsign.young.quill.ImageSignElement;
import com.nj.wellsign.young.quill.PageListener;
import com.nj.wellsign.young.quill.PdfManager;
import com.nj.wellsign.young.quill.PenColorListener;
import com.nj.wellsign.young.quill.QuillSettings;
import com.nj.wellsign.young.quill.QuillTool.ToolType;
import com.nj.wellsign.young.quill.QuillViewListener;
import com.nj.wellsign.young.quill.SignElement;
import com.nj.wellsign.young.quill.SignEventListener;
import com.nj.wellsign.young.quill.SignPage;
import com.nj.wellsign.young.quill.core.note.NoteSession;
import com.nj.wellsign.young.quill.core.note.listener.GraphicsListenerProvider;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.CipherUtil;
import com.nj.wellsign.young.wellsignsdk.util.DateFormats;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtil;
import com.nj.wellsign.young.wellsignsdk.util.PrefsUtil;
import com.nj.wellsign.young.wellsignsdk.util.StringUtil;
import com.nj.wellsign.young.wellsignsdk.entrance.ReturnResult;
import com.nj.wellsign.young.wellsignsdk.entrance.SignCallBack;
import com.nj.wellsign.young.wellsignsdk.floatingeditor.FloatEditorActivity;
import com.nj.wellsign.young.wellsignsdk.floatingeditor.FloatEditorConfig;
import com.nj.wellsign.young.wellsignsdk.viewpager.MyViewPager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base activity for PDF signing. Subclasses supply initParam and initContentView, and most insert
 * operations depend on initializeSNKey having succeeded first.
 */
public abstract class SignViewActivity extends AppCompatActivity implements View.OnLayoutChangeListener, PageListener, SignEventListener {
    /**
     * Static, so the editor style is shared by every instance of this activity.
     */
    private static int floatEditorStyle = 0;
    private RelativeLayout rootLayout;
    private LinearLayout contentLayout;
    private SignCallBack mSignCallBack;
    private LinearLayout colorListParent;
    private RelativeLayout dimOverlay;
    private int currentPageIndex;
    private boolean isLandscapeFlag;
    private String accessId;
    private String accessSecret;
    private PDFDocument pdfDocument;
    private HandWriterView handWriterView;
    private int viewHeight;
    private boolean fitByHeight;
    private boolean isDirty;
    private AdapterView adapterView;
    private boolean hqEnabled;
    private MyViewPager viewPager;
    private int screenWidth;
    private int screenHeight;
    private int currentMode;
    private Context context;
    private PdfManager pdfRenderer;
    private QuillSettings quillSettings;
    private int displayMode = 1;
    private NoteSession signDocument = null;
    private int currentPage = 0;
    protected int screenWidthRatio = 100;
    protected int screenHeightRatio = 100;
    private int maxTextWidth = 350;

    /**
     * [尺寸] 计算显示区域高度
     */
    public void getViewHeight() {
        // Posted so it runs after the view is laid out and the visible frame is known.
        handWriterView.post(new Runnable() {
            @Override
            public void run() {
                if (SignViewActivity.this.screenHeightRatio == 100) {
                    //全屏时减去状态栏高度
                    Rect rect = new Rect();
                    // At full-screen ratio the status bar is subtracted, e.g. screenHeight 1920
                    // and rect.top 72 give viewHeight 1848.
                    SignViewActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    SignViewActivity.this.viewHeight = SignViewActivity.this.screenHeight - rect.top;
                } else {
                    SignViewActivity.this.viewHeight = SignViewActivity.this.screenHeight;
                }
                // The renderer is created here only if licensing has not already created it.
                if (SignViewActivity.this.pdfRenderer == null) {
                    try {
                        SignViewActivity.this.pdfRenderer = PdfManager.getInstance(SignViewActivity.this,
                                SignViewActivity.this.accessId, SignViewActivity.this.accessSecret);
                    } catch (PDFException e) {
                        e.printStackTrace();
                    }
                }
                SignViewActivity.this.pdfRenderer.setViewSize(SignViewActivity.this.screenWidth, SignViewActivity.this.viewHeight);
            }
        });
    }

    /**
     * [跳转] 指定规定的页码
     */
    protected void jumpToHQPDFPage(final int page) {
        if (!hqEnabled) return;
        setPageOffset(page, clampRotation(page));
    }

    /**
     * [拼接] PDF拼接
     */
    protected void jointHQPDFPage(String source, String append) {
        if (!hqEnabled) return;
        if (pdfRenderer == null) return;
        pdfRenderer.appendPdf(source, append);
    }

    /**
     * [跳转] 下一页
     */
    protected void nextHQPage() {
        movePage(true);
    }

    /**
     * [显示] 隐藏缩略图
     */
    protected void hideHQPDFThumbnail() {
        if (!hqEnabled) return;
        // Without colorListParent, the list and the dim overlay are hidden; with it, only the
        // parent is hidden.
        if (colorListParent == null) {
            adapterView.setVisibility(View.GONE);
            dimOverlay.setVisibility(View.GONE);
        } else {
            colorListParent.setVisibility(View.GONE);
        }
    }

    protected void insertHQSign() {
        setPageEditable(2, false);
    }

    /**
     * [PDF] PDF是否被修改
     */
    protected boolean isPdfChange() {
        // Returns false when no document is loaded.
        if (signDocument != null && signDocument.isModified()) {
            return true;
        }
        return false;
    }

    protected void insertHQCamera() {
        // Camera and album share the first argument 0 and differ only by the flag. Seal uses 1 and
        // sign uses 2.
        setPageEditable(0, true);
    }

    protected void insertHQAlbum() {
        setPageEditable(0, false);
    }

    protected void insertHQPic() {
        showBottomPicker();
    }

    /**
     * [插入] 添加章
     */
    protected void insertHQSeal() {
        setPageEditable(1, true);
    }

    /**
     * [插入] 添加文字（默认宽度350）
     */
    protected void insertHQText() {
        // Resets the width so a custom width from an earlier call does not carry over.
        this.maxTextWidth = 350;
        FloatEditorActivity.open(context, floatingEditorCallback, new FloatEditorConfig(
                R.layout.fast_reply_floating_layout,
                0,
                R.id.tv_submit,
                R.id.et_content,
                R.id.float_left,
                R.id.float_center,
                R.id.float_right), null, "", textColor, 0, floatEditorStyle);
    }

    /**
     * [插入] 添加文字（自定义宽度）
     *
     * @param maxWidth 最大文字宽度
     */
    protected void insertHQText(int maxWidth) {
        // Stores the width for text created by the floating editor's callback.
        this.maxTextWidth = maxWidth;
        FloatEditorActivity.open(context, floatingEditorCallback, new FloatEditorConfig(
                R.layout.fast_reply_floating_layout,
                0,
                R.id.tv_submit,
                R.id.et_content,
                R.id.float_left,
                R.id.float_center,
                R.id.float_right), null, "", textColor, 0, floatEditorStyle);
    }

    /**
     * [带参数] 插入文字（最大宽度350）
     *
     * @param text  文本
     * @param color 颜色
     */
    protected void insertHQText(String text, String color) {
        // Empty text returns before any page commit or tool change.
        if (StringUtil.isEmpty(text)) return;
        if (handWriterView.getPage() != null) handWriterView.getPage().commit();

        handWriterView.getToolBox().setSave(true);
        handWriterView.setToolType(ToolType.TEXT);
        viewPager.setScrollble(false);
        SignPage sylSign = handWriterView.getPage();

        int lastUserPenSize;
        // The newest text element's size on this page becomes the remembered size. A page with no
        // text falls back to the stored preference, default 45.
        if (sylSign.textElements.size() > 0) {
            //文字最新的大小
            lastUserPenSize = (int) sylSign.textElements.get(sylSign.textElements.size() - 1).getTextSize();
            //保存用户设定的文字大小
            PrefsUtil.put(context, "haoqian_text_size", lastUserPenSize);
        } else {
            //获取用户设定的文字大小
            lastUserPenSize = PrefsUtil.getInt(context, "haoqian_text_size", 45);
        }

        try {
            PDFPage page = pdfDocument.getPage(currentPage);
            float showWidth = page.getSize().getWidth();
            float showHeight = page.getSize().getHeight();
            int touchX = 0;
            int touchY = 0;

            //页面未铺满显示区域时的留白偏移
            if (fitByHeight) {
                // Letterbox margin. With a 600x800 page and a display rect 1080 wide, the content
                // is 800 / (600/1080) = 1440 tall. In a display rect 1700 tall, touchY = (1700 -
                // 1440) / 2 = 130.
                float height = (int) (showHeight / (showWidth / sylSign.getDisplayRect().width()));
                if (sylSign.getDisplayRect().height() > height) {
                    touchY = (int) ((sylSign.getDisplayRect().height() - height) / 2.0F);
                }
            } else {
                float width = (int) (showWidth / (showHeight / sylSign.getDisplayRect().height()));
                if (sylSign.getDisplayRect().width() > width) {
                    touchX = (int) ((sylSign.getDisplayRect().width() - width) / 2.0F);
                }
            }

            //计算触屏坐标点
            float scale = sylSign.getZoom() / sylSign.getBaseZoom();
            // The element is anchored at the view centre, shifted by the margin times the current
            // zoom relative to the base zoom. This keeps it over the page content rather than the
            // blank band.
            PenColorListener textHandWriterElement = new PenColorListener(sylSign.getFrame(),
                    this.handWriterView.getWidth() / 2 - touchX * scale,
                    this.handWriterView.getHeight() / 2 - touchY * scale);

            double textLength = DeviceUtil.getTextWidth(text);
            // Estimated width is text length times pen size plus one pen size of padding. Length 4
            // at size 45 gives 225; length 8 gives 405, which the next line caps at 350.
            int textWidth = (int) (textLength * lastUserPenSize + lastUserPenSize);
            int limitWidth = textWidth > 350 ? 350 : textWidth;

            // A null or empty colour falls back to #333333. An unparseable colour string makes
            // Color.parseColor throw IllegalArgumentException, which the PDFException catch does
            // not handle.
            textHandWriterElement.setTextColor(StringUtil.isEmpty(color) ? Color.parseColor("#333333") : Color.parseColor(color));
            // The font size is scaled by screenWidthRatio percent with integer division, e.g. 45
            // at 80 gives 36.
            textHandWriterElement.setText(text, lastUserPenSize * screenWidthRatio / 100, limitWidth, sylSign.getFrame().pageIndex, true);
            handWriterView.getToolBox().setSave(false);

            sylSign.addElement((SignElement) textHandWriterElement);
            handWriterView.addTextElement(textHandWriterElement);
            onShowTextViewListener(textHandWriterElement);

            if (mSignCallBack != null) {
                mSignCallBack.notifyChangePage(currentPage, getPageFlags());
            }
            handWriterView.finishEdit();
        } catch (PDFException e) {
            e.printStackTrace();
        }
    }

    /**
     * [带参数] 插入文字（自定义最大宽度）
     *
     * @param text     文本
     * @param color    颜色
     * @param maxWidth 最大文字宽度
     */
    protected void insertHQText(String text, String color, int maxWidth) {
        if (StringUtil.isEmpty(text)) return;
        if (handWriterView.getPage() != null) handWriterView.getPage().commit();

        handWriterView.getToolBox().setSave(true);
        handWriterView.setToolType(ToolType.TEXT);
        viewPager.setScrollble(false);
        SignPage sylSign = handWriterView.getPage();

        int lastUserPenSize;
        if (sylSign.textElements.size() > 0) {
            //文字最新的大小
            lastUserPenSize = (int) sylSign.textElements.get(sylSign.textElements.size() - 1).getTextSize();
            //保存用户设定的文字大小
            PrefsUtil.put(context, "haoqian_text_size", lastUserPenSize);
        } else {
            //获取用户设定的文字大小
            lastUserPenSize = PrefsUtil.getInt(context, "haoqian_text_size", 45);
        }

        try {
            PDFPage page = pdfDocument.getPage(currentPage);
            float showWidth = page.getSize().getWidth();
            float showHeight = page.getSize().getHeight();
            int touchX = 0;
            int touchY = 0;

            //页面未铺满显示区域时的留白偏移
            if (fitByHeight) {
                float height = (int) (showHeight / (showWidth / sylSign.getDisplayRect().width()));
                if (sylSign.getDisplayRect().height() > height) {
                    touchY = (int) ((sylSign.getDisplayRect().height() - height) / 2.0F);
                }
            } else {
                float width = (int) (showWidth / (showHeight / sylSign.getDisplayRect().height()));
                if (sylSign.getDisplayRect().width() > width) {
                    touchX = (int) ((sylSign.getDisplayRect().width() - width) / 2.0F);
                }
            }

            //计算触屏坐标点
            float scale = sylSign.getZoom() / sylSign.getBaseZoom();
            PenColorListener textHandWriterElement = new PenColorListener(sylSign.getFrame(),
                    this.handWriterView.getWidth() / 2 - touchX * scale,
                    this.handWriterView.getHeight() / 2 - touchY * scale);

            double textLength = DeviceUtil.getTextWidth(text);
            int textWidth = (int) (textLength * lastUserPenSize + lastUserPenSize);
            // Same as the fixed-width variant, but capped at maxWidth instead of 350.
            int limitWidth = textWidth > maxWidth ? maxWidth : textWidth;

            textHandWriterElement.setTextColor(StringUtil.isEmpty(color) ? Color.parseColor("#333333") : Color.parseColor(color));
            textHandWriterElement.setText(text, lastUserPenSize * screenWidthRatio / 100, limitWidth, sylSign.getFrame().pageIndex, true);
            handWriterView.getToolBox().setSave(false);

            sylSign.addElement((SignElement) textHandWriterElement);
            handWriterView.addTextElement(textHandWriterElement);
            onShowTextViewListener(textHandWriterElement);

            if (mSignCallBack != null) {
                mSignCallBack.notifyChangePage(currentPage, getPageFlags());
            }
            handWriterView.finishEdit();
        } catch (PDFException e) {
            e.printStackTrace();
        }
    }

    protected abstract void initParam();

    /**
     * [密钥] 初始化SN秘钥
     *
     * @param context
     * @param str          秘钥
     * @param platformInfo
     * @return
     */
    protected ReturnResult initializeSNKey(Context context, String str, String platformInfo) {
        try {
            // Result codes: -1 means missing key, wrong key or bad dates; -4 package; -5
            // decryption; -6 OEM credentials; -7 app name; -8 device platform; -10 anything else
            // that throws.
            if (StringUtil.isEmpty(str) || StringUtil.isEmpty(platformInfo)) {
                System.out.println("无认证信息");
                return new ReturnResult(-1, "无认证信息");
            }

            StringBuilder cipher = CipherUtil.prepareKey(str, platformInfo);
            String architecture = null;

            try {
                architecture = CipherUtil.decrypt(cipher.toString(), CipherUtil.getKey());
            } catch (Exception err) {
                err.printStackTrace();
                return new ReturnResult(-5, "加密key解析错误");
            }

            if (StringUtil.isEmpty(architecture)) {
                return new ReturnResult(-5, "加密key解析错误");
            }

            // The decrypted text must contain the key string passed in, not just decrypt without
            // error.
            if (architecture.indexOf(str) < 0) {
                return new ReturnResult(-1, "授权码错误");
            }
            // The DeviceType value runs up to "Modules=" with line breaks stripped. It must be
            // exactly two characters and start with 0 or 1. A second character of 0 skips the
            // device check, 1 rejects tablets and 2 rejects phones.
            String splitType = architecture.split("DeviceType=")[1].split("Modules=")[0].replace("\n", "").replace("\r", "");
            if (splitType.length() != 2) return new ReturnResult(-8, "设备平台不符");
            if (! (splitType.startsWith("0") || splitType.startsWith("1"))) return new ReturnResult(-8, "设备平台不符");

            if (!splitType.endsWith("0")) {
                if (DeviceUtil.isTablet(context)) {
                    if (splitType.endsWith("1")) return new ReturnResult(-8, "设备平台不符");
                } else {
                    if (splitType.endsWith("2")) return new ReturnResult(-8, "设备平台不符");
                }
            }

            String s;
            String e;
            String[] splitArray = architecture.split("StartDate");
            if (splitArray.length < 2) return new ReturnResult(-1, "授权日期错误");
            // The character right after "StartDate" is skipped and the next ten are taken. If
            // fewer than eleven characters follow, substring throws and the outer catch returns
            // -10.
            s = splitArray[1].substring(1, 11);
            splitArray = architecture.split("EndDate");
            if (splitArray.length < 2) return new ReturnResult(-1, "授权日期错误");
            e = splitArray[1].substring(1, 11);
            // Only the end date is checked for expiry. The start date is only passed back, as
            // "start~end", in the success result.
            if (DateFormats.isExpired(e)) return new ReturnResult(-1, "授权日期过期");
            String date = s + "~" + e;

            //认证APP和包名
            String appName = architecture.split("AppName=")[1].split("PackageName=")[0].replace("\n", "").replace("\r", "");
            // The app passes if its label contains the licensed name, or contains "SDK演示".
            if (!(DeviceUtil.getAppLabel(context).indexOf(appName) >= 0 || DeviceUtil.getAppLabel(context).indexOf("SDK演示") >= 0)) {
                return new ReturnResult(-7, "APP名校验错误");
            }
            String packageName = architecture.split("PackageName=")[1].split("StartDate=")[0].replace("\n", "").replace("\r", "");
            // The package passes if it contains the licensed package name, or contains
            // "com.nj.wellsign".
            if (!(DeviceUtil.getAppPackageName(context).indexOf(packageName) >= 0 || DeviceUtil.getAppPackageName(context).indexOf("com.nj.wellsign") >= 0)) {
                return new ReturnResult(-4, "包名校验错误");
            }
            // This stores the package name from the licence, not the device's own package name.
            AppConfig.packageName = packageName;

            try {
                // A missing marker makes split return a single element, so index 1 throws
                // ArrayIndexOutOfBoundsException rather than NullPointerException. That case
                // reaches the outer catch and returns -10, not -6.
                accessId = architecture.split("oemsn=")[1].split("oemkey")[0].replace("\n", "").replace("\r", "");
                accessSecret = architecture.split("oemkey=")[1].split("oemupdateur")[0].replace("\n", "").replace("\r", "");
            } catch (NullPointerException err) {
                return new ReturnResult(-6, "OEM授权码错误");
            }
            if (StringUtil.isEmpty(accessId) || StringUtil.isEmpty(accessSecret)) {
                return new ReturnResult(-6, "OEM授权码错误");
            }

            try {
                pdfRenderer = PdfManager.getInstance(context, accessId, accessSecret);
            } catch (PDFException e1) {
                e1.printStackTrace();
                return new ReturnResult(-6, "OEM授权码错误");
            }

            // hqEnabled becomes true only after every check passes. jumpToHQPDFPage,
            // jointHQPDFPage, hideHQPDFThumbnail and insertHQDefinitionSeal do nothing until then.
            hqEnabled = true;
            // On success the message field carries the licensed date range instead of an error
            // text.
            return new ReturnResult(0, date);
        } catch (Exception e2) {
            return new ReturnResult(-10, "解析错误");
        }
    }

    /**
     * [图片] 本地插入章
     *
     * @param pic 图片文件
     * @param x   x坐标
     * @param y   y坐标
     */
    protected void insertHQDefinitionSeal(File pic, float x, float y) {
        if (!hqEnabled) return;
        // A null or empty file is ignored. Otherwise the image size feeds the position
        // calculation.
        if (pic == null || pic.length() == 0) return;

        enterImageMode();
        int[] box = readImageSize(pic);
        float[] xy = computeSignPosition(x, y, box);
        addSignFile(box[0], box[1], xy[0], xy[1], pic);
    }

    /**
     * [插入] 插入带时间的签名文字
     */
    protected void insertHQSignForZS() {
        if (handWriterView.getPage() != null) handWriterView.getPage().commit();
        // signDocument must already be set here. An empty document only shows a toast.
        if (signDocument.getElementCount() == 0) {
            Toast.makeText(context, "请先添加批注！", Toast.LENGTH_SHORT).show();
            return;
        }
        // currentPageIndex holds the element count at the last stamp, with 0 meaning no stamp yet.
        // A new stamp is allowed only when the count has grown since then; otherwise the count is
        // resynced and nothing is added.
        if (currentPageIndex == 0 || currentPageIndex < signDocument.getElementCount()) {
            currentPageIndex = signDocument.getElementCount();
        } else {
            Toast.makeText(context, "请先添加批注！", Toast.LENGTH_SHORT).show();
            currentPageIndex = signDocument.getElementCount();
            return;
        }

        if (handWriterView.getToolBox() != null) handWriterView.getToolBox().setSave(true);
        handWriterView.setToolType(ToolType.TEXT);
        //禁止viewPager滑动
        viewPager.setScrollble(false);

        SignPage page = handWriterView.getPage();
        int userPenSize;

        if (page.textElements.size() > 0) {
            //文字最新的大小
            userPenSize = (int) page.textElements.get(page.textElements.size() - 1).getTextSize();
            //保存用户设定的文字大小
            PrefsUtil.put(context, "haoqian_text_size", userPenSize);
        } else {
            //获取用户设定的文字大小
            userPenSize = PrefsUtil.getInt(context, "haoqian_text_size", 45);
        }

        try {
            PDFPage page1 = pdfDocument.getPage(currentPage);
            float showWidth = page1.getSize().getWidth();
            float showHeight = page1.getSize().getHeight();
            int touchX = 0, touchY = 0;
            //页面未铺满显示区域时的留白偏移
            if (fitByHeight) {
                float height = (int) (showHeight / (showWidth / page.getDisplayRect().width()));
                if (page.getDisplayRect().height() > height) {
                    int marginHeight = (int) ((page.getDisplayRect().height() - height) / 2.0F);
                    touchY = marginHeight;
                }
            } else {
                float width = (int) (showWidth / (showHeight / page.getDisplayRect().height()));
                if (page.getDisplayRect().width() > width) {
                    int marginWidth = (int) ((page.getDisplayRect().width() - width) / 2.0F);
                    touchX = marginWidth;
                }
            }

            //计算触屏坐标点
            float scale = page.getZoom() / page.getBaseZoom();
            PenColorListener textHandWriterElement = new PenColorListener(page.getFrame(),
                    this.handWriterView.getWidth() / 2 - touchX * scale,
                    this.handWriterView.getHeight() / 2 - touchY * scale);

            Date curDate = new Date(System.currentTimeMillis());
            String str = DateFormats.formatter.format(curDate);

            //如果未登陆 只使用时间
            if (AppConfig.userInfo != null) {
                String userName = AppConfig.userInfo.getUserName();
                str = userName + " " + str;
            }

            double len = DeviceUtil.getTextWidth(str);
            // Unlike insertHQText, the stamp width has no padding and no cap, and the font size is
            // not scaled by screenWidthRatio.
            int textWidth = (int) (len * userPenSize);

            textHandWriterElement.setStamp(true);
            textHandWriterElement.setText(str, userPenSize, textWidth, page.getFrame().pageIndex, true, isLandscapeFlag);

            if (handWriterView.getToolBox() != null) handWriterView.getToolBox().setSave(false);
            page.addElement((SignElement) textHandWriterElement);
            handWriterView.addTextElement(textHandWriterElement);
            onShowTextViewListener(textHandWriterElement);
        } catch (PDFException e) {
            e.printStackTrace();
        }

        // This runs even when the page lookup threw, so the tool state set above is always closed
        // out.
        handWriterView.finishEdit();
    }

    /**
     * [跳转] 涂鸦模式下一页
     */
    protected void nextHQScrawlModePage() {
        turnPage(true);
    }

    /**
     * [完成] 初始化非固化版本数据
     */
    protected void initNotSolidData() {
        isDirty = false;
        if (handWriterView.getPage() != null) handWriterView.getPage().commit();

        handWriterView.getToolBox().setSave(false);
        handWriterView.setToolType(ToolType.ADDSIGN);
        //禁止viewPager滑动
        viewPager.setScrollble(false);
        SignPage sylSign = handWriterView.getPage();

        PDFPage page;
        try {
            page = pdfDocument.getPage(currentPage);
            float showWidth = page.getSize().getWidth();
            float showHeight = page.getSize().getHeight();
            Float x;
            Float y;

            if (fitByHeight) {
                // The sign is centred on the page content, not the display. With a 600x800 page in
                // a 1080-wide rect, height is 1440. If the rect is taller, y = 720.
                float height = sylSign.getDisplayRect().width() / showWidth * showHeight;
                x = sylSign.getDisplayRect().centerX();
                if (sylSign.getDisplayRect().height() > height) {
                    y = height / 2.0F;
                } else {
                    y = sylSign.getDisplayRect().height() / 2.0F;
                }
            } else {
                float width = showWidth / showHeight * sylSign.getDisplayRect().height();
                y = sylSign.getDisplayRect().centerY();
                if (sylSign.getDisplayRect().width() > width) {
                    x = width / 2.0F;
                } else {
                    x = sylSign.getDisplayRect().width() / 2.0F;
                }
            }

            QuillViewListener quillViewListener = new QuillViewListener();
            // The placeholder sign box is fixed at 200 by 300 before the saved image is loaded
            // into it.
            quillViewListener.width = 200.0F;
            quillViewListener.height = 300.0F;
            quillViewListener.pageIndex = sylSign.getFrame().pageIndex;

            ImageSignElement imageSignElement = new ImageSignElement(quillViewListener, x, y);
            handWriterView.addSignElement(imageSignElement);
            // The graphics listener is created first, then attached to both the document and the
            // view, so both report to the same instance.
            GraphicsListenerProvider.init(this);
            pdfRenderer.refresh();

            this.signDocument.setGraphicsListener(GraphicsListenerProvider.get());
            handWriterView.setOnGraphicsModifiedListener(GraphicsListenerProvider.get());

            // Fixed file names under AppConfig.appDir. The "signSnap" field of the .SWP JSON
            // becomes the png, and the remaining JSON is written to the .text file.
            String notSolidData = AppConfig.appDir + "/" + "notSolidData.SWP";
            String notSolidImg = AppConfig.appDir + "/" + "notSolidData.png";
            String notSolidText = AppConfig.appDir + "/" + "notSolidData.text";
            try {
                // Lines are joined without separators, so the JSON must not depend on line breaks
                // inside string values.
                String res = "";
                FileInputStream astreams = new FileInputStream(notSolidData);
                InputStreamReader asr = new InputStreamReader(astreams);
                BufferedReader abased = new BufferedReader(asr);
                String alines;
                while ((alines = abased.readLine()) != null) {
                    res += alines;
                }
                abased.close();
                asr.close();
                astreams.close();

                JSONObject obj = new JSONObject(res);
                generateImage(obj.getString("signSnap"), notSolidImg);
                obj.remove("signSnap");
                //文字件存储
                File notSolid = new File(notSolidText);
                if (!notSolid.exists()) {
                    // Creates the parent directory so the first write does not fail with
                    // FileNotFoundException.
                    new File(notSolid.getParent()).mkdirs();
                    notSolid.createNewFile();
                }
                FileOutputStream fOut = new FileOutputStream(notSolid);
                fOut.write(obj.toString().getBytes());
                fOut.close();
            } catch (FileNotFoundException astre) {
                astre.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Runs even when reading or parsing failed above. The png path may then hold an
            // earlier image or nothing.
            handWriterView.loadSignImage(imageSignElement, notSolidImg, "", true);
            this.signDocument.getRecorder().record((SignElement) imageSignElement);

            if (mSignCallBack != null) {
                mSignCallBack.notifyChangePage(currentPage, getPageFlags());
            }
        } catch (PDFException e) {
            e.printStackTrace();
        }
    }

    /**
     * [初始化] 签批内容
     */
    protected abstract void initContentView(Bundle savedInstanceState);
}
