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
import com.nj.wellsign.young.quill.TextElement;
import com.nj.wellsign.young.quill.WriterController;
import com.nj.wellsign.young.quill.WriterSettings;
import com.nj.wellsign.young.quill.core.model.SignDocument;
import com.nj.wellsign.young.quill.tool.ToolType;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.adapter.SignInfoAdapter;
import com.nj.wellsign.young.wellsignsdk.adapter.ThumbnailAdapter;
import com.nj.wellsign.young.wellsignsdk.bean.SignInfo;
import com.nj.wellsign.young.wellsignsdk.bean.ThumbnailInfo;
import com.nj.wellsign.young.wellsignsdk.entrance.BrushOptions;
import com.nj.wellsign.young.wellsignsdk.entrance.SignCallBack;
import com.nj.wellsign.young.wellsignsdk.floatingeditor.FloatingEditorListener;
import com.nj.wellsign.young.wellsignsdk.util.DensityUtil;
import com.nj.wellsign.young.wellsignsdk.util.LoadingUtil;
import com.nj.wellsign.young.wellsignsdk.util.PrefsUtil;
import com.nj.wellsign.young.wellsignsdk.util.StringUtil;
import com.nj.wellsign.young.wellsignsdk.util.TextLengthUtil;
import com.nj.wellsign.young.wellsignsdk.viewpager.MyViewPager;
import com.nj.wellsign.young.wellsignsdk.viewpager.ViewPagerAdapter;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public abstract class SignViewActivity extends AppCompatActivity implements View.OnLayoutChangeListener, PageListener , SignEventListener {

    /**
     * Request codes must stay distinct so each activity result can be told apart.
     */
    public static final int REQUEST_TAKE_PHOTO=10;
    public static final int REQUEST_UNLOCK_SIGN=8;
    public static final int REQUEST_UNLOCK_SEAL=9;


    /**
     * Static, so the last confirmed text style is shared by every instance of this activity in the
     * process.
     */
    private static int floatEditorStyle = 0;
    private RelativeLayout rootLayout;
    private TextView backButton;
    private TextView footerText;
    private ForegroundColorSpan pageNumberSpan;
    private RelativeLayout bottomLayout;
    private LinearLayout bottomBar;
    private LinearLayout imageLayout;
    private LinearLayout penPanel;
    private LinearLayout addSignLayout;
    private LinearLayout editPenPanel;
    private RelativeLayout commentTitleLayout;
    private LinearLayout prePageLayout;
    private LinearLayout nextPageLayout;
    private LinearLayout moreLayout;
    private RelativeLayout colorPanelLayout;
    private ImageView doneImage;
    private ImageView eraserButton;
    private ImageView clearAllButton;
    private ImageView  penButton;
    private PopupWindow colorPopup;

    private int penPopupHeight;
    private int penHeight;
    private TextView pageLabel;
    // 手写图标大小
    private int iconSize;
    private SeekBar sizeSeekBar ;
    private TextView fileNameView;
    private String accessId;
    private String accessSecret;
    /*pdf文档*/
    private PDFDocument pdfDocument;
    private SignCallBack signCallBack;
    private PopupWindow floatingPopup;
    private View moreView;
    private float touchDownX;
    private float touchDownY;
    private float touchDeltaX;
    private float touchDeltaY;
    private LinearLayout brushListParent;
    private LinearLayout colorListParent;
    private RelativeLayout dimOverlay;
    private int currentPageIndex;
    private boolean isLandscapeFlag;
    private boolean isFitWidth;
    private float bitmapHeight;
    private float pageScaleY;
    private float pageOffsetX;
    private float bitmapWidth;
    private HandWriterView handWriterView;
    private int viewOffset;
    private boolean fitByHeight;
    /*当前页码*/
    private int currentPage = 0;
    private boolean isLoaded;
    private boolean isSaving;
    private boolean isWriting;
    private boolean isEnabledA = true;
    private boolean isEnabledB = false;
    private boolean isVisibleA = true;
    private boolean isVisibleB = true;
    private Dialog progressDialog;
    private Handler mainHandler;
    private Handler handler;
    private boolean isDirty;
    private String cachePath;
    private File cacheFile;
    private PopupWindow editorPopup;
    private View pickView;
    private AdapterView adapterView;
    private boolean isListShown;
    private View emptyView;
    private Map<Integer, String> pageNumberMap;
    private Map<Integer, String> pageLabelMap;
    private Map<Integer, String> lineCache;
    private String documentTitle;
    private String documentAuthor;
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
    private MyViewPager viewPager;
    private TextView titleView;
    private int screenWidth;
    private int screenHeight;
    private int pageWidth;
    private int pageHeight;
    protected boolean noteMode;
    protected boolean pageScrollVertical;
    private String filePath;
    private String savePath;
    private int pageCount;
    private Context context;
    private ViewPagerAdapter pagerAdapter;
    private ArrayList<View> pageViews;
    private ArrayList<HandWriterView> writerViews;
    protected boolean writeSignInfo;
    private WriterController writerController;
    private String signerName;
    private WriterSettings writerSettings;
    // 画笔颜色圆点在滑块中的内边距
    private int thumbInset = 1;
    private int scrollState = 0;
    private SignDocument signDocument = null;
    /**
     * Eight pen widths in ascending order.
     */
    private float[] penSizes = {6.3f, 10.5f, 18.0f, 25.5f, 33.0f, 40.5f, 48.0f, 53.5f};
    protected int screenWidthRatio = 100;
    protected int screenHeightRatio = 100;
    private boolean isNoteEnabled = false;
    private boolean firstLayout = true;
    private int lastPage = -1;
    private boolean firstLoad = true;
    private int loadedCount = 0;
    private List<Float> pageScales = new ArrayList<>();
    // 文字框的最大宽度
    private int maxTextWidth = 350;
    /**
     * Seventeen palette colours, ending in white.
     */
    private List<Integer> colorList = new ArrayList<>(Arrays.asList(
            Color.parseColor("#333333"), Color.parseColor("#666666"), Color.parseColor("#999999"),
            Color.parseColor("#D0021B"), Color.parseColor("#FF2600"), Color.parseColor("#F5A623"),
            Color.parseColor("#F8E71C"), Color.parseColor("#8B5729"), Color.parseColor("#7ED322"),
            Color.parseColor("#417505"), Color.parseColor("#BD10E0"), Color.parseColor("#9014FE"),
            Color.parseColor("#0433FF"), Color.parseColor("#4A90E2"), Color.parseColor("#50E3C2"),
            Color.parseColor("#B8E986"), Color.parseColor("#ffffff")));
    /**
     * Created on the thread that constructs the activity and bound to that thread's looper.
     * Message codes: 5 ends writing, 1001 toggles the keyboard, 6 reports the write result, 7
     * reports a write failure, 12 shows the thumbnail list.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 5) {
                handWriterView.finishWriting();
                signDocument.clearSelection();
                viewPager.setScrollble(true);
            }

            if (msg.what == 1001) { // 弹出软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // This toggles the keyboard rather than forcing it open, so sending 1001 while it
                // is showing hides it.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

            if (msg.what == 6) { // 写入结束，0 表示无写入操作，1 表示写入成功
                LoadingUtil.dismiss();
                // obj must be an Integer for this cast. A result other than 0 or 1 only dismisses
                // the loading indicator.
                int type = (int) msg.obj;
                if (type == 0) {
                    // Each result goes to the callback when one is set. Without a callback the
                    // activity simply closes.
                    if (signCallBack != null) {
                        signCallBack.signOut(2, "无写入操作");
                    } else {
                        closeActivity();
                    }
                } else if (type == 1) {
                    if (signCallBack != null) {
                        signCallBack.signOut(1, "写入成功");
                        if (isNoteEnabled) {
                            // After a successful write in note mode, the current page bitmap is
                            // rendered again.
                            renderPageBitmap(handWriterView.getPage(), 0, 0, 1.0f, true, true, false, handWriterView, 0);
                        }
                    } else {
                        closeActivity();
                    }

                }
            }

            if (msg.what == 7) { // 原文件写入失败
                LoadingUtil.dismiss();
                if (signCallBack != null) {
                    signCallBack.signOut(-2, "原文件写入失败");
                } else {
                    closeActivity();
                }
            }

            if (msg.what == 12) { // 显示缩略图列表
                refreshThumbnails();
                // The list is shown only when there are thumbnails and colorListParent is null.
                // The loading indicator is dismissed in every case.
                if (thumbnails.size() > 0 && colorListParent == null) {
                    dimOverlay.setVisibility(View.VISIBLE);
                    TranslateAnimation animation;
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        // Portrait: slide in from below, starting one full view height down.
                        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
                        animation.setDuration(500);
                        // The animation is attached only when the list is not yet visible, so a
                        // repeated message 12 does not replay it.
                        if (adapterView.getVisibility() != View.VISIBLE) {
                            adapterView.setVisibility(View.VISIBLE);
                            adapterView.setAnimation(animation);
                        }
                    } else {
                        // Landscape: slide in from the right, starting one full view width across.
                        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
                        animation.setDuration(500);
                        if (adapterView.getVisibility() != View.VISIBLE) {
                            adapterView.setVisibility(View.VISIBLE);
                            adapterView.setAnimation(animation);
                        }
                    }


                }
                LoadingUtil.dismiss();
            }
        }
    };
    private FloatingEditorListener textInputCallback = new FloatingEditorListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onAttach(ViewGroup viewGroup) {

        }

        @Override
        public void onTextConfirmed(String text, int color, int style) {
            // Empty input is ignored entirely. No tool change, no paging lock and no element is
            // added.
            if (!StringUtil.isEmpty(text)) {

                floatEditorStyle = style;
                if (handWriterView.getPage() != null) {
                    handWriterView.getPage().finishLastAction(); // 结束最后一个操作
                }
                // The save flag is set before the element is built and cleared right before it is
                // added to the page.
                handWriterView.getToolBox().setSave(true);
                handWriterView.setToolType(ToolType.TEXT); // 文本书写

                // Paging stays locked until message 5 finishes writing and re-enables scrolling.
                viewPager.setScrollble(false); // 锁定翻页
                SignPage page = handWriterView.getPage();
                int size;
                // Reuse the size of the most recently added text element and persist it. With no
                // text on the page, fall back to the stored size, or 45 if none is stored.
                if (page.textElements.size() > 0) {
                    size = (int) page.textElements.get(page.textElements.size() - 1).getTextSize(); // 沿用上一个文字大小
                    PrefsUtil.put(context, "haoqian_text_size", size);
                } else {
                    size = PrefsUtil.getInt(context, "haoqian_text_size", 45);
                }

                try {
                    // currentPage is used directly as the PDF page index for the text being
                    // placed.
                    PDFPage domPage = pdfDocument.getPage(currentPage);
                    float pdfWidth = domPage.getSize().getWidth();
                    float pdfHeight = domPage.getSize().getHeight();

                    // 计算页面画布相对 View 的偏移
                    int pageYOffset = 0;
                    int pageXOffset = 0;
                    if (fitByHeight) {
                        // Page height when the PDF page is scaled to the view width. For example,
                        // a 600x800 page in a 1200-wide view gives 800 / (600 / 1200) = 1600. In a
                        // 2000-high view that leaves 200 px of vertical margin on each side.
                        int resH = (int) (pdfHeight / (pdfWidth / page.getViewRect().width()));
                        if (page.getViewRect().height() > resH) {
                            pageYOffset = (int) ((page.getViewRect().height() - resH) / 2f);
                        }
                    } else {
                        // Page width when the PDF page is scaled to the view height. Any extra
                        // view width is split evenly into a horizontal margin.
                        int resW = (int) (pdfWidth / (pdfHeight / page.getViewRect().height()));
                        if (page.getViewRect().width() > resW) {
                            pageXOffset = (int) ((page.getViewRect().width() - resW) / 2f);
                        }
                    }

                    // Ratio of the current render scale to the base scale. The margin offsets were
                    // computed at base scale, so they are multiplied by this before being
                    // subtracted from the view centre.
                    float scale = page.getRenderScale() / page.getBaseScale();
                    // The new text starts at the centre of the writer view, shifted back by the
                    // scaled page margin.
                    TextElement item = new TextElement(page.getPageInfo(), handWriterView.getWidth() / 2 - pageXOffset * scale, handWriterView.getHeight() / 2 - pageYOffset * scale, style);
                    double measureText = TextLengthUtil.getTextLength(text);
                    // Estimated box width is text length times font size plus one extra size. For
                    // example, length 4 at size 45 gives 225. Length 10 gives 495, which the cap
                    // below cuts to 350.
                    int width = (int) (measureText * size + size);
                    if (width > maxTextWidth) { // 最大宽度限制
                        width = maxTextWidth;
                    }

                    // Integer arithmetic scales the font size by the screen-width percentage. With
                    // the default ratio of 100 the size is unchanged; at 80, size 45 becomes 36.
                    int newSize = size * screenWidthRatio / 100;
                    item.setColor(color);
                    item.setText(text, newSize, width, page.getPageInfo().scale, true);
                    handWriterView.getToolBox().setSave(false);
                    page.addElement((Annotation) item);
                    handWriterView.showTextElement(item);

                    // The element is shown in the writer view before listeners and the callback
                    // are told about it.
                    onShowTextViewListener(item);
                    if (signCallBack != null) {
                        signCallBack.notifyChangePage(currentPage, getPageFlags());
                    }
                    // Save runs after the page-change callback has been notified.
                    handWriterView.save();

                } catch (PDFException e) {
                    // On failure no element is added, but paging stays locked and the tool stays
                    // TEXT.
                    e.printStackTrace();
                }
            }
        }
    };
    private int penPosition = 0;
    private int lastScrollOffset = 0;
    private int adjacentPagerIndex = 0;
    private int currentPagerIndex = 0;
    private boolean closed = true;
    private Drawable[] indicatorDrawables = new Drawable[3];
    private List<ImageSignElement> consumedItems = new ArrayList<>();

    protected BrushOptions brushOptions;

    protected boolean userSelfSet = false; // 是否用户自定义配置

    protected boolean showPageNumber = false;  // 显示页码

    // 签名列表
    private List<SignInfo> signInfos = new ArrayList<>();

    private List<String> fileNames = new ArrayList<>();

    //缩略图列表
    private List<ThumbnailInfo> thumbnails = new ArrayList<>();

    /**
     * 签名列表适配器
     */
    private SignInfoAdapter signInfoAdapter;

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
            signInfoAdapter.setSelectedPosition(position);
            signInfoAdapter.notifyDataSetChanged();
            SignInfo signInfo = (SignInfo) signInfoAdapter.getItem(position);
            // Switch page before scrolling, so the sign position is applied on the target page.
            int targetPageNum = signInfo.getPageNum();
            int targetPageIndex = pageToPosition(targetPageNum);
            goToPage(targetPageNum, targetPageIndex);
            scrollToSignPosition(signInfo.getSignPosition());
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
            int targetPageIndex = pageToPosition(targetPageNum);
            goToPage(targetPageNum, targetPageIndex);

            // 接近列表末尾时继续加载缩略图
            if (thumbnails.size() - position < 10) {
                loadThumbnails(true);
            }
        }
    };

    HandWriterView.HandWriterListener handWriterListener = new HandWriterView.HandWriterListener() {
        @Override
        public void onRefresh() {
            refreshPages();
        }

        @Override
        public void onEditStateChanged(boolean isEdit) {
            if (isEdit) {
                // 有选中内容时锁定翻页
                if (signDocument.getCurrentPage().getSelection().size() > 0) {
                    viewPager.setScrollble(false);
                } else {
                    viewPager.setScrollble(true);
                }
            } else {
                // isEdit is false here, so leaving edit mode always locks paging.
                viewPager.setScrollble(isEdit);
            }
        }
    };


    /**
     * 更新画笔颜色监听事件
     */
    RadioGroup.OnCheckedChangeListener penColorListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Only the pen colour group is handled. An unknown id saves no colour, but the thumb
            // is still rebuilt from the current pen colour.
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

                Drawable indicatorDrawable = new PaintDrawable(handWriterView.getPenColor());
                ((PaintDrawable) indicatorDrawable).setCornerRadius(360);
                indicatorDrawable.setIntrinsicWidth(DensityUtil.dip2px(context, iconSize));
                indicatorDrawable.setIntrinsicHeight(DensityUtil.dip2px(context, iconSize));

                // Only the top layer is replaced. Layers 0 and 1 keep whatever is already in
                // indicatorDrawables.
                indicatorDrawables[2] = indicatorDrawable;
                Drawable draw = new LayerDrawable(indicatorDrawables);
                ((LayerDrawable) draw).setLayerInset(0, 0, 0, 0, 0);
                ((LayerDrawable) draw).setLayerInset(1, 1, 1, 1, 1);
                ((LayerDrawable) draw).setLayerInset(2, thumbInset, thumbInset, thumbInset, thumbInset);
                // The seek bar thumb is rebuilt so it shows the newly chosen pen colour.
                sizeSeekBar.setThumb(draw);     //更新progress thumb

            }
        }
    };

}
