package com.nj.wellsign.young.wellsignsdk.write;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.c_2;
import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFDocument;
import com.zaltero.gsdk.pdf.PDFMetadata;
import com.nj.wellsign.young.net.callback.FileDownloadCallback;
import com.nj.wellsign.young.quill.Annotation;
import com.nj.wellsign.young.quill.Graphic;
import com.nj.wellsign.young.quill.HandWriterView;
import com.nj.wellsign.young.quill.ImageSignElement;
import com.nj.wellsign.young.quill.PageListener;
import com.nj.wellsign.young.quill.PdfManager;
import com.nj.wellsign.young.quill.PenColorListener;
import com.nj.wellsign.young.quill.PickArea;
import com.nj.wellsign.young.quill.QuillEventListener;
import com.nj.wellsign.young.quill.SignEventListener;
import com.nj.wellsign.young.quill.SignPage;
import com.nj.wellsign.young.quill.doc.session.NoteSession;
import com.nj.wellsign.young.quill.doc.session.graphics.GraphicsListenerProvider;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.adapter.SignInfoAdapter;
import com.nj.wellsign.young.wellsignsdk.adapter.ThumbnailAdapter;
import com.nj.wellsign.young.wellsignsdk.addsign.EditImageActivity;
import com.nj.wellsign.young.wellsignsdk.bean.SignInfo;
import com.nj.wellsign.young.wellsignsdk.bean.ThumbnailInfo;
import com.nj.wellsign.young.wellsignsdk.callback.PasswordCallback;
import com.nj.wellsign.young.wellsignsdk.entrance.SignCallBack;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.DateFormats;
import com.nj.wellsign.young.wellsignsdk.util.DownloadUtil;
import com.nj.wellsign.young.wellsignsdk.util.LoadingDialogUtil;
import com.nj.wellsign.young.wellsignsdk.util.PrefsUtil;
import com.nj.wellsign.young.wellsignsdk.util.StringUtil;
import com.nj.wellsign.young.wellsignsdk.view.ConfirmDialog;
import com.nj.wellsign.young.wellsignsdk.view.PasswordDialog;
import com.nj.wellsign.young.wellsignsdk.viewpager.MyViewPager;
import com.nj.wellsign.young.wellsignsdk.viewpager.ViewPagerAdapter;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

/**
 * Abstract signing screen. It opens a local or downloaded PDF, hosts the writer views in a pager
 * and routes page and sign events from the quill layer. Subclasses supply the camera hooks.
 */
public abstract class SignViewActivity extends AppCompatActivity implements View.OnLayoutChangeListener, PageListener, SignEventListener {

    private Context context;

    // ++++++++++++++++++++++++++++++所有的控件++++++++++++++++++++++++++++++

    private RelativeLayout rootLayout; //总布局
    private MyViewPager viewPager; //签章和页面展示控件
    private ViewPagerAdapter pagerAdapter; //viewPager对应的适配器
    private ArrayList<HandWriterView> handWriterViews; //签章集合
    private ArrayList<View> pageViews; //页面集合
    private TextView footerText;
    private RelativeLayout bottomLayout;
    private LinearLayout bottomBar;
    private TextView backButton;

    private PdfManager pdfRenderer;
    private ImageView penButton; //笔
    private ImageView eraserButton; //橡皮擦
    private ImageView clearAllButton; //清除所有

    private PopupWindow colorPopup;
    private LinearLayout colorListParent;
    private LinearLayout brushListParent;
    private RelativeLayout dimOverlay;

    private List<SignInfo> signInfos = new ArrayList<>();
    private SignInfoAdapter brushAdapter;
    private View emptyView;

    private String cachePath; // 待编辑图片的UUID
    private File cacheFile; // 缓存图片
    private HandWriterView handWriterView; // 当前正在书写的handWriterView

    private AdapterView adapterView;
    private ThumbnailAdapter thumbnailAdapter;
    private List<String> fileNames = new ArrayList<>();
    private List<ThumbnailInfo> thumbnails = new ArrayList<>();

