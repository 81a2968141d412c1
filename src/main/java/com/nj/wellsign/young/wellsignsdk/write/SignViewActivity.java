/*
 * Hosts a PDF signing screen. A subclass must call initializeSNKey first, because only its success
 * creates the renderer and sets hqEnabled, which openHQFile and openHQFileUrl need. Opening a file
 * sizes the container, opens the document, loads the stored SignInfo records from the PDF metadata
 * and builds a MyViewPager over at most five HandWriterView slots; longer documents reuse those
 * slots by jumping the pager between them. Worker threads render page bitmaps and save, and hand
 * results back through mainHandler or messageHandler. Annotations live in the NoteSession
 * signDocument, and handWriterView is the slot that shows currentPage.
 */
package com.nj.wellsign.young.wellsignsdk.write;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Log;
import android.graphics.RectF;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.content.pm.ActivityInfo;
import android.view.Display;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Spanned;
import android.graphics.Rect;
import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFDocument;
import com.zaltero.gsdk.pdf.PDFMetadata;
import com.zaltero.gsdk.pdf.PDFPage;
import com.nj.wellsign.young.quill.Annotation;
import com.nj.wellsign.young.quill.HandWriterView;
import com.nj.wellsign.young.quill.ImageSignElement;
import com.nj.wellsign.young.quill.PageListener;
import com.nj.wellsign.young.quill.SignEventListener;
import com.nj.wellsign.young.quill.SignPage;
import com.nj.wellsign.young.quill.AreaElement;
import com.nj.wellsign.young.quill.ToolType;
import com.nj.wellsign.young.quill.input.QuillSetup;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.adapter.SignInfoAdapter;
import com.nj.wellsign.young.wellsignsdk.adapter.ThumbnailAdapter;
import com.nj.wellsign.young.wellsignsdk.bean.SignInfo;
import com.nj.wellsign.young.wellsignsdk.bean.ThumbnailInfo;
import com.nj.wellsign.young.wellsignsdk.entrance.BrushOptions;
import com.nj.wellsign.young.wellsignsdk.entrance.SignCallBack;
import com.nj.wellsign.young.wellsignsdk.floatingeditor.FloatingEditorListener;
import com.nj.wellsign.young.wellsignsdk.util.DensityUtil;
import com.nj.wellsign.young.wellsignsdk.util.PrefsUtil;
import com.nj.wellsign.young.wellsignsdk.util.StringUtil;
import com.nj.wellsign.young.wellsignsdk.viewpager.MyViewPager;
import com.nj.wellsign.young.wellsignsdk.viewpager.ViewPagerAdapter;
import com.a.a.c_2;
import com.nj.wellsign.young.net.callback.FileDownloadCallback;
import com.nj.wellsign.young.quill.PdfManager;
import com.nj.wellsign.young.quill.PenColorListener;
import com.nj.wellsign.young.quill.QuillEventListener;
import com.nj.wellsign.young.quill.model.document.NoteSession;
import com.nj.wellsign.young.quill.model.document.event.GraphicsListenerProvider;
import com.nj.wellsign.young.wellsignsdk.addsign.EditImageActivity;
import com.nj.wellsign.young.wellsignsdk.callback.PasswordCallback;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.DateFormats;
import com.nj.wellsign.young.wellsignsdk.util.DownloadUtil;
import com.nj.wellsign.young.wellsignsdk.view.ConfirmDialog;
import com.nj.wellsign.young.wellsignsdk.view.PasswordDialog;
import okhttp3.Call;
import com.nj.wellsign.young.quill.NoteRecord;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtil;
import com.nj.wellsign.young.wellsignsdk.util.FileUtils3;
import com.zaltero.gsdk.utils.FileHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nj.wellsign.young.quill.QuillViewListener;
import com.nj.wellsign.young.wellsignsdk.addsign.PhotoAlbumForSealActivity;
import com.nj.wellsign.young.wellsignsdk.addsign.SealManageActivity;
import com.nj.wellsign.young.wellsignsdk.addsign.SignManageActivity;
import com.nj.wellsign.young.wellsignsdk.entrance.WellSign;
import com.nj.wellsign.young.wellsignsdk.floatingeditor.FloatEditorActivity;
import com.nj.wellsign.young.quill.LineItem;
import com.nj.wellsign.young.wellsignsdk.addsign.InkPoint;
import com.nj.wellsign.young.wellsignsdk.bean.RectX;
import com.nj.wellsign.young.wellsignsdk.bean.Line2Json;
import com.nj.wellsign.young.wellsignsdk.bean.Stroke2Json;
import com.nj.wellsign.young.wellsignsdk.bean.Text2Json;
import com.nj.wellsign.young.wellsignsdk.util.BitmapIO;
import com.nj.wellsign.young.wellsignsdk.util.ToastUtil;
import com.nj.wellsign.young.wellsignsdk.util.FileUtils2;
import com.nj.wellsign.young.wellsignsdk.transformer.VerticalPageTransformer;
import com.nj.wellsign.young.quill.model.document.NoteStorage;
import com.nj.wellsign.young.quill.model.document.NoteWriter;
import com.nj.wellsign.young.wellsignsdk.view.HorizontalListView;
import com.nj.wellsign.young.wellsignsdk.template.TemplateManageActivity;
import com.nj.wellsign.young.wellsignsdk.util.CipherUtil;
import com.nj.wellsign.young.wellsignsdk.entrance.ReturnResult;
import com.nj.wellsign.young.wellsignsdk.floatingeditor.FloatEditorConfig;
import com.nj.wellsign.young.wellsignsdk.bean.SignUser;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.LinkedList;
import java.util.UUID;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Date;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.io.OutputStream;
import java.io.InputStreamReader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The writer views call back into this class through PageListener and SignEventListener: content
 * added to or removed from pages, next and previous page requests, and the popups for text and
 * image elements.
 */
public abstract class SignViewActivity extends AppCompatActivity implements View.OnLayoutChangeListener, PageListener , SignEventListener {

    /**
     * Request code of the camera opened by captureSeal. onActivityResult handles it the same way
     * as code 3 and forwards the photo to EditImageActivity under code 2.
     */
    public static final int REQUEST_TAKE_PHOTO=10;
    public static final int REQUEST_UNLOCK_SIGN=8;
    public static final int REQUEST_UNLOCK_SEAL=9;


    /**
     * Static, so the text style chosen last in the floating editor carries over between instances.
     * It is passed back in whenever the editor is reopened, by insertHQText or by the modify
     * button of the text popup.
     */
    private static int floatEditorStyle = 0;
    private RelativeLayout rootLayout;
    private ForegroundColorSpan pageNumberSpan;
    private LinearLayout penPanel;
    private LinearLayout editPenPanel;
    /**
     * Pen settings popup. selectFountainPen builds a new one on every call, and it is dismissed by
     * any touch that reaches dispatchTouchEvent, by closeHQScrawlSettingPanel and when the
     * document is released.
     */
    private PopupWindow colorPopup;

    /**
     * Measured size of the pen panel, taken before it is shown so that the popup can be centred
     * over its anchor and put above or below it.
     */
    private int penPopupHeight;
    private int penPopupWidth;
    private TextView penSizeLabel;
    // 手写图标大小
    private int iconSize;
    /**
     * Size slider in the pen panel. Its progress moves in steps of 14 (0, 14, ..., 98), one per
     * brush step 1 to 8. Its thumb is a three-layer drawable whose inner dot shows the pen colour.
     */
    private SeekBar sizeSeekBar ;
    /**
     * initializeSNKey cuts both values out of the decrypted licence text. They are passed to every
     * PdfManager.getInstance call and to the template chooser.
     */
    private String accessId;
    private String accessSecret;
    /*pdf文档*/
    private PDFDocument pdfDocument;
    /**
     * Receives save results and page-change notifications. On every path that reports a result, a
     * null callback makes the activity close instead.
     */
    private SignCallBack signCallBack;
    /**
     * Touch positions recorded by the sign info list's touch listener. On ACTION_UP, the distance
     * between the down point and the last move decides whether a swipe of more than 100 px hides
     * the list.
     */
    private float touchDownX;
    private float touchDownY;
    private float touchDeltaX;
    private float touchDeltaY;
    /**
     * Optional host layouts supplied by the subclass. When they are null, the lists are added to
     * rootLayout and placed by screen orientation; when set, the list type follows the parent's
     * orientation.
     */
    private LinearLayout signInfoListParent;
    private LinearLayout thumbnailListParent;
    /**
     * Transparent full-size layer behind the thumbnail list; a tap on it hides both. It exists
     * only when no thumbnail parent was supplied.
     */
    private RelativeLayout dimOverlay;
    /**
     * Holds signDocument.getCurrentIndex(), or the element count at the last stamp in
     * insertHQSignForZS, which compares against it to allow one stamp for each new element count.
     */
    private int currentPageIndex;
    /**
     * Passed as the last argument when insertHQSignForZS lays out its stamp text; set by
     * setHQTextOption.
     */
    private boolean isLandscapeFlag;
    /**
     * When true, showImageView hides the time stamp button. Set by closeHQTimeStamp.
     */
    private boolean timeStampClosed;
    /**
     * Bitmap size of the last page rendered by renderPageBitmap, written on its worker thread.
     * Before re-rendering, rotateHQPdfAngle copies bitmapWidth into pageScaleY and the layout
     * offset into pageOffsetX. attachEditor then rescales content by bitmapHeight / pageScaleY.
     */
    private float bitmapHeight;
    private float pageScaleY;
    private float pageOffsetX;
    private float bitmapWidth;
    /**
     * Slot view that shows the current page. Page changes, jumps and page deletion reassign it,
     * and nearly every tool method acts on it, so it must not be null once a document is open.
     */
    private HandWriterView handWriterView;
    private int viewOffset;
    /**
     * True when the scale-1 render came back exactly pageWidth wide: the page fills the width and
     * the spare room is above and below. False means the spare room is left and right. Offsets,
     * element placement and the stored SignInfo coordinates all pick their axis from this flag.
     */
    private boolean fitByHeight;
    /*当前页码*/
    private int currentPage = 0;
    /**
     * Direction flag that onPageSelected reads to decide whether currentPage goes up or down by
     * one. It is set from scroll offsets, from changes of the slot index and, when resuming, by
     * initPageViews.
     */
    private boolean movingForward;
    /**
     * Shared field for the text and image action popups. Each new popup replaces the previous one,
     * and any touch on the activity dismisses it.
     */
    private Dialog progressDialog;
    /**
     * Created in openHQFile. renderPageBitmap posts its retry and, without useHandler, its
     * main-thread completion here, so no render may start before a document has been opened.
     */
    private Handler mainHandler;
    /**
     * Handler and runnable of the three-second thumbnail refresh loop started by
     * setHQThumbnailInfoView. Removing the runnable when the document is released ends the loop.
     */
    private Handler handler;
    /**
     * Set by setPageEditable and enterImageMode. For an IMAGE placeholder, true makes
     * onSignElementClick take a photo once and clear the flag; false opens the photo album.
     */
    private boolean isDirty;
    /**
     * UUID string of the element waiting for a camera photo. It goes to EditImageActivity as
     * extra_uuid together with cacheFile, the file the camera wrote.
     */
    private String cachePath;
    private File cacheFile;
    private AdapterView thumbnailListView;
    /**
     * Records whether the thumbnail list was built as a horizontal list (true) or a vertical
     * ListView (false).
     */
    private boolean horizontalThumbnailList;
    /**
     * View that the pen panel is shown against when userSelfSet is on. It keeps the last non-null
     * anchor given to openHQScrawlSettingPanel.
     */
    private View penPanelAnchor;
    /**
     * Maps a page index to Base64 JSON of saved strokes, handed in by setHQStrokeInfo; textInfoMap
     * and lineCache below do the same for texts and lines. bindPageView restores a page's entry
     * the first time that page is bound and then removes the entry.
     */
    private Map<Integer, String> strokeInfoMap;
    private Map<Integer, String> textInfoMap;
    private Map<Integer, String> lineCache;
    /**
     * Kept for the download callback, which stores the downloaded path under the preference key
     * haoqian_file_id_ followed by this id.
     */
    private String downloadFileId;
    private String downloadUrl;
    /**
     * Metadata of the open document, fetched in openHQFile or lazily by setMetadataEntry. It holds
     * the sign record index and the records themselves.
     */
    private PDFMetadata pdfMetadata;
    private Runnable pendingRunnable;
    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;
    private LinearLayout menuPenLayout;
    private LinearLayout menuTextLayout;
    private LinearLayout menuSignLayout;
    private LinearLayout menuSealLayout;
    private LinearLayout menuPhotoLayout;
    private boolean isToolbarShown;
    private boolean isSignListShown;
    private String currentSignName;
    private AdapterView signListView;
    private boolean isInitialized;
    /**
     * Pager whose paging is switched off (setScrollble(false)) by every editing tool.
     * exitHQScrawlMode, movePage and the what-5 message switch it back on.
     */
    private MyViewPager viewPager;
    private TextView titleView;
    /**
     * Container size in pixels, set by layoutSignContainer as the display size scaled by the two
     * ratio fields. It is also the base size given to the renderer and the reference for
     * fitByHeight.
     */
    private int pageWidth;
    private int pageHeight;
    /**
     * Note mode. openHQFile creates a missing file, turnPage on the last page appends a page
     * instead of stopping, and exitHQScrawlMode shows the note bar instead of the edit bar.
     * createHQFromTemplateFile sets it.
     */
    protected boolean noteMode;
    /**
     * When true, initPageViews switches the pager to vertical scrolling with a vertical page
     * transformer and no over-scroll effect.
     */
    protected boolean pageScrollVertical;
    private String savePath;
    private int pageCount;
    private Context context;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Page views of the pager and their HandWriterViews, kept in parallel so that a pager position
     * is also an index into the writer view list.
     */
    private ArrayList<View> pageViews;
    private ArrayList<HandWriterView> writerViews;
    /**
     * When true, finishSigning has the renderer save the session's annotations before it flattens
     * them into the PDF.
     */
    protected boolean writeSignInfo;
    private String signerName;
    // 画笔颜色圆点在滑块中的内边距
    private int thumbInset = 1;
    private int scrollState = 0;
    /**
     * Base pen thicknesses for brush steps 1 to 8, indexed by penPosition 0 to 7.
     * applyPenThickness scales the chosen entry by the page zoom before applying it.
     */
    private float[] penSizes = {6.3f, 10.5f, 18.0f, 25.5f, 33.0f, 40.5f, 48.0f, 53.5f};
    /**
     * Percent of the display width and height given to the container. layoutSignContainer turns 0
     * or anything over 100 into 100. The width ratio also scales new text sizes: size 45 at 80
     * percent becomes 36.
     */
    protected int screenWidthRatio = 100;
    protected int screenHeightRatio = 100;
    /**
     * Set by setSolidAfterRender. When true and a callback exists, a successful save re-renders
     * the current page right after success is reported.
     */
    private boolean isNoteEnabled = false;
    private boolean firstLayout = true;
    private int lastPage = -1;
    private boolean firstLoad = true;
    private int loadedCount = 0;
    private List<Float> pageScales = new ArrayList<>();
    // 文字框的最大宽度
    private int maxTextWidth = 350;
    /**
     * Text colour palette shown by the floating editor. addHQTextColor appends a parsed colour and
     * clearHQTextColor empties it.
     */
    private List<Integer> colorList = new ArrayList<>(Arrays.asList(
            Color.parseColor("#333333"), Color.parseColor("#666666"), Color.parseColor("#999999"),
            Color.parseColor("#D0021B"), Color.parseColor("#FF2600"), Color.parseColor("#F5A623"),
            Color.parseColor("#F8E71C"), Color.parseColor("#8B5729"), Color.parseColor("#7ED322"),
            Color.parseColor("#417505"), Color.parseColor("#BD10E0"), Color.parseColor("#9014FE"),
            Color.parseColor("#0433FF"), Color.parseColor("#4A90E2"), Color.parseColor("#50E3C2"),
            Color.parseColor("#B8E986"), Color.parseColor("#ffffff")));
    /**
     * Main-thread handler fed by worker threads. What 5 ends a render requested with useHandler, 6
     * reports the save outcome in msg.obj, 7 a failed flatten, 12 a finished thumbnail batch, and
     * 1001 toggles the soft keyboard. The blocks are separate ifs, so each message runs only the
     * block for its code.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Leaves writing mode, drops the selection and lets the pager scroll again once the
            // new page bitmap is in place.
            if (msg.what == 5) {
                handWriterView.finishWriting();
                signDocument.clearSelection();
                viewPager.setScrollble(true);
            }

            if (msg.what == 1001) { // 弹出软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

            if (msg.what == 6) { // 写入结束，0 表示无写入操作，1 表示写入成功
                ToastUtil.hideLoading();
                // msg.obj is a boxed Integer set by finishSigning: 0 when the session had no
                // changes, 1 when the flatten succeeded.
                int type = (int) msg.obj;
                // No changes: the callback receives code 2; without a callback the activity
                // closes.
                if (type == 0) {
                    if (signCallBack != null) {
                        signCallBack.signOut(2, "无写入操作");
                    } else {
                        closeActivity();
                    }
                } else if (type == 1) {
                    if (signCallBack != null) {
                        signCallBack.signOut(1, "写入成功");
                        // The flatten changed the PDF, so the page is rendered again from the file
                        // through the what-5 path, which also unlocks paging.
                        if (isNoteEnabled) {
                            renderPageBitmap(handWriterView.getPage(), 0, 0, 1.0f, true, true, false, handWriterView, 0);
                        }
                    } else {
                        closeActivity();
                    }

                }
            }

            // finishSigning sends this when flattenAnnotationsAligned returns false. The callback
            // receives code -2; without one the activity closes.
            if (msg.what == 7) { // 原文件写入失败
                ToastUtil.hideLoading();
                if (signCallBack != null) {
                    signCallBack.signOut(-2, "原文件写入失败");
                } else {
                    closeActivity();
                }
            }

            if (msg.what == 12) { // 显示缩略图列表
                initThumbnailList();
                // The list is shown only when there are thumbnails and thumbnailListParent is null.
                // The loading indicator is dismissed in every case.
                if (thumbnails.size() > 0 && thumbnailListParent == null) {
                    // The overlay is transparent but catches taps outside the list, so that they
                    // close it.
                    dimOverlay.setVisibility(View.VISIBLE);
                    TranslateAnimation animation;
                    // Portrait slides the list up from one own height below; landscape slides it
                    // in from one own width to the right. The animation is attached only when the
                    // list was hidden, so a list already on screen does not jump.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
                        animation.setDuration(500);
                        if (thumbnailListView.getVisibility() != View.VISIBLE) {
                            thumbnailListView.setVisibility(View.VISIBLE);
                            thumbnailListView.setAnimation(animation);
                        }
                    } else {
                        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
                        animation.setDuration(500);
                        if (thumbnailListView.getVisibility() != View.VISIBLE) {
                            thumbnailListView.setVisibility(View.VISIBLE);
                            thumbnailListView.setAnimation(animation);
                        }
                    }


                }
                ToastUtil.hideLoading();
            }
        }
    };
    /**
     * Receives text from the floating editor opened by insertHQText. The new element goes to the
     * centre of the view, corrected for the gap beside the page and sized from the previous text
     * element, and is added to the current page.
     */
    private FloatingEditorListener textInputCallback = new FloatingEditorListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onAttach(ViewGroup viewGroup) {

        }

