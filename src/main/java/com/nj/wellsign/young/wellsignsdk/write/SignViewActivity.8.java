package com.nj.wellsign.young.wellsignsdk.write;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import com.nj.wellsign.young.quill.HandWriterView;
import com.nj.wellsign.young.quill.HandWriting;
import com.nj.wellsign.young.quill.NoteRecord;
import com.nj.wellsign.young.quill.PageListener;
import com.nj.wellsign.young.quill.PdfManager;
import com.nj.wellsign.young.quill.SignEventListener;
import com.nj.wellsign.young.quill.SignPage;
import com.nj.wellsign.young.quill.Tool;
import com.nj.wellsign.young.quill.base.QuillContext;
import com.nj.wellsign.young.quill.data.session.NoteSession;
import com.nj.wellsign.young.quill.data.session.graphics.GraphicsListenerProvider;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.adapter.ThumbnailAdapter;
import com.nj.wellsign.young.wellsignsdk.transformer.VerticalPageTransformer;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.DensityUtil;
import com.nj.wellsign.young.wellsignsdk.util.PrefsUtil;
import com.nj.wellsign.young.wellsignsdk.util.StringUtil;
import com.nj.wellsign.young.wellsignsdk.viewpager.MyViewPager;
import com.nj.wellsign.young.wellsignsdk.viewpager.ViewPagerAdapter;
import java.io.File;
import java.util.ArrayList;

/**
 * Abstract activity that shows a PDF through a ViewPager of at most five recycled HandWriterView
 * slots. It keeps currentPage, the document page index, in step with the slot that is shown.
 */
public abstract class SignViewActivity extends AppCompatActivity implements View.OnLayoutChangeListener, PageListener, SignEventListener {

    private TextView pageIndicator, fileNameView;
    private ForegroundColorSpan pageNumberSpan;
    private Drawable[] indicatorDrawables = new Drawable[3];
    protected boolean pageScrollVertical;

    private String fileName;

    private String filePath2;

    private boolean isEnabledB = false,isVisibleA = true,isVisibleB = true;
    private boolean isLoaded, isEnabledA = true, isWriting;
    private int lastScrollOffset = 0;
    private ViewPagerAdapter pagerAdapter;

    private ArrayList<HandWriterView> handWriterViews;
    private ArrayList<View> pageViews;


    private Context context;
    private NoteRecord documentHolder;

    private PdfManager pdfRenderer;
    private ThumbnailAdapter thumbnailAdapter;
    private boolean fitByHeight;
    private HandWriterView handWriterView;

    /**
     * Pager slot indices 0 to 4, distinct from currentPage, which is the document page index.
     */
    private int adjacentPagerIndex = 0, currentPagerIndex = 0;

    private boolean isSaving;

    private MyViewPager viewPager;
    private NoteSession signDocument = null;
    private int currentPage = 0;
    private int count;
    private int level = 1;