    /**
     * 好签信息
     **/
    private String accessId;
    private String accessSecret;
    private String filePath; //文件加密密码
    private String fileName;
    private PDFDocument pdfDocument;
    private String documentTitle; // 文件ID
    private String documentAuthor; // 文件URL地址
    private PDFMetadata pdfMetadata;
    private boolean hqEnabled; //是否可以使用好签
    private SignCallBack signCallBack; // 签名回调
    private Map<Integer, String> pageNumberMap;
    private Map<Integer, String> pageLabelMap;
    private Map<Integer, String> lineCache;
    private String pendingText; // 模板文件路径
    private Handler mainHandler;

    private int pageWidth;// 笔迹容器的宽度
    private int pageHeight;// 笔迹容器的高度
    private int viewWidth;
    private int viewHeight;

    private boolean copyFlag; // 模板复制标识

    protected boolean noteMode;
    private NoteSession signDocument = null;

    private int currentPage = 0;
    private int currentPagerIndex = 0;
    private String filePath2; // 当前打开的文件路径
    private int currentPageIndex;

    private boolean closed = true;

    private Dialog progressDialog;
    private ForegroundColorSpan pageNumberSpan;

    private Handler handler;
    private Runnable pendingRunnable;

    private int pageNumber; // 密码输入次数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_sign_view);
        initContentView(savedInstanceState);
        bindViews();
    }

    @Override
    protected void onDestroy() {

        // Resources are released before popups and dialogs are dismissed and the collections are
        // cleared.
        releaseResources();

        if (colorPopup != null && colorPopup.isShowing()) {
            colorPopup.setFocusable(false);
            colorPopup.setOutsideTouchable(true); //点击外部消失
            colorPopup.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // 相关数的置空操作
        clearCaches();
        if (handWriterViews != null) {
            handWriterViews.clear();
        }
        if (pageViews != null) {
            pageViews.clear();
        }
        pageLabelMap = null;
        pageNumberMap = null;
        lineCache = null;

        // The adapter is notified right after clearing, so the ViewPager does not keep pages the
        // adapter no longer reports.
        if (pagerAdapter != null) {
            pagerAdapter.clear();
            // 清空adapter后通知数据集已更改
            pagerAdapter.notifyDataSetChanged();

        }
        currentPage = 0;
        currentPagerIndex = 0;

        brushListParent = null;
        colorListParent = null;

        dimOverlay = null;

        signInfos.clear();

        brushAdapter = null;
        thumbnailAdapter = null;
        adapterView = null;

        fileNames.clear();
        thumbnails.clear();

        // The session is closed only if it is still open.
        if (signDocument != null && signDocument.isOpen()) {
            signDocument.close();
        }

        // Removing the pending runnable keeps it from running after the activity is destroyed.
        if (handler != null && pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }

        if (rootLayout != null) {
            rootLayout.setVisibility(View.GONE);
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // One dialog listener saves. The other reports signOut(0, ...), closes the file and
        // finishes without saving. With no document or no modification, the same signOut path runs
        // directly.
        if (signDocument != null && signDocument.isModified()) {
            new ConfirmDialog(context).show("是否保存修改", getResources().getColor(R.color.black),
                    "", getResources().getColor(R.color.gray_white),
                    "取消", getResources().getColor(R.color.blue_ios),
                    "确定", getResources().getColor(R.color.blue_ios), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            saveHQFile();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (signCallBack != null) {
                                signCallBack.signOut(0, "无写入操作");
                            }
                            closeHQFile();
                            finishSigning();
                        }
                    }
            );
        } else {
            if (signCallBack != null) {
                signCallBack.signOut(0, "无写入操作");
            }
            closeHQFile();
            finishSigning();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        refreshPages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        rootLayout.addOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    }

    @Override
    public void onShowImageViewListener(ImageSignElement imageElement) {
        if (imageElement.getZoomBitmap() == null || imageElement.getRotateBitmap() == null) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888 and drops alpha. Icons
            // are decoded only when the element lacks either one.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;

            Bitmap zoomIcon = BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.icon_zoom), null, options);
            Bitmap rotateIcon = BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.icon_rotate), null, options);

            imageElement.setIcons(zoomIcon, rotateIcon);
        }
        showImageView(imageElement);
    }

    /**
     * 显示文本编辑界面
     */
    @Override
    public void onShowTextViewListener(PenColorListener newText) {
        if (newText.getZoomBitmap() == null || newText.getRotateBitmap() == null) {

            // Same decode options as for image elements. Both icons are replaced together when
            // either one is missing.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;

            newText.setIcons(BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.icon_zoom), null, options),
                    BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.icon_rotate), null, options));
        }

        showTextEditor(newText);
    }

    /**
     * 编辑文本，日期工具下为空文本时填入当前日期
     */
    @Override
    public void onEditTextListener(final PenColorListener newText) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;

        Bitmap zoomIcon = BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.icon_zoom), null, options);
        Bitmap rotateIcon = BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.icon_rotate), null, options);

        // Both icons are scaled to 70 percent, e.g. a 60×60 icon becomes 42×42. Unlike the two
        // show listeners, this path always decodes fresh icons, even if the element already has
        // some.
        Matrix matrix = new Matrix();
        matrix.postScale(0.7f, 0.7f);

        zoomIcon = Bitmap.createBitmap(zoomIcon, 0, 0, zoomIcon.getWidth(), zoomIcon.getHeight(), matrix, true);
        rotateIcon = Bitmap.createBitmap(rotateIcon, 0, 0, rotateIcon.getWidth(), rotateIcon.getHeight(), matrix, true);
        newText.setIcons(zoomIcon, rotateIcon);

        // 当前是日期书写时默认设置当前日期
        if (handWriterView.getToolType() == Graphic.ToolType.DATE
                && TextUtils.isEmpty(newText.getText())) {
            newText.setText(DateFormats.format(System.currentTimeMillis()), 42.0f, 300, handWriterView.getPage().getPageIndex(), true);
            handWriterView.getPage().addAnnotation(handWriterView.pendingElement);
            handWriterView.invalidate();
            // 弹起编辑框
            showTextEditor(newText);
        }

        // 用于监听: 执行缩放操作
        handWriterView.setZoomCallback(handWriterListener);
        // Paging scroll is switched off while the text element is being edited.
        viewPager.setScrollble(false);
    }

    @Override
    public void onEditImageListener(ImageSignElement imageElement) {
    }

    @Override
    public void onPickAreaListener(PickArea pickArea) {
    }

    @Override
    public void onPickImageListener(ImageSignElement editArea) {
    }

    @Override
    public void onStrokeFinishedListener() {
    }

    @Override
    public void onSingleClick() {
    }

    /**
     * 根据缩放比例重新渲染页面位图
     */
    @Override
    public void onParsePDFBitmap(int degreeWith, int degreeHeight, float degree, boolean isZooming) {
        // A selected element whose zoom bitmap has been recycled forces a re-render of the page at
        // scale 1.0.
        if (signDocument.getPage().getSelected() != null
                && signDocument.getPage().getSelected().getZoomBitmap() != null
                && signDocument.getPage().getSelected().getZoomBitmap().isRecycled()) {

            // 位图已被回收，需要重新绘制
            renderPageBitmap(signDocument.getPage(), 0, 0, 1.0f, true, false, false, handWriterView, 0);
        }

        // At 1× or below, the page is reset to base scale only when its scale.x is non-zero. Above
        // 1×, it is rendered at the requested size and factor, passing on the zooming flag.
        if (degree <= 1.0f) {
            if (signDocument.getPage().scale.x != 0 || signDocument.getPage().scale.x != 0) {
                // 重新渲染位图
                renderPageBitmap(signDocument.getPage(), 0, 0, 1.0f, true, false, false, handWriterView, 0);
            }
        } else {
            renderPageBitmap(signDocument.getPage(), degreeWith, degreeHeight, degree, false, false, isZooming, handWriterView, 0);
        }
    }

    @Override
    public boolean onPrePage(float distance) {
        // 上翻一页
        turnPage(false);
        return true;
    }

    @Override
    public boolean onNextPage(float distance) {
        // 下翻一页
        turnPage(true);
        return true;
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // On success the path, copy flag and template path come from the result extras, and
            // closed is reset to true before reopening. On cancel the callback gets signOut(0,
            // ...) and the file is closed.
            case 11:
                if (resultCode == RESULT_OK) {
                    filePath2 = data.getStringExtra("filepath");
                    copyFlag = data.getBooleanExtra("copyFlag", false);
                    pendingText = data.getStringExtra("templateFilePath");
                    closed = true;

                    openHQFile(filePath2);
                } else { // 操作取消
                    if (signCallBack != null) {
                        signCallBack.signOut(0, "无写入操作");
                    }
                    closeHQFile();
                }
                break;
            // getCameraFunction runs for every result, including cancellation, before the result
            // code is checked.
            case 10:
            case 3: // 拍照或选择图片后进入图片编辑
                getCameraFunction();
                if (resultCode != RESULT_OK) { // 取消图片操作
                    return;
                }
                if (cacheFile == null || !cacheFile.exists() || cachePath == null) {
                    return;
                }
                // The captured photo is passed on to the image editor, whose result returns here
                // as request 2 carrying the same cachePath as "extra_uuid".
                Intent intent = new Intent(context, EditImageActivity.class);
                intent.putExtra("photopath", cacheFile.getAbsolutePath());
                intent.putExtra("backNotShow", true);
                intent.putExtra("extra_uuid", cachePath);
                startActivityForResult(intent, 2);
                c_2.a(context).a().a();
                break;

            // Listener rebinding and the page re-render happen before the result check, so they
            // run even when the image edit was cancelled or returned no data.
            case 2: { // 添加编辑后的图片
                GraphicsListenerProvider.init(this);

                pdfRenderer.refresh();
                signDocument.setGraphicsListener(GraphicsListenerProvider.getListener());
                handWriterView.setOnGraphicsModifiedListener(GraphicsListenerProvider.getListener());
                renderPageBitmap(signDocument.getPage(), 0, 0, 1.0f, true, false, false, handWriterView, 0);

                if (resultCode != RESULT_OK) return;
                if (data == null) return;
                // UUID.fromString throws NullPointerException on a missing extra and
                // IllegalArgumentException on a malformed one.
                UUID uuid = UUID.fromString(data.getStringExtra("extra_uuid"));
                boolean constrainAspect = data.getBooleanExtra("extra_constrain_aspect", true);
                String imageUri = data.getStringExtra("extra_file_uri");

                if (imageUri == null) {
                    handWriterView.addImage(uuid, null, null, constrainAspect);
                } else {
                    String imagePath = Uri.parse(imageUri).getPath();
                    ImageSignElement element = handWriterView.addImage(uuid, imagePath, null, constrainAspect);
                    // When the image cannot be added, a toast is shown and the method returns
                    // before notifying the callback, so no page change is reported.
                    if (element == null) {
                        Toast.makeText(context, "啊，图片数据丢失了!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    SignPage page = signDocument.getPage();
                    page.clearSelection();
                    page.addAnnotation((Annotation) element);
                }

                if (signCallBack != null) {
                    signCallBack.notifyChangePage(currentPage, getPageFlags());
                }
                break;
            }

            // Unlike request 2, missing data is checked before the result code. A cancelled result
            // still calls addImage with a null path, then returns without adding an annotation or
            // notifying.
            case 4: { // 添加签名或者印章
                GraphicsListenerProvider.init(this);

                pdfRenderer.refresh();
                signDocument.setGraphicsListener(GraphicsListenerProvider.getListener());
                handWriterView.setOnGraphicsModifiedListener(GraphicsListenerProvider.getListener());
                renderPageBitmap(signDocument.getPage(), 0, 0, 1.0f, true, false, false, handWriterView, 0);

                if (data == null) return;
                UUID uuidImage = UUID.fromString(data.getStringExtra("extra_uuid"));
                String fileUri = data.getStringExtra("extra_file_uri");
                String date = data.getStringExtra("extra_date");

                if (resultCode != RESULT_OK) {
                    handWriterView.addImage(uuidImage, null, null, true);
                    return;
                }

                if (fileUri == null) {
                    handWriterView.addImage(uuidImage, null, null, true);

                } else {
                    String imagePath = Uri.parse(fileUri).getPath();

                    ImageSignElement element = handWriterView.addImage(uuidImage, imagePath, date, true);
                    SignPage page = signDocument.getPage();

                    // addImage is tried a second time with the same arguments before giving up on
                    // a null element.
                    if (element == null) {
                        element = handWriterView.addImage(uuidImage, imagePath, date, true);
                    }

                    if (element == null) {
                        Toast.makeText(context, "啊，签名数据丢失了！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    page.addAnnotation((Annotation) element);
                }

                if (signCallBack != null) {
                    signCallBack.notifyChangePage(currentPage, getPageFlags());
                }

                break;
            }

            default:
                break;
        }
    }

    /**
     * 打开好签的签字和绘图界面
     *
     * @param url 本地文件路径
     */
    protected void openHQFile(final String url) {
        // 检查是否需要调用
        if (!hqEnabled) return;

        // 释放PDF文档资源
        releaseDocument();
        // 初始化相关目录
        initSignDirs();
        filePath2 = url;
        // In note mode a missing file is created as a new document before checkFilePath runs, so
        // the check sees the created file.
        if (noteMode) {
            File file = new File(url);
            if (!file.exists()) {
                pdfRenderer.createDocument(url);
            }
        }
        if (!checkFilePath()) {
            return;
        }

        rootLayout.setVisibility(View.VISIBLE);
        initParam();
        layoutSignContainer();

        // The renderer is created on the first open and reused afterwards. If getInstance throws,
        // only the stack trace is printed and pdfRenderer stays null.
        if (this.pdfRenderer == null) {
            try {
                pdfRenderer = PdfManager.getInstance(this, accessId, accessSecret);
            } catch (PDFException e) {
                e.printStackTrace();
            }
        }
        pdfRenderer.setBaseSize(pageWidth, pageHeight); // 绑定需要签字的区域
        System.out.println("走加载PDF了");
        // The shared AppConfig.documentPassword takes priority. Only when it is empty is the
        // filePath field tried, which holds the password passed to the three-argument overload or
        // to openHQFileUrl.
        int code = (StringUtil.isEmpty(AppConfig.documentPassword) ? pdfRenderer.openDocument(url, filePath) : pdfRenderer.openDocument(url, AppConfig.documentPassword));
        if (code == 0) {
            // 打开成功
            if (StringUtil.isEmpty(AppConfig.documentPassword)) {
                // After a successful open with an empty shared password, the password that worked
                // is stored there, so later opens in the same process try it first.
                AppConfig.documentPassword = filePath;
            }

            if (pdfRenderer == null) return;
            pdfDocument = pdfRenderer.getDocument();
            //获取Metadata以供以后读取和写入用
            try {
                pdfMetadata = pdfDocument.getMetadata();
            } catch (PDFException e) {
                e.printStackTrace();
            }
            // 判断 PDF 页数，如果为 0，则证明为空的 PDF 文档，无法打开
            if (pdfRenderer.getPageCount() == 0) {
                Toast.makeText(context, "文件有损坏，打开失败", Toast.LENGTH_SHORT).show();
            }

            mainHandler = new Handler();

            loadSignInfo();

            initPageViews();

            return;
        } else if (code == 1) {
            // 需要输入密码
            pageNumber++;
            PasswordDialog dialog = new PasswordDialog(context);
            int textColor = getResources().getColor(R.color.black);
            String content = "请在下面输入密码";
            if (pageNumber > 1) {
                content = "密码无效";
                textColor = Color.parseColor("#ff3b30");
            } else {
                content = "请在下面输入密码";
                textColor = getResources().getColor(R.color.black);
            }
            dialog.show("此文档受密码保护", getResources().getColor(R.color.black),
                    content, textColor,
                    "取消", getResources().getColor(R.color.blue_ios),
                    "确定", getResources().getColor(R.color.blue_ios), new PasswordCallback() {

                        @Override
                        public void onPasswordInput(String password) {
                            openHQFile(url, password);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            closeActivity();
                        }
                    }
            );
        } else {
            rootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 打开好签的签字和绘图界面
     *
     * @param url      本地文件路径
     * @param password 密码
     */
    protected void openHQFile(String url, String fileName, final String password) {
        // The password is kept in the filePath field, which openHQFile(url) reads when the shared
        // password is empty.
        filePath = password;
        this.fileName = fileName;
        openHQFile(url);
    }

    /**
     * 打开好签的签字和绘图界面
     *
     * @param url 本地文件路径
     */
    protected void openHQFile(String url, String fileName) {
        this.fileName = fileName;
        openHQFile(url);
    }

    /**
     * 打开好签的签字和绘图界面(从网络加载)
     *
     * @param url    文件地址
     * @param fileId 文件ID
     */
    protected void openHQFileUrl(String url, String fileId, final String fileName) {
        if (!hqEnabled) return;

        // An empty file ID, an empty URL, a URL not starting with "http", or a null appKey all
        // return without any message.
        if (!StringUtil.isEmpty(fileId)) {
            if (StringUtil.isEmpty(url)) return;
            if (!url.startsWith("http") && !url.startsWith("https")) return;
            if (AppConfig.appKey == null) return;

            this.documentTitle = fileId;
            this.documentAuthor = url;
            this.fileName = fileName;

            // The flag is set before the download starts. Any later call, including one made while
            // the download is still running, skips the network and reads the cached path stored
            // under "haoqian_file_id_" plus the file ID.
            if (AppConfig.fileDownloaded) {
                filePath2 = PrefsUtil.getString(context, "haoqian_file_id_" + documentTitle);
                openHQFile(filePath2, fileName);
                return;
            }
            AppConfig.fileDownloaded = true;
            LoadingDialogUtil.show(context, "文件下载中");
            FileDownloadCallback callback = new FileDownloadCallback(AppConfig.downloadDir, fileId) {
                @Override
                public void onResponse(File file) {
                    LoadingDialogUtil.dismiss();
                    if (file != null) {
                        filePath2 = file.getAbsolutePath();
                        PrefsUtil.putString(context, "haoqian_file_id_" + documentTitle, filePath2);
                    } else {
                        // 下载结果为空时使用已缓存的文件路径
                        filePath2 = PrefsUtil.getString(context, "haoqian_file_id_" + documentTitle);
                    }
                    openHQFile(filePath2, fileName);
                }

                @Override
                public void onError(Call call, Exception e) {
                    LoadingDialogUtil.dismiss();
                    Toast.makeText(context, "文件下载失败", Toast.LENGTH_SHORT).show();
                }
            };
            DownloadUtil.download(context, url, fileId, callback);
        }
    }

    /**
     * 打开好签的签字和绘图界面(从网络加载)
     *
     * @param url      文件地址
     * @param fileId   文件ID
     * @param password 密码
     */
    protected void openHQFileUrl(String url, String fileId, String fileName, String password) {
        // Stores the password in filePath, which is read later when the downloaded file is opened.
        this.filePath = password;
        openHQFileUrl(url, fileId, fileName);
    }

    /**
     * 上一页
     */
    protected void preHQPage() {
        movePage(false);
    }

    protected void preHQScrawlModePage() {
        turnPage(false);
    }

    protected void openHQScrawlSettingPanel(final View anchor) {
        if (anchor != null) {
            emptyView = anchor;
        }
        clearAllButton.setImageResource(R.mipmap.icon_all_clear_normal);
        eraserButton.setImageResource(R.mipmap.icon_eraser_normal);
        penButton.setImageResource(R.mipmap.icon_pen_selected);

        // Any tool other than FOUNTAINPEN selects the normal pen.
        if (handWriterView.getToolType() != Graphic.ToolType.FOUNTAINPEN) {
            selectNormalPen();
        } else {
            selectFountainPen();
        }

        // Remembers the session index at the moment the panel was opened.
        currentPageIndex = signDocument.getCurrentIndex();
    }

    /**
     * Each reader returns null when HQ is disabled or the renderer cannot be created. Stroke, sign
     * and text data live under the prefixes "page_stroke_", "page_sign_" and "page_text_".
     */
    protected Map<Integer, String> readHQAllStrokeInfo(String key) {
        if (!hqEnabled) return null;

        if (pdfRenderer == null) {
            try {
                pdfRenderer = PdfManager.getInstance(this, accessId, accessSecret);
            } catch (PDFException e) {
                e.printStackTrace();
                return null;
            }
        }

        return pdfRenderer.readPageMetadata("page_stroke_", key);
    }

    protected Map<Integer, String> readHQAllSignInfo(String key) {
        if (!hqEnabled) return null;

        if (pdfRenderer == null) {
            try {
                pdfRenderer = PdfManager.getInstance(this, accessId, accessSecret);
            } catch (PDFException e) {
                e.printStackTrace();
                return null;
            }
        }

        return pdfRenderer.readPageMetadata("page_sign_", key);

    }

    protected Map<Integer, String> readHQAllTextInfo(String key) {
        if (!hqEnabled) return null;

        if (pdfRenderer == null) {
            try {
                pdfRenderer = PdfManager.getInstance(this, accessId, accessSecret);
            } catch (PDFException e) {
                e.printStackTrace();
                return null;
            }
        }
        return pdfRenderer.readPageMetadata("page_text_", key);

    }

    protected String readHQStrokeInfoByPage(int pageIndex, String key) {
        if (!hqEnabled) return null;

        if (pdfRenderer == null) {
            try {
                pdfRenderer = PdfManager.getInstance(this, accessId, accessSecret);
            } catch (PDFException e) {
                e.printStackTrace();

                return null;
            }
        }

        // The per-page key is the prefix plus the page index, e.g. page 3 reads "page_stroke_3".
        return pdfRenderer.readMetadata("page_stroke_" + pageIndex, key);
    }

    protected String readHQSignInfoByPage(int pageIndex, String key) {
        if (!hqEnabled) return null;

        if (pdfRenderer == null) {
            try {
                pdfRenderer = PdfManager.getInstance(this, accessId, accessSecret);
            } catch (PDFException e) {
                e.printStackTrace();

                return null;
            }
        }

        // The per-page key is the prefix plus the page index, e.g. page 3 reads "page_sign_3".
        return pdfRenderer.readMetadata("page_sign_" + pageIndex, key);
    }

    protected String readHQTextInfoByPage(int pageIndex, String key) {
        if (!hqEnabled) return null;

        if (pdfRenderer == null) {
            try {
                pdfRenderer = PdfManager.getInstance(this, accessId, accessSecret);
            } catch (PDFException e) {
                e.printStackTrace();

                return null;
            }
        }

        // The per-page key is the prefix plus the page index, e.g. page 3 reads "page_text_3".
        return pdfRenderer.readMetadata("page_text_" + pageIndex, key);
    }

    protected abstract void releaseCameraFunction();

    @Override
    public void remove(SignPage page, int type) {
    }

    @Override
    public void remove(SignPage page, Graphic graphic) {
        // A page other than the one in the writer view is removed from the session. The graphic is
        // removed from the writer view in every case.
        if (page != handWriterView.getPage()) {
            signDocument.removePage(page);
        }

        handWriterView.removeAnnotation(graphic);
    }

    @Override
    public void remove(SignPage page, LinkedList<QuillEventListener> events) {
        // Same rule as for a single graphic, applied to a batch of events.
        if (page != handWriterView.getPage()) {
            signDocument.removePage(page);
        }

        handWriterView.removeAnnotations(events);
    }
}
