package com.nj.wellsign.young.wellsignsdk.write;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.nj.wellsign.young.quill.HandWriterView;
import com.nj.wellsign.young.quill.ImageSignElement;
import com.nj.wellsign.young.quill.NoteRecord;
import com.nj.wellsign.young.quill.PdfManager;
import com.nj.wellsign.young.quill.PageListener;
import com.nj.wellsign.young.quill.SignEventListener;
import com.nj.wellsign.young.quill.SignPage;
import com.nj.wellsign.young.quill.document.session.NoteSession;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.DensityUtil;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtil;
import com.nj.wellsign.young.wellsignsdk.util.FileUtils3;
import com.nj.wellsign.young.wellsignsdk.adapter.BrushAdapter;
import com.nj.wellsign.young.wellsignsdk.adapter.ThumbnailAdapter;
import com.nj.wellsign.young.wellsignsdk.bean.SignInfo;
import com.nj.wellsign.young.wellsignsdk.bean.ThumbnailInfo;
import com.nj.wellsign.young.wellsignsdk.entrance.SignCallBack;
import com.nj.wellsign.young.wellsignsdk.viewpager.MyViewPager;
import com.nj.wellsign.young.wellsignsdk.viewpager.ViewPagerAdapter;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Abstract activity that shows a document page by page for signing and writing. It also receives
 * layout changes, page callbacks and sign events through the interfaces it implements.
 */
public abstract class SignViewActivity extends AppCompatActivity implements View.OnLayoutChangeListener, PageListener,SignEventListener {

    //inset of the pen size thumb inside the seek bar
    private int currentTool = 1;

    private HandWriterView handWriterView;

    private PdfManager pdfRenderer;
    private String filePath2;

    private RelativeLayout rootLayout;

    private LinearLayout bottomBar;
    private LinearLayout addSignLayout, penPanelC, penPanelE,imageLayout, prePageLayout, nextPageLayout,moreLayout;
    private RelativeLayout commentTitleLayout;

    private RelativeLayout bottomLayout;


    private ImageView doneImage, eraserButton, clearAllButton, penButton;

    private TextView pageLabel;

    private Dialog progressDialog;

    private TranslateAnimation slideInAnim;
    private TranslateAnimation slideOutAnim;


    private MyViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    private int pageCount;
    private TextView fileNameView, backButton, footerText, pageIndicator;
    private ForegroundColorSpan foregroundSpan;


    private ArrayList<HandWriterView> handWriterViews;
    private ArrayList<View> pageViews;


    private NoteSession signDocument = null;//全局变量
    private RelativeLayout colorPanelLayout;
    private int iconSize;
    private int penPosition;
    /**
     * Eight pen widths, one per slider step; penPosition (slider size minus 1) indexes this array.
     */
    private float[] penSizes = {6.3f, 10.5f, 18.0f, 25.5f, 33.0f, 40.5f, 48.0f, 53.5f};
    private Drawable[] indicatorDrawables = new Drawable[3];
    private int drawMode = 0;
    private int currentPage = 0;
    private int currentPagerIndex = 0;
    /**
     * Starts true. refreshPages flips it and picks the slide animation direction from its current
     * value.
     */
    private boolean closed = true;

    private List<SignInfo> signInfos = new ArrayList<>();
    private List<String> fileNames = new ArrayList<>();
    private List<ThumbnailInfo> thumbnails = new ArrayList<>();
    private PopupWindow colorPopup;
    private LinearLayout colorListParent;
    private LinearLayout brushListParent;
    private AdapterView adapterView;
    private BrushAdapter brushAdapter;
    private ThumbnailAdapter thumbnailAdapter;
    private NoteRecord documentHolder;
    private Context context;
    private View moreView, pickView;
    private PopupWindow floatingPopup, editorPopup;
    private Map<Integer, String> pageNumberMap;
    private Map<Integer, String> pageLabelMap;
    private Map<Integer, String> lineCache;
    private Handler handler;
    private Runnable pendingRunnable;
    private RelativeLayout dimOverlay;
    private LinearLayout bottomBarA, bottomBarB, bottomBarC, bottomBarD, bottomBarE;//bottomBar
    private SignCallBack signCallBack;



    SeekBar.OnSeekBarChangeListener penSizeSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            //progress 0..100 is split into eight pen sizes
            int brushSize = 1 + progress / 14;

            // iconSize is used twice: as the thumb dot diameter in dp below, and as the slider
            // step that onStopTrackingTouch snaps back to.
            iconSize = brushSize;
            String newText = "" + brushSize;
            pageLabel.setText(newText);