    private void initPageViews() {
        AppConfig.offsetX = 0;
        AppConfig.offsetY = 0;

        // 是否是只有hq输入
        AppConfig.onlyHqPenInput = PrefsUtil.getBoolean(context, "only_hq_pen_input");


        // Any leftover temporary edit file is removed before the session is initialised.
        File editFile = new File(AppConfig.tempFilePath);
        if (editFile.exists()) {// 如果文件存在,则删除
            editFile.delete();
        }
        // Without a given name, the text between the last "/" and the last "." of the path is
        // shown, so "/docs/contract.pdf" shows "contract".
        if (StringUtil.isEmpty(fileName)) {
            fileNameView.setText(filePath2.substring(filePath2.lastIndexOf("/")+1, filePath2.lastIndexOf(".")));
        } else {
            fileNameView.setText(fileName);
        }

        pageNumberSpan = new ForegroundColorSpan(getResources().getColor(R.color.red_selected));

        PaintDrawable pageIndicatorDrawable = new PaintDrawable(getResources().getColor(R.color.gray_white_bg));
        pageIndicatorDrawable.getPaint().setStyle(Paint.Style.STROKE);
        pageIndicatorDrawable.getPaint().setStrokeWidth(3f);
        // A radius far over half the 25dp size rounds the drawable into a circle.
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
        QuillContext.init(this);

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


        // An empty list means the document has no pages. The adapter is already set, but no
        // listeners are attached and no page is rendered.
        if (handWriterViews.size() == 0) {
            Toast.makeText(context, "文件有损坏，打开失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // A single view means a one-page document, which always opens at page 0 whatever index was
        // saved.
        if (getIndexPage() == 0 || handWriterViews.size() == 1) {
            savePageIndex(0);
            handWriterView = handWriterViews.get(0);
            // Counter text such as "1/12", with only the part before "/" coloured by
            // pageNumberSpan.
            String text = 1 + "/" + (pdfRenderer.getPageCount());
            int sep = text.indexOf("/");
            SpannableStringBuilder holder = new SpannableStringBuilder(text);
            holder.setSpan(pageNumberSpan, 0, sep, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pageIndicator.setText(holder);
            pdfRenderer.setCurrentPage(0);
            renderPageBitmap(signDocument.getPage(0), 0, 0, 1f, true, false, false, handWriterView,0);
        } else {
            // Resuming on a saved page. Slot 1 is prepared with currentPage one below the saved
            // index, and isSaving and isWriting are set, so the next forward selection advances
            // currentPage to the saved index. The counter already shows that page, and isEnabledA
            // false keeps the idle handler from rendering in the meantime.
            handWriterView = handWriterViews.get(1);
            signDocument.setPageIndex(getIndexPage() - 1);
            currentPage = getIndexPage() - 1;
            isSaving = true;
            isWriting = true;
            isEnabledA = false;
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
                    isWriting = true;
                }
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                        isWriting = false;
                        pdfRenderer.setCurrentPage(currentPage);
                        // Skipped while onPageSelected is moving to another slot. currentPage is
                        // clamped to the document range before it is used as an index.
                        if (isEnabledA) {
                            if (currentPage >=pdfRenderer.getPageCount()-1) {
                                currentPage = pdfRenderer.getPageCount()-1;
                            }
                            if (currentPage < 0) {
                               currentPage = 0;
                            }
                            try {
                                handWriterView = (HandWriterView) handWriterViews.get(currentPagerIndex);
                                handWriterView.setZoomCallback(handWriterListener);
                                handWriterView.setToolbox(true);
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                            signDocument.setCurrentPage(signDocument.getPage(currentPage));
                            HandWriting template = signDocument.getCurrentPage().transformation;
                            // isEnabledB is only set by a preload in onPageScrolled. The current
                            // page is then drawn again into the active view.
                            if (isEnabledB) {
                                isEnabledB = false;
                                renderPageBitmap(signDocument.getCurrentPage(), 0, 0, 1f, true, false, false, handWriterView,0);
                            }
                        }
                    isEnabledB = false;
                    isVisibleB = true;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {

                // Scroll direction comes from comparing the pixel offsets of consecutive
                // callbacks. A zero previous offset only records the new one.
                if (lastScrollOffset != 0) {
                    if (lastScrollOffset > positionOffsetPixels) {
                            isSaving = false;
                            isLoaded = true;
                            // This local shadows the field, so preloading the neighbour never
                            // changes the active view.
                            HandWriterView handWriterView;
                            int currentIndex = currentPage - 1;
                            if (currentIndex < 0) {
                                currentIndex = 0;
                            }
                            adjacentPagerIndex = currentPagerIndex - 1;
                            // isVisibleB lets the neighbour preload run once per gesture. It is
                            // reset when the pager goes idle.
                            if (isVisibleB) {
                                isVisibleB = false;
                                // With more than five pages slot 0 is never preloaded, because
                                // moving onto it makes onPageSelected jump slots.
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
                                    // renderPageBitmap draws the session's current page. The
                                    // session is pointed at the neighbour for the render and
                                    // restored to currentPage right after, so keep this order.
                                    signDocument.setCurrentPage(signDocument.getPage(currentIndex));
                                    // Tells the idle handler that the session was swapped during
                                    // the preload, so it draws the current page again.
                                    isEnabledB = true;
                                    if(pdfRenderer.getPageCount()>5&&currentIndex==0){
                                    }else{
                                        renderPageBitmap(signDocument.getCurrentPage(), 0, 0, 1f, true, false, false, handWriterView,0);
                                    }
                                    signDocument.setCurrentPage(signDocument.getPage(currentPage));
                                    handWriterView.setToolType(Tool.ToolType.MOVE);
                                }
                            }

                    } else if (lastScrollOffset < positionOffsetPixels) {
                        isSaving = true;
                        isLoaded = false;
                        if (isVisibleB ) {
                            isVisibleB = false;
                            HandWriterView handWriterView;
                            int currentIndex = currentPage + 1;
                            if (currentIndex > pdfRenderer.getPageCount()-1) {
                                currentIndex = pdfRenderer.getPageCount()-1;
                            }
                            adjacentPagerIndex = currentPagerIndex + 1;

                            if (adjacentPagerIndex>handWriterViews.size()-1) {
                                adjacentPagerIndex = handWriterViews.size()-1;
                            }
                            // Likewise, slot 4 is not preloaded for documents over five pages.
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
                                // When the neighbour is already the session's current index,
                                // getCurrentPageNote() is used instead of a getPage lookup.
                                signDocument.setCurrentPage(currentIndex == signDocument.getCurrentIndex() ? getCurrentPageNote()
                                        : signDocument.getPage(currentIndex));
                                isEnabledB = true;
                                if(pdfRenderer.getPageCount()>5&&currentIndex==pdfRenderer.getPageCount()-1){
                                }else{
                                    renderPageBitmap(signDocument.getCurrentPage(), 0, 0, 1f, true, false, false, handWriterView,0);
                                }
                                signDocument.setCurrentPage(signDocument.getPage(currentPage));
                                handWriterView.setToolType(Tool.ToolType.MOVE);
                            }
                        }
                    }
                }
                lastScrollOffset = positionOffsetPixels;
            }

            @Override
            public void onPageSelected(final int position) {
                if (currentPagerIndex > position) {
                    isLoaded = true;
                    isSaving = false;
                } else if (currentPagerIndex < position) {
                    isLoaded = false;
                    isSaving = true;
                }
                currentPagerIndex = position;

                // Only a user drag sets isWriting, and it is cleared here before any
                // setCurrentItem below. The onPageSelected fired by those jumps therefore only
                // updates currentPagerIndex and the direction flags, and never moves currentPage a
                // second time.
                if (isWriting) {
                    isWriting = false;
                    try {
                        clearCaches();
                        handWriterView = handWriterViews.get(position);
                        handWriterView.setZoomCallback(handWriterListener);

                        handWriterView.setOnGraphicsModifiedListener(GraphicsListenerProvider.getListener());
                        handWriterView.setOnInputListener(SignViewActivity.this);
                        String text = null;
                        if (isSaving) {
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
                            // With more than five pages the five slots act as a sliding window.
                            // Moving forward onto slot 4 jumps back to slot 1 so there is room to
                            // keep swiping, and reaching the last page pins it to slot 4 instead.
                            // Example with 12 pages: moving from index 3 on slot 3 to slot 4 makes
                            // currentPage 4 and shows slot 1.
                            if(pdfRenderer.getPageCount()>5) {
                                if (currentPage == (pdfRenderer.getPageCount()-1)) {
                                    // isEnabledA stays false while the pager is repositioned, so
                                    // the idle handler does not rebind or re-render in between. It
                                    // is set back to true once this page is ready.
                                    isEnabledA = false;
                                    viewPager.setCurrentItem(4, false);
                                    currentPagerIndex = 4;

                                    handWriterView = handWriterViews.get(4);
                                    handWriterView.setZoomCallback(handWriterListener);

                                    handWriterView.setOnGraphicsModifiedListener(GraphicsListenerProvider.getListener());
                                    handWriterView.setOnInputListener(SignViewActivity.this);
                                } else if (position == 4) {
                                    isEnabledA = false;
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

                            // Render here when no preload ran during the drag (isEnabledB false)
                            // or the slot just jumped (isEnabledA false).
                            if (!isEnabledB || !isEnabledA) {
                                isVisibleA = true;
                                isVisibleB = false;
                                renderPageBitmap(signDocument.getCurrentPage(), 0, 0, 1f, true, false, false, handWriterView,0);
                            }
                            handWriterView.setToolbox(true);
                            restorePenPreferences();
                            handWriterView.setToolType(Tool.ToolType.MOVE);

                            isEnabledA = true;
                            isEnabledB = false;
                        } else {
                            // Backward handling runs only when a backward move was detected.
                            if (!isLoaded) {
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
                            // Mirror of the forward window. Moving backward onto slot 0 jumps to
                            // slot 3, and the first page is pinned to slot 0.
                            if(pdfRenderer.getPageCount()>5) {
                                if (currentPage == 0) {
                                    isEnabledA = false;
                                    viewPager.setCurrentItem(0, false);
                                    currentPagerIndex = 0;

                                    handWriterView = handWriterViews.get(0);
                                    handWriterView.setZoomCallback(handWriterListener);

                                    handWriterView.setOnGraphicsModifiedListener(GraphicsListenerProvider.getListener());
                                    handWriterView.setOnInputListener(SignViewActivity.this);

                                } else if (position == 0) {
                                    isEnabledA = false;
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

                            if (!isEnabledB || !isEnabledA) {
                                isVisibleA = true;
                                isVisibleB = false;
                                renderPageBitmap(signDocument.getCurrentPage(), 0, 0, 1f, true, false, false, handWriterView,0);
                            }
                            handWriterView.setToolbox(true);
                            restorePenPreferences();
                            handWriterView.setToolType(Tool.ToolType.MOVE);

                            isEnabledA = true;
                            isEnabledB = false;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("翻页这边有异常："+e.toString());
                    }
                }
            }
        });
    }

    /**
     * Stores the page under "haoqian_index_page" in the default preferences. commit() writes
     * synchronously on the calling thread.
     */
    private void savePageIndex(int index) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("haoqian_index_page", index);
        editor.commit();// 提交刷新数据
    }

    /**
     * Clears strokes, shapes, texts and images on every page of the session, not only the current
     * one. Does nothing before a session exists.
     */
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
    }
}