        @Override
        public void onTextConfirmed(String text, int color, int style) {
            // An empty result is ignored, and nothing on the page changes.
            if (!StringUtil.isEmpty(text)) {

                floatEditorStyle = style;
                if (handWriterView.getPage() != null) {
                    handWriterView.getPage().finishLastAction(); // 结束最后一个操作
                }
                // Saving is switched on while the text tool is selected, and switched off again
                // after the element has been added below.
                handWriterView.getToolBox().setSave(true);
                handWriterView.setToolType(ToolType.Tool.TEXT); // 文本书写

                viewPager.setScrollble(false); // 锁定翻页
                SignPage page = handWriterView.getPage();
                int size;
                // The newest text on the page sets the size, which is also stored under
                // haoqian_text_size. A page with no text reuses the stored size, 45 by default.
                if (page.textElements.size() > 0) {
                    size = (int) page.textElements.get(page.textElements.size() - 1).getTextSize(); // 沿用上一个文字大小
                    PrefsUtil.put(context, "haoqian_text_size", size);
                } else {
                    size = PrefsUtil.getInt(context, "haoqian_text_size", 45);
                }

                try {
                    PDFPage domPage = pdfDocument.getPage(currentPage);
                    float pdfWidth = domPage.getSize().getWidth();
                    float pdfHeight = domPage.getSize().getHeight();

                    // 计算页面画布相对 View 的偏移
                    int pageYOffset = 0;
                    int pageXOffset = 0;
                    // Gap between page and view on the spare axis. Example: a 1080 x 1800 view and
                    // a 595 x 842 page give a drawn height of 842 / (595 / 1080) = 1528, so
                    // pageYOffset = (1800 - 1528) / 2 = 136.
                    if (fitByHeight) {
                        int resH = (int) (pdfHeight / (pdfWidth / page.getViewRect().width()));
                        if (page.getViewRect().height() > resH) {
                            pageYOffset = (int) ((page.getViewRect().height() - resH) / 2f);
                        }
                    } else {
                        int resW = (int) (pdfWidth / (pdfHeight / page.getViewRect().height()));
                        if (page.getViewRect().width() > resW) {
                            pageXOffset = (int) ((page.getViewRect().width() - resW) / 2f);
                        }
                    }

                    // The gap is in base-scale pixels. Multiplying by render scale over base scale
                    // converts it to the current zoom before it is taken off the view centre, so
                    // the text lands at the visible centre at any zoom.
                    float scale = page.getRenderScale() / page.getBaseScale();
                    PenColorListener item = new PenColorListener(page.getPageInfo(), handWriterView.getWidth() / 2 - pageXOffset * scale, handWriterView.getHeight() / 2 - pageYOffset * scale, style);
                    // The box width is the text's width factor times the size, plus one size of
                    // padding. A factor of 4.0 at size 45 gives 225; anything above maxTextWidth
                    // is cut to it.
                    double measureText = DeviceUtil.getTextWidth(text);
                    int width = (int) (measureText * size + size);
                    if (width > maxTextWidth) { // 最大宽度限制
                        width = maxTextWidth;
                    }

                    // Size scaled by the container width percentage: 45 stays 45 at 100 and
                    // becomes 36 at 80.
                    int newSize = size * screenWidthRatio / 100;
                    item.setColor(color);
                    item.setText(text, newSize, width, page.getPageInfo().scale, true);
                    handWriterView.getToolBox().setSave(false);
                    page.addElement(item);
                    handWriterView.showTextElement(item);

                    // Shows the text popup at once, reports the new page flags to the callback and
                    // saves the view.
                    onShowTextViewListener(item);
                    if (signCallBack != null) {
                        signCallBack.notifyChangePage(currentPage, getPageFlags());
                    }
                    handWriterView.save();

                } catch (PDFException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Index into penSizes for the current brush step. It is stored as pen_position and restored
     * with a default of 3, which is step 4.
     */
    private int penPosition = 0;
    /**
     * Pixel offset from the previous onPageScrolled call. Comparing it with the new offset gives
     * the drag direction; while it is 0, a callback only records the new value.
     */
    private int lastScrollOffset = 0;
    /**
     * Each refreshPages call toggles it to alternate between two slide animation pairs.
     * onActivityResult and closeHQFile set it to true before the next call.
     */
    private boolean closed = true;
    /**
     * Layers of the pen size thumb. Layer 0 is the grey ring and layer 1 the white disc, both made
     * in initPageViews; layer 2 is the coloured dot, rebuilt on every colour or size change. A
     * complete thumb therefore needs initPageViews to have run.
     */
    private Drawable[] indicatorDrawables = new Drawable[3];
    /**
     * Scratch list for finishSigning: the inserted signatures on the current page whose strokes
     * were turned into lines. They are removed from signElements, and the list is cleared before
     * the next page.
     */
    private List<ImageSignElement> consumedItems = new ArrayList<>();

    /**
     * Defaults supplied by the host. initPenFromDefaults and onSignElementClick apply them only on
     * first use, tracked by the first_init_pen and first_init_signpen preferences.
     */
    protected BrushOptions brushOptions;

    protected boolean userSelfSet = false; // 是否用户自定义配置

    protected boolean showPageNumber = false;  // 显示页码

    // 签名列表
    private List<SignInfo> signInfos = new ArrayList<>();

    /**
     * Metadata keys of the SignInfo records. loadSignInfo replaces it with the stored index, and
     * finishSigning appends new keys and writes the whole list back, so earlier records stay
     * listed.
     */
    private List<String> fileNames = new ArrayList<>();

    //缩略图列表
    private List<ThumbnailInfo> thumbnails = new ArrayList<>();

    /**
     * 缩略图列表适配器
     */
    private ThumbnailAdapter thumbnailAdapter;

    /**
     * 签名点击监听事件，跳转到签名所在位置
     */
    AdapterView.OnItemClickListener signItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped record's page is shown first. positionPenOnRect then zooms to the stored
            // rectangle after a 400 ms delay, which gives the page time to render.
            signInfoAdapter.setSelectedPosition(position);
            signInfoAdapter.notifyDataSetChanged();
            SignInfo signInfo = (SignInfo) signInfoAdapter.getItem(position);
            int targetPageNum = signInfo.getPageNum();
            // clampRotation turns the document page number into a pager slot.
            int targetPageIndex = clampRotation(targetPageNum);
            setPageOffset(targetPageNum, targetPageIndex);
            positionPenOnRect(signInfo.getSignPosition());
        }
    };


    /**
     * 缩略图点击监听事件
     */
    AdapterView.OnItemClickListener thumbnailItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            thumbnailAdapter.setSelectedPosition(position);
            thumbnailAdapter.notifyDataSetChanged();

            ThumbnailInfo thumbnailInfo = (ThumbnailInfo) thumbnailAdapter.getItem(position);
            int targetPageNum = thumbnailInfo.getPageNum();
            int targetPageIndex = clampRotation(targetPageNum);
            setPageOffset(targetPageNum, targetPageIndex);

            // 接近列表末尾时继续加载缩略图
            if (thumbnails.size() - position < 10) {
                // force skips the hide and show branches and loads the next batch. With 15
                // thumbnails, tapping position 6 leaves 9 entries below it, fewer than 10, so the
                // next batch is rendered.
                toggleThumbnailList(true);
            }
        }
    };

    /**
     * Listener given to each slot view. Refresh requests rerun refreshPages, and the edit state
     * decides whether the pager may scroll.
     */
    HandWriterView.HandWriterListener handWriterListener = new HandWriterView.HandWriterListener() {
        @Override
        public void onRefresh() {
            refreshPages();
        }

        @Override
        public void onEditStateChanged(boolean isEdit) {
            // Paging stays locked while anything on the page is selected, so dragging a selected
            // element does not turn the page.
            if (isEdit) {
                // 有选中内容时锁定翻页
                if (signDocument.getCurrentPage().getSelection().size() > 0) {
                    viewPager.setScrollble(false);
                } else {
                    viewPager.setScrollble(true);
                }
            } else {
                // isEdit is false here, so leaving the edit state also locks paging.
                viewPager.setScrollble(isEdit);
            }
        }
    };


    /**
     * 更新画笔颜色监听事件
     */
    RadioGroup.OnCheckedChangeListener penColorListener = new RadioGroup.OnCheckedChangeListener() {
        // Colour radio group of the pen panel. The chosen colour is stored and applied, then the
        // slider thumb is rebuilt so that its dot shows the new colour.
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (group.getId() == R.id.rgPenColor) {
                if (checkedId == R.id.rbBlack) {
                    savePenColor(getResources().getColor(R.color.pen_black_new));
                } else if (checkedId == R.id.rbGray) {
                    savePenColor(getResources().getColor(R.color.pen_gray_new));
                } else if (checkedId == R.id.rbRed) {
                    savePenColor(getResources().getColor(R.color.pen_red_new));
                    
                } else if (checkedId == R.id.rbBlue) {
                    savePenColor(getResources().getColor(R.color.pen_blue_new));
                } else if (checkedId == R.id.rbViolet) {
                    savePenColor(getResources().getColor(R.color.pen_violet_new));
                } else if (checkedId == R.id.rbGreen) {
                    savePenColor(getResources().getColor(R.color.pen_green_new));
                } else if (checkedId == R.id.rbOrange) {
                    savePenColor(getResources().getColor(R.color.pen_orange_new));
                }

                // The dot is iconSize dp across, where iconSize is the brush step last set by the
                // slider.
                PaintDrawable indicatorDrawable = new PaintDrawable(handWriterView.getPenColor());
                indicatorDrawable.setCornerRadius(360);
                indicatorDrawable.setIntrinsicWidth(DensityUtil.dip2px(context, iconSize));
                indicatorDrawable.setIntrinsicHeight(DensityUtil.dip2px(context, iconSize));

                // Only the dot layer is replaced; the ring and disc built in initPageViews are
                // reused.
                indicatorDrawables[2] = indicatorDrawable;
                Drawable draw = new LayerDrawable(indicatorDrawables);
                ((LayerDrawable) draw).setLayerInset(0, 0, 0, 0, 0);
                ((LayerDrawable) draw).setLayerInset(1, 1, 1, 1, 1);
                ((LayerDrawable) draw).setLayerInset(2, thumbInset, thumbInset, thumbInset, thumbInset);
                sizeSeekBar.setThumb(draw);     //更新progress thumb

            }
        }
    }; //viewPager对应的适配器
    /**
     * Slot views of the pager, indexed by pager position. There are at most five, so documents
     * with more pages reuse them.
     */
    private ArrayList<HandWriterView> handWriterViews;

    /**
     * Renderer for the open document. initializeSNKey creates it, releaseResources destroys it and
     * sets it to null, and several methods create a new one on demand with the stored credentials.
     */
    private PdfManager pdfRenderer;
    private SignInfoAdapter signInfoAdapter;
    /**
     * Set only when initializeSNKey succeeds. Most protected entry points return at once while it
     * is false.
     */
    private boolean hqEnabled;
    /**
     * Template file chosen in TemplateManageActivity. appendHQPage imports pages from it when
     * copyFlag is set.
     */
    private String templatePath;// 笔迹容器的高度
    private int viewWidth;
    /**
     * Session holding each page's strokes, texts, images and sign elements. initNoteSession builds
     * it while the pages are set up, and it is closed when the document is released.
     */
    private NoteSession signDocument = null;

    /**
     * Counts the prompts for the current open. From the second prompt on, the dialog reports an
     * invalid password in red.
     */
    private int passwordAttempts; // 密码输入次数

    /**
     * initContentView runs before bindViews, so the views and listeners bound there are still
     * unset while the subclass builds its content.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_sign_view);
        initContentView(savedInstanceState);
        bindViews();
    }

    /**
     * releaseResources runs first and covers most of the cleanup. The steps after it repeat parts
     * of it behind the same null checks.
     */
    @Override
    protected void onDestroy() {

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
        textInfoMap = null;
        strokeInfoMap = null;
        lineCache = null;

        if (pagerAdapter != null) {
            pagerAdapter.clear();
            // 清空adapter后通知数据集已更改
            pagerAdapter.notifyDataSetChanged();

        }
        currentPage = 0;
        currentPagerIndex = 0;

        signInfoListParent = null;
        thumbnailListParent = null;

        dimOverlay = null;

        signInfos.clear();

        signInfoAdapter = null;
        thumbnailAdapter = null;
        thumbnailListView = null;

        fileNames.clear();
        thumbnails.clear();

        // The session is closed only while it is still open, so a session that releaseResources
        // already closed is skipped.
        if (signDocument != null && signDocument.isOpen()) {
            signDocument.close();
        }

        // Stops the thumbnail status loop so that it no longer posts itself every three seconds.
        if (handler != null && pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }

        if (rootLayout != null) {
            rootLayout.setVisibility(View.GONE);
        }

        super.onDestroy();
    }

    /**
     * With unsaved session changes, the user chooses between saving and leaving. Leaving, like the
     * unmodified case, reports code 0, releases the document and finishes the activity. Saving
     * starts a background save, whose outcome is reported through messageHandler.
     */
    @Override
    public void onBackPressed() {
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
                            // Clears the session graphics and falls back to the default back
                            // handling, which finishes the activity.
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

    /**
     * Each start flips the slide animation pair through refreshPages.
     */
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

    /**
     * Decodes the zoom and rotate handle icons only when the element lacks one, in RGB_565, which
     * takes half the memory of the default ARGB_8888. Then the image popup is shown.
     */
    @Override
    public void onShowImageViewListener(ImageSignElement imageElement) {
        if (imageElement.getZoomBitmap() == null || imageElement.getRotateBitmap() == null) {

            BitmapFactory.Options options = new BitmapFactory.Options();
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
        // Same icon loading as for images; then the text popup appears next to the element.
        if (newText.getZoomBitmap() == null || newText.getRotateBitmap() == null) {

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
        // Here the icons are always decoded and then shrunk to 70 percent through a scaling
        // matrix, so a 100 px icon becomes 70 px.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;

        Bitmap zoomIcon = BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.icon_zoom), null, options);
        Bitmap rotateIcon = BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.icon_rotate), null, options);

        Matrix matrix = new Matrix();
        matrix.postScale(0.7f, 0.7f);

        zoomIcon = Bitmap.createBitmap(zoomIcon, 0, 0, zoomIcon.getWidth(), zoomIcon.getHeight(), matrix, true);
        rotateIcon = Bitmap.createBitmap(rotateIcon, 0, 0, rotateIcon.getWidth(), rotateIcon.getHeight(), matrix, true);
        newText.setIcons(zoomIcon, rotateIcon);

        // 当前是日期书写时默认设置当前日期
        if (handWriterView.getToolType() == ToolType.Tool.DATE
                && TextUtils.isEmpty(newText.getText())) {
            // With the date tool, an empty element is filled with the current time in the default
            // format, at size 42 and width 300. It is then added to the page, drawn, and shown
            // with its popup.
            newText.setText(DateFormats.format(System.currentTimeMillis()), 42.0f, 300, handWriterView.getPage().getPageIndex(), true);
            handWriterView.getPage().addAnnotation(handWriterView.pendingElement);
            handWriterView.invalidate();
            // 弹起编辑框
            showTextEditor(newText);
        }

        // 用于监听: 执行缩放操作
        handWriterView.setZoomCallback(handWriterListener);
        // Paging is locked while the element is edited. The zoom callback unlocks it once nothing
        // is selected.
        viewPager.setScrollble(false);
    }

    @Override
    public void onEditImageListener(ImageSignElement imageElement) {
    }

    @Override
    public void onPickAreaListener(AreaElement pickArea) {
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
        // A recycled zoom bitmap on the selected element means the page was drawn with freed
        // bitmaps, so the base page is rendered again at scale 1.
        if (signDocument.getPage().getSelected() != null
                && signDocument.getPage().getSelected().getZoomBitmap() != null
                && signDocument.getPage().getSelected().getZoomBitmap().isRecycled()) {

            // 位图已被回收，需要重新绘制
            renderPageBitmap(signDocument.getPage(), 0, 0, 1.0f, true, false, false, handWriterView, 0);
        }

        // degree is the zoom factor. At 1 or below, the page is re-rendered at scale 1 when its
        // scale x is not zero. Above 1, it is rendered at that factor for the given size, with
        // isZooming passed on as fullScreen.
        if (degree <= 1.0f) {
            if (signDocument.getPage().scale.x != 0 || signDocument.getPage().scale.x != 0) {
                // 重新渲染位图
                renderPageBitmap(signDocument.getPage(), 0, 0, 1.0f, true, false, false, handWriterView, 0);
            }
        } else {
            renderPageBitmap(signDocument.getPage(), degreeWith, degreeHeight, degree, false, false, isZooming, handWriterView, 0);
        }
    }

    /**
     * Both page requests are always accepted (true is returned) and handled by turnPage, which
     * keeps the pen tool selected.
     */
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
        // Results by request code: 11 is the template choice, 10 and 3 a camera photo, 2 an edited
        // image or a seal or album pick, and 4 a signature from SignManageActivity. Other codes
        // are ignored.
        switch (requestCode) {
            case 11:
                // A chosen template gives the path to open, whether to copy pages from it, and the
                // template file itself. Cancelling reports code 0 and closes the document.
                if (resultCode == RESULT_OK) {
                    documentPath = data.getStringExtra("filepath");
                    copyFlag = data.getBooleanExtra("copyFlag", false);
                    templatePath = data.getStringExtra("templateFilePath");
                    // Set so that the next refreshPages call picks the first animation pair.
                    closed = true;

                    openHQFile(documentPath);
                } else { // 操作取消
                    if (signCallBack != null) {
                        signCallBack.signOut(0, "无写入操作");
                    }
                    closeHQFile();
                }
                break;
            case REQUEST_TAKE_PHOTO:
            case 3: // 拍照或选择图片后进入图片编辑
                // The camera hook runs before the result is checked, so it also runs after a
                // cancelled capture.
                getCameraFunction();
                if (resultCode != RESULT_OK) { // 取消图片操作
                    return;
                }
                // Nothing to edit when captureSeal left no photo file or element id behind.
                if (cacheFile == null || !cacheFile.exists() || cachePath == null) {
                    return;
                }
                // The photo goes to the image editor. Its result returns as code 2, carrying the
                // same element id.
                Intent intent = new Intent(context, EditImageActivity.class);
                intent.putExtra("photopath", cacheFile.getAbsolutePath());
                intent.putExtra("backNotShow", true);
                intent.putExtra("extra_uuid", cachePath);
                startActivityForResult(intent, 2);
                c_2.a(context).a().a();
                break;

            case 2: { // 添加编辑后的图片
                // The graphics listener is created again and the page re-rendered before the
                // result is checked, so a cancelled pick also refreshes the page.
                GraphicsListenerProvider.init(this);

                pdfRenderer.refresh();
                signDocument.setGraphicsListener(GraphicsListenerProvider.getListener());
                handWriterView.setOnGraphicsModifiedListener(GraphicsListenerProvider.getListener());
                renderPageBitmap(signDocument.getPage(), 0, 0, 1.0f, true, false, false, handWriterView, 0);

                if (resultCode != RESULT_OK) return;
                if (data == null) return;
                // extra_uuid names the placeholder element that started the pick. A null URI
                // passes a null path to addImage for that id.
                UUID uuid = UUID.fromString(data.getStringExtra("extra_uuid"));
                boolean constrainAspect = data.getBooleanExtra("extra_constrain_aspect", true);
                String imageUri = data.getStringExtra("extra_file_uri");

                // With a file, the image is loaded into the placeholder. A null result means the
                // data could not be read, and the user gets a toast.
                if (imageUri == null) {
                    handWriterView.addImage(uuid, null, null, constrainAspect);
                } else {
                    String imagePath = Uri.parse(imageUri).getPath();
                    ImageSignElement element = handWriterView.addImage(uuid, imagePath, null, constrainAspect);
                    if (element == null) {
                        Toast.makeText(context, "啊，图片数据丢失了!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    SignPage page = signDocument.getPage();
                    page.clearSelection();
                    page.addAnnotation(element);
                }

                if (signCallBack != null) {
                    signCallBack.notifyChangePage(currentPage, getPageFlags());
                }
                break;
            }

            case 4: { // 添加签名或者印章
                // Same refresh as case 2. A cancelled result with data still calls addImage with a
                // null path for the placeholder id before returning.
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

                    // A null first result gets one more attempt with the same arguments before the
                    // loss is reported.
                    ImageSignElement element = handWriterView.addImage(uuidImage, imagePath, date, true);
                    SignPage page = signDocument.getPage();

                    if (element == null) {
                        element = handWriterView.addImage(uuidImage, imagePath, date, true);
                    }

                    if (element == null) {
                        Toast.makeText(context, "啊，签名数据丢失了！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    page.addAnnotation(element);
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
        // Opens a local file: resets the global mode flags, prepares the cache directories, checks
        // the path, sizes the container, opens the document with a password when needed, then
        // loads the stored sign records and builds the pager. Each step relies on the one before.
        documentPath = url;
        // In note mode, the renderer first creates a missing file empty, so the existence check
        // below passes.
        if (noteMode) {
            File file = new File(url);
            if (!file.exists()) {
                pdfRenderer.createDocument(url);
            }
        }
        // An empty path or a missing file stops here after a toast, with the screen still hidden.
        if (!checkFilePath()) {
            return;
        }

        // initParam runs before layoutSignContainer, so ratio and flag fields set by the subclass
        // shape the container.
        rootLayout.setVisibility(View.VISIBLE);
        initParam();
        layoutSignContainer();

        // After an earlier close the renderer is null, because releaseResources destroys it; a new
        // one is made with the stored credentials.
        if (this.pdfRenderer == null) {
            try {
                pdfRenderer = PdfManager.getInstance(this, accessId, accessSecret);
            } catch (PDFException e) {
                e.printStackTrace();
            }
        }
        // The renderer gets the container size so that page bitmaps are rendered to fit it.
        pdfRenderer.setBaseSize(pageWidth, pageHeight); // 绑定需要签字的区域
        System.out.println("走加载PDF了");
        // The filePassword field takes priority: it holds the password passed to the three-argument
        // overload or to openHQFileUrl, or typed in the password dialog. Only when it is empty is the
        // shared AppConfig.documentPassword tried.
        int code = (StringUtil.isEmpty(filePassword) ? pdfRenderer.openDocument(url, AppConfig.documentPassword) : pdfRenderer.openDocument(url, filePassword));
        // Result 0 is handled as opened, 1 as a request for a password, and anything else hides
        // the screen.
        if (code == 0) {
            // 打开成功
            if (!StringUtil.isEmpty(filePassword)) {
                // After a successful open with a given password, that password is stored in the
                // shared one, so later opens in the same process without one try it.
                AppConfig.documentPassword = filePassword;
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
                // A document with no pages only gets a toast here. Loading continues, and
                // initPageViews stops with its own toast when it finds no slot views.
                Toast.makeText(context, "文件有损坏，打开失败", Toast.LENGTH_SHORT).show();
            }

            // mainHandler must exist before initPageViews runs, because its first render posts
            // through it.
            mainHandler = new Handler();

            // Sign records are read before the pager is built, so signInfos is ready for the list
            // and for the thumbnail markers.
            loadSignInfo();

            initPageViews();

            return;
        } else if (code == 1) {
            // 需要输入密码
            passwordAttempts++;
            // Each prompt reopens the same path through the three-argument overload with the typed
            // password. Cancelling closes the activity.
            PasswordDialog dialog = new PasswordDialog(context);
            int textColor = getResources().getColor(R.color.black);
            String content = "请在下面输入密码";
            // The first attempt shows the normal prompt in black; later attempts show the
            // invalid-password text in red.
            if (passwordAttempts > 1) {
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
                            // fileName is the field's current value, so the title stays as it was.
                            openHQFile(url, fileName, password);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            closeActivity();
                        }
                    }
            );
        } else {
            // Any other open result hides the screen without a message.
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
        // The password is kept in the filePassword field, which openHQFile(url) tries before the
        // shared password.
        filePassword = password;
        this.fileName = fileName;
        openHQFile(url);
    }

    /**
     * 打开好签的签字和绘图界面
     *
     * @param url 本地文件路径
     */
    protected void openHQFile(String url, String fileName) {
        // filePassword is left unchanged, so a password stored by an earlier call still takes
        // priority in openHQFile.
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
        // Downloads a remote file and opens it. Nothing happens without a file id, a URL starting
        // with http, or a set AppConfig.appKey.
        if (!hqEnabled) return;

        if (!StringUtil.isEmpty(fileId)) {
            if (StringUtil.isEmpty(url)) return;
            if (!url.startsWith("http") && !url.startsWith("https")) return;
            if (AppConfig.appKey == null) return;

            this.downloadFileId = fileId;
            this.downloadUrl = url;
            this.fileName = fileName;

            // The flag is set before the download starts. A later call for a file whose path is
            // already cached under "haoqian_file_id_" plus the file ID skips the network and opens
            // that path; a file not cached yet is downloaded.
            if (AppConfig.fileDownloaded && PrefsUtil.getString(context, "haoqian_file_id_" + downloadFileId) != null) {
                documentPath = PrefsUtil.getString(context, "haoqian_file_id_" + downloadFileId);
                openHQFile(documentPath, fileName);
                return;
            }
            AppConfig.fileDownloaded = true;
            ToastUtil.showLoading(context, "文件下载中");
            // The callback writes into AppConfig.downloadDir for this file id. Both handlers hide
            // the loading toast first.
            FileDownloadCallback callback = new FileDownloadCallback(AppConfig.downloadDir, fileId) {
                @Override
                public void onResponse(File file) {
                    ToastUtil.hideLoading();
                    // A null file falls back to the path cached by an earlier download. If none
                    // was cached, checkFilePath in openHQFile reports the empty path.
                    if (file != null) {
                        documentPath = file.getAbsolutePath();
                        PrefsUtil.putString(context, "haoqian_file_id_" + downloadFileId, documentPath);
                    } else {
                        // 下载结果为空时使用已缓存的文件路径
                        documentPath = PrefsUtil.getString(context, "haoqian_file_id_" + downloadFileId);
                    }
                    openHQFile(documentPath, fileName);
                }

                @Override
                public void onError(Call call, Exception e) {
                    // A failed download only shows a toast; AppConfig.fileDownloaded stays true.
                    ToastUtil.hideLoading();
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
        // Stores the password in filePassword, which is read later when the downloaded file is opened.
        this.filePassword = password;
        openHQFileUrl(url, fileId, fileName);
    }

    /**
     * 上一页
     */
    protected void preHQPage() {
        // Previous page with the move tool; paging comes back after 300 ms. preHQScrawlModePage
        // below keeps the pen tool instead.
        movePage(false);
    }

    protected void preHQScrawlModePage() {
        turnPage(false);
    }

    /**
     * Outside pen mode, this enters pen mode through selectNormalPen. Already in pen mode, it
     * toggles the pen settings popup through selectFountainPen. A non-null anchor is kept for
     * later calls.
     */
    protected void openHQScrawlSettingPanel(final View anchor) {
        if (anchor != null) {
            penPanelAnchor = anchor;
        }
        // The toolbar icons return to the pen-selected state.
        clearAllButton.setImageResource(R.mipmap.icon_all_clear_normal);
        eraserButton.setImageResource(R.mipmap.icon_eraser_normal);
        penButton.setImageResource(R.mipmap.icon_pen_selected);

        if (handWriterView.getToolType() != ToolType.Tool.FOUNTAINPEN) {
            selectNormalPen();
        } else {
            selectFountainPen();
        }

        currentPageIndex = signDocument.getCurrentIndex();
    }

    /**
     * Reads all pages' stored strokes for the given key from the metadata entries prefixed
     * page_stroke_. Returns null when not enabled or when no renderer can be made.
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

    /**
     * Same as readHQAllStrokeInfo, with the page_sign_ prefix.
     */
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

    /**
     * Same as readHQAllStrokeInfo, with the page_text_ prefix.
     */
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

    /**
     * Reads one page's entry: page 3 is looked up under page_stroke_3 with the given key. Null
     * when not enabled or when no renderer can be made.
     */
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

        return pdfRenderer.readMetadata("page_stroke_" + pageIndex, key);
    }

    /**
     * Same as readHQStrokeInfoByPage, under page_sign_ plus the page index.
     */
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

        return pdfRenderer.readMetadata("page_sign_" + pageIndex, key);
    }

    /**
     * Same as readHQStrokeInfoByPage, under page_text_ plus the page index.
     */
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

        return pdfRenderer.readMetadata("page_text_" + pageIndex, key);
    }

    /**
     * Hook that captureSeal calls right before the camera is launched.
     */
    protected abstract void releaseCameraFunction();

    /**
     * Removal by an int type does nothing here.
     */
    @Override
    public void remove(SignPage page, int type) {
    }

    /**
     * A page other than the one on screen is first removed from the session; the annotation itself
     * is always removed through the current view.
     */
    @Override
    public void remove(SignPage page, ToolType graphic) {
        if (page != handWriterView.getPage()) {
            signDocument.removePage(page);
        }

        handWriterView.removeAnnotation(graphic);
    }

    /**
     * Same as the single-graphic removal, for a list of strokes.
     */
    @Override
    public void remove(SignPage page, LinkedList<QuillEventListener> events) {
        if (page != handWriterView.getPage()) {
            signDocument.removePage(page);
        }

        handWriterView.removeAnnotations(events);
    }

    //inset of the pen size thumb inside the seek bar
    private int thumbDotInset = 1;
    /**
     * Bottom edit bar buttons, all routed to toolbarClickListener in bindViews.
     */
    private LinearLayout addSignLayout, textLayout, commentLayout,imageLayout, prePageLayout, nextPageLayout,moreLayout;


    /**
     * Scrawl bar buttons. Their images switch between normal and selected to show the active tool.
     */
    private ImageView doneImage, eraserButton, clearAllButton, penButton;

    /**
     * Slide animations built in bindViews and replaced on every refreshPages call.
     */
    private TranslateAnimation slideInAnim;
    private TranslateAnimation slideOutAnim;
    private TextView fileNameView, backButton, sendButton, pageIndicator;
    private ForegroundColorSpan foregroundSpan;
    private int drawMode = 0;
    /**
     * Record of the note session tied to this document and task, stored as JSON under
     * haoqian_note_info.
     */
    private NoteRecord documentHolder;
    private View moreView, pickView;
    /**
     * More-menu and picker popups, inflated on first use and reused afterwards.
     */
    private PopupWindow floatingPopup, editorPopup;
    /**
     * Note-mode bar (A) and its comment, album, delete-page and add-page buttons.
     */
    private LinearLayout bottomBarA, bottomBarB, bottomBarC, bottomBarD, bottomBarE;



    /**
     * Slider listener. While dragging, the step label and the dot preview follow the thumb; on
     * release the thumb snaps to its step and the matching thickness is applied.
     */
    SeekBar.OnSeekBarChangeListener penSizeSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            //progress 0..100 is split into eight pen sizes
            int brushSize = 1 + progress / 14;

            // Worked values of the step formula: progress 0 gives step 1, progress 50 gives 1 + 3
            // = 4, and progress 98 or 100 gives 8.
            iconSize = brushSize;
            String newText = "" + brushSize;
            penSizeLabel.setText(newText);

            // Larger steps use a smaller inset, so the dot grows: 11 dp of inset at step 1, 3 dp
            // at step 8.
            switch (brushSize) {
                case 1:
                    thumbDotInset = DensityUtil.dip2px(context, 11f);
                    break;
                case 2:
                    thumbDotInset = DensityUtil.dip2px(context, 9f);
                    break;
                case 3:
                    thumbDotInset = DensityUtil.dip2px(context, 8f);
                    break;
                case 4:
                    thumbDotInset = DensityUtil.dip2px(context, 7f);
                    break;
                case 5:
                    thumbDotInset = DensityUtil.dip2px(context, 6f);
                    break;
                case 6:
                    thumbDotInset = DensityUtil.dip2px(context, 5f);
                    break;
                case 7:
                    thumbDotInset = DensityUtil.dip2px(context, 4f);
                    break;
                case 8:
                    thumbDotInset = DensityUtil.dip2px(context, 3f);
                    break;
            }

            // The dot is rebuilt in the current pen colour, iconSize dp across.
            PaintDrawable ring = new PaintDrawable(handWriterView.getPenColor());
            ring.setCornerRadius(360.0f);
            ring.setIntrinsicWidth(DensityUtil.dip2px(context, iconSize));
            ring.setIntrinsicHeight(DensityUtil.dip2px(context, iconSize));

            indicatorDrawables[2] = ring;
            LayerDrawable progressDrawable = new LayerDrawable(indicatorDrawables);
            // Layer 0 fills the whole thumb, layer 1 sits 1px inside it, and layer 2 (the dot) is
            // inset by thumbDotInset on every side.
            progressDrawable.setLayerInset(0, 0, 0, 0, 0);
            progressDrawable.setLayerInset(1, 1, 1, 1, 1);
            progressDrawable.setLayerInset(2, thumbDotInset, thumbDotInset, thumbDotInset, thumbDotInset);
            seekBar.setThumb(progressDrawable);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Snaps the thumb to its step: step 4 sets progress (4 - 1) * 14 = 42.
            seekBar.setProgress((iconSize - 1) * 14);
            // Step n selects penSizes[n - 1], so step 4 applies 25.5 before the zoom is taken into
            // account.
            switch (iconSize) {
                case 1:
                    penPosition = 0;
                    applyPenThickness(penSizes[penPosition]);
                    break;
                case 2:
                    penPosition = 1;
                    applyPenThickness(penSizes[penPosition]);
                    break;
                case 3:
                    penPosition = 2;
                    applyPenThickness(penSizes[penPosition]);
                    break;
                case 4:
                    penPosition = 3;
                    applyPenThickness(penSizes[penPosition]);
                    break;
                case 5:
                    penPosition = 4;
                    applyPenThickness(penSizes[penPosition]);
                    break;
                case 6:
                    penPosition = 5;
                    applyPenThickness(penSizes[penPosition]);
                    break;
                case 7:
                    penPosition = 6;
                    applyPenThickness(penSizes[penPosition]);
                    break;
                case 8:
                    penPosition = 7;
                    applyPenThickness(penSizes[penPosition]);
                    break;
            }
        }
    };

    /**
     * Buttons of the note-mode bar: comment, album, delete page and add page.
     */
    View.OnClickListener noteClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_note_comment_hq) {
                enterHQScrawlMode();//批注
            } else if (id == R.id.ll_note_album_hq) {
                insertHQPic();
            } else if ((id == R.id.ll_note_delete_page_hq)) {
                delHQCurrentPage();
            } else if ((id == R.id.ll_note_add_page_hq)) {
                appendHQPage();
            }

        }
    };

    /**
     * Clicks of the main toolbar and the scrawl bar, dispatched by view id.
     */
    View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_back_hq) {
                // Back with unsaved changes asks first. Unlike onBackPressed, the path without
                // saving closes the document here without finishing the activity.
                if (signDocument.isModified()) {
                    new com.nj.wellsign.young.wellsignsdk.view.ConfirmDialog(SignViewActivity.this.context)
                            .show("是否保存修改",
                                    getResources().getColor(R.color.black),
                                    "",

                                    getResources().getColor(R.color.gray_white),
                                    "取消",
                                    getResources().getColor(R.color.blue_ios),
                                    "确定",
                                    getResources().getColor(R.color.blue_ios),
                                    new View.OnClickListener() {
                                        public void onClick(View param3View) {
                                            saveHQFile();
                                        }
                                    },
                                    new View.OnClickListener() {
                                        public void onClick(View param3View) {
                                            if (signCallBack != null)
                                                signCallBack.signOut(0, "无写入操作");
                                            SignViewActivity.this.closeHQFile();
                                        }
                                    });
                } else {
                    if (signCallBack != null)
                        signCallBack.signOut(0, "无写入操作");
                    closeHQFile();
                }
            } else if (id == R.id.tv_send_hq) {
                saveHQFile();
            } else if (id == R.id.ll_sign_hq) {
                insertHQSign();
            } else if (id == R.id.ll_comment_hq) {//书写
                enterHQScrawlMode();
            } else if (id == R.id.iv_done_hq) {//完成 点此退出书写模式
                exitHQScrawlMode();
            } else if (id == R.id.img_all_clear_hq) {//clear all
                clearHQCurrentPageScrawl();
            } else if (id == R.id.img_eraser_hq) {//erase
                enterHQEraserMode();
            } else if (id == R.id.img_pen_color_hq) {//pen color
                // A null anchor keeps any anchor stored earlier.
                openHQScrawlSettingPanel(null);
            } else if (id == R.id.ll_pre_page_hq) {
                turnPage(false);
            } else if (id == R.id.ll_next_page_hq) {
                turnPage(true);
            } else if (id == R.id.ll_pic_hq) {
                insertHQPic();
            } else if (id == R.id.ll_text_hq) {
                insertHQText();
            } else if (id == R.id.ll_more_hq) {
                showMoreWindow();
            }
        }
    };
    /**
     * Picker choices map to setPageEditable. Album adds an IMAGE placeholder, camera an IMAGE
     * placeholder with isDirty set, and seal a SEAL placeholder; cancel and the background only
     * close the picker.
     */
    View.OnClickListener pickerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (R.id.btn_select_pic == id) {
                dismissEditorPopup();
                setPageEditable(0, false);
            } else if (R.id.btn_take_photo == id) {
                dismissEditorPopup();
                setPageEditable(0, true);
            } else if (R.id.btn_select_seal == id) {
                dismissEditorPopup();
                setPageEditable(1, false);
            } else if (R.id.cancel_btn == id) {
                dismissEditorPopup();
            } else if (R.id.bg_pop == id) {
                dismissEditorPopup();
            }
        }
    };
    /**
     * More-menu choices: the thumbnail list, the sign info list, or closing the menu.
     */
    View.OnClickListener moreClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (R.id.btn_thumbnail == id) {
                dismissSettingPopup();
                toggleThumbnailList(false);
            } else if (R.id.btn_sign_info == id) {
                dismissSettingPopup();
                toggleSlidePanel();
            } else if (R.id.cancel_btn == id) {
                dismissSettingPopup();
            } else if (R.id.bg_pop == id) {
                dismissSettingPopup();
            }
        }
    };

    /**
     * Picker popup covering the window. The pad or phone layout is inflated once; every showing
     * then fades the background in and slides the content up 200 px over 300 ms.
     */
    private void showBottomPicker() {
        if (null == editorPopup) {
            if (DeviceUtil.isPad(context)) {
                pickView = LayoutInflater.from(this).inflate(R.layout.layout_bottom_dialog_pad, null);
            } else {
                pickView = LayoutInflater.from(this).inflate(R.layout.layout_bottom_dialog, null);
            }
            editorPopup = new PopupWindow(pickView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            pickView.findViewById(R.id.btn_select_pic).setOnClickListener(pickerClickListener);
            pickView.findViewById(R.id.btn_select_seal).setOnClickListener(pickerClickListener);
            pickView.findViewById(R.id.btn_take_photo).setOnClickListener(pickerClickListener);
            pickView.findViewById(R.id.cancel_btn).setOnClickListener(pickerClickListener);
            pickView.findViewById(R.id.bg_pop).setOnClickListener(pickerClickListener);
            // No background drawable and not focusable, so the popup's own background view gets
            // the taps that close it.
            editorPopup.setBackgroundDrawable(null);
            editorPopup.setOutsideTouchable(true);
            editorPopup.setFocusable(false);
        }
        editorPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        //popupWindow出现动画
        pickView.findViewById(R.id.bg_pop).setAlpha(0.f);
        pickView.findViewById(R.id.bg_pop).animate().alpha(1.f).setDuration(300);
        pickView.findViewById(R.id.ll_content).setTranslationY(200.0f);
        pickView.findViewById(R.id.ll_content).animate().translationY(0).setDuration(300);

    }

    /**
     * Same construction and entrance animation as the picker, with the more-menu layout.
     */
    private void showMoreWindow() {
        if (null == floatingPopup) {
            if (DeviceUtil.isPad(context)) {
                moreView = LayoutInflater.from(this).inflate(R.layout.layout_bottom_more_window_pad, null);
            } else {
                moreView = LayoutInflater.from(this).inflate(R.layout.layout_bottom_more_window, null);
            }
            floatingPopup = new PopupWindow(moreView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            moreView.findViewById(R.id.btn_thumbnail).setOnClickListener(moreClickListener);
            moreView.findViewById(R.id.btn_sign_info).setOnClickListener(moreClickListener);
            moreView.findViewById(R.id.cancel_btn).setOnClickListener(moreClickListener);
            moreView.findViewById(R.id.bg_pop).setOnClickListener(moreClickListener);
            floatingPopup.setBackgroundDrawable(null);
            floatingPopup.setOutsideTouchable(true);
            floatingPopup.setFocusable(false);

        }
        floatingPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        //popupWindow出现动画
        moreView.findViewById(R.id.bg_pop).setAlpha(0.f);
        moreView.findViewById(R.id.bg_pop).animate().alpha(1.f).setDuration(300);
        moreView.findViewById(R.id.ll_content).setTranslationY(200.0f);
        moreView.findViewById(R.id.ll_content).animate().translationY(0).setDuration(300);
    }


    /**
     * Finds the toolbar, bars and pager and wires their click listeners. Every method that touches
     * these fields depends on this having run.
     */
    private void bindViews() {
        viewPager = findViewById(R.id.view_pager_hq);
        pageIndicator = findViewById(R.id.tv_page_number_hq);

        commentPanelLayout = findViewById(R.id.rl_comment_hq);
        commentTitleLayout = findViewById(R.id.rl_comment_title_hq);

        rootLayout = findViewById(R.id.rl_root_hq);

        backButton = findViewById(R.id.tv_back_hq);
        backButton.setOnClickListener(toolbarClickListener);


        sendButton = findViewById(R.id.tv_send_hq);
        sendButton.setOnClickListener(toolbarClickListener);

        titleLayout = findViewById(R.id.rl_title_hq);

        commentTitleLayout = findViewById(R.id.rl_comment_title_hq);

        pageIndicator = findViewById(R.id.tv_page_number_hq);

        bottomBar = findViewById(R.id.ll_edit_hq);
        addSignLayout = findViewById(R.id.ll_sign_hq);
        textLayout = findViewById(R.id.ll_text_hq);
        textLayout.setOnClickListener(toolbarClickListener);
        commentLayout = findViewById(R.id.ll_comment_hq);
        imageLayout = findViewById(R.id.ll_pic_hq);
        addSignLayout.setOnClickListener(toolbarClickListener);
        commentLayout.setOnClickListener(toolbarClickListener);
        imageLayout.setOnClickListener(toolbarClickListener);

        commentPanelLayout = findViewById(R.id.rl_comment_hq);
        doneImage = findViewById(R.id.iv_done_hq);

        doneImage.setOnClickListener(toolbarClickListener);

        eraserButton = findViewById(R.id.img_eraser_hq);
        eraserButton.setOnClickListener(toolbarClickListener);
        clearAllButton = findViewById(R.id.img_all_clear_hq);

        clearAllButton.setOnClickListener(toolbarClickListener);

        penButton = findViewById(R.id.img_pen_color_hq);
        penButton.setOnClickListener(toolbarClickListener);

        prePageLayout = findViewById(R.id.ll_pre_page_hq);
        prePageLayout.setOnClickListener(toolbarClickListener);



        nextPageLayout = findViewById(R.id.ll_next_page_hq);
        nextPageLayout.setOnClickListener(toolbarClickListener);

        fileNameView = (TextView) findViewById(R.id.tv_file_name_hq);
        fileNameView.setOnClickListener(toolbarClickListener);

        moreLayout = findViewById(R.id.ll_more_hq);
        moreLayout.setOnClickListener(toolbarClickListener);


        // First slide pair: the in animation moves from rest to one own height down, and the out
        // animation moves back up to rest. refreshPages later swaps in other pairs.
        slideInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1.0F);
        slideInAnim.setDuration(500L);
        slideOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);
        slideOutAnim.setDuration(500L);

        bottomBarA = findViewById(R.id.ll_note_edit_hq);
        bottomBarB = findViewById(R.id.ll_note_comment_hq);
        bottomBarB.setOnClickListener(noteClickListener);
        bottomBarC = findViewById(R.id.ll_note_album_hq);
        bottomBarC.setOnClickListener(noteClickListener);
        bottomBarE = findViewById(R.id.ll_note_add_page_hq);
        bottomBarE.setOnClickListener(noteClickListener);
        bottomBarD = findViewById(R.id.ll_note_delete_page_hq);
        bottomBarD.setOnClickListener(noteClickListener);

        
    }


    private void refreshPages() {
        // When closed is true, the in animation comes from one height above and the out animation
        // from one height below, and closed becomes false. Otherwise the in animation moves down
        // from rest and the out animation up from rest, and closed becomes true.
        if (closed) {
            slideInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                    Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F,
                    Animation.RELATIVE_TO_SELF, 0.0F);
            slideInAnim.setDuration(500L);
            slideOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                    Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F,
                    Animation.RELATIVE_TO_SELF, 0.0F);
            slideOutAnim.setDuration(500L);
            closed = false;
        } else {
            slideInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                    Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                    Animation.RELATIVE_TO_SELF, 1.0F);
            slideInAnim.setDuration(500L);
            slideOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                    Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                    Animation.RELATIVE_TO_SELF, -1.0F);
            slideOutAnim.setDuration(500L);
            closed = true;

        }

    }


    /**
     * Releases the open document: resets the global offsets, closes popups, stores pen settings,
     * destroys the renderer, empties the view pool and caches, deletes the temp file, closes the
     * session, stops the thumbnail loop and hides the screen. Afterwards pdfRenderer stays null
     * until something creates a new one.
     */
    private void releaseResources() {
        AppConfig.offsetX = 0.0F;
        AppConfig.offsetY = 0.0F;
        if (null != colorPopup && colorPopup.isShowing()) {
            colorPopup.setFocusable(false);
            colorPopup.setOutsideTouchable(true);
            colorPopup.dismiss();
        }
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Pen settings are stored while handWriterView still holds them.
        clearCaches();
        if (null != pdfRenderer) {
            pdfRenderer.destroy();
            pdfRenderer = null;
        }
        if (handWriterViews != null)
            handWriterViews.clear();
        if (pageViews != null)
            pageViews.clear();


        textInfoMap = null;
        strokeInfoMap = null;
        lineCache = null;
        if (pagerAdapter != null) {
            pagerAdapter.clear();
            pagerAdapter.notifyDataSetChanged();
        }
        currentPage = 0;
        currentPagerIndex = 0;
        thumbnailListParent = null;
        signInfoListParent = null;
        dimOverlay = null;
        signInfos.clear();
        signInfoAdapter = null;

        thumbnailAdapter = null;
        thumbnailListView = null;
        fileNames.clear();
        thumbnails.clear();
        //关闭session
        if ((new File(AppConfig.tempFilePath)).exists()) {
            FileUtils3.deleteFile(AppConfig.tempFilePath);
        }
        if (signDocument != null && signDocument.isOpen()) {
            signDocument.close();
        }
        if (handler != null && pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        if (rootLayout != null) {
            rootLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Used when leaving through back: all page content is dropped from the session, then the
     * default back handling finishes the activity.
     */
    private void finishSigning() {
        clearAllGraphics();
        super.onBackPressed();
    }

    /**
     * Four 0 or 1 flags for the shown page, in the order scrawl, element, stroke, picture. A page
     * with one non-scrawl image element and two strokes gives 0110; no page gives 0000.
     */
    private String getPageFlags() {
        String scrawlFlag = "0";
        String elementFlag = scrawlFlag;
        String strokeFlag = scrawlFlag;
        String pictureFlag = scrawlFlag;
        SignPage page = handWriterView.getPage();
        if (page == null)
            return "0000";
        // Image elements marked as scrawl set the first flag, and all others set the second.
        for (ImageSignElement es : page.elements) {
            if (es.isScrawl()) {
                scrawlFlag = "1";
            } else {
                elementFlag = "1";
            }
        }
        // Annotations count as scrawl too.
        if (page.annotations.size() > 0) {
            scrawlFlag = "1";
        }
        if (page.strokes.size() > 0) {
            strokeFlag = "1";
        }
        if (page.pictures.size() > 0) {
            pictureFlag = "1";
        }
        return scrawlFlag + elementFlag + strokeFlag + pictureFlag;
    }

    /**
     * Height available to the page: the display height minus the top of the visible frame when the
     * container is full height, measured by getViewHeight. 0 means not measured yet, in which case
     * renderPageBitmap measures and retries after 50 ms.
     */
    private int marginY;

    private LinearLayout toolbarLayout;
    private LinearLayout bottomBarLayout;
    private LinearLayout editBarLayout;
    private LinearLayout menuLayout;

    /**
     * Builds the cache tree under AppConfig.rootDir and stores each path in AppConfig. With a sign
     * user u, the paths are cache/u, u/addsigndata, cache/u/addsign, u/addsealdata and
     * cache/u/addseal; without one, the user parts are left out.
     */
    private void initSignDirs() {
        String mCacheRoot = AppConfig.rootDir;
        File myCacheRootPath = new File(mCacheRoot);
        if (!myCacheRootPath.exists()) {
            myCacheRootPath.mkdirs();
        }

        AppConfig.cacheDir = mCacheRoot + "/cache";
        if (AppConfig.signUser != null) {
            AppConfig.cacheDir = AppConfig.cacheDir + "/" + AppConfig.signUser.getUserId();
        }
        File myCachePath = new File(AppConfig.cacheDir);
        if (!myCachePath.exists()) {
            myCachePath.mkdirs();
        }

        //已添加签名数据
        AppConfig.signDataDir = mCacheRoot + "/addsigndata";
        if (AppConfig.signUser != null) {
            AppConfig.signDataDir = mCacheRoot + "/" + AppConfig.signUser.getUserId() + "/addsigndata";
        }
        File addSignDataPath = new File(AppConfig.signDataDir);
        if (!addSignDataPath.exists()) {
            addSignDataPath.mkdirs();
        }

        AppConfig.addSignTempDir = AppConfig.cacheDir + "/addsign";
        File addSignPath = new File(AppConfig.addSignTempDir);
        if (!addSignPath.exists()) {
            addSignPath.mkdirs();
        }

        //已添加签章数据
        AppConfig.addSealDataDir = mCacheRoot + "/addsealdata";
        if (AppConfig.signUser != null) {
            AppConfig.addSealDataDir = mCacheRoot + "/" + AppConfig.signUser.getUserId() + "/addsealdata";
        }
        File addSealDataPath = new File(AppConfig.addSealDataDir);
        if (!addSealDataPath.exists()) {
            addSealDataPath.mkdirs();
        }

        AppConfig.addSealDir = AppConfig.cacheDir + "/addseal";
        File addSealPath = new File(AppConfig.addSealDir);
        if (!addSealPath.exists()) {
            addSealPath.mkdirs();
        }
    }

    // 进入图章模式
    private void enterImageMode() {
        // Re-renders the page at scale 1, then switches to the image tool with isDirty set and
        // paging locked.
        renderPageBitmap(signDocument.getCurrentPage(), 0, 0, 1.0f, true, false, false,
                handWriterView, 0);

        isDirty = true;
        if (handWriterView.getPage() != null) {
            handWriterView.getPage().commitEditing();
        }
        handWriterView.getToolBox().setSave(false);
        handWriterView.setToolType(ToolType.Tool.IMAGE);
        viewPager.setScrollble(false);
    }

    /**
     * Gap between page and view on the spare axis, in view pixels, computed from the page bounds;
     * 0 if the PDF page cannot be read. Same formula as the text placement: 1080 x 1800 bounds and
     * a 595 x 842 page give 136.
     */
    private int getPageOffset() {
        try {
            int offset = 0;
            SignPage page = handWriterView.getPage();
            PDFPage pdfPage = pdfDocument.getPage(currentPage);
            float width = pdfPage.getSize().getWidth();
            float height = pdfPage.getSize().getHeight();
            if (fitByHeight) {
                int value = (int) (height / (width / page.getBounds().width()));
                if (page.getBounds().height() > value) {
                    offset = (int) ((page.getBounds().height() - value) / 2);
                }
            } else {
                int value = (int) (width / (height / page.getBounds().height()));
                if (page.getBounds().width() > value) {
                    offset = (int) ((page.getBounds().width() - value) / 2);
                }
            }
            return offset;
        } catch (PDFException e) {

        }
        return 0;
    }

    //渲染页面
    private void renderCurrentPage() {
        // Renders the session's current page at scale 1 into the active view synchronously, on the
        // calling thread.
        HandWriterView handWriterView = this.handWriterView;
        SignPage curPage = signDocument.getCurrentPage();
        handWriterView.resetView();
        handWriterView.setPageIndex((signDocument.indexOf(curPage)));

        Bitmap bitmap = null;
        // A recycled result is rendered once more.
        bitmap = pdfRenderer.renderPage(0, 0, 1.0f, signDocument.indexOf(curPage), 0);
        if (bitmap != null && bitmap.isRecycled()) {
            bitmap = pdfRenderer.renderPage(0, 0, 1.0f, signDocument.indexOf(curPage), 0);
        }

        if (bitmap == null)
            return;

        // If the view moved to another page meanwhile, the bitmap is dropped.
        if (handWriterView.getPageIndex()
                != (signDocument.indexOf(curPage)))
            return;

        Log.e("parseCurPDFBitmap", "scale");

        // The view is sized from the bitmap before page and bitmap are bound; then the page layer
        // is offset by the container width and marginY.
        handWriterView.initPageSize(bitmap.getWidth(), bitmap.getHeight(),
                fitByHeight, context);
        handWriterView.setPage(curPage, fitByHeight);
        handWriterView.setPageBitmap(bitmap, fitByHeight, context, pageWidth, marginY);
        handWriterView.getPage().getPageLayer().setOffset(pageWidth, marginY);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
        handWriterView.refreshView();
    }

    //获取已经签名或者签章的页
    private List<Integer> getSignedPages(PDFDocument document) {
        // Reads the sign record index, a Base64 JSON list of keys, decodes each record's SignInfo
        // and returns its 0-based page numbers without repeats and sorted: records on pages 3, 0,
        // 3, 1 give [0, 1, 3]. Returns null when the index is empty.
        List<Integer> result = null;
        try {
            PDFMetadata metadata = document.getMetadata();
            String sListData = metadata.getString("hqmetadatav1.0.0");

            if (!StringUtil.isEmpty(sListData)) {
                sListData = new String(Base64.decode(sListData.getBytes(), Base64.DEFAULT));

                Gson gson = new Gson();
                List<String> keyList = gson.fromJson(sListData, new TypeToken<List<String>>() {
                }.getType());

                String data;
                SignInfo sign;
                // An exception part way returns the pages gathered so far, without removing
                // repeats or sorting. An exception before the list exists returns null.
                if (keyList != null && keyList.size() > 0) {
                    result = new ArrayList<Integer>();

                    for (String key : keyList) { //供多个用户签名多页签名
                        data = metadata.getString(key);
                        sign = gson.fromJson(new String(Base64.decode(data.getBytes(), Base64.DEFAULT)),
                                SignInfo.class);

                        result.add(sign.getPageNum()); //原始页号基准0
                    }

                    // The LinkedHashSet removes repeats while keeping first-seen order; the sort
                    // then orders the list.
                    Set<Integer> sets = new LinkedHashSet<Integer>(result.size());
                    sets.addAll(result);
                    result.clear();
                    result.addAll(sets);
                    Collections.sort(result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    //获取已经签名或者签章的页
    private List<Integer> parseSignedPages(String path) {
        // Same parsing as getSignedPages, for a file given by its path.
        List<Integer> result = null;
        Boolean hasCreate = false;
        // A renderer made here serves only this call and is destroyed in finally; an existing one
        // is left alone.
        if (pdfRenderer == null) {
            try {
                pdfRenderer = PdfManager.getInstance(this, accessId, accessSecret);
                hasCreate = true;
            } catch (PDFException e) {
                e.printStackTrace();
            }
        }

        try {
            // The file is opened without a password. A null document returns null.
            PDFDocument document = PDFDocument.open(FileHandler.create(path, 1), null);

            if (document == null) {
                return result;
            }

            PDFMetadata metadata = document.getMetadata();
            String sListData = metadata.getString("hqmetadatav1.0.0");

            if (!StringUtil.isEmpty(sListData)) {
                sListData = new String(Base64.decode(sListData.getBytes(), Base64.DEFAULT));

                Gson gson = new Gson();
                List<String> keyList = gson.fromJson(sListData, new TypeToken<List<String>>() {
                }.getType());

                String data;
                SignInfo sign;
                if (keyList != null && keyList.size() > 0) {
                    result = new ArrayList<Integer>();

                    for (String key : keyList) { //供多个用户签名多页签名
                        data = metadata.getString(key);
                        sign = gson.fromJson(new String(Base64.decode(data.getBytes(), Base64.DEFAULT)),
                                SignInfo.class);

                        result.add(sign.getPageNum()); //原始页号基准0
                    }

                    Set<Integer> sets = new LinkedHashSet<Integer>(result.size());
                    sets.addAll(result);
                    result.clear();
                    result.addAll(sets);
                    Collections.sort(result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (hasCreate) {
                pdfRenderer.destroy();
                pdfRenderer = null;
            }
        }
        return result;
    }

    /**
     * Sets the base thickness, then scales it by the page zoom over the transformation scale: base
     * 18, zoom 2 and scale 1 give 36. A zoom of 0 keeps the base, and an IndexOutOfBoundsException
     * from a missing page is ignored.
     */
    private void applyPenThickness(float penWidth) {
        handWriterView.setInitPenThickness(penWidth);

        try {
            penWidth = (float) (signDocument.getCurrentPage().getZoom() != 0 ?
                    handWriterView.getInitPenThickness() * (signDocument.getCurrentPage().getZoom()
                            / signDocument.getCurrentPage().transformation.scale) : penWidth);
        } catch (IndexOutOfBoundsException e) {
        }

        // An unchanged thickness returns before anything is stored.
        if (penWidth == handWriterView.getPenThickness()) {
            return;
        }

        // penPosition is stored as pen_position, which restorePenPreferences reads back.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("pen_position", penPosition);
        editor.commit();

        handWriterView.setPenThickness(penWidth);
    }

    //设置当前页， pageIndex:原始页号， pagerIndex:手稿页号
    private void setPageOffset(int pageIndex, int pagerIndex) {
        // Jumping more than one page past the saved index frees the current page's bitmaps first,
        // before the new page is rendered.
        if (pageIndex - getIndexPage() > 1 && handWriterView != null) {
            SignPage page = handWriterView.getPage();
            if (page != null && page.getPageLayer() != null
                    && page.getPageLayer().getBitmap() != null) {
                page.getPageLayer().recycle();
            }

            if (handWriterView.pageBitmap != null && !handWriterView.pageBitmap.isRecycled()) {
                handWriterView.recyclePageBitmap();
            }
            System.gc();
        }
        // Switches to the target slot without animation and takes its view.
        viewPager.setCurrentItem(pagerIndex, false);
        handWriterView = handWriterViews.get(pagerIndex);

        SignPage targetPage;
        // Session pages are created in order as needed: going to page 7 when none exist creates
        // pages 0 to 6 first, then 7.
        if (!signDocument.hasPage(pageIndex)) {
            for (int i = 0; i < pageIndex; i++) {
                if (!signDocument.hasPage(i)) {
                    signDocument.createPage(signDocument.getCurrentPage(), i);
                }
            }
            targetPage = signDocument.createPage(signDocument.getCurrentPage(), pageIndex);
        } else {
            targetPage = signDocument.getPage(pageIndex);
        }

        signDocument.setCurrentPage(targetPage);
        handWriterView.setZoomCallback(handWriterListener);
        handWriterView.setToolbox(true);
        handWriterView.setTransformation(signDocument.getPage(pageIndex).transformation);
        handWriterView.setPalmShieldEnabled(true); //阻止手波
        // The render runs on a worker thread; the state below is set without waiting for it.
        renderPageBitmap(signDocument.getCurrentPage(), 0, 0, 1.0f, true, false, false, handWriterView, 0);

        // 设置当前页号
        currentPage = pageIndex;
        // The page is stored as haoqian_index_page, which initPageViews uses to resume.
        savePageIndex(currentPage);
        this.currentPagerIndex = pagerIndex;

        handWriterView.setPage(signDocument.getCurrentPage(), fitByHeight);

        handWriterView.setOnGraphicsModifiedListener(GraphicsListenerProvider.getListener());
        handWriterView.setOnInputListener(this);

        restorePenPreferences();

        // Counter is 1-based with the number highlighted: index 4 of 10 shows 5/10 with the 5
        // spanned.
        pageIndex++;
        String sourcePage = pageIndex + "/" + pdfRenderer.getPageCount();
        int limit = sourcePage.indexOf("/");
        SpannableStringBuilder builder = new SpannableStringBuilder(sourcePage);
        builder.setSpan(pageNumberSpan, 0, limit, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pageIndicator.setText(builder);
        // Ends any scrawl mode, which leaves the move tool selected and the pager free to scroll.
        exitHQScrawlMode();
    }

    /**
     * Places an image file as a new element. Widths over 300 px are scaled to 300, so a 600 x 400
     * image gets scale 0.5 and its centre at left + 150, top + 100, plus the page gap on the spare
     * axis.
     */
    private void addSignFile(int width, int height, float left, float top, File file) {
        SignPage page = handWriterView.getPage();
        float scale = 1;
        if (width > 300) {
            scale = 300 / (float) width;
        }
        QuillViewListener listener = new QuillViewListener();
        listener.scale = (page.getTransformation().scale);
        ImageSignElement element;
        if (fitByHeight)
            element = new ImageSignElement(listener, left + width / 2 * scale,
                    top + getPageOffset() + height / 2 * scale);
        else
            element = new ImageSignElement(listener, left + getPageOffset() + width / 2 * scale,
                    top + height / 2 * scale);
        handWriterView.addElement(element);

        // openSignDocument loads the file into the element and makes it the page's only element.
        openSignDocument(file, element);
    }

    /**
     * Switches to the image tool (0), the seal tool (1) or the sign tool (anything else), then
     * adds a placeholder at the centre of the visible page and opens its popup. isAddSign becomes
     * isDirty, which for an image placeholder means the camera.
     */
    private void setPageEditable(int toolIndex, boolean isAddSign) {
        this.isDirty = isAddSign;
        if (handWriterView.getPage() != null) {
            handWriterView.getPage().commitEditing();
        }
        handWriterView.getToolBox().setSave(false);
        if (toolIndex == 0)
            handWriterView.setToolType(ToolType.Tool.IMAGE);
        else if (toolIndex == 1)
            handWriterView.setToolType(ToolType.Tool.SEAL);
        else handWriterView.setToolType(ToolType.Tool.ADDSIGN);
        viewPager.setScrollble(false);
        SignPage page = handWriterView.getPage();
        try {

            PDFPage pdfPage = pdfDocument.getPage(currentPage);
            float width = pdfPage.getSize().getWidth();
            float height = pdfPage.getSize().getHeight();

            Float centerX = 0.0f;
            Float centerY = 0.0f;
            // Centre of the page area. With 1080 x 1800 bounds and a 595 x 842 page, the drawn
            // height is 1080 / 595 * 842 = 1528, so centerY is about 764 and centerX is 540.
            if (fitByHeight) {
                float value = page.getBounds().width() / width * height;
                centerX = page.getBounds().centerX();
                if (page.getBounds().height() > value)
                    centerY = value / 2;
                else centerY = page.getBounds().height() / 2;
            } else {
                float value = width / height * page.getBounds().height();
                centerY = page.getBounds().centerY();
                if (page.getBounds().width() > value) {
                    centerX = value / 2;
                } else centerX = page.getBounds().width() / 2;
            }

            ImageSignElement imageHolder = new ImageSignElement(page.getTransformation(), centerX, centerY);
            handWriterView.addElement(imageHolder);
            showImageView(imageHolder);
        } catch (PDFException e) {
            e.printStackTrace();
        }
    }

    /**
     * Direction of the last rotation request, read by attachEditor when it remaps content.
     */
    private boolean clockwise = true;

    private int originPageWidth;

    private int originPageHeight;


    // 按旋转方向把页面上的笔迹、文字和图片元素换算到旋转后的页面坐标
    private void attachEditor(HandWriterView view) {
        // Turns the page's strokes, texts and images by a quarter into the rotated page's
        // coordinates. Each coordinate is scaled by k = bitmapHeight / pageScaleY * pageOffsetX /
        // pageInfo.scale and shifted by the new padding. The only caller is renderPageBitmap, when
        // AppConfig.attachEditorPending is set.
        SignPage page = handWriterView.getPage();
        int paddingTop = 0;
        int paddingLeft = 0;
        // Fold width used on landscape tablets; other devices use the renderer's target height.
        float pageNeedRealWidth = 1080.0F;
        try {


            PDFPage pdfPage = pdfDocument.getPage(signDocument.getPageIndex());
            float pdfWidth = pdfPage.getSize().getWidth();
            float pdfHeight = pdfPage.getSize().getHeight();


            int pageRealShowWidth;
            int pageRealShowHeight;

            // Size the page takes up at the renderer's target size: width-fitted when fitByHeight,
            // height-fitted otherwise.
            if (fitByHeight) {
                pageRealShowWidth = pdfRenderer.targetWidth;
                pageRealShowHeight = (int) (pdfHeight / (pdfWidth / pdfRenderer.targetWidth));

            } else {

                pageRealShowHeight = pdfRenderer.targetHeight;

                pageRealShowWidth = (int) (pdfWidth / (pdfHeight / (pdfRenderer.targetHeight)));
            }
            Log.e("tro", handWriterView.getPage().pageInfo.scale + "");

            // The padding checks compare the container width with the shown height, and the
            // container height with the shown width.
            if (pageWidth > pageRealShowHeight) {
                paddingTop = (pdfRenderer.targetHeight - pageRealShowHeight) / 2;
            }
            if (pageHeight > pageRealShowWidth) {
                paddingLeft = (pdfRenderer.targetWidth - pageRealShowWidth) / 2;

            }
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && AppConfig.isTablet) {
                pageNeedRealWidth = pdfWidth / (pdfHeight / (pdfRenderer.displayWidth));
            }


        } catch (PDFException e) {

        }

        SignPage originPage = view.getPage();
        // bitmapHeight comes from the new render; pageScaleY holds the bitmap width from before
        // the rotation.
        float yPercent = bitmapHeight;

        if (originPage.strokes.size() != 0)
            for (int i = 0; i < originPage.strokes.size(); i++) {
                QuillEventListener ph = originPage.strokes.get(i);

                Log.e("tro", "stroke" + ph.strokeData);
                // Stroke widths are scaled by the same ratio as the bitmap.
                ph.width = ph.width * yPercent / pageScaleY;


                List<Float> newYList = new ArrayList<>();
                int count = 0;
                // New y values come from the old x values. Clockwise, y' = (x - offsetX) * k +
                // paddingTop / scale; counter-clockwise, x is first mirrored against targetWidth /
                // pageScaleY.
                for (Float y : ph.getXList()) {
                    {
                        if (clockwise) {
                            float tmpY = (y - ph.offsetX) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingTop / page.getPageInfo().scale;
                            newYList.add(tmpY);
                        } else {

                            float tmpY = (pdfRenderer.targetWidth / pageScaleY - y - ph.offsetX) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingTop / page.getPageInfo().scale;
                            newYList.add(tmpY);
                            count++;
                            if (count < 5) {
                                Log.e("newYList", this.pdfRenderer.targetWidth + "    " + pageScaleY + "    " + y + "   " + ph.offsetX);
                                Log.e("newYList", yPercent + "    " + paddingTop + "    " + page.getPageInfo().scale);

                                Log.e("newYList", (this.pdfRenderer.targetWidth / pageScaleY - y - ph.offsetX) * yPercent / pageScaleY + paddingTop / page.getPageInfo().scale + "");
                            }


                        }
                    }
                }

                List<Float> newXList = new ArrayList<>();
                count = 0;
                // New x values come from the old y values. Clockwise, y is mirrored against the
                // fold width; counter-clockwise, it is used as it is. Either way it is then scaled
                // by k and shifted by paddingLeft / scale.
                for (Float x : ph.getYList()) {
                    {
                        if (clockwise) {


                            float AppViewFoldWidth = pdfRenderer.targetHeight / pageScaleY;

                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && AppConfig.isTablet) {
                                AppViewFoldWidth = pageNeedRealWidth / pageScaleY;
                            }
                            float tmpX = (AppViewFoldWidth - x - ph.offsetY) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingLeft / page.getPageInfo().scale;

                            newXList.add(tmpX);

                        } else {

                            float tmpX = (x - ph.offsetY) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingLeft / page.getPageInfo().scale;

                            newXList.add(tmpX);
                            count++;
                            if (count < 5) {
                                Log.e("newXList", x + "    " + ph.offsetY + "    " + pageScaleY + "   ");
                                Log.e("newXList", yPercent + "    " + paddingLeft + "    " + page.getPageInfo().scale);
                            }
                        }
                    }
                }

                // The swapped lists replace the old ones. The relative coordinates are refreshed,
                // and the offsets become the new padding in page units.
                ph.xList = newXList;
                ph.yList = newYList;

                ph.updateRelative(page.getPageInfo());

                ph.offsetX = paddingLeft / page.getPageInfo().scale;
                ph.offsetY = paddingTop / page.getPageInfo().scale;
            }


        if (originPage.textElements.size() != 0)
            for (int i = 0; i < originPage.textElements.size(); i++) {
                PenColorListener ts = originPage.textElements.get(i);

                // Before mapping, the text box is turned by a quarter about its centre by moving
                // topRight. Clockwise, centre (100, 100) and topRight (150, 80) give the new right
                // point (80, 50).
                if (clockwise) {
                    float newCenterY = ts.center.x - ts.topRight.x + ts.center.y;
                    float newRightX = ts.topRight.y - ts.center.y + ts.center.x;
                    ts.rotateTo(newRightX, newCenterY);
                } else {
                    float newCenterY = ts.topRight.x - ts.center.x + ts.center.y;

                    float newRightX = ts.center.y - ts.topRight.y + ts.center.x;
                    ts.rotateTo(newRightX, newCenterY);
                }

                // Each of the five points is then mapped with the same formulas as the strokes.
                ts.alignTo(ts.topRight);
                Annotation.Point p = ts.topLeft;
                {


                    float currentCenterX = p.x;
                    float currentCenterY = p.y;


                    if (clockwise) {
                        float AppViewFoldWidth = pdfRenderer.targetHeight / pageScaleY;

                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && AppConfig.isTablet) {
                            AppViewFoldWidth = pageNeedRealWidth / pageScaleY;
                        }
                        p.x = (AppViewFoldWidth - currentCenterY - ts.offsetY) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingLeft / page.getPageInfo().scale;
                        p.y = (currentCenterX - ts.offsetX) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingTop / page.getPageInfo().scale;
                    } else {
                        p.x = (currentCenterY - ts.offsetY) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingLeft / page.getPageInfo().scale;
                        p.y = (pdfRenderer.targetWidth / pageScaleY - currentCenterX - ts.offsetX) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingTop / page.getPageInfo().scale;

                    }
                }

                {
                    float currentCenterX = ts.topRight.x;
                    float currentCenterY = ts.topRight.y;
                    if (clockwise) {
                        float AppViewFoldWidth = pdfRenderer.targetHeight / pageScaleY;

                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && AppConfig.isTablet) {
                            AppViewFoldWidth = pageNeedRealWidth / pageScaleY;
                        }
                        ts.topRight.x = (AppViewFoldWidth - currentCenterY - ts.offsetY) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingLeft / page.getPageInfo().scale;
                        ts.topRight.y = (currentCenterX - ts.offsetX) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingTop / page.getPageInfo().scale;
                    } else {
                        ts.topRight.x = (currentCenterY - ts.offsetY) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingLeft / page.getPageInfo().scale;
                        ts.topRight.y = (pdfRenderer.targetWidth / pageScaleY - currentCenterX - ts.offsetX) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingTop / page.getPageInfo().scale;
                    }

                }


                {
                    float currentCenterX = ts.bottomLeft.x;
                    float currentCenterY = ts.bottomLeft.y;

                    if (clockwise) {
                        float AppViewFoldWidth = pdfRenderer.targetHeight / pageScaleY;

                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && AppConfig.isTablet) {
                            AppViewFoldWidth = pageNeedRealWidth / pageScaleY;
                        }
                        ts.bottomLeft.x = (AppViewFoldWidth - currentCenterY - ts.offsetY) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingLeft / page.getPageInfo().scale;
                        ts.bottomLeft.y = (currentCenterX - ts.offsetX) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingTop / page.getPageInfo().scale;
                    } else {
                        ts.bottomLeft.x = (currentCenterY - ts.offsetY) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingLeft / page.getPageInfo().scale;
                        ts.bottomLeft.y = (pdfRenderer.targetWidth / pageScaleY - currentCenterX - ts.offsetX) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingTop / page.getPageInfo().scale;
                    }

                }


                {
                    float currentCenterX = ts.bottomRight.x;
                    float currentCenterY = ts.bottomRight.y;
                    if (clockwise) {
                        float AppViewFoldWidth = pdfRenderer.targetHeight / pageScaleY;

                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && AppConfig.isTablet) {
                            AppViewFoldWidth = pageNeedRealWidth / pageScaleY;
                        }
                        ts.bottomRight.x = (AppViewFoldWidth - currentCenterY - ts.offsetY) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingLeft / page.getPageInfo().scale;
                        ts.bottomRight.y = (currentCenterX - ts.offsetX) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingTop / page.getPageInfo().scale;
                    } else {
                        ts.bottomRight.x = (currentCenterY - ts.offsetY) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingLeft / page.getPageInfo().scale;
                        ts.bottomRight.y = (pdfRenderer.targetWidth / pageScaleY - currentCenterX - ts.offsetX) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingTop / page.getPageInfo().scale;
                    }

                }


                {
                    float currentCenterX = ts.center.x;
                    float currentCenterY = ts.center.y;

                    if (clockwise) {
                        float AppViewFoldWidth = pdfRenderer.targetHeight / pageScaleY;

                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && AppConfig.isTablet) {
                            AppViewFoldWidth = pageNeedRealWidth / pageScaleY;
                        }
                        ts.center.x = (AppViewFoldWidth - currentCenterY - ts.offsetY) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingLeft / page.getPageInfo().scale;
                        ts.center.y = (currentCenterX - ts.offsetX) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingTop / page.getPageInfo().scale;
                    } else {
                        ts.center.x = (currentCenterY - ts.offsetY) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingLeft / page.getPageInfo().scale;
                        ts.center.y = (pdfRenderer.targetWidth / pageScaleY - currentCenterX - ts.offsetX) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingTop / page.getPageInfo().scale;
                    }

                }


                ts.topLeft = p;
                ts.topRight = ts.topRight;
                ts.bottomLeft = ts.bottomLeft;
                ts.bottomRight = ts.bottomRight;
                ts.center = ts.center;


                ts.updateRelative(page.getPageInfo());

                ts.offsetX = paddingLeft / page.getPageInfo().scale;
                ts.offsetY = paddingTop / page.getPageInfo().scale;


                // Finally the box is scaled about its centre by the same factor k.
                float scale = (yPercent / pageScaleY * this.pageOffsetX) / page.getPageInfo().scale;
                ts.scaleAround(ts.center, scale);

            }




        // Images get the same quarter turn, point mapping and scaling as texts.
        if (originPage.imageElements.size() != 0) {

            for (int i = 0; i < originPage.imageElements.size(); i++) {
                ImageSignElement element = originPage.imageElements.get(i);
                if (clockwise) {
                    float newCenterY = element.center.x - element.topRight.x + element.center.y;
                    float newRightX = element.topRight.y - element.center.y + element.center.x;
                    element.rotateTo(newRightX, newCenterY);
                } else {
                    float newCenterY = element.topRight.x - element.center.x + element.center.y;

                    float newRightX = element.center.y - element.topRight.y + element.center.x;
                    element.rotateTo(newRightX, newCenterY);
                }
                element.alignTo(element.topRight);
                Annotation.Point p = element.topLeft;
                {


                    float currentCenterX = p.x;
                    float currentCenterY = p.y;


                    if (clockwise) {
                        float AppViewFoldWidth = pdfRenderer.targetHeight / pageScaleY;

                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && AppConfig.isTablet) {
                            AppViewFoldWidth = pageNeedRealWidth / pageScaleY;
                        }
                        p.x = (AppViewFoldWidth - currentCenterY - element.offsetY) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingLeft / page.getPageInfo().scale;
                        p.y = (currentCenterX - element.offsetX) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingTop / page.getPageInfo().scale;
                    } else {
                        p.x = (currentCenterY - element.offsetY) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingLeft / page.getPageInfo().scale;
                        p.y = (pdfRenderer.targetWidth / pageScaleY - currentCenterX - element.offsetX) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingTop / page.getPageInfo().scale;
                    }
                }
                {
                    float currentCenterX = element.topRight.x;
                    float currentCenterY = element.topRight.y;
                    if (clockwise) {
                        float AppViewFoldWidth = pdfRenderer.targetHeight / pageScaleY;

                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && AppConfig.isTablet) {
                            AppViewFoldWidth = pageNeedRealWidth / pageScaleY;
                        }
                        element.topRight.x = (AppViewFoldWidth - currentCenterY - element.offsetY) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingLeft / page.getPageInfo().scale;
                        element.topRight.y = (currentCenterX - element.offsetX) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingTop / page.getPageInfo().scale;
                    } else {
                        element.topRight.x = (currentCenterY - element.offsetY) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingLeft / page.getPageInfo().scale;
                        element.topRight.y = (pdfRenderer.targetWidth / pageScaleY - currentCenterX - element.offsetX) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingTop / page.getPageInfo().scale;
                    }

                }


                {
                    float currentCenterX = element.bottomLeft.x;
                    float currentCenterY = element.bottomLeft.y;

                    if (clockwise) {
                        float AppViewFoldWidth = pdfRenderer.targetHeight / pageScaleY;

                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && AppConfig.isTablet) {
                            AppViewFoldWidth = pageNeedRealWidth / pageScaleY;
                        }
                        element.bottomLeft.x = (AppViewFoldWidth - currentCenterY - element.offsetY) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingLeft / page.getPageInfo().scale;
                        element.bottomLeft.y = (currentCenterX - element.offsetX) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingTop / page.getPageInfo().scale;
                    } else {
                        element.bottomLeft.x = (currentCenterY - element.offsetY) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingLeft / page.getPageInfo().scale;
                        element.bottomLeft.y = (pdfRenderer.targetWidth / pageScaleY - currentCenterX - element.offsetX) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingTop / page.getPageInfo().scale;
                    }

                }


                {
                    float currentCenterX = element.bottomRight.x;
                    float currentCenterY = element.bottomRight.y;
                    if (clockwise) {
                        float AppViewFoldWidth = pdfRenderer.targetHeight / pageScaleY;

                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && AppConfig.isTablet) {
                            AppViewFoldWidth = pageNeedRealWidth / pageScaleY;
                        }
                        element.bottomRight.x = (AppViewFoldWidth - currentCenterY - element.offsetY) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingLeft / page.getPageInfo().scale;
                        element.bottomRight.y = (currentCenterX - element.offsetX) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingTop / page.getPageInfo().scale;
                    } else {
                        element.bottomRight.x = (currentCenterY - element.offsetY) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingLeft / page.getPageInfo().scale;
                        element.bottomRight.y = (pdfRenderer.targetWidth / pageScaleY - currentCenterX - element.offsetX) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingTop / page.getPageInfo().scale;
                    }

                }


                {
                    float currentCenterX = element.center.x;
                    float currentCenterY = element.center.y;

                    if (clockwise) {

                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && AppConfig.isTablet) {
                            element.center.x = (pageNeedRealWidth / pageScaleY - currentCenterY - element.offsetY) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingLeft / page.getPageInfo().scale;
                        } else {
                            element.center.x = (pdfRenderer.targetHeight / pageScaleY - currentCenterY - element.offsetY) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingLeft / page.getPageInfo().scale;

                        }
                        element.center.y = (currentCenterX - element.offsetX) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingTop / page.getPageInfo().scale;
                    } else {
                        element.center.x = (currentCenterY - element.offsetY) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingLeft / page.getPageInfo().scale;
                        element.center.y = (pdfRenderer.targetWidth / pageScaleY - currentCenterX - element.offsetX) * yPercent / pageScaleY * this.pageOffsetX / page.getPageInfo().scale + paddingTop / page.getPageInfo().scale;

                    }

                }


                element.topLeft = p;
                element.topRight = element.topRight;
                element.bottomLeft = element.bottomLeft;
                element.bottomRight = element.bottomRight;
                element.center = element.center;

                //设置签名元素相对于文档页的相对坐标
                element.updateRelative(page.getPageInfo());
                element.offsetX = paddingLeft / page.getPageInfo().scale;
                element.offsetY = paddingTop / page.getPageInfo().scale;


                float scale = (yPercent / pageScaleY * this.pageOffsetX) / page.getPageInfo().scale;
                element.scaleAround(element.center, scale);

            }
        }
    }


    /**
     * 显示文字编辑框
     */
    private void showTextEditor(final PenColorListener element) {
        // Elements with a lock time get no popup.
        if (element.lockTime > 0) {
            return;
        }
        // Popup with delete, rotate and modify buttons, placed next to the text element.
        progressDialog = new Dialog(context, R.style.navdialog);
        Window window = progressDialog.getWindow();

        //计算宽度
        View view = LayoutInflater.from(context).inflate(R.layout.sign_text_tip, null);
        // Measured before it is shown, so that its size can be used for positioning.
        view.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();

        //获取编辑框右上坐标
        RectF rectF = element.getBounds();

        //手动加上actionbar的高
        int rootTop = rootLayout.getTop();


        int gap = 20;

        int elementTop = (int) rectF.top;

        // Anchored to the right edge when the root layout is inset from the left, otherwise to the
        // left edge.
        window.setGravity(rootLayout.getLeft() > 0 ? Gravity.RIGHT | Gravity.TOP : Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams attributes;

        //判断放置在上面还是下面
        if (elementTop < h) {
            // Too little room above (the element top is below the popup height), so the popup goes
            // 20 px under the element. Example: top 50, height 60 and a 120 px popup put y at
            // rootTop + 130.
            view = LayoutInflater.from(context).inflate(R.layout.sign_text_tip, null);

            progressDialog.setContentView(view);
            attributes = window.getAttributes();
            attributes.x = (int) (element.getPosition()[0]) - w / 2;
            int orientation = context.getResources().getConfiguration().orientation;
            attributes.y = rootTop + (int) (rectF.height()) + gap + elementTop;

        } else {
            // Enough room: the popup sits at the element top minus its height minus 20, plus
            // rootTop.
            progressDialog.setContentView(view);
            attributes = window.getAttributes();
            attributes.x = (int) (element.getPosition()[0]) - w / 2;
            int orientation = context.getResources().getConfiguration().orientation;
            attributes.y = elementTop - h - gap + rootTop;
        }


        Button deleteBtn = (Button) view.findViewById(R.id.dialog_btn_delete);

        // Deleting a placeholder also resets currentPageIndex to 0. The page flags are reported
        // again after the removal.
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (element.isPlaceholder()) {
                    currentPageIndex = 0;
                }
                handWriterView.removeTextElement(element);
                progressDialog.dismiss();
                //刷新列表
                if (signCallBack != null) {
                    signCallBack.notifyChangePage(currentPage, getPageFlags());
                }
                handWriterView.refresh();

            }
        });


        View rotateBtn = view.findViewById(R.id.dialog_btn_rotate);
        // Turns the box by a quarter about its centre, redraws, and reopens the popup so that it
        // follows the new bounds.
        rotateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                {
                    float newCenterY = element.center.x - element.topRight.x + element.center.y;
                    float newRightX = element.topRight.y - element.center.y + element.center.x;
                    element.rotateTo(newRightX, newCenterY);


                }


                element.alignTo(element.topRight);
                handWriterView.updateTextElement(element);
                handWriterView.refresh();
                progressDialog.dismiss();
                showTextEditor(element);
            }
        });

        // Result of the modify editor: non-empty text updates style, text and colour. The popup is
        // reopened in either case.
        final FloatingEditorListener listener = new FloatingEditorListener() {
            @Override
            public void onTextConfirmed(String data, int color, int style) {

                if (!StringUtil.isEmpty(data)) {
                    floatEditorStyle = style;
                    element.setStyle(style);

                    element.setText(data);

                    element.setColor(color);
                    handWriterView.refresh();
                }

                showTextEditor(element);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onAttach(ViewGroup anchorLayout) {

            }
        };
        View modifyBtn = view.findViewById(R.id.dialog_btn_modify);
        // Opens the floating editor filled in with the element's text, its colour and the last
        // style.
        modifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.dismiss();
                String txt = element.getText();
                FloatEditorActivity.open(context, listener, new FloatEditorConfig(R.layout.fast_reply_floating_layout, 0, R.id.tv_submit, R.id.et_content, R.id.float_left, R.id.float_center, R.id.float_right), null, txt, colorList, element.getColor(), floatEditorStyle);
            }
        });


        // Tapping outside the popup or pressing back closes it.
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setCancelable(true);
        progressDialog.setContentView(view);
        progressDialog.show();

        // Applied after show. NOT_TOUCH_MODAL passes touches outside the popup to the page
        // beneath, and NOT_FOCUSABLE leaves keyboard focus with the activity.
        attributes.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        progressDialog.getWindow().setAttributes(attributes);


    }


    /**
     * Acts on a tapped placeholder according to the tool. Sign opens SignManageActivity (code 4),
     * seal opens SealManageActivity (code 2), and image opens the camera or the photo album (code
     * 2). Paging is locked afterwards.
     */
    private void onSignElementClick(ImageSignElement element) {
        if (handWriterView.getToolType() == ToolType.Tool.ADDSIGN) {
            element.setHandwritten(true);
            String filePath = AppConfig.signDataDir;
            File myFile = new File(filePath);
            if (!myFile.exists()) {
                myFile.mkdirs();
            }
            SharedPreferences perference = PreferenceManager.getDefaultSharedPreferences(this);

            handWriterView.loadPenSettings(perference);

            // On first use of the sign pen with host defaults, the gear and colour are stored once
            // and first_init_signpen is cleared.
            Boolean firstInitSignPen = perference.getBoolean("first_init_signpen", true);

            if (brushOptions != null && firstInitSignPen) {

                WellSign.getInstance(context).setBrushOptions(brushOptions);

                SharedPreferences.Editor editor = perference.edit();

                editor.putBoolean("first_init_signpen", false);

                // Stored under penposition, not pen_position, as the raw gear value.
                editor.putInt("penposition", brushOptions.getSignBrushGear());
                {

                    // Black, unless the default is red, blue or gray; any other colour stays
                    // black.
                    int color = getResources().getColor(R.color.pen_black_new);
                    if (brushOptions.getSignBrushDefaultColor() != BrushOptions.BrushColor.BlACK) {
                        if (brushOptions.getSignBrushDefaultColor() == BrushOptions.BrushColor.RED) {
                            color = getResources().getColor(R.color.pen_red_new);

                        } else if (brushOptions.getSignBrushDefaultColor() == BrushOptions.BrushColor.BLUE) {
                            color = getResources().getColor(R.color.pen_blue_new);

                        } else if (brushOptions.getSignBrushDefaultColor() == BrushOptions.BrushColor.GRAY) {
                            color = getResources().getColor(R.color.pen_gray_new);

                        }
                    }
                    editor.putInt("pencolor", color);
                }

                editor.commit();


            }

            Intent intent = new Intent(this, SignManageActivity.class);
            intent.putExtra("extra_uuid", element.getUuid().toString());
            startActivityForResult(intent, 4);

        } else if (handWriterView.getToolType() == ToolType.Tool.SEAL) {
            element.setHandwritten(false);
            Intent intent = new Intent(this, SealManageActivity.class);
            intent.putExtra("extra_uuid", element.getUuid().toString());
            startActivityForResult(intent, 2);
        } else if (handWriterView.getToolType() == ToolType.Tool.IMAGE) {


            // isDirty set means a photo is taken: the element id is kept in cachePath and the flag
            // is cleared, so the next tap opens the album.
            if (isDirty) {
                isDirty = false;
                cachePath = element.getUuid().toString();
                captureSeal();
            } else {
                element.setHandwritten(false);
                Intent intent = new Intent(this, PhotoAlbumForSealActivity.class);
                intent.putExtra("extra_uuid", element.getUuid().toString());
                intent.putExtra("addseal", false);
                startActivityForResult(intent, 2);

            }


        }


        handWriterView.setZoomCallback(handWriterListener);
        viewPager.setScrollble(false);

    }
    private int currentPage2;

    /**
     * Renders a page bitmap for a slot view. Until marginY is known, it measures the view and
     * retries every 50 ms. Then a worker thread renders, drops stale results, records fitByHeight
     * at scale 1, installs the bitmap, and finishes through message 5 or through a mainHandler
     * task that binds stored content and enables gestures.
     */
    private void renderPageBitmap(SignPage page, int width, int height, float scale, boolean initPage, boolean useHandler, boolean fullScreen, HandWriterView view, int pageIndex) {
        Log.e("parseCurPDFBitmap", "次数" + initPage + " " + useHandler + scale);
        // The view shows its loading state and records which session page it now expects.
        view.startLoading();
        view.setPageIndex(signDocument.indexOf(page));

        if (marginY == 0) {
            Log.e("parseCurPDFBitmap", "viewHeight" + marginY);
            getViewHeight();
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    renderPageBitmap(page, width, height, scale, initPage, useHandler, fullScreen, view, pageIndex);
                }
            }, 50);
        } else {
            // Rendering runs off the main thread; the view calls below, up to the hand-off, run on
            // this worker thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (pdfRenderer == null) {
                        return;
                    }
                    if (pdfRenderer.getDocument() == null) {
                        System.out.println("get到的document是null，返回了");
                        return;
                    }


                    Bitmap bitmap = pdfRenderer.renderPage(width, height, scale, signDocument.indexOf(page), pageIndex);
                    //sign 底图拿出来了
                    if (bitmap != null && bitmap.isRecycled()) {
                        bitmap = pdfRenderer.renderPage(width, height, scale, signDocument.indexOf(page), pageIndex);
                    }

                    if (bitmap == null) {
                        if (view.getPageIndex() == signDocument.indexOf(page) && signDocument.indexOf(page) == pdfRenderer.getCurrentPage()) {
                            Log.e("parseCurPDFBitmap", "currentHandWriterView");
                            renderPageBitmap(page, width, height, scale, initPage, useHandler, fullScreen, view, pageIndex);
                        } else {//如果不相等，就不用再重复渲染了。进行下一个。
                            renderPending = false;
                        }
                        return;
                    }

                    bitmapHeight = bitmap.getHeight();
                    bitmapWidth = bitmap.getWidth();

                    pdfRenderer.cacheBitmap(bitmap, scale);

                    if (view.getPageIndex() != signDocument.indexOf(page))
                        return;//如果当前Index和view传过来的Page包含的Index不一致的时候，直接退出。

                    if (scale == 1) {//记下缩放为1的宽高
                        if (bitmap.getWidth() == pageWidth) {
                            fitByHeight = true;
                            Log.e("widthStandard", "宽度");
                        } else {
                            Log.e("widthStandard", "高度");
                            fitByHeight = false;
                        }

                        AppConfig.pageBitmapWidth = bitmap.getWidth();
                        AppConfig.pageBitmapHeight = bitmap.getHeight();
                    }

                    if (scale == 1.0f) {
                        Log.e("parseCurPDFBitmap", "scale");
                        //这里设置view初始大小
                        view.initViewSize(bitmap.getWidth(), bitmap.getHeight(), fitByHeight, context);
                    }


                    //如果是首次加载,绘图区、底图为了适应屏幕而缩放,绘图区:根据底图的当前缩放大小进行缩放
                    if (initPage) {
                        view.setPage(page, fitByHeight);
                        //首次加载书写区进行缩放
                        view.initBackground(bitmap, fitByHeight, context, pageWidth, marginY);
                    } else {
                        view.setBackground(bitmap, fullScreen, pageWidth, marginY);
                    }

                    //根据实际的底图的大小设置底图的上下左右居中
                    view.getPage().getBackground().center(pageWidth, marginY);

                    if (useHandler) {
                        Message message = new Message();
                        message.what = 5;
                        messageHandler.sendMessage(message);
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (view.getPage() == null) {
                                    view.setPage(signDocument.getCurrentPage(), fitByHeight);
                                }

                                bindPageView(view);

                                if (AppConfig.attachEditorPending) {
                                    attachEditor(view);
                                    AppConfig.attachEditorPending = false;
                                }

                                //显示了，添加手势监听事件
                                view.enableGestures();

                                if (initPage) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();

                                        if (view.getPage().getElements().size() > 0) {
                                            Annotation annotation = view.getPage().getElements().get(0);
                                            if (annotation instanceof PenColorListener) {
                                                showTextEditor((PenColorListener) annotation);
                                            } else if (annotation instanceof ImageSignElement) {
                                                showImageView((ImageSignElement) annotation);
                                            }
                                        }
                                    }
                                }

                                renderPending = false;
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

                                if (page != null && page.getBackground() != null && page.getBackground().getBitmap() != null && page.getBackground().getBitmap().isRecycled()) {
                                    Log.e("parseCurPDFBitmap", "getPDFBackground");
                                    renderPageBitmap(page, width, height, scale, true, useHandler, fullScreen, view, pageIndex);
                                }

                                if (pageIndex == -1) {
                                    AppConfig.defaultPageRendered = true;
                                }

                                Log.e("parseCurPDFBitmap", "次数" + view.getPage().getRenderCount());

                            }
                        });
                    }

                    view.finishLoading();


                }
            }).start();
        }
    }

    private void positionPenOnRect(final RectX rect) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rect.getHeight() == 0 || rect.getWidth() == 0)
                    return;

                try {
                    SignPage page = handWriterView.getPage();

                    PDFPage pdfPage = pdfDocument.getPage(currentPage);

                    float pdfWidth = pdfPage.getSize().getWidth();
                    float pdfHeight = pdfPage.getSize().getHeight();

                    //手写区域缩放比(BitMap的缩放比)---上下居中留出来的空间
                    int topMargin = 0, leftMargin = 0;
                    float bitmapScale;
                    // bitmapScale is PDF units per view pixel along the fitted axis. The margin is
                    // the centring gap on the other axis. Example: a 595×842 page with pageWidth
                    // 1080 gives about 0.551, which makes a bitmap height of about 1528; with
                    // pageHeight 1800 that leaves topMargin = 136.
                    if (fitByHeight) {
                        bitmapScale = pdfWidth / pageWidth;
                        float bitmapHeight = pdfHeight / bitmapScale;

                        if (pageHeight > bitmapHeight) {
                            topMargin = (int) ((pageHeight - bitmapHeight) / 2);
                        }
                    } else {
                        bitmapScale = pdfHeight / pageHeight;
                        float bitmapWidth = pdfWidth / bitmapScale;

                        if (pageWidth > bitmapWidth) {
                            leftMargin = (int) ((pageWidth - bitmapWidth) / 2);
                        }
                    }

                    //签名点击有效范围与源签名点位的缩放比
                    float rectScale;
                    rectScale = rect.getWidth() / bitmapScale;
                    rect.getHeight();

                    float scale1;
                    scale1 = (float) (pageWidth * 0.6 / rectScale);
                    float v = page.getScale() * scale1;
                    float x;
                    float y;

                    //x从图片的中间上下1/4开始取
                    if (fitByHeight) {
                        x = (rect.getX() - rect.getWidth() / 3) / bitmapScale;
                        float newHeight = (float) (rect.getWidth() / 0.6 * pdfHeight / pdfWidth);
                        y = (rect.getY() - newHeight / 4) / bitmapScale;
                    } else {
                        x = (rect.getX() - rect.getWidth() / 3) / bitmapScale;
                        y = (rect.getY() - rect.getHeight() / 3) / bitmapScale;
                    }

                    float top = 0 * scale1;
                    float dx = top - (x + leftMargin) * scale1;
                    float dy = top - (y + topMargin) * scale1;

                    page.zoomTo(dx, dy, v, handWriterView.transform);

                    if (page.getScale() >= v) {
                        handWriterView.setPenThickness(handWriterView.getInitPenThickness());
                    } else {//将笔的宽度也缩放
                        float v1 = page.getScale() / v;
                        float penThickness = handWriterView.getInitPenThickness() * v1;
                        handWriterView.setPenThickness(penThickness);
                    }

                    page.applyTransform(handWriterView.transform);
                    handWriterView.invalidate();

                    if (fitByHeight) {
                        handWriterView.scrollToPosition((int) dx, (int) page.getBackground().getBounds().top, page.getViewport().width / page.getScale(), true);
                    } else {
                        handWriterView.scrollToPosition((int) page.getBackground().getBounds().left, (int) dy, page.getViewport().width / page.getScale(), true);
                    }
                } catch (PDFException e) {
                    e.printStackTrace();
                }

            }
        }, 400);
    }


    private void openSignDocument(File file, final ImageSignElement imageElement) {
        imageElement.setEditable(false);
        imageElement.saveState();

        handWriterView.setZoomCallback(handWriterListener);
        viewPager.setScrollble(false);

        final String filePath = Uri.fromFile(file).toString();

        GraphicsListenerProvider.init(this);

        pdfRenderer.reset();

        signDocument.setOnGraphicsModifiedListener(GraphicsListenerProvider.get());
        handWriterView.setOnGraphicsModifiedListener(GraphicsListenerProvider.get());

        String path = Uri.parse(filePath).getPath();
        this.handWriterView.addImageElement(imageElement, path, null, true);

        SignPage h = signDocument.getCurrentPage();
        h.clearElements();
        h.addElement(imageElement);

        if (signCallBack != null) {
            signCallBack.notifyChangePage(currentPage, getPageFlags());
        }
    }

    private void loadSignStrokes(String name, ImageSignElement signElement, SignPage page) {
        int viewWidth = handWriterView.getWidth();
        int viewHeight = handWriterView.getHeight();


        QuillViewListener pdfInfo = page.getViewport();
        float scalePoint = 0;

        if (fitByHeight) {
            scalePoint = pdfInfo.width / viewWidth;
        } else {
            try {
                PDFPage pdfPage = pdfDocument.getPage(currentPage);
                float pdfWidth = pdfPage.getSize().getWidth();
                float pdfHeight = pdfPage.getSize().getHeight();

                float bitmapWidth = viewHeight * pdfWidth / pdfHeight;
                if (pdfInfo.width == 0.0f) {//初始时置本次缩放为1
                    scalePoint = 1.0f;
                    page.setViewport(0, 0, (int) bitmapWidth);
                } else {
                    scalePoint = pdfInfo.width / ((int) bitmapWidth);
                }
            } catch (PDFException e) {
                e.printStackTrace();
            }
        }

        float mdppLocationX = pdfInfo.offsetX;
        float mdppLocationY = pdfInfo.offsetY;
        float rotationAngle = signElement.getRotation();

        handWriterView.finishLoading();

        StringBuffer sb = new StringBuffer();
        String filePath = AppConfig.signDataDir + "/" + name + ".txt";
        File file = new File(filePath);

        try {
            FileReader reader = new FileReader(file);
            BufferedReader br = new BufferedReader(reader);
            String str = null;
            while ((str = br.readLine()) != null) {
                sb.append(str);
            }
            br.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            System.out.println("读取文件发生异常:" + e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("读取文件发生异常：" + e.toString());
        }

        try {
            String json = sb.toString();

            JSONObject object = new JSONObject(json);
            if (object != null) {
                JSONArray array = object.getJSONArray("lineArray");

                String s = object.optString("bornRectSize");
                String[] split = s.split(",");

                float NativeBornRectHeight = Float.parseFloat(split[1]);
                float NativeBornRectWidth = Float.parseFloat(split[0]);

                float scale = signElement.getSignHeight();

                float scale_NativeBornRectHeight = scale / NativeBornRectHeight;
                float realScale = scale_NativeBornRectHeight / scalePoint;//现在的签名大小需要按此值缩放

                Annotation.Location rectF = signElement.getLocation();
                //定位图
                float centerX = (rectF.getX() - pdfInfo.offsetX) / scalePoint;
                float centerY = (rectF.getY() - pdfInfo.offsetY) / scalePoint;

                float originX = centerX - (Float.parseFloat(split[0]) / 2 * realScale);
                float originY = centerY - (Float.parseFloat(split[1]) / 2 * realScale);

                Matrix matrix = new Matrix();
                matrix.setRotate(rotationAngle,
                        Float.parseFloat(split[0]) / 2,
                        Float.parseFloat(split[1]) / 2);

                //循环取出每根线
                List<LineItem> graphList = new LinkedList<>();

                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.optJSONObject(i);

                    JSONArray jsonArray = jsonObject.optJSONArray("gridArray");
                    String color = jsonObject.optString("color").replace("0x", "");//转换为颜色:R:G:B

                    String substring = color.substring(0, 2);
                    String substring1 = color.substring(2, 4);
                    String substring2 = color.substring(4, 6);

                    int R = Integer.parseInt(substring, 16);
                    int G = Integer.parseInt(substring1, 16);
                    int B = Integer.parseInt(substring2, 16);

                    int getColor = Color.rgb(R, G, B);

                    for (int j = 0; j < jsonArray.length(); j++) {//行数据
                        List<InkPoint> itemArrayList = new ArrayList<>();
                        // 网格点数据
                        String[] items = jsonArray.getString(j).split("[)]");
                        for (int k = 0; k < items.length; k++) {
                            items[k] = items[k].replace("(", "");
                            String[] coords = items[k].split(",");

                            float posX = Float.parseFloat(coords[0]);
                            float posY = Float.parseFloat(coords[1]);
                            InkPoint mInkPoint = new InkPoint(posX, posY);

                            itemArrayList.add(mInkPoint);
                        }


                        //----------------------------------------------------------------------
                        //构建新的图元，每个点先旋转，再按realScale缩放并平移
                        float[] xyPo0 = new float[]{itemArrayList.get(0).getX(), itemArrayList.get(0).getY()};
                        matrix.mapPoints(xyPo0);
                        float[] xyPo1 = new float[]{itemArrayList.get(1).getX(), itemArrayList.get(1).getY()};
                        matrix.mapPoints(xyPo1);
                        float[] xyPo2 = new float[]{itemArrayList.get(2).getX(), itemArrayList.get(2).getY()};
                        matrix.mapPoints(xyPo2);
                        float[] xyPo3 = new float[]{itemArrayList.get(3).getX(), itemArrayList.get(3).getY()};
                        matrix.mapPoints(xyPo3);
                        float[] xyPo4 = new float[]{itemArrayList.get(4).getX(), itemArrayList.get(4).getY()};
                        matrix.mapPoints(xyPo4);
                        float[] xyPo5 = new float[]{itemArrayList.get(5).getX(), itemArrayList.get(5).getY()};
                        matrix.mapPoints(xyPo5);
                        float[] xyPo6 = new float[]{itemArrayList.get(6).getX(), itemArrayList.get(6).getY()};
                        matrix.mapPoints(xyPo6);
                        float[] xyPo7 = new float[]{itemArrayList.get(7).getX(), itemArrayList.get(7).getY()};
                        matrix.mapPoints(xyPo7);
                        float[] xyPo8 = new float[]{itemArrayList.get(8).getX(), itemArrayList.get(8).getY()};
                        matrix.mapPoints(xyPo8);
                        float[] xyPo9 = new float[]{itemArrayList.get(9).getX(), itemArrayList.get(9).getY()};
                        matrix.mapPoints(xyPo9);
                        float[] xyPo10 = new float[]{itemArrayList.get(10).getX(), itemArrayList.get(10).getY()};
                        matrix.mapPoints(xyPo10);
                        float[] xyPo11 = new float[]{itemArrayList.get(11).getX(), itemArrayList.get(11).getY()};
                        matrix.mapPoints(xyPo11);


                        float x0 = xyPo0[0] * realScale + originX;
                        float y0 = xyPo0[1] * realScale + originY;

                        float x1 = xyPo1[0] * realScale + originX;
                        float y1 = xyPo1[1] * realScale + originY;

                        float x2 = xyPo2[0] * realScale + originX;
                        float y2 = xyPo2[1] * realScale + originY;

                        float x3 = xyPo3[0] * realScale + originX;
                        float y3 = xyPo3[1] * realScale + originY;

                        float x4 = xyPo4[0] * realScale + originX;
                        float y4 = xyPo4[1] * realScale + originY;

                        float x5 = xyPo5[0] * realScale + originX;
                        float y5 = xyPo5[1] * realScale + originY;

                        float x6 = xyPo6[0] * realScale + originX;
                        float y6 = xyPo6[1] * realScale + originY;

                        float x7 = xyPo7[0] * realScale + originX;
                        float y7 = xyPo7[1] * realScale + originY;

                        float x8 = xyPo8[0] * realScale + originX;
                        float y8 = xyPo8[1] * realScale + originY;

                        float x9 = xyPo9[0] * realScale + originX;
                        float y9 = xyPo9[1] * realScale + originY;

                        float x10 = xyPo10[0] * realScale + originX;
                        float y10 = xyPo10[1] * realScale + originY;

                        float x11 = xyPo11[0] * realScale + originX;
                        float y11 = xyPo11[1] * realScale + originY;
                        //----------------------------------------------------------------------


                        LineItem item = new LineItem(x0, y0,
                                x1, y1,
                                x2, y2,
                                x3, y3,
                                x4, y4,
                                x5, y5,
                                x6, y6,
                                x7, y7,
                                x8, y8,
                                x9, y9,
                                x10, y10,
                                x11, y11,
                                this.handWriterView.getPenThickness(),
                                getColor, signDocument.getCurrentPage().getScale());

                        item.signId = signElement.signId;
                        graphList.add(item);
                    }
                }

                page.graphics.addAll(graphList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void setMetadataEntry(String key, String str) {
        try {
            if (pdfMetadata == null) {
                pdfMetadata = pdfDocument.getMetadata();
            }

            byte[] bytes = str.getBytes();
            String encodedStr = Base64.encodeToString(bytes, Base64.DEFAULT);

            pdfMetadata.setString(key, encodedStr);
        } catch (PDFException e) {
            e.printStackTrace();
        }
    }
    private int displayWidth;
    private int displayHeight;
    private int selectedIndex;

    private void toggleThumbnailList(boolean force) {
        if (thumbnailListView != null && thumbnailListView.getVisibility() == View.VISIBLE && !force) {
            thumbnailListView.setVisibility(View.GONE);
            if (dimOverlay != null) {
                dimOverlay.setVisibility(View.GONE);
                return;
            }
        } else if (thumbnails.size() != 0 && !force) {
            for (int i = 0; i < thumbnails.size(); i++) {
                thumbnails.get(i).setNewSave(signDocument.hasNewSave(i));
            }
            initThumbnailList();
            if (thumbnails.size() > 0 && thumbnailListParent == null) {
                dimOverlay.setVisibility(View.VISIBLE);
                // slide in from the bottom in portrait, from the right in landscape
                TranslateAnimation animation;
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                } else {
                    animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                }
                animation.setDuration(500L);
                thumbnailListView.setVisibility(View.VISIBLE);
                thumbnailListView.setAnimation(animation);
                return;
            }
        } else {
            ToastUtil.show(context, "正在加载...");
            Toast.makeText(this, "一次性加载15页，15页后点击后继续加载。", Toast.LENGTH_SHORT).show();
            // render the next batch of up to 15 thumbnails off the UI thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int totalPages = pdfRenderer.getPageCount();
                    int loaded = thumbnails.size();
                    int target = loaded + 15;
                    if (target < totalPages) {
                        totalPages = target;
                    }
                    // The batch always reaches past the current page so that its thumbnail exists,
                    // but not past the last page. Example: 40 pages, 15 loaded and current page 33.
                    // The cap of 30 is raised to 35, and pages 15 to 34 are rendered.
                    if (currentPage + 1 > totalPages) {
                        totalPages = Math.min(currentPage + 2, pdfRenderer.getPageCount());
                    }

                    File dir = new File(AppConfig.cacheDir);
                    if (!dir.exists()) {
                        dir.mkdir();
                    }

                    for (int i = loaded; i < totalPages; i++) {
                        ThumbnailInfo item = new ThumbnailInfo();
                        Bitmap thumb = pdfRenderer.renderThumbnail(0, 0, 1.0f, i, 3);
                        String cachePath = AppConfig.cacheDir + "/temp" + i + ".jpg";
                        BitmapIO.saveBitmap(thumb, cachePath);
                        item.setFilePath(cachePath);
                        item.setPageNum(i);
                        item.setNewSave(signDocument.hasNewSave(i));
                        thumbnails.add(item);
                        thumb.recycle();
                    }

                    for (int i = 0; i < signInfos.size(); i++) {
                        int pageNum = signInfos.get(i).getPageNum();
                        if (thumbnails.size() > pageNum) {
                            ThumbnailInfo ti = thumbnails.get(pageNum);
                            ti.setOldSave(true);
                        }
                    }
                    Message message1 = new Message();
                    message1.what = 12;
                    messageHandler.sendMessage(message1);
                }
            }).start();
        }
    }

    /**
     * Converts a relative position (0..1) on the current page to view coordinates,
     * keeping an image of the given size (limited to 300 px wide) inside the page.
     */
    private float[] computeSignPosition(float relX, float relY, int[] imageSize) {
        float ratioX = relX;
        float ratioY = relY;
        if (ratioX > 1.0f) {
            ratioX = 1.0f;
        }
        if (ratioX < 0.0f) {
            ratioX = 0.0f;
        }
        if (ratioY > 1.0f) {
            ratioY = 1.0f;
        }
        if (ratioY < 0.0f) {
            ratioY = 0.0f;
        }

        float posX = 0.0f;
        float posY = 0.0f;

        try {
            SignPage page = handWriterView.getPage();
            PDFPage pdfPage = pdfDocument.getPage(currentPage);
            float pdfWidth = pdfPage.getSize().getWidth();
            float pdfHeight = pdfPage.getSize().getHeight();

            float scale = 1.0f;
            if (imageSize[0] > 300.0f) {
                scale = 300.0f / (float) imageSize[0];
            }

            if (fitByHeight) {
                float pageW = pdfWidth;
                float pageH = page.getViewRect().width() / pageW * pdfHeight;
                posX = page.getViewRect().width() * ratioX;
                posY = pageH * ratioY;
                if (posX > page.getViewRect().width() - imageSize[0] * scale) {
                    posX = page.getViewRect().width() - imageSize[0] * scale;
                }
                if (posY > pageH - imageSize[1] * scale) {
                    posY = pageH - imageSize[1] * scale;
                }
            } else {
                float pageH = pdfHeight;
                float pageW = pdfWidth / pageH * page.getViewRect().height();
                posX = pageW * ratioX;
                posY = page.getViewRect().height() * ratioY;
                if (posX > pageW - imageSize[0] * scale) {
                    posX = pageW - imageSize[0] * scale;
                }
                if (posY > page.getViewRect().height() - imageSize[1] * scale) {
                    posY = page.getViewRect().height() - imageSize[1] * scale;
                }
            }
        } catch (PDFException e) {
            // page not available: fall back to the origin
        }
        float[] result = new float[2];
        result[0] = posX;
        result[1] = posY;
        return result;
    }

    private int[] readImageSize(File file) {
        int[] size = new int[]{0, 0};
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options probe = new BitmapFactory.Options();
            probe.inJustDecodeBounds = true;
            InputStream probeStream = new FileInputStream(file);
            BitmapFactory.decodeStream(probeStream, null, probe);
            probeStream.close();

            int maxDim = 1024;
            int sampleStep = 1;
            if (probe.outHeight > maxDim || probe.outWidth > maxDim) {
                sampleStep = (int) Math.pow(2.0,
                        (int) Math.round(Math.log(((double) maxDim) / (double) Math.max(probe.outHeight, probe.outWidth)) / Math.log(0.5d)));
            }

            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = sampleStep;
            InputStream stream2 = new FileInputStream(file);
            try {
                bitmap = BitmapFactory.decodeStream(stream2, null, decodeOptions);
            } catch (OutOfMemoryError err) {
                decodeOptions.inSampleSize = sampleStep * 8;
                try {
                    bitmap = BitmapFactory.decodeStream(stream2, null, decodeOptions);
                } catch (OutOfMemoryError err2) {
                    Log.e("image", "Not enough memory to load image");
                }
            }
            stream2.close();
            size[0] = decodeOptions.outWidth;
            size[1] = decodeOptions.outHeight;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        return size;
    }

    private int clampRotation(int rawValue) {
        int pos = rawValue % 4;
        if (currentPage < rawValue) {
            if (rawValue > 3) {
                return 3;
            }
        } else if (currentPage > rawValue) {
            int diff = currentPage - rawValue;
            if (diff >= 4) {
                return 0;
            }
            if (pdfRenderer.getPageCount() > 4) {
                return 4 - diff;
            }
            return rawValue;
        }
        return pos;
    }

    private void layoutSignContainer() {
        Display display = getWindowManager().getDefaultDisplay();
        rootLayout.measure(0, 0);
        if (screenWidthRatio == 0 || screenWidthRatio > 100) {
            screenWidthRatio = 100;
        }
        if (screenHeightRatio == 0 || screenHeightRatio > 100) {
            screenHeightRatio = 100;
        }

        displayWidth = display.getWidth();
        displayHeight = display.getHeight();
        pageWidth = displayWidth * screenWidthRatio / 100;
        pageHeight = displayHeight * screenHeightRatio / 100;

        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.height = pageHeight;
        layoutParams.width = pageWidth;
        rootLayout.setLayoutParams(layoutParams);
    }

    /**
     * Restores strokes, texts and lines stored as Base64 JSON for the page the view shows,
     * if the page has none yet.
     */
    private void bindPageView(HandWriterView sheet) {
        SignPage page = sheet.getPage();
        if (page.getStrokes().size() == 0 && strokeInfoMap != null) {
            String stored = strokeInfoMap.get(sheet.getPageIndex());
            if (!StringUtil.isEmpty(stored)) {
                try {
                    // Base64.DEFAULT (flag 0) is the default alphabet. The decoded text is a JSON list.
                    String decoded = new String(Base64.decode(stored.getBytes(), Base64.DEFAULT));
                    List<Stroke2Json> parsed = new Gson().fromJson(decoded, new TypeToken<List<Stroke2Json>>() {}.getType());
                    List<QuillEventListener> strokes = new ArrayList<QuillEventListener>();
                    for (Stroke2Json entry : parsed) {
                        strokes.add(new QuillEventListener(entry));
                    }
                    if (strokes != null) {
                        for (QuillEventListener stroke : strokes) {
                            page.addStroke(stroke);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                strokeInfoMap.remove(sheet.getPageIndex());
            }
        }
        if (page.texts.size() == 0 && textInfoMap != null) {
            String stored = textInfoMap.get(sheet.getPageIndex());
            if (!StringUtil.isEmpty(stored)) {
                try {
                    String decoded = new String(Base64.decode(stored.getBytes(), Base64.DEFAULT));
                    List<Text2Json> parsed = new Gson().fromJson(decoded, new TypeToken<List<Text2Json>>() {}.getType());
                    List<PenColorListener> texts = new ArrayList<PenColorListener>();
                    for (Text2Json entry : parsed) {
                        texts.add(new PenColorListener(entry));
                    }
                    if (texts != null) {
                        for (PenColorListener text : texts) {
                            page.addText(text);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                textInfoMap.remove(sheet.getPageIndex());
            }
        }
        if (page.lines.size() == 0 && lineCache != null) {
            String stored = lineCache.get(sheet.getPageIndex());
            if (!StringUtil.isEmpty(stored)) {
                try {
                    String decoded = new String(Base64.decode(stored.getBytes(), Base64.DEFAULT));
                    List<Line2Json> parsed = new Gson().fromJson(decoded, new TypeToken<List<Line2Json>>() {}.getType());
                    List<LineItem> lines = new ArrayList<LineItem>();
                    for (Line2Json entry : parsed) {
                        lines.add(new LineItem(entry, page.getTransform()));
                    }
                    if (lines != null) {
                        for (LineItem line : lines) {
                            page.addLine(line);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                lineCache.remove(sheet.getPageIndex());
            }
        }
    }

    /**
     * Shows the popup above or below a placed image with delete, rotate and time stamp actions.
     */
    private void showImageView(final ImageSignElement element) {
        progressDialog = new Dialog(context, R.style.navdialog);
        Window dialogWindow = progressDialog.getWindow();
        View dialogView = LayoutInflater.from(context).inflate(R.layout.sign_image_tip, null);
        Button dateBtn = (Button) dialogView.findViewById(R.id.dialog_btn_date);
        if (timeStampClosed) {
            dateBtn.setVisibility(View.GONE);
        } else {
            dateBtn.setVisibility(View.VISIBLE);
        }
        dialogView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = dialogView.getMeasuredWidth();
        int popupHeight = dialogView.getMeasuredHeight();
        RectF bounds = element.getRect();
        int menuTop = rootLayout.getTop();
        int imgTop = (int) bounds.top;
        if (rootLayout.getLeft() > 0) {
            dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
        } else {
            dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
        }
        WindowManager.LayoutParams attributes;
        if (imgTop >= popupHeight) {
            progressDialog.setContentView(dialogView);
            attributes = dialogWindow.getAttributes();
            attributes.x = (int) element.getCenter()[0] - popupWidth / 2;
            int orientation = context.getResources().getConfiguration().orientation;
            attributes.y = ((int) bounds.top - popupHeight - 20) + menuTop;
        } else {
            progressDialog.setContentView(dialogView);
            attributes = dialogWindow.getAttributes();
            attributes.x = (int) element.getCenter()[0] - popupWidth / 2;
            int orientation = context.getResources().getConfiguration().orientation;
            attributes.y = menuTop + (int) bounds.height() + 20 + imgTop;
        }
        ((Button) dialogView.findViewById(R.id.dialog_btn_delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!element.timeStampTextId.equals("0")) {
                    PenColorListener textElement = handWriterView.findTextById(UUID.fromString(element.timeStampTextId));
                    handWriterView.removeText(textElement);
                }
                handWriterView.removeImage(element);
                progressDialog.dismiss();
                if (signCallBack != null) {
                    signCallBack.notifyChangePage(currentPage, getPageFlags());
                }
                handWriterView.refresh();
            }
        });
        dialogView.findViewById(R.id.dialog_btn_rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rotate the corner by 90 degrees around the anchor point
                float anchorX = element.anchor.x;
                float anchorY = element.anchor.y;
                float cornerX = element.corner.x;
                float cornerY = element.corner.y;
                float newCornerX = cornerY - anchorY + anchorX;
                float newCornerY = anchorX - cornerX + anchorY;
                element.moveCorner(newCornerX, newCornerY);
                element.updateBounds(element.corner);
                handWriterView.updateImage(element);
                handWriterView.refresh();
                progressDialog.dismiss();
                showImageView(element);
            }
        });
        if (element.timeStampType > 4) {
            element.timeStampType = 0;
        }
        if (element.timeStampType == 0) {
            int stampType = PrefsUtil.getInt(context, "haoqian_time_stamp_type");
            String label = stampType > 0 ? "时间戳" + stampType : "时间戳" + "1";
            dateBtn.setText(label);
        } else if (element.timeStampType == 1) {
            dateBtn.setText("时间戳" + "2");
        } else if (element.timeStampType == 2) {
            dateBtn.setText("时间戳" + "3");
        } else if (element.timeStampType == 3) {
            dateBtn.setText("时间戳" + "4");
        } else if (element.timeStampType == 4) {
            dateBtn.setText("关闭时间戳");
        }
        dateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.dismiss();
                if (handWriterView.getPage() != null) {
                    handWriterView.getPage().clearSelection();
                }
                int stampMode = PrefsUtil.getInt(context, "haoqian_time_stamp_type");
                SignPage signPage = handWriterView.getPage();
                if (element.timeStampType == 0) {
                    // no time stamp yet: add a new text element below the image
                    handWriterView.getToolBox().setSave(true);
                    handWriterView.setToolType(ToolType.Tool.TEXT);
                    viewPager.setScrollble(false);
                    int fontPx = 0;
                    if (signPage.texts.size() > 0) {
                        PenColorListener last = signPage.texts.get(signPage.texts.size() - 1);
                        fontPx = (int) last.getTextSize();
                        PrefsUtil.putValue(context, "haoqian_text_size", fontPx);
                    } else {
                        fontPx = PrefsUtil.getIntOrDefault(context, "haoqian_text_size", 45);
                    }
                    try {
                        PDFPage pdfPage = pdfDocument.getPage(currentPage);
                        float pdfWidth = pdfPage.getSize().getWidth();
                        float pdfHeight = pdfPage.getSize().getHeight();
                        float viewHeight = signPage.getViewRect().width() / pdfWidth * pdfHeight;
                        Float stampY;
                        if (signPage.getViewRect().height() > viewHeight) {
                            stampY = Float.valueOf(element.getCenter()[1] - (signPage.getViewRect().height() - viewHeight) / 2.0f);
                            stampY = Float.valueOf(stampY + element.getRect().height() / 2.0f);
                        } else {
                            stampY = Float.valueOf(element.getCenter()[1] + element.getRect().height() / 2.0f);
                        }
                        stampY = Float.valueOf(stampY + 50.0f);

                        Date now = new Date();
                        PenColorListener textElement = new PenColorListener(signPage.getPageContext(),
                                element.getCenter()[0], stampY.floatValue());

                        String dateText;
                        if (stampMode > 0) {
                            switch (stampMode) {
                                case 1:
                                    dateText = DateFormats.shortDate.format(Long.valueOf(now.getTime()));
                                    element.timeStampType = 1;
                                    break;
                                case 2:
                                    dateText = DateFormats.longDate.format(Long.valueOf(now.getTime()));
                                    element.timeStampType = 2;
                                    break;
                                case 3:
                                    dateText = DateFormats.dateTime.format(Long.valueOf(now.getTime()));
                                    element.timeStampType = 3;
                                    break;
                                case 4:
                                    dateText = DateFormats.timeOnly.format(Long.valueOf(now.getTime()));
                                    element.timeStampType = 4;
                                    break;
                                default:
                                    dateText = DateFormats.shortDate.format(Long.valueOf(now.getTime()));
                                    element.timeStampType = 1;
                                    break;
                            }
                        } else {
                            dateText = DateFormats.shortDate.format(Long.valueOf(now.getTime()));
                            element.timeStampType = 1;
                        }
                        PrefsUtil.putValue(context, "haoqian_time_stamp_type", 1);
                        element.timeStampTextId = textElement.getTextId().toString();
                        textElement.linkedElementId = element.getElementId();
                        textElement.createdTime = now.getTime();
                        int boxWidth = (int) (fontPx * DeviceUtil.getTextWidth(dateText) / 3.0);
                        if (boxWidth > 500) {
                            boxWidth = 500;
                        }
                        textElement.layoutText(dateText, fontPx / 3, boxWidth, signPage.getTransform(), true);
                        handWriterView.getToolBox().setSave(false);
                        signPage.addAnnotation(textElement);
                        handWriterView.showText(textElement);
                        onShowTextViewListener(textElement);
                        handWriterView.refresh();
                    } catch (PDFException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    // cycle the existing time stamp to the next format, or remove it
                    PenColorListener textElement2 = handWriterView.findTextById(UUID.fromString(element.timeStampTextId));
                    if (textElement2 != null) {
                        String updatedText = null;
                        if (element.timeStampType == 1) {
                            PrefsUtil.putValue(context, "haoqian_time_stamp_type", 2);
                            element.timeStampType = 2;
                            updatedText = DateFormats.longDate.format(Long.valueOf(textElement2.createdTime));
                            textElement2.setText(updatedText);
                        } else if (element.timeStampType == 2) {
                            PrefsUtil.putValue(context, "haoqian_time_stamp_type", 3);
                            element.timeStampType = 3;
                            updatedText = DateFormats.dateTime.format(Long.valueOf(textElement2.createdTime));
                            textElement2.setText(updatedText);
                        } else if (element.timeStampType == 3) {
                            PrefsUtil.putValue(context, "haoqian_time_stamp_type", 4);
                            element.timeStampType = 4;
                            updatedText = DateFormats.timeOnly.format(Long.valueOf(textElement2.createdTime));
                            textElement2.setText(updatedText);
                        } else if (element.timeStampType == 4) {
                            PrefsUtil.putValue(context, "haoqian_time_stamp_type", 0);
                            element.timeStampType = 0;
                            handWriterView.removeText(textElement2);
                        }
                        handWriterView.refresh();
                    }
                }
            }
        });
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setCancelable(true);
        progressDialog.show();
        attributes.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        progressDialog.getWindow().setAttributes(attributes);
    }
    private boolean dirty = true;

    /**
     * 重置全局状态标志.
     */
    private void releaseDocument() {

        AppConfig.editMode = false;
        AppConfig.textMode = false;
        AppConfig.imageMode = false;
        AppConfig.eraseMode = false;
        AppConfig.modeIndex = 0;
        AppConfig.saving = false;
        AppConfig.firstOpen = true;
    }

    /**
     * 保存颜色
     *
     * @param penColor 颜色值
     */
    private void savePenColor(int penColor) {
        //color 为你要保存的值，例如0xFF000000
        SharedPreferences pfs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edt = pfs.edit();
        edt.putInt("pen_color", penColor);
        edt.commit();
        handWriterView.setPenColor(penColor);

    }

    /**
     * 批注使用签名信息
     *
     * @param use
     */
    private void saveUseSignInfo(int use) {
        SharedPreferences pfs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edt = pfs.edit();
        edt.putInt("haoqian_use_sign_info", use);
        edt.commit();
    }


    /**
     * 完成签名
     * @param refresh 是否重新渲染当前页
     */
    private void finishSigning(boolean refresh) {
        dirty = true;
        signDocument.finishEditing();
        boolean refreshView = refresh;
        Gson gson = new Gson();
        int count = 0;
        for (SignPage signPage : signDocument.getPages()) {
            if (AppConfig.signUser != null) {
                try {
                    //记录位置信息
                    PDFPage page1 = pdfDocument.getPage(count);
                    float pdfSignWidth = page1.getSize().getWidth(); //获取pdf页面的宽
                    float pdfSignHeight = page1.getSize().getHeight();//获取pdf页面的高
                    float fillRatio = 0f;
                    int showImgWidth = 0;
                    int showImgHeight = 0;
                    if (fitByHeight) {
                        showImgWidth = pageWidth;
                        // 计算屏幕适应之后的宽和高
                        fillRatio = pdfSignWidth / pageWidth;
                        showImgHeight = (int) (pdfSignHeight / fillRatio);
                    } else {
                        showImgHeight = pageHeight;
                        fillRatio = pdfSignHeight / pageHeight;
                        showImgWidth = (int) (pdfSignWidth / fillRatio);
                    }

                    int daBlackHeight = 0;
                    int daBlackWidth = 0;
                    if (pageHeight > showImgHeight) {
                        daBlackHeight = (pageHeight - showImgHeight) / 2;
                    }
                    if (pageWidth > showImgWidth) {
                        daBlackWidth = (pageWidth - showImgWidth) / 2;
                    }

                    for (ImageSignElement element : signPage.signElements) {
                        try {
                            SignInfo info = new SignInfo();
                            RectX rect = new RectX();

                            if (element.isInsertedSign()) {
                                info.setType(0);
                            } else {
                                info.setType(1);
                            }

                            if (fitByHeight) {
                                rect.setX(element.getBounds().left * fillRatio);
                                rect.setY((element.getBounds().top - daBlackHeight) * fillRatio);
                                rect.setWidth(element.getBounds().width() * fillRatio);
                                rect.setHeight(element.getBounds().height() * fillRatio);

                            } else {
                                rect.setX((element.getBounds().left - daBlackWidth) * fillRatio);
                                rect.setY(element.getBounds().top * fillRatio);
                                rect.setWidth(element.getBounds().width() * fillRatio);
                                rect.setHeight(element.getBounds().height() * fillRatio);
                            }

                            info.setSignPosition(rect);
                            info.setDesc(AppConfig.signUser.getDesc());
                            info.setSignDate(DateFormats.currentDate());
                            info.setPageNum(count);
                            info.setSignerID(AppConfig.signUser.getUserId());
                            info.setSignerName(AppConfig.signUser.getUserName());
                            String fileName = DeviceUtil.createKey();
                            setMetadataEntry(fileName, gson.toJson(info));
                            fileNames.add(fileName);
                            signInfos.add(info);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    for (PenColorListener pen : signPage.annotationItems) {
                        try {
                            SignInfo info = new SignInfo();
                            info.setType(2);

                            RectX rect = new RectX();

                            if (fitByHeight) {
                                rect.setX(pen.getBounds().left * fillRatio);
                                rect.setY((pen.getBounds().top - daBlackHeight) * fillRatio);
                                rect.setWidth(pen.getBounds().width() * fillRatio);
                                rect.setHeight(pen.getBounds().height() * fillRatio);

                            } else {
                                rect.setX((pen.getBounds().left - daBlackWidth) * fillRatio);
                                rect.setY(pen.getBounds().top * fillRatio);
                                rect.setWidth(pen.getBounds().width() * fillRatio);
                                rect.setHeight(pen.getBounds().height() * fillRatio);
                            }

                            info.setSignPosition(rect);
                            info.setDesc(AppConfig.signUser.getDesc());
                            info.setSignDate(DateFormats.currentDate());
                            info.setPageNum(count);
                            info.setSignerID(AppConfig.signUser.getUserId());
                            info.setSignerName(AppConfig.signUser.getUserName());
                            String fileName = DeviceUtil.createKey();
                            setMetadataEntry(fileName, gson.toJson(info));
                            fileNames.add(fileName);
                            signInfos.add(info);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // 移除没有坐标点的笔画
                    Iterator<QuillEventListener> strokeIterator = signPage.strokes.iterator();
                    while (strokeIterator.hasNext()) {
                        QuillEventListener stroke = strokeIterator.next();
                        if (stroke.getXPoints() == null || stroke.getYPoints() == null || stroke.getXPoints().size() == 0 || stroke.getYPoints().size() == 0) {
                            strokeIterator.remove();
                        }
                    }

                  if (signPage.strokes.size()>0) {
                        float startX = 0;
                        float startY = 0;
                        float endX = 0;
                        float endY = 0;
                        float minStartX = 0;
                        float maxEndX = 0;
                        float minStartY = 0;
                        float maxEndY = 0;
                        minStartX = signPage.strokes.get(0).getXPoints().get(0);
                        maxEndX = signPage.strokes.get(0).getXPoints().get(0);
                        minStartY = signPage.strokes.get(0).getYPoints().get(0);
                        maxEndY = signPage.strokes.get(0).getYPoints().get(0);

                        for (QuillEventListener stroke : signPage.strokes) {
                            try {
                                startX = DeviceUtil.min(stroke.getXPoints());
                                if (startX < minStartX) {
                                    minStartX = startX;
                                }
                                startY = DeviceUtil.min(stroke.getYPoints());
                                if (startY < minStartY) {
                                    minStartY = startY;
                                }
                                endX = DeviceUtil.max(stroke.getXPoints());
                                if (endX > maxEndX) {
                                    maxEndX = endX;
                                }
                                endY = DeviceUtil.max(stroke.getYPoints());
                                if (endY > maxEndY) {
                                    maxEndY = endY;
                                }
                            } catch (Exception ex) {


                            }
                        }

                        try {
                            startX = signPage.strokes.get(0).converter.toPageX(minStartX);
                            endX = signPage.strokes.get(0).converter.toPageX(maxEndX);
                            startY = signPage.strokes.get(0).converter.toPageY(minStartY);
                            endY = signPage.strokes.get(0).converter.toPageY(maxEndY);

                            SignInfo info = new SignInfo();
                            if (fitByHeight) {
                                info.setType(3);

                                RectX rect = new RectX();
                                rect.setX((startX) * fillRatio);
                                rect.setY((startY - daBlackHeight) * fillRatio);
                                rect.setWidth((endX - startX) * fillRatio);
                                rect.setHeight((endY - startY) * fillRatio);

                                info.setSignPosition(rect);
                                info.setDesc(AppConfig.signUser.getDesc());
                                info.setSignDate(DateFormats.currentDate());
                                info.setPageNum(count);
                                info.setSignerID(AppConfig.signUser.getUserId());
                                info.setSignerName(AppConfig.signUser.getUserName());
                                String fileName = DeviceUtil.createKey();
                                setMetadataEntry(fileName, gson.toJson(info));
                                fileNames.add(fileName);
                                signInfos.add(info);
                            } else {
                                info.setType(3);

                                RectX rect = new RectX();
                                rect.setX((startX - daBlackWidth) * fillRatio);
                                rect.setY((startY) * fillRatio);
                                rect.setWidth((endX - startX) * fillRatio);
                                rect.setHeight((endY - startY) * fillRatio);

                                info.setSignPosition(rect);
                                info.setDesc(AppConfig.signUser.getDesc());
                                info.setSignDate(DateFormats.currentDate());
                                info.setPageNum(count);
                                info.setSignerID(AppConfig.signUser.getUserId());
                                info.setSignerName(AppConfig.signUser.getUserName());
                                String fileName = DeviceUtil.createKey();
                                setMetadataEntry(fileName, gson.toJson(info));
                                fileNames.add(fileName);
                                signInfos.add(info);

                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            count++;
            for (ImageSignElement element : signPage.signElements) {
                if (element.isInsertedSign()) {
                    if (element.getStrokeData() != null) {

                        consumedItems.add(element);
                        loadSignStrokes(element.getStrokeData(), element, signPage);

                    }
                } else {
                    System.out.println("不是插入签名");
                }

            }
            if (consumedItems.size() > 0) {
                signPage.signElements.removeAll(consumedItems);
            }

            consumedItems.clear();
        }

        if (AppConfig.signUser != null) {
            setMetadataEntry("hqmetadatav1.0.0", gson.toJson(fileNames));
        }
        if (signDocument.hasChanges()) {
            if (writeSignInfo) {
                this.pdfRenderer.saveAnnotations(signDocument.getPages());
            }

            if (!this.pdfRenderer.flattenAnnotationsAligned(signDocument, fitByHeight)) {
                refreshView = true;
                System.out.println("固化失败了");
                Message message = new Message();
                message.what = 7;
                messageHandler.sendMessage(message);
            } else {
                clearAllGraphics();

                File file = new File(AppConfig.tempFilePath);
                if (file.exists()) {
                    FileUtils2.deleteFile(file);
                }
                Message message = new Message();
                message.what = 6;
                message.obj = 1;
                messageHandler.sendMessage(message);
            }
        } else {

            Message message = new Message();
            message.what = 6;
            message.obj = 0;
            messageHandler.sendMessage(message);

        }

        handWriterView.getPage().annotationItems.clear();
        if (refreshView) {
            renderPageBitmap(handWriterView.getPage(), 0, 0, 1f, true, true, false, handWriterView, 0);
        }

    }

    /**
     * 拷贝单个文件
     *
     * @param oldPath String 原文件路径
     * @param newPath String 复制后路径
     */
    private void copyFile(String oldPath, String newPath) {
        try {
            int byteRead = 0;
            File oldFile = new File(oldPath);
            if (oldFile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                // An existing file at newPath is replaced by the copy. A missing source file does
                // nothing and reports nothing.
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                while ((byteRead = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteRead);
                }
                fs.flush();
                inStream.close();
                fs.close();
                System.out.println("文件：" + newPath + "拷贝成功");
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
    }

    /**
     * 左右翻页
     *
     * @param forward
     */
    private void turnPage(boolean forward) {
        clearAllButton.setImageResource(R.mipmap.icon_all_clear_normal);
        eraserButton.setImageResource(R.mipmap.icon_eraser_normal);
        penButton.setImageResource(R.mipmap.icon_pen_selected);


        if (forward) {
            if (currentPage == pdfRenderer.getPageCount() - 1) {
                Toast.makeText(context, "已经到最后一页了", Toast.LENGTH_SHORT).show();
                if (noteMode) {
                    appendHQPage();
                } else {
                    return;
                }

            }
            pageTurning = true;
            viewPager.setCurrentItem(currentPagerIndex + 1, true);
        } else {
            if (currentPage == 0) {
                Toast.makeText(context, "当前为第一页", Toast.LENGTH_SHORT).show();
                return;
            }
            pageTurning = true;
            viewPager.setCurrentItem(currentPagerIndex - 1, true);
        }
        handWriterView.setToolType(ToolType.Tool.FOUNTAINPEN);
        viewPager.setScrollble(false);
    }


    /**
     * 移动页
     */
    private void movePage(boolean forward) {

        if (forward) {
            if (currentPage == pdfRenderer.getPageCount() - 1) {
                Toast.makeText(context, "已经到最后一页了", Toast.LENGTH_SHORT).show();
                return;
            }
            pageTurning = true;
            viewPager.setCurrentItem(currentPagerIndex + 1, true);
        } else {
            if (currentPage == 0) {
                Toast.makeText(context, "当前为第一页", Toast.LENGTH_SHORT).show();
                return;
            }
            pageTurning = true;
            viewPager.setCurrentItem(currentPagerIndex - 1, true);
        }
        handWriterView.setToolType(ToolType.Tool.MOVE);
        viewPager.setScrollble(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setScrollble(true);
            }
        }, 300);
    }



    /**
     * 默认画笔
     */
    private void selectNormalPen() {
        handWriterView.setToolbox(true);
        handWriterView.getToolBox().setSave(false);
        titleLayout.setVisibility(View.GONE);
        bottomBarA.setVisibility(View.GONE);
        if(!userSelfSet){
            commentTitleLayout.setVisibility(View.VISIBLE);
            commentPanelLayout.setVisibility(View.VISIBLE);
        }

        handWriterView.resetToolState();
        handWriterView.setEraserMode(1);
        handWriterView.setToolType(ToolType.Tool.FOUNTAINPEN);
        viewPager.setScrollble(false);
    }

    private boolean neighbourPreloaded = false,renderPending = true,preloadAllowed = true;
    private boolean movingBackward, slotSettled = true, pageTurning;

    private int adjacentPagerIndex = 0, currentPagerIndex = 0;
    private int count;
    private int level = 1;

    private void initPageViews() {
        AppConfig.offsetX = 0;
        AppConfig.offsetY = 0;

        // 是否是只有hq输入
        AppConfig.onlyHqPenInput = PrefsUtil.getBoolean(context, "only_hq_pen_input");


        File editFile = new File(AppConfig.tempFilePath);
        if (editFile.exists()) {// 如果文件存在,则删除
            editFile.delete();
        }
        if (StringUtil.isEmpty(fileName)) {
            fileNameView.setText(documentPath.substring(documentPath.lastIndexOf("/")+1, documentPath.lastIndexOf(".")));
        } else {
            fileNameView.setText(fileName);
        }

        pageNumberSpan = new ForegroundColorSpan(getResources().getColor(R.color.red_selected));

        PaintDrawable pageIndicatorDrawable = new PaintDrawable(getResources().getColor(R.color.gray_white_bg));
        pageIndicatorDrawable.getPaint().setStyle(Paint.Style.STROKE);
        pageIndicatorDrawable.getPaint().setStrokeWidth(3f);
        pageIndicatorDrawable.setCornerRadius(360);
        pageIndicatorDrawable.setIntrinsicWidth(DensityUtil.dpToPx(context, 25f));
        pageIndicatorDrawable.setIntrinsicHeight(DensityUtil.dpToPx(context, 25f));
        indicatorDrawables[0] = pageIndicatorDrawable;

        pageIndicatorDrawable = new PaintDrawable(getResources().getColor(R.color.white));
        pageIndicatorDrawable.setCornerRadius(360);
        pageIndicatorDrawable.setIntrinsicWidth(DensityUtil.dpToPx(context, 20f));
        pageIndicatorDrawable.setIntrinsicHeight(DensityUtil.dpToPx(context, 20f));
        indicatorDrawables[1] = pageIndicatorDrawable;

        GraphicsListenerProvider.init(this);
        pageViews = new ArrayList<>();
        handWriterViews = new ArrayList<>();

        initNoteSession();
        QuillSetup.init(this);

        // at most five page views are created
        if(pdfRenderer.getPageCount()>=5){
            for (int i = 0; i < 5; i++) {
                View v = LayoutInflater.from(this).inflate(R.layout.adapter_pager, null);
                HandWriterView handWriterView = (HandWriterView) v.findViewById(R.id.handWriterView);
                pageViews.add(v);
                handWriterViews.add(handWriterView);
            }

        }else{
            for (int i = 0; i < pdfRenderer.getPageCount(); i++) {
                View v = LayoutInflater.from(this).inflate(R.layout.adapter_pager, null);
                HandWriterView handWriterView = (HandWriterView) v.findViewById(R.id.handWriterView);
                pageViews.add(v);
                handWriterViews.add(handWriterView);
            }
        }

        pagerAdapter = new ViewPagerAdapter(pageViews, signDocument,handWriterViews);

        if (pageScrollVertical) {
            viewPager.setScrollVertical(true);
            viewPager.setPageTransformer(true, new VerticalPageTransformer());
            viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        viewPager.setAdapter(pagerAdapter);


        if (handWriterViews.size() == 0) {
            Toast.makeText(context, "文件有损坏，打开失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (getIndexPage() == 0 || handWriterViews.size() == 1) {
            savePageIndex(0);
            handWriterView = handWriterViews.get(0);
            String text = 1 + "/" + (pdfRenderer.getPageCount());
            int sep = text.indexOf("/");
            SpannableStringBuilder holder = new SpannableStringBuilder(text);
            holder.setSpan(pageNumberSpan, 0, sep, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pageIndicator.setText(holder);
            pdfRenderer.setCurrentPage(0);
            renderPageBitmap(signDocument.getPage(0), 0, 0, 1f, true, false, false, handWriterView,0);
        } else {
            // Resuming on a saved page. Slot 1 is prepared with currentPage one below the saved
            // index, and movingForward and pageTurning are set, so the next forward selection advances
            // currentPage to the saved index. The counter already shows that page, and slotSettled
            // false keeps the idle handler from rendering in the meantime.
            handWriterView = handWriterViews.get(1);
            signDocument.setPageIndex(getIndexPage() - 1);
            currentPage = getIndexPage() - 1;
            movingForward = true;
            pageTurning = true;
            slotSettled = false;
            String text = (getIndexPage() + 1) + "/" + (pdfRenderer.getPageCount());
            int sep = text.indexOf("/");
            SpannableStringBuilder holder = new SpannableStringBuilder(text);
            holder.setSpan(pageNumberSpan, 0, sep, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pageIndicator.setText(holder);
            pdfRenderer.setCurrentPage(getIndexPage());
        }

        handWriterView.setOnGraphicsModifiedListener(GraphicsListenerProvider.getListener());
        handWriterView.setOnInputListener(this);
        handWriterView.setZoomCallback(handWriterListener);
        exitHQScrawlMode();
        initPenFromDefaults();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING || state == ViewPager.SCROLL_STATE_SETTLING) {
                    pageTurning = true;
                }
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                        pageTurning = false;
                        pdfRenderer.setCurrentPage(currentPage);
                        if (slotSettled) {
                            if (currentPage >=pdfRenderer.getPageCount()-1) {
                                currentPage = pdfRenderer.getPageCount()-1;
                            }
                            if (currentPage < 0) {
                               currentPage = 0;
                            }
                            try {
                                handWriterView = handWriterViews.get(currentPagerIndex);
                                handWriterView.setZoomCallback(handWriterListener);
                                handWriterView.setToolbox(true);
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                            signDocument.setCurrentPage(signDocument.getPage(currentPage));
                            QuillViewListener template = signDocument.getCurrentPage().transformation;
                            // neighbourPreloaded is only set by a preload in onPageScrolled. The current
                            // page is then drawn again into the active view.
                            if (neighbourPreloaded) {
                                neighbourPreloaded = false;
                                renderPageBitmap(signDocument.getCurrentPage(), 0, 0, 1f, true, false, false, handWriterView,0);
                            }
                        }
                    neighbourPreloaded = false;
                    preloadAllowed = true;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {

                if (lastScrollOffset != 0) {
                    if (lastScrollOffset > positionOffsetPixels) {
                            movingForward = false;
                            movingBackward = true;
                            HandWriterView handWriterView;
                            int currentIndex = currentPage - 1;
                            if (currentIndex < 0) {
                                currentIndex = 0;
                            }
                            adjacentPagerIndex = currentPagerIndex - 1;
                            // preloadAllowed lets the neighbour preload run once per gesture. It is
                            // reset when the pager goes idle.
                            if (preloadAllowed) {
                                preloadAllowed = false;
                                if (adjacentPagerIndex <= 0&&pdfRenderer.getPageCount()>5) {
                                    adjacentPagerIndex = 0;
                                    return;
                                }

                                if (adjacentPagerIndex < 0) {
                                    adjacentPagerIndex = 0;
                                    return;
                                }

                                if (adjacentPagerIndex < 0) {
                                    adjacentPagerIndex = 0;
                                }
                                handWriterView = handWriterViews.get(adjacentPagerIndex);
                                handWriterView.setZoomCallback(handWriterListener);
                                if (currentPage >= 0) {
                                    pdfRenderer.setCurrentPage(currentIndex);
                                    if (handWriterView.getPage() == null) {
                                        handWriterView.loadPage(signDocument.getCurrentPage(), fitByHeight);
                                    }
                                    handWriterView.setToolbox(true);
                                    handWriterView.setTransformation(signDocument.getCurrentPage().transformation);
                                    handWriterView.prepareAsPreviousPage();
                                    signDocument.setCurrentPage(signDocument.getPage(currentIndex));
                                    neighbourPreloaded = true;
                                    if(pdfRenderer.getPageCount()>5&&currentIndex==0){
                                    }else{
                                        renderPageBitmap(signDocument.getCurrentPage(), 0, 0, 1f, true, false, false, handWriterView,0);
                                    }
                                    signDocument.setCurrentPage(signDocument.getPage(currentPage));
                                    handWriterView.setToolType(ToolType.Tool.MOVE);
                                }
                            }

                    } else if (lastScrollOffset < positionOffsetPixels) {
                        movingForward = true;
                        movingBackward = false;
                        if (preloadAllowed ) {
                            preloadAllowed = false;
                            HandWriterView handWriterView;
                            int currentIndex = currentPage + 1;
                            if (currentIndex > pdfRenderer.getPageCount()-1) {
                                currentIndex = pdfRenderer.getPageCount()-1;
                            }
                            adjacentPagerIndex = currentPagerIndex + 1;

                            if (adjacentPagerIndex>handWriterViews.size()-1) {
                                adjacentPagerIndex = handWriterViews.size()-1;
                            }
                            if(adjacentPagerIndex>=4&&pdfRenderer.getPageCount()>5){
                                return;
                            }
                            if(adjacentPagerIndex>4){
                                return;
                            }
                            handWriterView = handWriterViews.get(adjacentPagerIndex);
                            handWriterView.setZoomCallback(handWriterListener);
                            if (currentIndex <= ( pdfRenderer.getPageCount() - 1)) {
                                pdfRenderer.setCurrentPage(currentIndex);
                                if (handWriterView.getPage() == null) {
                                    handWriterView.loadPage(signDocument.getCurrentPage(), fitByHeight);
                                }
                                handWriterView.setToolbox(true);
                                handWriterView.setTransformation(signDocument.getCurrentPage().transformation);
                                handWriterView.prepareAsNextPage();
                                signDocument.setCurrentPage(currentIndex == signDocument.getCurrentIndex() ? getCurrentPageNote()
                                        : signDocument.getPage(currentIndex));
                                neighbourPreloaded = true;
                                if(pdfRenderer.getPageCount()>5&&currentIndex==pdfRenderer.getPageCount()-1){
                                }else{
                                    renderPageBitmap(signDocument.getCurrentPage(), 0, 0, 1f, true, false, false, handWriterView,0);
                                }
                                signDocument.setCurrentPage(signDocument.getPage(currentPage));
                                handWriterView.setToolType(ToolType.Tool.MOVE);
                            }
                        }
                    }
                }
                lastScrollOffset = positionOffsetPixels;
            }

            @Override
            public void onPageSelected(final int position) {
                if (currentPagerIndex > position) {
                    movingBackward = true;
                    movingForward = false;
                } else if (currentPagerIndex < position) {
                    movingBackward = false;
                    movingForward = true;
                }
                currentPagerIndex = position;

                // Only a user drag sets pageTurning, and it is cleared here before any
                // setCurrentItem below. The onPageSelected fired by those jumps therefore only
                // updates currentPagerIndex and the direction flags, and never moves currentPage a
                // second time.
                if (pageTurning) {
                    pageTurning = false;
                    try {
                        clearCaches();
                        handWriterView = handWriterViews.get(position);
                        handWriterView.setZoomCallback(handWriterListener);

                        handWriterView.setOnGraphicsModifiedListener(GraphicsListenerProvider.getListener());
                        handWriterView.setOnInputListener(SignViewActivity.this);
                        String text = null;
                        if (movingForward) {
                            currentPage = currentPage + 1;
                            if (currentPage > (pdfRenderer.getPageCount()-1)) {
                                currentPage = pdfRenderer.getPageCount()-1;
                            }
                            if (currentPage < 0) {
                                currentPage = 0;
                            }
                            savePageIndex(currentPage);
                            if (null != thumbnailAdapter) {
                                thumbnailAdapter.setSelectedPosition(currentPage);
                            }
                            text = (currentPage + 1) + "/" + (pdfRenderer.getPageCount());
                            int sep = text.indexOf("/");
                            SpannableStringBuilder holder = new SpannableStringBuilder(text);
                            holder.setSpan(pageNumberSpan, 0, sep, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            pageIndicator.setText(holder);
                            if(pdfRenderer.getPageCount()>5) {
                                if (currentPage == (pdfRenderer.getPageCount()-1)) {
                                    // slotSettled stays false while the pager is repositioned, so
                                    // the idle handler does not rebind or re-render in between. It
                                    // is set back to true once this page is ready.
                                    slotSettled = false;
                                    viewPager.setCurrentItem(4, false);
                                    currentPagerIndex = 4;

                                    handWriterView = handWriterViews.get(4);
                                    handWriterView.setZoomCallback(handWriterListener);

                                    handWriterView.setOnGraphicsModifiedListener(GraphicsListenerProvider.getListener());
                                    handWriterView.setOnInputListener(SignViewActivity.this);
                                } else if (position == 4) {
                                    slotSettled = false;
                                    viewPager.setCurrentItem(1, false);
                                    currentPagerIndex = 1;
                                    handWriterView = handWriterViews.get(1);
                                    handWriterView.setZoomCallback(handWriterListener);

                                    handWriterView.setOnGraphicsModifiedListener(GraphicsListenerProvider.getListener());
                                    handWriterView.setOnInputListener(SignViewActivity.this);
                                }
                            }
                            if (currentPage > pdfRenderer.getPageCount()-1) {
                                return;
                            }
                                pdfRenderer.setCurrentPage(currentPage);
                            savePageIndex(currentPage);

                            if (handWriterView.getPage() == null) {
                                handWriterView.loadPage(signDocument.getCurrentPage(), fitByHeight);
                            }
                            handWriterView.setTransformation(signDocument.getCurrentPage().transformation);
                            handWriterView.prepareAsNextPage();
                            signDocument.setCurrentPage((currentPage == signDocument.getCurrentIndex()) ? getCurrentPageNote()
                                    : signDocument.getPage(currentPage));

                            // Render here when no preload ran during the drag (neighbourPreloaded false)
                            // or the slot just jumped (slotSettled false).
                            if (!neighbourPreloaded || !slotSettled) {
                                renderPending = true;
                                preloadAllowed = false;
                                renderPageBitmap(signDocument.getCurrentPage(), 0, 0, 1f, true, false, false, handWriterView,0);
                            }
                            handWriterView.setToolbox(true);
                            restorePenPreferences();
                            handWriterView.setToolType(ToolType.Tool.MOVE);

                            slotSettled = true;
                            neighbourPreloaded = false;
                        } else {
                            if (!movingBackward) {
                                return;
                            }
                            currentPage = currentPage - 1;
                            if (currentPage > (pdfRenderer.getPageCount() - 1)) {
                                currentPage = pdfRenderer.getPageCount() - 1;
                            }
                            if (currentPage < 0) {
                                currentPage = 0;
                            }
                            savePageIndex(currentPage);
                            if (null != thumbnailAdapter) {
                                thumbnailAdapter.setSelectedPosition(currentPage);
                            }
                            text = (currentPage + 1) + "/" + (pdfRenderer.getPageCount());
                            int sep = text.indexOf("/");
                            SpannableStringBuilder holder = new SpannableStringBuilder(text);
                            holder.setSpan(pageNumberSpan, 0, sep, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            pageIndicator.setText(holder);
                            if(pdfRenderer.getPageCount()>5) {
                                if (currentPage == 0) {
                                    slotSettled = false;
                                    viewPager.setCurrentItem(0, false);
                                    currentPagerIndex = 0;

                                    handWriterView = handWriterViews.get(0);
                                    handWriterView.setZoomCallback(handWriterListener);

                                    handWriterView.setOnGraphicsModifiedListener(GraphicsListenerProvider.getListener());
                                    handWriterView.setOnInputListener(SignViewActivity.this);

                                } else if (position == 0) {
                                    slotSettled = false;
                                    viewPager.setCurrentItem(3, false);
                                    currentPagerIndex = 3;

                                    handWriterView = handWriterViews.get(3);
                                    handWriterView.setZoomCallback(handWriterListener);
                                    handWriterView.setOnGraphicsModifiedListener(GraphicsListenerProvider.getListener());
                                    handWriterView.setOnInputListener(SignViewActivity.this);
                                }
                            }
                            if(currentPage<0) {
                                return;
                            }
                            pdfRenderer.setCurrentPage(currentPage);
                            savePageIndex(currentPage);

                            if (handWriterView.getPage() == null) {
                                handWriterView.loadPage(signDocument.getCurrentPage(), fitByHeight);
                            }
                            handWriterView.setTransformation(signDocument.getCurrentPage().transformation);
                            handWriterView.prepareAsPreviousPage();
                            signDocument.setCurrentPage(signDocument.getPage(currentPage));

                            if (!neighbourPreloaded || !slotSettled) {
                                renderPending = true;
                                preloadAllowed = false;
                                renderPageBitmap(signDocument.getCurrentPage(), 0, 0, 1f, true, false, false, handWriterView,0);
                            }
                            handWriterView.setToolbox(true);
                            restorePenPreferences();
                            handWriterView.setToolType(ToolType.Tool.MOVE);

                            slotSettled = true;
                            neighbourPreloaded = false;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("翻页这边有异常："+e.toString());
                    }
                }
            }
        });
    }

    private void savePageIndex(int index) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("haoqian_index_page", index);
        editor.commit();// 提交刷新数据
    }

    private void clearAllGraphics() {
        if (signDocument == null) {
            return;
        }
        for (SignPage page : signDocument.getPages()) {
            page.strokes.clear();
            page.shapes.clear();
            page.texts.clear();
            page.images.clear();
        }
    }//图片集合视图
    private AdapterView signInfoListView;


    /**
     * 显示画笔设置弹窗
     */
    private void selectFountainPen() {
        View colorPanel = LayoutInflater.from(context).inflate(R.layout.pop_hq_pen_setting, null);

        final ImageView iv_hand_pen = (ImageView) colorPanel.findViewById(R.id.iv_hand_pen);
        iv_hand_pen.setImageResource(AppConfig.onlyHqPenInput ? R.mipmap.icon_hand_pen_on : R.mipmap.icon_hand_pen_off);
        iv_hand_pen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConfig.onlyHqPenInput) {
                    AppConfig.onlyHqPenInput = false;
                    PrefsUtil.putBoolean(context, "only_hq_pen_input", false);
                    iv_hand_pen.setImageResource(R.mipmap.icon_hand_pen_off);
                } else {
                    AppConfig.onlyHqPenInput = true;
                    PrefsUtil.putBoolean(context, "only_hq_pen_input", true);
                    iv_hand_pen.setImageResource(R.mipmap.icon_hand_pen_on);
                }

            }
        });

        //获取画笔颜色button
        RadioGroup colorRadioGroup = (RadioGroup) colorPanel.findViewById(R.id.rgPenColor);
        RadioButton blackPen = (RadioButton) colorPanel.findViewById(R.id.rbBlack);
        RadioButton grayPen = (RadioButton) colorPanel.findViewById(R.id.rbGray);
        RadioButton redPen = (RadioButton) colorPanel.findViewById(R.id.rbRed);
        RadioButton bluePen = (RadioButton) colorPanel.findViewById(R.id.rbBlue);
        RadioButton violetPen = (RadioButton) colorPanel.findViewById(R.id.rbViolet);
        RadioButton greenPen = (RadioButton) colorPanel.findViewById(R.id.rbGreen);
        RadioButton orangePen = (RadioButton) colorPanel.findViewById(R.id.rbOrange);

        sizeSeekBar = (SeekBar) colorPanel.findViewById(R.id.seekbar_pen_thick);
        //获取画笔尺寸的标志文字
        penSizeLabel = (TextView) colorPanel.findViewById(R.id.tv_pen_thick);

        //获取默认的画笔颜色（记录上次设置的画笔颜色值）
        if (handWriterView.getPenColor() == getResources().getColor(R.color.pen_black_new)) {
            blackPen.setChecked(true);
        } else if (handWriterView.getPenColor() == getResources().getColor(R.color.pen_red_new)) {
            redPen.setChecked(true);
        } else if (handWriterView.getPenColor() == getResources().getColor(R.color.pen_green_new)) {
            greenPen.setChecked(true);
        } else if (handWriterView.getPenColor() == getResources().getColor(R.color.pen_gray_new)) {
            grayPen.setChecked(true);
        } else if (handWriterView.getPenColor() == getResources().getColor(R.color.pen_blue_new)) {
            bluePen.setChecked(true);
        } else if (handWriterView.getPenColor() == getResources().getColor(R.color.pen_orange_new)) {
            orangePen.setChecked(true);
        } else if (handWriterView.getPenColor() == getResources().getColor(R.color.pen_violet_new)) {
            violetPen.setChecked(true);
        }

        //设置seekbar拖动改变画笔尺寸监听器
        sizeSeekBar.setOnSeekBarChangeListener(penSizeSeekListener);
        //设置画笔切换事件监听器
        colorRadioGroup.setOnCheckedChangeListener(penColorListener);
        colorPopup = new PopupWindow(colorPanel, DensityUtil.dpToPx(context, 280), ViewGroup.LayoutParams.WRAP_CONTENT);
        colorPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Measuring with spec 0 (UNSPECIFIED) gives the panel's natural size before it is shown,
        // which is needed to place it relative to the anchor.
        colorPanel.measure(0, 0);
        penPopupHeight = colorPanel.getMeasuredHeight();
        penPopupWidth = colorPanel.getMeasuredWidth();
        //选中默认的画笔尺寸
        float currentWidth = handWriterView.getPenThickness() / (signDocument.getPageInfo().getWidth() / signDocument.getPageInfo().layout.width);
        if (currentWidth <= penSizes[0]) {
            penSizeLabel.setText("1");
            sizeSeekBar.setProgress(0);
            thumbDotInset = DensityUtil.dpToPx(context, 11);
        } else if (currentWidth > penSizes[0] && currentWidth <= penSizes[1]) {
            penSizeLabel.setText("2");
            sizeSeekBar.setProgress(14);
            thumbDotInset = DensityUtil.dpToPx(context, 9);
        } else if (currentWidth > penSizes[1] && currentWidth <= penSizes[2]) {
            penSizeLabel.setText("3");
            sizeSeekBar.setProgress(28);
            thumbDotInset = DensityUtil.dpToPx(context, 8);
        } else if (currentWidth > penSizes[2] && currentWidth <= penSizes[3]) {
            penSizeLabel.setText("4");
            sizeSeekBar.setProgress(42);
            thumbDotInset = DensityUtil.dpToPx(context, 7);
        } else if (currentWidth > penSizes[3] && currentWidth <= penSizes[4]) {
            penSizeLabel.setText("5");
            sizeSeekBar.setProgress(56);
            thumbDotInset = DensityUtil.dpToPx(context, 6);
        } else if (currentWidth > penSizes[4] && currentWidth <= penSizes[5]) {
            penSizeLabel.setText("6");
            sizeSeekBar.setProgress(70);
            thumbDotInset = DensityUtil.dpToPx(context, 5);
        } else if (currentWidth > penSizes[5] && currentWidth <= penSizes[6]) {
            penSizeLabel.setText("7");
            sizeSeekBar.setProgress(84);
            thumbDotInset = DensityUtil.dpToPx(context, 4);
        } else if (currentWidth >= penSizes[7]) {
            penSizeLabel.setText("8");
            sizeSeekBar.setProgress(98);
            thumbDotInset = DensityUtil.dpToPx(context, 3);
        }
        PaintDrawable dr = new PaintDrawable(handWriterView.getPenColor());
        dr.setCornerRadius(360f);
        dr.setIntrinsicWidth(DensityUtil.dpToPx(context, iconSize));
        dr.setIntrinsicHeight(DensityUtil.dpToPx(context, iconSize));
        indicatorDrawables[2] = dr;

        LayerDrawable layerDrawable = new LayerDrawable(indicatorDrawables);
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        layerDrawable.setLayerInset(1, 1, 1, 1, 1);
        // Layer 2 is the coloured dot, shrunk by the thumbDotInset inset on every side. A larger
        // inset gives a smaller dot, so the thinnest step uses the largest inset.
        layerDrawable.setLayerInset(2, thumbDotInset, thumbDotInset, thumbDotInset, thumbDotInset);

        sizeSeekBar.setThumb(layerDrawable);
        //是否已经显示
        if (!colorPopup.isShowing()) {
            int[] location = new int[2];
            // penPanelAnchor is the anchor only when userSelfSet is on and the view exists; otherwise
            // the pen button is the anchor.
            if (penPanelAnchor != null && userSelfSet) {
                penPanelAnchor.getLocationOnScreen(location);
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                penPanelAnchor.measure(w, h);
                int y;
                if (location[1] < penPopupHeight) {
                    y = (location[1] + penPopupHeight) - penPanelAnchor.getMeasuredHeight() / 2;
                } else {
                    y = location[1] - penPopupHeight;
                }
                colorPopup.setFocusable(true);
                colorPopup.showAtLocation(penPanelAnchor, Gravity.NO_GRAVITY, location[0] - penPopupWidth / 2 + penPanelAnchor.getMeasuredWidth() / 2, y);
            } else {
                penButton.getLocationOnScreen(location);
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                penButton.measure(w, h);
                int y;
                if (location[1] < penPopupHeight) {
                    y = (location[1] + penPopupHeight) - penButton.getMeasuredHeight() / 2;
                } else {
                    y = location[1] - penPopupHeight;
                }

                colorPopup.setFocusable(true);
                colorPopup.showAtLocation(penButton, Gravity.NO_GRAVITY, location[0] - penPopupWidth / 2 + penButton.getMeasuredWidth() / 2, y);
            }
        } else {
            colorPopup.setFocusable(false);
            colorPopup.setOutsideTouchable(true);
            colorPopup.dismiss();
        }
    }


    /**
     * 缓存画笔颜色和类型
     */
    private void clearCaches() {
        try {

            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
            if (handWriterView.getToolType() == null) {
                return;
            }
            if (handWriterView == null) {
                return;
            }
            edit.putInt("pen_type", handWriterView.getToolType().ordinal());
            edit.putInt("pen_color", handWriterView.getPenColor());
            //记录尺寸位置
            edit.putInt("pen_position", penPosition);
            edit.commit();
        } catch (Exception e) {

        }

    }


    /**
     * 画笔设置
     */
    private void restorePenPreferences() {


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        //画笔类型
        handWriterView.restorePreferences(prefs);
        int defaultColour = getResources().getColor(R.color.pen_gray_new);
        //获得上次记录颜色
        defaultColour = prefs.getInt("pen_color", defaultColour);

        //获得上次记录尺寸
        penPosition = prefs.getInt("pen_position", 3);
        //设置画笔颜色
        savePenColor(defaultColour);
        if (penPosition >= 8) {
            penPosition = 3;
        }
        applyPenThickness(penSizes[penPosition]);
    }

    /**
     * 初始化批注设置
     */
    private void initPenFromDefaults() {
        Boolean firstInit;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        handWriterView.restorePreferences(prefs);
        int defaultColour = getResources().getColor(R.color.pen_gray_new);
        //获得上次记录颜色
        defaultColour = prefs.getInt("pen_color", defaultColour);

        //判断是否是第一次使用批注
        firstInit = prefs.getBoolean("first_init_pen", true);

        //获取画笔SDK初始化信息
        if (brushOptions != null && firstInit) {
            //获取尺寸设置
            penPosition = brushOptions.getCommentBrushGear() - 1;
            //获取画笔颜色设置
            if (brushOptions.getCommentBrushDefaultColor() != null) {
                if (brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.BlACK) {
                    defaultColour = getResources().getColor(R.color.pen_black_new);
                } else if (brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.GRAY) {
                    defaultColour = getResources().getColor(R.color.pen_gray_new);
                } else if (brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.RED) {
                    defaultColour = getResources().getColor(R.color.pen_red_new);
                } else if (brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.BLUE) {
                    defaultColour = getResources().getColor(R.color.pen_blue_new);
                } else if (brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.PURPLE) {
                    defaultColour = getResources().getColor(R.color.pen_violet_new);
                } else if (brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.GREEN) {
                    defaultColour = getResources().getColor(R.color.pen_green_new);
                } else if (brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.YELLOW) {
                    defaultColour = getResources().getColor(R.color.pen_orange_new);
                }
            }
            //设置画笔颜色
            savePenColor(defaultColour);
            //记录第一次使用
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("first_init_pen", false);
            edit.commit();
        } else {
            //获得上次记录尺寸
            penPosition = prefs.getInt("pen_position", 3);
            //设置画笔颜色
            savePenColor(defaultColour);
        }
        if (penPosition >= 8) {
            penPosition = 3;
        }
        this.applyPenThickness(penSizes[penPosition]);
    }

    private SignPage getCurrentPageNote() {
        Log.e("当前PDF页码", String.valueOf(pdfRenderer.getCurrentPage()));
        if (signDocument.hasCustomPage(pdfRenderer.getCurrentPage())) {
            return signDocument.getCustomPage();
        }
        return signDocument.getDefaultPage();
    }

    /**
     * 手写初始化
     */
    private void initNoteSession() {
        NoteStorage noteStorage = new NoteStorage(this);

        documentHolder = loadNoteInfo();

        if (documentHolder == null) {
            signDocument = new NoteSession(noteStorage, "new note");
            documentHolder = new NoteRecord(documentPath, signDocument.getId().toString());
            documentHolder.setTaskId(getTaskId());
            System.out.println("ppid:" + documentHolder.getTaskId());
            saveNoteInfo();
            savePageIndex(0);
        } else {
            final int getTaskIdNow = getTaskId();
            System.out.println("ppid:" + getTaskIdNow);

            if (documentHolder.getNoteId() == null || documentHolder.getTaskId() != getTaskIdNow) {
                signDocument = new NoteSession(noteStorage, "new note");
                documentHolder = new NoteRecord(documentPath, signDocument.getId().toString());
                documentHolder.setTaskId(getTaskIdNow);
                saveNoteInfo();
                savePageIndex(0);
            } else {
                documentHolder.setTaskId(getTaskIdNow);
                signDocument = new NoteSession(noteStorage, UUID.fromString(documentHolder.getNoteId()));
            }
        }
        signDocument.setListener(GraphicsListenerProvider.getInstance());
        NoteWriter noteWriter = new NoteWriter(noteStorage);
        noteWriter.write(signDocument);
    }

    /**
     * 初始化画笔列表
     */
    private void initSignInfoList() {
        if (signInfoListView == null) {//画笔列表为空
            //新建适配器
            signInfoAdapter = new SignInfoAdapter(context, signInfos);
            if (signInfoListParent == null) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏侧滑
                    //新建listView实例
                    signInfoListView = new HorizontalListView(context, null);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dpToPx(context, 110));
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    //距底部距离
                    params.bottomMargin = DeviceUtil.dpToPx(context, 45);
                    //添加到根布局
                    rootLayout.addView(signInfoListView);
                    signInfoListView.setVisibility(View.GONE);
                    signInfoListView.setLayoutParams(params);
                    signInfoListView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    touchDownX = event.getX();
                                    touchDownY = event.getY();
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    touchDeltaX = event.getX();
                                    touchDeltaY = event.getY();
                                    break;
                                case MotionEvent.ACTION_UP:
                                    if (touchDeltaY - touchDownY > 0 && Math.abs(touchDeltaY - touchDownY) > 100) {
                                        Animation animation = new TranslateAnimation(
                                                Animation.RELATIVE_TO_SELF, 0.0f,
                                                Animation.RELATIVE_TO_SELF, 0.0f,
                                                Animation.RELATIVE_TO_SELF, 0.0f,
                                                Animation.RELATIVE_TO_SELF, 1f
                                        );
                                        animation.setDuration(500);
                                        signInfoListView.setVisibility(View.GONE);
                                        signInfoListView.setAnimation(animation);
                                    }
                                    break;
                            }
                            return true;
                        }
                    });
                } else {
                    signInfoListView = new ListView(context, null);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DeviceUtil.dpToPx(context, 230), ViewGroup.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    //右边距离
                    params.rightMargin = DeviceUtil.dpToPx(context, 5);
                    ((ListView) signInfoListView).setDivider(new ColorDrawable(0x00000000));
                    ((ListView) signInfoListView).setDividerHeight(DeviceUtil.dpToPx(context, 10));
                    signInfoListView.setVisibility(View.GONE);
                    signInfoListView.setLayoutParams(params);
                    signInfoListView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    touchDownX = event.getX();
                                    touchDownY = event.getY();
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    touchDeltaX = event.getX();
                                    touchDeltaY = event.getY();
                                    break;
                                case MotionEvent.ACTION_UP:
                                    if (touchDeltaX - touchDownX > 0 && Math.abs(touchDeltaX - touchDownX) > 100) {
                                        Animation animation = new TranslateAnimation(
                                                Animation.RELATIVE_TO_SELF, 0.0f,
                                                Animation.RELATIVE_TO_SELF, 1f,
                                                Animation.RELATIVE_TO_SELF, 0.0f,
                                                Animation.RELATIVE_TO_SELF, 0.0f
                                        );
                                        animation.setDuration(500);
                                        signInfoListView.setVisibility(View.GONE);
                                        signInfoListView.setAnimation(animation);

                                        return true;
                                    }
                                    break;
                            }
                            return false;
                        }
                    });
                    //添加到根布局
                    rootLayout.addView(signInfoListView);
                }
            } else {
                ViewGroup.MarginLayoutParams params;
                if (signInfoListParent.getOrientation() == LinearLayout.HORIZONTAL) {
                    //画笔列表设置为水平滑动
                    signInfoListView = new HorizontalListView(context, null);
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dpToPx(context, 110));
                } else {
                    signInfoListView = new ListView(context, null);
                    params = new RelativeLayout.LayoutParams(DeviceUtil.dpToPx(context, 230), ViewGroup.LayoutParams.MATCH_PARENT);
                }
                signInfoListView.setLayoutParams(params);
                //添加到该父布局
                signInfoListParent.addView(signInfoListView);
            }
            //adapter添加给listview
            signInfoListView.setAdapter(signInfoAdapter);

            signInfoAdapter.notifyDataSetChanged();
            //listView选择笔迹监听
            signInfoListView.setOnItemClickListener(signItemClickListener);

        }
    }

    /**
     * 初始化缩略图列表
     */
    private void initThumbnailList() {

        if (thumbnailListView == null) {
            if (thumbnailListParent == null) {
                //遮罩，点击页面空白区域退出批注列表
                dimOverlay = new RelativeLayout(context, null);
                RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dimOverlay.setAlpha(0.0f);
                rootLayout.addView(dimOverlay);
                dimOverlay.setVisibility(View.GONE);
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // horizontalThumbnailList records the orientation: true for the horizontal list, false for
                    // the vertical one.
                    horizontalThumbnailList = true;
                    thumbnailListView = new HorizontalListView(context, null);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dpToPx(context, 220));
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    overlayParams.bottomMargin = DeviceUtil.dpToPx(context, 45);
                    layoutParams.bottomMargin = DeviceUtil.dpToPx(context, 45);
                    thumbnailListView.setBackgroundColor(Color.parseColor("#e4e4e4"));
                    thumbnailListView.setVisibility(View.GONE);
                    thumbnailListView.setLayoutParams(layoutParams);
                } else {
                    horizontalThumbnailList = false;
                    thumbnailListView = new ListView(context, null);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DeviceUtil.dpToPx(context, 150), ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    overlayParams.bottomMargin = DeviceUtil.dpToPx(context, 45);
                    layoutParams.rightMargin = DeviceUtil.dpToPx(context, 5);
                    thumbnailListView.setBackgroundColor(Color.parseColor("#e4e4e4"));
                    ((ListView) thumbnailListView).setDivider(new ColorDrawable(0x00000000));
                    ((ListView) thumbnailListView).setDividerHeight(DeviceUtil.dpToPx(context, 10));
                    thumbnailListView.setVisibility(View.GONE);
                    thumbnailListView.setLayoutParams(layoutParams);
                }
                rootLayout.addView(thumbnailListView);
                dimOverlay.setLayoutParams(overlayParams);
                dimOverlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dimOverlay.setVisibility(View.GONE);
                        thumbnailListView.setVisibility(View.GONE);
                    }
                });
            } else {
                if (thumbnailListParent.getOrientation() == LinearLayout.HORIZONTAL) {//横向集合列表
                    horizontalThumbnailList = true;
                    thumbnailListView = new HorizontalListView(context, null);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    thumbnailListView.setLayoutParams(layoutParams);
                } else {
                    horizontalThumbnailList = false;
                    thumbnailListView = new ListView(context, null);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    thumbnailListView.setLayoutParams(layoutParams);
                }
                thumbnailListParent.addView(thumbnailListView);
            }
            // thumbnailListParent is passed as it stands and is null when no host layout was given.
            thumbnailAdapter = new ThumbnailAdapter(context, thumbnails, thumbnailListParent);

            thumbnailListView.setAdapter(thumbnailAdapter);

            thumbnailListView.setOnItemClickListener(thumbnailItemClickListener);
            thumbnailListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Log.e("onItemSelected", position + "");
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }
        thumbnailAdapter.setSelectedPosition(currentPage);
        thumbnailAdapter.notifyDataSetChanged();
    }
    private void loadSignInfo() {
        try {
            PDFMetadata metadata = pdfDocument.getMetadata();
            String signs = metadata.getString("hqmetadatav1.0.0");
            if(!StringUtil.isEmpty(signs)) {
                byte[] bs = Base64.decode(signs.getBytes(), Base64.DEFAULT);
                String decodeSigns = new String(bs);
                Gson gson = new Gson();
                fileNames  = gson.fromJson(decodeSigns, new TypeToken<List<String>>(){}.getType());
                if(fileNames != null && fileNames.size() > 0){
                    for (String image : fileNames) {
                        String signImage = metadata.getString(image);
                        String temp = new String(Base64.decode(signImage.getBytes(), Base64.DEFAULT));
                        SignInfo signInfo =  gson.fromJson(temp, SignInfo.class);
                        signInfos.add(signInfo);
                    }
                }else {
                    fileNames = new ArrayList<String>();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private TextView titleText, tipText;
    private String filePassword, fileName, documentPath;
    private RelativeLayout commentTitleLayout,commentPanelLayout,titleLayout;
    private int pageNumberType;
    private LinearLayout bottomBar;
    private boolean copyFlag,isPageChanging;
    private int pageCountHint;

    /**
     * Shows a toast and returns false when documentPath is empty or the file does not exist.
     */
    private boolean checkFilePath() {
        if (TextUtils.isEmpty(documentPath)) {
            Toast.makeText(context, "文件路径不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        File file = new File(documentPath);
        if (!file.exists()) {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    private int getUseSignInfo(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return sharedPreferences.getInt("haoqian_use_sign_info",0);
    }
    private void saveNoteInfo(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(documentHolder);
        editor.putString("haoqian_note_info",json);
        editor.commit();
    }
    private NoteRecord loadNoteInfo(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String json = sharedPreferences.getString("haoqian_note_info","");
        Gson gson = new Gson();
        NoteRecord noteRecord = null;
        if(json != ""){
            noteRecord = gson.fromJson(json, NoteRecord.class);
        }
        return noteRecord;
    }
    private void clearNoteInfo(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("haoqian_note_info","");
        editor.commit();
    }
    private int getIndexPage(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return sharedPreferences.getInt("haoqian_index_page",0);
    }
    private void resetIndexPage(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("haoqian_index_page",0);
        editor.commit();
    }
    public boolean generateImage(String imgStr, String imgFilePath) {// 对字节数组字符串进行Base64解码并生成图片
        if (imgStr == null) // 图像数据为空
            return false;
        File file = new File(imgFilePath);
        if(!file.exists()){
            try {
                //按照指定的路径创建文件夹
                File dirs = new File(file.getParent());
                dirs.mkdirs();
                //创建文件
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // Base64解码
            byte[] b = Base64.decode(imgStr,Base64.DEFAULT);
            for (int i = 0; i < b.length; ++i) {
                if (b[i] < 0) {
                    b[i] += 256;
                }
            }
            // 生成图片
            OutputStream out = new FileOutputStream(imgFilePath);
            out.write(b);
            out.flush();
            out.close();
            return true;
        } catch (IOException e) {
            Log.e("content", e.toString());
            return false;
        }
    }

    private void captureSeal(){
        releaseCameraFunction();
        File file = new File(AppConfig.sealDir + "/seal");
        if (!file.exists()) {
            file.mkdirs();
        }

        if(DeviceUtil.hasCamera()) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            cacheFile = new File(Environment.getExternalStorageDirectory(), "seal.png");
            cacheFile.deleteOnExit();
            Uri imageUri = FileProvider.getUriForFile(context, AppConfig.appAuthority+".fileprovider", cacheFile);

            List<ResolveInfo> rInfoList = this.getPackageManager().queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);
            if(rInfoList.size()==0)
                return;
            for ( ResolveInfo resolveInfo : rInfoList )
                grantUriPermission(resolveInfo.activityInfo.packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
            c_2.a(context).a().a();
        }else {
            Toast.makeText(context, "授权驳回，请您在权限管理中授予权限", Toast.LENGTH_SHORT).show();
        }
    }

    private void dismissSettingPopup() {
        if(floatingPopup != null && floatingPopup.isShowing()){
            floatingPopup.dismiss();
        }

    }
    private void dismissEditorPopup() {
        if(editorPopup != null && editorPopup.isShowing()){
            editorPopup.dismiss();
        }

    }
    private void toggleSlidePanel() {
        TranslateAnimation anim;
        if (signInfoListView != null && signInfoListView.getVisibility() == View.VISIBLE) {
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1);
            }else {
                anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0);
            }
            anim.setDuration(500);
            signInfoListView.setVisibility(View.GONE);
        } else {
            int count = getUseSignInfo();
            if(count < 3){
                Toast.makeText(context,"下滑隐藏面板",Toast.LENGTH_SHORT).show();
                saveUseSignInfo(++count);
            }
            initSignInfoList();

            if(signInfos.size() <= 0){
                Toast.makeText(context,"暂无记录！",Toast.LENGTH_SHORT).show();
                return ;
            }
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1,
                        Animation.RELATIVE_TO_SELF, 0);
            }else {
                anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0);
            }
            anim.setDuration(500);
            signInfoListView.setVisibility(View.VISIBLE);
        }
        signInfoListView.setAnimation(anim);
    }
    protected void addNotSolidData(String lastDataFileName) {
        String lastDataFilePath = AppConfig.dataDir+"/"+lastDataFileName;
        String solidDataPath = AppConfig.solidDataDir+"/notSolidData.SWP";
        File file = new File(solidDataPath);
        if (!file.exists()) {
            File folder = new File(file.getParent());
            if (!folder.exists()) {
                folder.mkdirs();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        copyFile(lastDataFilePath, solidDataPath);
    }

    protected void HQNextStroke() {
        if (!hqEnabled)
            return;
        LinkedList undoList;
        undoList = handWriterView.getPage().undoneStrokes;
        if (undoList.size() > 0) {
            Object stroke = undoList.removeLast();
            LinkedList redoList = handWriterView.getPage().strokes;
            redoList.add(stroke);
            handWriterView.refresh();
        }
    }

    protected void HQPreviousStroke() {
        if (!hqEnabled)
            return;
        LinkedList redoList;
        redoList = handWriterView.getPage().strokes;
        if (redoList.size() > 0) {
            Object stroke = redoList.removeLast();
            LinkedList undoList = handWriterView.getPage().undoneStrokes;
            undoList.add(stroke);
            handWriterView.refresh();
        }
    }


    @Override
    public void add(SignPage signPage, int i) {
        signDocument.addPage(signPage, i);
    }

    @Override
    public void add(SignPage signPage, ToolType element) {
        if (signPage != handWriterView.getPage()){
            signDocument.recordPage(signPage);
        }

        handWriterView.addElement(element);
    }

    public void add(SignPage signPage, LinkedList<QuillEventListener> signElems) {
        if (signPage != handWriterView.getPage()){
            signDocument.recordPage(signPage);
        }

        handWriterView.addStrokes(signElems);
    }

    protected void clearHQCurrentPageScrawlNotDialog(){
        if (handWriterView.getPage().getStrokes().size() == 0) {
            Toast.makeText(context, "页面暂无批注笔迹", Toast.LENGTH_SHORT).show();

        } else {
            handWriterView.getPage().clear();
            handWriterView.refresh();

        }
        handWriterView.setToolType(ToolType.Tool.FOUNTAINPEN);
        clearAllButton.setImageResource(R.mipmap.icon_all_clear_normal);
        eraserButton.setImageResource(R.mipmap.icon_eraser_normal);
        penButton.setImageResource(R.mipmap.icon_pen_selected);
        currentPageIndex = signDocument.getCurrentIndex();

    }
    protected void clearHQCurrentPageScrawl() {
        clearAllButton.setImageResource(R.mipmap.icon_all_clear_selected);
        eraserButton.setImageResource(R.mipmap.icon_eraser_normal);
        penButton.setImageResource(R.mipmap.icon_pen_normal);

        new ConfirmDialog(context).show("清空批注？", getResources().getColor(R.color.black), "将清空此次写入的批注，且无法恢复",
                "取消", getResources().getColor(R.color.blue_ios), "确定", getResources().getColor(R.color.red_dialog),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (handWriterView.getPage().getStrokes().size() == 0) {
                            Toast.makeText(context, "页面暂无批注笔迹", Toast.LENGTH_SHORT).show();

                        } else {
                            handWriterView.getPage().clear();
                            handWriterView.refresh();

                        }
                        handWriterView.setToolType(ToolType.Tool.FOUNTAINPEN);
                        clearAllButton.setImageResource(R.mipmap.icon_all_clear_normal);
                        eraserButton.setImageResource(R.mipmap.icon_eraser_normal);
                        penButton.setImageResource(R.mipmap.icon_pen_selected);
                        currentPageIndex = signDocument.getCurrentIndex();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //笔
                        if(handWriterView.getToolType() == ToolType.Tool.FOUNTAINPEN){
                            handWriterView.getToolBox().setSave(false);
                            clearAllButton.setImageResource(R.mipmap.icon_all_clear_normal);
                            eraserButton.setImageResource(R.mipmap.icon_eraser_normal);
                            penButton.setImageResource(R.mipmap.icon_pen_selected);
                        }
                        //橡皮
                        if(handWriterView.getToolType() ==  ToolType.Tool.ERASER){
                            handWriterView.getToolBox().setSave(false);
                            eraserButton.setImageResource(R.mipmap.icon_eraser_selected);
                            penButton.setImageResource(R.mipmap.icon_pen_normal);

                            clearAllButton.setImageResource(R.mipmap.icon_all_clear_normal);
                        }
                        currentPageIndex = signDocument.getCurrentIndex();
                    }
                });
    }
    protected void addHQTextColor(String color) {
        colorList.add(Color.parseColor(color));

    }

    protected void createHQFromTemplateFile(String path) {
        if (!hqEnabled)
            return;
        noteMode = true;
        documentPath = path;
        String appFilePath = DeviceUtil.getAppPackageName(context);
        String suffixPath = "/note";
        String finalPath = AppConfig.noteRootDir + "/" + appFilePath + suffixPath;
        File fileNote = new File(finalPath);
        if (!fileNote.exists()) {
            fileNote.mkdirs();
        }
        FileUtils3.copyFolder(context, appFilePath, finalPath, false);
        File[] files = fileNote.listFiles();
        if (files == null || files.length == 0) {
            openHQFile(path);
            return;
        }
        Intent i = new Intent(context, TemplateManageActivity.class);
        i.putExtra("filepath", path);
        i.putExtra("waitResult", true);
        i.putExtra("unlockCode", accessSecret);
        i.putExtra("licenseId", accessId);
        startActivityForResult(i, 11);
    }

    protected void clearHQTextColor() {
        colorList.clear();

    }

    protected abstract void closeActivity();

    protected void closeHQFile() {
        if (handWriterView == null) {
            return;
        }

        if(handWriterView.getPage() != null){
            handWriterView.getPage().commit();
            handWriterView.getPage().clear();

        }
        AppConfig.hqCache = null;
        AppConfig.hqActive = false;

        clearAllGraphics();
        closed = true;
        refreshPages();
        clearNoteInfo();
        resetIndexPage();
        releaseResources();
    }

    protected void closeHQScrawlSettingPanel() {
        if(colorPopup != null){
            colorPopup.setFocusable(false);
            colorPopup.setOutsideTouchable(true);
            colorPopup.dismiss();
        }
    }

    protected void closeHQTimeStamp(boolean isWriteTime) {
        if (!hqEnabled)
            return;
        this.timeStampClosed = isWriteTime;
    }

    protected void delHQCurrentPage() {
        if (pdfRenderer.getPageCount() == 1) {
            Toast.makeText(context, "已是最后一页，不可删除", Toast.LENGTH_SHORT).show();
        } else {
            --currentPage;
            if (currentPage <= 0) {
                currentPage = 0;
            }
            if(pdfRenderer.getPageCount() < 6) {
                handWriterViews.remove(pdfRenderer.getCurrentPage());
                pageViews.remove(pdfRenderer.getCurrentPage());
            }
            pdfRenderer.deletePage(0);
            signDocument.reset();
            for (HandWriterView view : handWriterViews){
                view.reloadPage();
            }
            int tempIndex = pdfRenderer.getCurrentPage() % 3;
            if(tempIndex == 0 && currentPage == pdfRenderer.getCurrentPage() && pdfRenderer.getCurrentPage() != 0){
                tempIndex = 3;
            }
            if(pdfRenderer.getPageCount() == pdfRenderer.getCurrentPage() + 1 && pdfRenderer.getPageCount() >= 5){
                tempIndex = 4;
            }
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(tempIndex,false);
            handWriterView = handWriterViews.get(tempIndex);
            String pageStr = (currentPage+1) + "/" +pdfRenderer.getPageCount();
            int indexOf = pageStr.indexOf("/");
            SpannableStringBuilder sb = new SpannableStringBuilder(pageStr);
            sb.setSpan(pageNumberSpan, 0, indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pageIndicator.setText(sb);
            renderPageBitmap(signDocument.getPage(),0,0,1f,true,false,false,handWriterView,0);
            currentPage = signDocument.getPageIndex();

            adjacentPagerIndex = tempIndex - 1 <= 0 ? 0 : tempIndex - 1;
            currentPagerIndex = tempIndex;
        }
    }
    protected void enterHQEraserMode() {
        if(handWriterView.getToolBox() != null)
            handWriterView.getToolBox().setSave(false);
        //橡皮擦
        handWriterView.setEraserMode(2);
        handWriterView.setToolType(ToolType.Tool.ERASER);
        eraserButton.setImageResource(R.mipmap.icon_eraser_selected);
        penButton.setImageResource(R.mipmap.icon_pen_normal);

        clearAllButton.setImageResource(R.mipmap.icon_all_clear_normal);
    }

    protected void enterHQScrawlMode() {
        bottomBar.setVisibility(View.GONE);
        if(handWriterView.getPage() != null)
            handWriterView.getPage().commit();
        selectNormalPen();
        if(signDocument!=null) {
            currentPageIndex = signDocument.getCurrentIndex();
        }
    }
    protected void exitHQScrawlMode() {

        if(handWriterView.getPage() != null)
            handWriterView.getPage().commit();
        if(signCallBack != null)
            signCallBack.notifyChangePage(currentPage, getPageFlags());

        eraserButton.setImageResource(R.mipmap.icon_eraser_normal);
        penButton.setImageResource(R.mipmap.icon_pen_selected);
        handWriterView.setToolbox(true);
        handWriterView.getToolBox().setSave(false);
        if (!userSelfSet) {
            pageIndicator.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            if(noteMode)
                bottomBarA.setVisibility(View.VISIBLE);
            else
                bottomBar.setVisibility(View.VISIBLE);

        } else {
            if (showPageNumber) {
                pageIndicator.setVisibility(View.VISIBLE);
            }
        }

        commentTitleLayout.setVisibility(View.GONE);
        commentPanelLayout.setVisibility(View.GONE);
        handWriterView.resetDrawing();
        handWriterView.setEraserMode(0);
        handWriterView.setToolType(ToolType.Tool.MOVE);
        viewPager.setScrollble(true);
        if(signDocument != null) {
            currentPageIndex = signDocument.getCurrentIndex();
        }
        handWriterView.refresh();
    }

    protected List<Bitmap> generateHQPDFPic() {
        if (!hqEnabled)
            return null;
        if (pdfRenderer == null) {
            return null;
        }
        List<Bitmap> bitmapList = new ArrayList<>();
        int totalPageCount = pdfRenderer.getPageCount();
        for (int pageIndex = 0; pageIndex < totalPageCount; pageIndex++) {
            Bitmap bitmap = pdfRenderer.renderThumbnail(0, 0, 1.0f, pageIndex, 1);
            bitmapList.add(bitmap);

        }

        return bitmapList;
    }

    protected abstract void getCameraFunction();

    protected int getHQCurrentPage() {
        if (!hqEnabled)
            return -1;
        return currentPage;
    }
    protected List<Integer> getHQModifyPages() {
        if (!hqEnabled)
            return null;
        if (pdfRenderer == null) {
            return null;
        }
        PDFDocument doc = pdfRenderer.getDocument();
        if(doc != null)
        return getSignedPages(doc);
        else
            return null;
    }

    protected List<Integer> getHQModifyPages(String metadata) {
        if (!hqEnabled)
            return null;
        return parseSignedPages(metadata);
    }

    protected boolean getHQScrawlSettingPanelStatus() {
        if (colorPopup == null) {
            return false;
        } else {

            if (colorPopup.isShowing()) {
                return true;
            } else {
                return false;

            }
        }

    }

    protected int getHQTotalPageNum() {
        if (!hqEnabled)
            return 0;
        if (pdfRenderer == null) {
            return 0;
        }
        return pdfRenderer.getPageCount();
    }

    protected List<Integer> getHQUnSaveModifyPages() {
        if (!hqEnabled)
            return null;

        List<Integer> serialNumbers = new ArrayList<>();
        int serialNumber = 0;
        for (SignPage page : signDocument.getPages()) {
            if (page.strokes.size() > 0 || page.textBoxes.size() > 0 || page.imageElements.size() > 0 || page.signElements.size() > 0)
                serialNumbers.add(serialNumber);
            serialNumber++;
        }
        return serialNumbers;
    }

    /**
     * Pending notes are flushed before the page count changes. copyFlag selects importing pages
     * from templatePath instead of adding a blank page.
     */
    protected void appendHQPage() {
        isPageChanging = true;
        signDocument.flush();
        if (copyFlag) {
            pdfRenderer.importPages(templatePath);
        } else {
            pdfRenderer.addPage();
        }

        if(pageViews.size() <= 4) {
            View pageView = LayoutInflater.from(this).inflate(R.layout.adapter_pager, null);
            HandWriterView handWriterView = pageView.findViewById(R.id.handWriterView);
            pageViews.add(pageView);
            handWriterViews.add(handWriterView);
            pagerAdapter.notifyDataSetChanged();
            String pageStr = (pdfRenderer.getPageCount() - 1) + "/" + pdfRenderer.getPageCount();
            int indexOf = pageStr.indexOf("/");
            SpannableStringBuilder sb = new SpannableStringBuilder(pageStr);
            sb.setSpan(pageNumberSpan, 0, indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            pageIndicator.setText(sb);
            viewPager.setCurrentItem(currentPagerIndex + 1, true);
        }else {
            viewPager.setCurrentItem(3,false);
            viewPager.setCurrentItem(4,true);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {//覆盖Activity类的dispatchTouchEvent方法
        if (colorPopup != null && colorPopup.isShowing()) {
            colorPopup.setFocusable(false);
            colorPopup.setOutsideTouchable(true);
            colorPopup.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if(floatingPopup != null && floatingPopup.isShowing()){
            floatingPopup.dismiss();
            return false;
        }

        return super.dispatchTouchEvent(ev);

    }
    private LinearLayout contentLayout;
    private int currentMode;
    private int displayMode = 1;

    /**
     * [尺寸] 计算显示区域高度
     */
    public void getViewHeight() {
        handWriterView.post(new Runnable() {
            @Override
            public void run() {
                if (SignViewActivity.this.screenHeightRatio == 100) {
                    //全屏时减去状态栏高度
                    Rect rect = new Rect();
                    SignViewActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    SignViewActivity.this.marginY = SignViewActivity.this.displayHeight - rect.top;
                } else {
                    SignViewActivity.this.marginY = SignViewActivity.this.displayHeight;
                }
                if (SignViewActivity.this.pdfRenderer == null) {
                    try {
                        SignViewActivity.this.pdfRenderer = PdfManager.getInstance(SignViewActivity.this,
                                SignViewActivity.this.accessId, SignViewActivity.this.accessSecret);
                    } catch (PDFException e) {
                        e.printStackTrace();
                    }
                }
                SignViewActivity.this.pdfRenderer.setViewSize(SignViewActivity.this.displayWidth, SignViewActivity.this.marginY);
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
        // Without thumbnailListParent, the list and the dim overlay are hidden; with it, only the
        // parent is hidden.
        if (thumbnailListParent == null) {
            thumbnailListView.setVisibility(View.GONE);
            dimOverlay.setVisibility(View.GONE);
        } else {
            thumbnailListParent.setVisibility(View.GONE);
        }
    }

    protected void insertHQSign() {
        setPageEditable(2, false);
    }

    /**
     * [PDF] PDF是否被修改
     */
    protected boolean isPdfChange() {
        if (signDocument != null && signDocument.isModified()) {
            return true;
        }
        return false;
    }

    protected void insertHQCamera() {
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
        this.maxTextWidth = 350;
        FloatEditorActivity.open(context, textInputCallback, new FloatEditorConfig(
                R.layout.fast_reply_floating_layout,
                0,
                R.id.tv_submit,
                R.id.et_content,
                R.id.float_left,
                R.id.float_center,
                R.id.float_right), null, "", colorList, 0, floatEditorStyle);
    }

    /**
     * [插入] 添加文字（自定义宽度）
     *
     * @param maxWidth 最大文字宽度
     */
    protected void insertHQText(int maxWidth) {
        this.maxTextWidth = maxWidth;
        FloatEditorActivity.open(context, textInputCallback, new FloatEditorConfig(
                R.layout.fast_reply_floating_layout,
                0,
                R.id.tv_submit,
                R.id.et_content,
                R.id.float_left,
                R.id.float_center,
                R.id.float_right), null, "", colorList, 0, floatEditorStyle);
    }

    /**
     * [带参数] 插入文字（最大宽度350）
     *
     * @param text  文本
     * @param color 颜色
     */
    protected void insertHQText(String text, String color) {
        if (StringUtil.isEmpty(text)) return;
        if (handWriterView.getPage() != null) handWriterView.getPage().commit();

        handWriterView.getToolBox().setSave(true);
        handWriterView.setToolType(ToolType.Tool.TEXT);
        viewPager.setScrollble(false);
        SignPage signPage = handWriterView.getPage();

        int lastUserPenSize;
        if (signPage.textElements.size() > 0) {
            //文字最新的大小
            lastUserPenSize = (int) signPage.textElements.get(signPage.textElements.size() - 1).getTextSize();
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
                float height = (int) (showHeight / (showWidth / signPage.getDisplayRect().width()));
                if (signPage.getDisplayRect().height() > height) {
                    touchY = (int) ((signPage.getDisplayRect().height() - height) / 2.0F);
                }
            } else {
                float width = (int) (showWidth / (showHeight / signPage.getDisplayRect().height()));
                if (signPage.getDisplayRect().width() > width) {
                    touchX = (int) ((signPage.getDisplayRect().width() - width) / 2.0F);
                }
            }

            //计算触屏坐标点
            float scale = signPage.getZoom() / signPage.getBaseZoom();
            PenColorListener textHandWriterElement = new PenColorListener(signPage.getFrame(),
                    this.handWriterView.getWidth() / 2 - touchX * scale,
                    this.handWriterView.getHeight() / 2 - touchY * scale);

            double textLength = DeviceUtil.getTextWidth(text);
            int textWidth = (int) (textLength * lastUserPenSize + lastUserPenSize);
            int limitWidth = textWidth > 350 ? 350 : textWidth;

            textHandWriterElement.setTextColor(StringUtil.isEmpty(color) ? Color.parseColor("#333333") : Color.parseColor(color));
            textHandWriterElement.setText(text, lastUserPenSize * screenWidthRatio / 100, limitWidth, signPage.getFrame().pageIndex, true);
            handWriterView.getToolBox().setSave(false);

            signPage.addElement(textHandWriterElement);
            handWriterView.addTextElement(textHandWriterElement);
            onShowTextViewListener(textHandWriterElement);

            if (signCallBack != null) {
                signCallBack.notifyChangePage(currentPage, getPageFlags());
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
        handWriterView.setToolType(ToolType.Tool.TEXT);
        viewPager.setScrollble(false);
        SignPage signPage = handWriterView.getPage();

        int lastUserPenSize;
        if (signPage.textElements.size() > 0) {
            //文字最新的大小
            lastUserPenSize = (int) signPage.textElements.get(signPage.textElements.size() - 1).getTextSize();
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
                float height = (int) (showHeight / (showWidth / signPage.getDisplayRect().width()));
                if (signPage.getDisplayRect().height() > height) {
                    touchY = (int) ((signPage.getDisplayRect().height() - height) / 2.0F);
                }
            } else {
                float width = (int) (showWidth / (showHeight / signPage.getDisplayRect().height()));
                if (signPage.getDisplayRect().width() > width) {
                    touchX = (int) ((signPage.getDisplayRect().width() - width) / 2.0F);
                }
            }

            //计算触屏坐标点
            float scale = signPage.getZoom() / signPage.getBaseZoom();
            PenColorListener textHandWriterElement = new PenColorListener(signPage.getFrame(),
                    this.handWriterView.getWidth() / 2 - touchX * scale,
                    this.handWriterView.getHeight() / 2 - touchY * scale);

            double textLength = DeviceUtil.getTextWidth(text);
            int textWidth = (int) (textLength * lastUserPenSize + lastUserPenSize);
            int limitWidth = textWidth > maxWidth ? maxWidth : textWidth;

            textHandWriterElement.setTextColor(StringUtil.isEmpty(color) ? Color.parseColor("#333333") : Color.parseColor(color));
            textHandWriterElement.setText(text, lastUserPenSize * screenWidthRatio / 100, limitWidth, signPage.getFrame().pageIndex, true);
            handWriterView.getToolBox().setSave(false);

            signPage.addElement(textHandWriterElement);
            handWriterView.addTextElement(textHandWriterElement);
            onShowTextViewListener(textHandWriterElement);

            if (signCallBack != null) {
                signCallBack.notifyChangePage(currentPage, getPageFlags());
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

            if (architecture.indexOf(str) < 0) {
                return new ReturnResult(-1, "授权码错误");
            }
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
            s = splitArray[1].substring(1, 11);
            splitArray = architecture.split("EndDate");
            if (splitArray.length < 2) return new ReturnResult(-1, "授权日期错误");
            e = splitArray[1].substring(1, 11);
            if (DateFormats.isExpired(e)) return new ReturnResult(-1, "授权日期过期");
            String date = s + "~" + e;

            //认证APP和包名
            String appName = architecture.split("AppName=")[1].split("PackageName=")[0].replace("\n", "").replace("\r", "");
            if (!(DeviceUtil.getAppLabel(context).indexOf(appName) >= 0 || DeviceUtil.getAppLabel(context).indexOf("SDK演示") >= 0)) {
                return new ReturnResult(-7, "APP名校验错误");
            }
            String packageName = architecture.split("PackageName=")[1].split("StartDate=")[0].replace("\n", "").replace("\r", "");
            if (!(DeviceUtil.getAppPackageName(context).indexOf(packageName) >= 0 || DeviceUtil.getAppPackageName(context).indexOf("com.nj.wellsign") >= 0)) {
                return new ReturnResult(-4, "包名校验错误");
            }
            AppConfig.packageName = packageName;

            try {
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

            hqEnabled = true;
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
        if (signDocument.getElementCount() == 0) {
            Toast.makeText(context, "请先添加批注！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (currentPageIndex == 0 || currentPageIndex < signDocument.getElementCount()) {
            currentPageIndex = signDocument.getElementCount();
        } else {
            Toast.makeText(context, "请先添加批注！", Toast.LENGTH_SHORT).show();
            currentPageIndex = signDocument.getElementCount();
            return;
        }

        if (handWriterView.getToolBox() != null) handWriterView.getToolBox().setSave(true);
        handWriterView.setToolType(ToolType.Tool.TEXT);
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
                    touchY = (int) ((page.getDisplayRect().height() - height) / 2.0F);
                }
            } else {
                float width = (int) (showWidth / (showHeight / page.getDisplayRect().height()));
                if (page.getDisplayRect().width() > width) {
                    touchX = (int) ((page.getDisplayRect().width() - width) / 2.0F);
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
            if (AppConfig.signUser != null) {
                String userName = AppConfig.signUser.getUserName();
                str = userName + " " + str;
            }

            double len = DeviceUtil.getTextWidth(str);
            int textWidth = (int) (len * userPenSize);

            textHandWriterElement.setStamp(true);
            textHandWriterElement.setText(str, userPenSize, textWidth, page.getFrame().pageIndex, true, isLandscapeFlag);

            if (handWriterView.getToolBox() != null) handWriterView.getToolBox().setSave(false);
            page.addElement(textHandWriterElement);
            handWriterView.addTextElement(textHandWriterElement);
            onShowTextViewListener(textHandWriterElement);
        } catch (PDFException e) {
            e.printStackTrace();
        }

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
        handWriterView.setToolType(ToolType.Tool.ADDSIGN);
        //禁止viewPager滑动
        viewPager.setScrollble(false);
        SignPage signPage = handWriterView.getPage();

        PDFPage page;
        try {
            page = pdfDocument.getPage(currentPage);
            float showWidth = page.getSize().getWidth();
            float showHeight = page.getSize().getHeight();
            Float x;
            Float y;

            if (fitByHeight) {
                float height = signPage.getDisplayRect().width() / showWidth * showHeight;
                x = signPage.getDisplayRect().centerX();
                if (signPage.getDisplayRect().height() > height) {
                    y = height / 2.0F;
                } else {
                    y = signPage.getDisplayRect().height() / 2.0F;
                }
            } else {
                float width = showWidth / showHeight * signPage.getDisplayRect().height();
                y = signPage.getDisplayRect().centerY();
                if (signPage.getDisplayRect().width() > width) {
                    x = width / 2.0F;
                } else {
                    x = signPage.getDisplayRect().width() / 2.0F;
                }
            }

            QuillViewListener quillViewListener = new QuillViewListener();
            quillViewListener.width = 200.0F;
            quillViewListener.height = 300.0F;
            quillViewListener.pageIndex = signPage.getFrame().pageIndex;

            ImageSignElement imageSignElement = new ImageSignElement(quillViewListener, x, y);
            handWriterView.addSignElement(imageSignElement);
            GraphicsListenerProvider.init(this);
            pdfRenderer.refresh();

            this.signDocument.setGraphicsListener(GraphicsListenerProvider.get());
            handWriterView.setOnGraphicsModifiedListener(GraphicsListenerProvider.get());

            String notSolidData = AppConfig.appDir + "/" + "notSolidData.SWP";
            String notSolidImg = AppConfig.appDir + "/" + "notSolidData.png";
            String notSolidText = AppConfig.appDir + "/" + "notSolidData.text";
            try {
                String res = "";
                FileInputStream fileStream = new FileInputStream(notSolidData);
                InputStreamReader streamReader = new InputStreamReader(fileStream);
                BufferedReader bufferedReader = new BufferedReader(streamReader);
                String nextLine;
                while ((nextLine = bufferedReader.readLine()) != null) {
                    res += nextLine;
                }
                bufferedReader.close();
                streamReader.close();
                fileStream.close();

                JSONObject obj = new JSONObject(res);
                generateImage(obj.getString("signSnap"), notSolidImg);
                obj.remove("signSnap");
                //文字件存储
                File notSolid = new File(notSolidText);
                if (!notSolid.exists()) {
                    new File(notSolid.getParent()).mkdirs();
                    notSolid.createNewFile();
                }
                FileOutputStream fOut = new FileOutputStream(notSolid);
                fOut.write(obj.toString().getBytes());
                fOut.close();
            } catch (FileNotFoundException notFound) {
                notFound.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            handWriterView.loadSignImage(imageSignElement, notSolidImg, "", true);
            this.signDocument.getRecorder().record(imageSignElement);

            if (signCallBack != null) {
                signCallBack.notifyChangePage(currentPage, getPageFlags());
            }
        } catch (PDFException e) {
            e.printStackTrace();
        }
    }

    /**
     * [初始化] 签批内容
     */
    protected abstract void initContentView(Bundle savedInstanceState);//当前页是未否已预览旋转过
    private int lastRotationState=-1;//顺时针还是逆时针方向
    private int rotationStep = 0;
    private LinearLayout containerLayout;
    private NoteRecord noteRecord;


    protected void rotateHQPdfAngle(Boolean aBoolean) {
        if (!hqEnabled) {
            return;
        }
        Log.e("rotateSynchronization", "" + signDocument.getRotationState());
        if (AppConfig.rotationPending) {

            int rotationState = signDocument.getRotationState();
            // The page's stored rotation is re-read only when the session's rotation state has
            // changed since the last call. Otherwise the cached rotationStep keeps stepping, so
            // repeated turns build up.
            if (rotationState != lastRotationState) {
                dirty = true;//预览后旋转的角度改变
                lastRotationState = rotationState;
            }

            AppConfig.rotationPending = false;
            renderCurrentPage();

            clockwise = aBoolean;//顺时针
            if (dirty) {//旋转状态改变后，重新读取页面的旋转角度
                try {
                    // If getPage throws, rotationStep keeps its previous value, and dirty is still
                    // cleared below.
                    rotationStep = pdfDocument.getPage(currentPage).getRotation();
                } catch (PDFException e) {
                    e.printStackTrace();
                }
            }
            dirty = false;

            // rotationStep cycles through 0 to 3. Clockwise goes 0→1→2→3→0 and counter-clockwise
            // goes the other way, so 3 turned clockwise becomes 0. A value outside 0 to 3 is left
            // unchanged.
            if (clockwise) {
                // 顺时针旋转
                if (rotationStep == 0) {
                    rotationStep = 1;
                } else if (rotationStep == 1) {
                    rotationStep = 2;
                } else if (rotationStep == 2) {
                    rotationStep = 3;
                } else if (rotationStep == 3) {
                    rotationStep = 0;
                }
            } else {
                // 逆时针旋转
                if (rotationStep == 0) {
                    rotationStep = 3;
                } else if (rotationStep == 1) {
                    rotationStep = 0;
                } else if (rotationStep == 2) {
                    rotationStep = 1;
                } else if (rotationStep == 3) {
                    rotationStep = 2;
                }
            }


            AppConfig.renderFlag = true;
            AppConfig.refreshFlag = true;
            AppConfig.updateFlag = true;
            AppConfig.redrawFlag = true;
            AppConfig.rotationAngle = rotationStep;
            AppConfig.applyRotation = true;

            marginY = 0;
            pageScaleY = bitmapWidth;
            pageOffsetX = handWriterView.getPage().layout.offsetX;

            renderPageBitmap(signDocument.getPageSnapshot(), 0, 0, 1f, true, false, false, handWriterView, -1);


        }
    }


    protected void saveHQFile() {
        ToastUtil.show(context, "正在保存...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                finishSigning(false);
            }
        }).start();
    }

    protected void setHQCallBack(SignCallBack callBack) {
        signCallBack = callBack;
    }


    protected void setHQEREBCharacterStylePath(String path) {
        if (!hqEnabled) {
            return;
        }
        AppConfig.characterStylePath = path;
    }

    protected void setHQLandFullScreen(boolean isSet) {
        if (!hqEnabled) {
            return;
        }
        AppConfig.landFullScreen = isSet;
    }

    protected void setHQOnlyPenInput(boolean isSet) {
        if (!hqEnabled) {
            return;
        }
        AppConfig.onlyPenInput = isSet;
    }

    //设置画笔颜色
    protected void setHQPenColor(BrushOptions.BrushColor brushColor) {
        if (brushColor == BrushOptions.BrushColor.BlACK) {
            savePenColor(getResources().getColor(R.color.pen_black_new));
        } else if (brushColor == BrushOptions.BrushColor.GRAY) {
            savePenColor(getResources().getColor(R.color.pen_gray_new));
        } else if (brushColor == BrushOptions.BrushColor.RED) {
            savePenColor(getResources().getColor(R.color.pen_red_new));
        } else if (brushColor == BrushOptions.BrushColor.BLUE) {
            savePenColor(getResources().getColor(R.color.pen_blue_new));
        } else if (brushColor == BrushOptions.BrushColor.PURPLE) {
            savePenColor(getResources().getColor(R.color.pen_violet_new));
        } else if (brushColor == BrushOptions.BrushColor.GREEN) {
            savePenColor(getResources().getColor(R.color.pen_green_new));
        } else if (brushColor == BrushOptions.BrushColor.YELLOW) {
            savePenColor(getResources().getColor(R.color.pen_orange_new));
        }
    } // 画笔粗细
    //设置画笔粗细 画笔粗细1-8，选1为最细，8为最粗，默认为5
    protected void setHQPenSize(int brush) {
        float scale;
        if (brush < 1 || brush > 8) {
            brush = 5;
        }
        switch (brush) {
            case 1:
                penPosition = 0;
                scale = penSizes[0];
                break;
            case 2:
                penPosition = 1;
                scale = penSizes[1];
                break;
            case 3:
                penPosition = 2;
                scale = penSizes[2];
                break;
            case 4:
                penPosition = 3;
                scale = penSizes[3];
                break;
            case 5:
                penPosition = 4;
                scale = penSizes[4];
                break;
            case 6:
                penPosition = 5;
                scale = penSizes[5];
                break;
            case 7:
                penPosition = 6;
                scale = penSizes[6];
                break;
            case 8:
                penPosition = 7;
                scale = penSizes[7];
                break;
            default:
                return;
        }
        applyPenThickness(scale);
    }



    protected void setHQSignInfo(Map map) {
        if (!hqEnabled) {
            return;
        }
        lineCache = map;
    }

    protected void setHQSignInfoView(LinearLayout linearLayout) {
        signInfoListParent = linearLayout;
        initSignInfoList();
    }

    protected void setHQStrokeInfo(Map map) {
        if (!hqEnabled) {
            return;
        }
        strokeInfoMap = map;
    }

    protected void setHQTextInfo(Map map) {
        if (!hqEnabled) {
            return;
        }
        textInfoMap = map;
    }

    protected void setHQTextOption(int textSize, boolean aBoolean) {
        PrefsUtil.put(context, "haoqian_text_size", DeviceUtil.spToPx(context, textSize));
        isLandscapeFlag = aBoolean;
    }

    protected void setHQThumbnailInfoView(LinearLayout linearLayout) {
        thumbnailListParent = linearLayout;
        if (pdfRenderer == null) {
            return;
        }
        toggleThumbnailList(false);
        handler = new Handler();
        // 每3秒刷新一次缩略图的保存状态
        pendingRunnable = new Runnable() {
            @Override
            public void run() {

                if (thumbnails.size() > 0) {
                    for (int x = 0; x < thumbnails.size(); x++) {
                        thumbnails.get(x).setNewSave(signDocument.isSaved(x));
                    }
                }

                if (thumbnailAdapter != null) {
                    thumbnailAdapter.notifyDataSetChanged();
                }

                handler.postDelayed(this, 3 * 1000);
            }
        };
        handler.post(pendingRunnable);
    }


    protected void setHQZoomFunction(boolean isZoom) {
        if (!hqEnabled) {
            return;
        }
        AppConfig.zoomEnabled = isZoom;
    }

    protected void setSolidAfterRender(boolean bol) {
        isNoteEnabled = bol;
    }

    protected void showHQPDFSignInfo() {
        if (!hqEnabled) {
            return;
        }
        toggleSlidePanel();
    }

    protected void showHQPDFThumbnail() {
        if (!hqEnabled) {
            return;
        }
        toggleThumbnailList(false);

    }

    protected void splitHQPDFPage(String srcFile, String dstFile, int startPageIndex, int endPageIndex) {
        if (!hqEnabled) {
            return;
        }
        if (pdfRenderer == null) {
            return;
        }
        pdfRenderer.extractPages(srcFile, dstFile, startPageIndex, endPageIndex);
    }

    /**
     * 注册签名用户
     *
     * @param name
     * @param quickName
     * @param code
     */
    protected void wsHQMethodRegSigner(String name, String quickName, String code) {
        AppConfig.signUser = new SignUser(name, quickName, code);
    }

}