            // Bigger sizes get a smaller inset (11dp for size 1 down to 3dp for size 8), so the
            // coloured dot fills more of the thumb. A size outside 1..8 matches no case and keeps
            // the previous inset.
            switch (brushSize) {
                case 1:
                    currentTool = DensityUtil.dip2px(context, 11f);
                    break;
                case 2:
                    currentTool = DensityUtil.dip2px(context, 9f);
                    break;
                case 3:
                    currentTool = DensityUtil.dip2px(context, 8f);
                    break;
                case 4:
                    currentTool = DensityUtil.dip2px(context, 7f);
                    break;
                case 5:
                    currentTool = DensityUtil.dip2px(context, 6f);
                    break;
                case 6:
                    currentTool = DensityUtil.dip2px(context, 5f);
                    break;
                case 7:
                    currentTool = DensityUtil.dip2px(context, 4f);
                    break;
                case 8:
                    currentTool = DensityUtil.dip2px(context, 3f);
                    break;
            }

            // A 360 corner radius rounds the square dot into a circle in the current pen colour,
            // so the thumb previews both colour and size.
            PaintDrawable ring = new PaintDrawable(handWriterView.getPenColor());
            ring.setCornerRadius(360.0f);
            ring.setIntrinsicWidth(DensityUtil.dip2px(context, iconSize));
            ring.setIntrinsicHeight(DensityUtil.dip2px(context, iconSize));

            // Only slot 2 is replaced on each change. Slots 0 and 1 must already hold drawables
            // before the user drags, because LayerDrawable does not accept null layers.
            indicatorDrawables[2] = ring;
            LayerDrawable progressDrawable = new LayerDrawable(indicatorDrawables);
            // Layer 0 fills the whole thumb, layer 1 sits 1px inside it, and layer 2 (the dot) is
            // inset by currentTool on every side.
            progressDrawable.setLayerInset(0, 0, 0, 0, 0);
            progressDrawable.setLayerInset(1, 1, 1, 1, 1);
            progressDrawable.setLayerInset(2, currentTool, currentTool, currentTool, currentTool);
            seekBar.setThumb(progressDrawable);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Snaps the slider to the start of the chosen step, for example size 3 gives 28 and
            // size 8 gives 98. The resulting onProgressChanged call computes the same size again
            // (28 / 14 + 1 = 3).
            seekBar.setProgress((iconSize - 1) * 14);
            // penPosition is always iconSize - 1 here. A size outside 1..8 changes neither
            // position nor thickness.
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
     * Routes every toolbar and title-bar tap by view id. Ids with no branch here, such as
     * tv_file_name_hq, are ignored.
     */
    View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_back_hq) {
                // signDocument must be open by the time back is tapped. Unsaved changes prompt a
                // dialog; otherwise the activity closes right away.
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
                                        // The first listener saves the document.
                                        public void onClick(View param3View) {
                                            saveHQFile();
                                        }
                                    },
                                    new View.OnClickListener() {
                                        // The second listener reports code 0 to the caller and
                                        // closes without saving.
                                        public void onClick(View param3View) {
                                            // The callback is optional; with none set, the
                                            // activity just closes.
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
    View.OnClickListener pickerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Every choice dismisses the popup before acting, so the popup is never left on screen
            // over the next step.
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

    private void showBottomPicker() {
        // The popup is built once and reused. The phone or pad layout is chosen only on the first
        // show.
        if (null == editorPopup) {
            if (DeviceUtil.isPad(context)) {
                pickView = LayoutInflater.from(this).inflate(R.layout.layout_bottom_dialog_pad, null);
            } else {
                pickView = LayoutInflater.from(this).inflate(R.layout.layout_bottom_dialog, null);
            }
            // The popup fills the whole screen, so taps around the content land on bg_pop, which
            // dismisses it; no outside-touch area exists.
            editorPopup = new PopupWindow(pickView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            pickView.findViewById(R.id.btn_select_pic).setOnClickListener(pickerClickListener);
            pickView.findViewById(R.id.btn_select_seal).setOnClickListener(pickerClickListener);
            pickView.findViewById(R.id.btn_take_photo).setOnClickListener(pickerClickListener);
            pickView.findViewById(R.id.cancel_btn).setOnClickListener(pickerClickListener);
            pickView.findViewById(R.id.bg_pop).setOnClickListener(pickerClickListener);
            editorPopup.setBackgroundDrawable(null);
            editorPopup.setOutsideTouchable(true);
            // Not focusable, so key events such as back still reach the activity while the popup
            // shows.
            editorPopup.setFocusable(false);
        }
        editorPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        //popupWindow出现动画
        pickView.findViewById(R.id.bg_pop).setAlpha(0.f);
        pickView.findViewById(R.id.bg_pop).animate().alpha(1.f).setDuration(300);
        pickView.findViewById(R.id.ll_content).setTranslationY(200.0f);
        pickView.findViewById(R.id.ll_content).animate().translationY(0).setDuration(300);

    }

    private void showMoreWindow() {
        // Built lazily like editorPopup, with the same full-screen backdrop and the same entry
        // animation.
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
     * Binds views and wires click listeners. It must run after the content view is set, or
     * findViewById returns null and the setOnClickListener calls fail.
     */
    private void bindViews() {
        viewPager = findViewById(R.id.view_pager_hq);
        pageIndicator = findViewById(R.id.tv_page_number_hq);

        colorPanelLayout = findViewById(R.id.rl_comment_hq);
        commentTitleLayout = findViewById(R.id.rl_comment_title_hq);

        rootLayout = findViewById(R.id.rl_root_hq);

        backButton = findViewById(R.id.tv_back_hq);
        backButton.setOnClickListener(toolbarClickListener);


        footerText = findViewById(R.id.tv_send_hq);
        footerText.setOnClickListener(toolbarClickListener);

        bottomLayout = findViewById(R.id.rl_title_hq);

        commentTitleLayout = findViewById(R.id.rl_comment_title_hq);

        pageIndicator = findViewById(R.id.tv_page_number_hq);

        bottomBar = findViewById(R.id.ll_edit_hq);
        addSignLayout = findViewById(R.id.ll_sign_hq);
        penPanelC = findViewById(R.id.ll_text_hq);
        penPanelC.setOnClickListener(toolbarClickListener);
        penPanelE = findViewById(R.id.ll_comment_hq);
        imageLayout = findViewById(R.id.ll_pic_hq);
        addSignLayout.setOnClickListener(toolbarClickListener);
        penPanelE.setOnClickListener(toolbarClickListener);
        imageLayout.setOnClickListener(toolbarClickListener);

        colorPanelLayout = findViewById(R.id.rl_comment_hq);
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


        // Initial pair: slideInAnim moves a view from its place to one own-height below, and
        // slideOutAnim brings it from one height below back into place. Both run for 500ms.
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


    /**
     * Rebuilds both animations for the next transition and flips closed. When closed, views enter
     * from above and from below. When open, one leaves downward and the other leaves upward.
     */
    private void refreshPages() {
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
     * Tears down the session state. The shared AppConfig offsets are reset so the next document
     * starts at zero. Pending handler work is removed so it cannot run against released views.
     */
    private void releaseResources() {
        AppConfig.offsetX = 0.0F;
        AppConfig.offsetY = 0.0F;
        // The popup is made non-focusable and outside-touchable before dismissal.
        if (null != colorPopup && colorPopup.isShowing()) {
            colorPopup.setFocusable(false);
            colorPopup.setOutsideTouchable(true);
            colorPopup.dismiss();
        }
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        clearCaches();
        // The renderer is nulled after destroy so later null checks skip it.
        if (null != pdfRenderer) {
            pdfRenderer.destroy();
            pdfRenderer = null;
        }
        if (handWriterViews != null)
            handWriterViews.clear();
        if (pageViews != null)
            pageViews.clear();


        // These maps are left null, not emptied. Any reader after release must handle null or
        // reassign them.
        pageLabelMap = null;
        pageNumberMap = null;
        lineCache = null;
        if (pagerAdapter != null) {
            pagerAdapter.clear();
            pagerAdapter.notifyDataSetChanged();
        }
        currentPage = 0;
        currentPagerIndex = 0;
        colorListParent = null;
        brushListParent = null;
        dimOverlay = null;
        signInfos.clear();
        brushAdapter = null;

        thumbnailAdapter = null;
        adapterView = null;
        fileNames.clear();
        thumbnails.clear();
        //关闭session
        if ((new File(AppConfig.tempFilePath)).exists()) {
            FileUtils3.deleteFile(AppConfig.tempFilePath);
        }
        // Closed only if still open, so a second release does not close the session twice.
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
     * Clears graphics first, then calls AppCompatActivity's back handling directly, which skips
     * any onBackPressed override in this class or its subclasses.
     */
    private void finishSigning() {
        clearAllGraphics();
        super.onBackPressed();
    }

    /**
     * Returns four '0'/'1' characters describing the current page, in this order: scrawl elements
     * or annotations, other elements, strokes, pictures. For example, a page with one non-scrawl
     * element and two strokes gives "0110". With no page, the result is "0000".
     */
    private String getPageFlags() {
        String contrawl = "0";
        // All flags start as "0" and can only be set to "1", so duplicate elements change nothing.
        String strawl = contrawl;
        String trawl = contrawl;
        String tpic = contrawl;
        SignPage page = handWriterView.getPage();
        if (page == null)
            return "0000";
        for (ImageSignElement es : page.elements) {
            if (es.isScrawl()) {
                contrawl = "1";
            } else {
                strawl = "1";
            }
        }
        // Annotations share the first flag with scrawl elements.
        if (page.annotations.size() > 0) {
            contrawl = "1";
        }
        if (page.strokes.size() > 0) {
            trawl = "1";
        }
        if (page.pictures.size() > 0) {
            tpic = "1";
        }
        return contrawl + strawl + trawl + tpic;
    }
}
