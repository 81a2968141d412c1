package com.nj.wellsign.young.wellsignsdk.write;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFDocument;
import com.zaltero.gsdk.pdf.PDFMetadata;
import com.zaltero.gsdk.pdf.PDFPage;
import com.zaltero.gsdk.utils.FileHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nj.wellsign.young.quill.HandWriterView;
import com.nj.wellsign.young.quill.ImageSignElement;
import com.nj.wellsign.young.quill.NoteRecord;
import com.nj.wellsign.young.quill.PageListener;
import com.nj.wellsign.young.quill.PdfManager;
import com.nj.wellsign.young.quill.QuillViewListener;
import com.nj.wellsign.young.quill.SignEventListener;
import com.nj.wellsign.young.quill.SignPage;
import com.nj.wellsign.young.quill.ToolConfig;
import com.nj.wellsign.young.quill.data.model.NoteSession;
import com.nj.wellsign.young.quill.data.model.event.GraphicsListenerProvider;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.StringUtil;
import com.nj.wellsign.young.wellsignsdk.bean.SignInfo;
import com.nj.wellsign.young.wellsignsdk.viewpager.MyViewPager;
import com.nj.wellsign.young.wellsignsdk.viewpager.ViewPagerAdapter;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Base screen that shows one PDF page at a time in a pager, with a handwriting view on top for
 * ink, images, seals and signatures. It listens for layout changes, page events and sign events.
 */
public abstract class SignViewActivity extends AppCompatActivity implements View.OnLayoutChangeListener,
        PageListener, SignEventListener {

    private ArrayList<HandWriterView> handWriterViews; //手写板
    private NoteRecord documentHolder;

    private NoteSession signDocument = null; // 手稿文档
    private PDFDocument pdfDocument; // 实际pdf文档
    private PdfManager pdfRenderer; // pdf渲染器
    /**
     * Original PDF page index, 0-based. It can differ from currentPagerIndex, which is the pager
     * slot.
     */
    private int currentPage = 0; // 当前页号
    private HandWriterView handWriterView; // 手稿PdfView
    private String accessId;
    private String accessSecret;

    private int pageNumber;

    private boolean isDirty;

    private boolean fitByHeight;

    private int currentPagerIndex = 0;

    private TextView pageIndicator;

    private ViewPagerAdapter pagerAdapter;
    private MyViewPager viewPager;

    private int marginY;

    private int pageWidth;

    private Context context;

    private Handler mainHandler;

    private ForegroundColorSpan pageNumberSpan;

    private LinearLayout toolbarLayout;
    private LinearLayout bottomBarLayout;
    private LinearLayout editBarLayout;
    private LinearLayout menuLayout;

    /**
     * Paths with a user become root/<userId>/addsigndata and root/<userId>/addsealdata. The
     * addsign and addseal folders go under root/cache/<userId> instead. With no user, every user
     * shares the same folders. The result of mkdirs is not checked.
     */
    private void initSignDirs() {
        String mCacheRoot = AppConfig.rootDir;
        File myCacheRootPath = new File(mCacheRoot);
        if (!myCacheRootPath.exists()) {
            myCacheRootPath.mkdirs();
        }

        AppConfig.cacheDir = mCacheRoot + "/cache";
        if (AppConfig.currentUser != null) {
            AppConfig.cacheDir = AppConfig.cacheDir + "/" + AppConfig.currentUser.getUserId();
        }
        File myCachePath = new File(AppConfig.cacheDir);
        if (!myCachePath.exists()) {
            myCachePath.mkdirs();
        }

        //已添加签名数据
        AppConfig.addSignDataDir = mCacheRoot + "/addsigndata";
        if (AppConfig.currentUser != null) {
            AppConfig.addSignDataDir = mCacheRoot + "/" + AppConfig.currentUser.getUserId() + "/addsigndata";
        }
        File addSignDataPath = new File(AppConfig.addSignDataDir);
        if (!addSignDataPath.exists()) {
            addSignDataPath.mkdirs();
        }

        AppConfig.addSignDir = AppConfig.cacheDir + "/addsign";
        File addSignPath = new File(AppConfig.addSignDir);
        if (!addSignPath.exists()) {
            addSignPath.mkdirs();
        }

        //已添加签章数据
        AppConfig.addSealDataDir = mCacheRoot + "/addsealdata";
        if (AppConfig.currentUser != null) {
            AppConfig.addSealDataDir = mCacheRoot + "/" + AppConfig.currentUser.getUserId() + "/addsealdata";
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
        renderPageBitmap(signDocument.getCurrentPage(), 0, 0, 1.0f, true, false, false,
                handWriterView, 0);

        isDirty = true;
        // Commit pending edits before switching tools so they are kept with the page.
        if (handWriterView.getPage() != null) {
            handWriterView.getPage().commitEditing();
        }
        handWriterView.getToolBox().setSave(false);
        handWriterView.setToolType(ToolConfig.ToolType.IMAGE);
        // Lock paging so drags reach the image tool instead of turning the page.
        viewPager.setScrollble(false);
    }

    private int getPageOffset() {
        try {
            int offset = 0;
            SignPage page = handWriterView.getPage();
            PDFPage pdfPage = pdfDocument.getPage(currentPage);
            float width = pdfPage.getSize().getWidth();
            float height = pdfPage.getSize().getHeight();
            if (fitByHeight) {
                // The page is scaled to the view width, and any spare height is split above and
                // below. For example, a 600x800 PDF page in bounds 300 wide gives 400. With bounds
                // 500 high, the offset is 50.
                int value = (int) (height / (width / page.getBounds().width()));
                if (page.getBounds().height() > value) {
                    offset = (int) ((page.getBounds().height() - value) / 2);
                }
            } else {
                // The page is scaled to the view height, and any spare width is split left and
                // right. For example, a 600x800 page in bounds 400 high gives 300. With bounds 500
                // wide, the offset is 100.
                int value = (int) (width / (height / page.getBounds().height()));
                if (page.getBounds().width() > value) {
                    offset = (int) ((page.getBounds().width() - value) / 2);
                }
            }
            return offset;
        } catch (PDFException e) {

        }
        // If the PDF page size cannot be read, no offset is applied.
        return 0;
    }

    //渲染页面
    private void renderCurrentPage() {
        HandWriterView handWriterView = this.handWriterView;
        SignPage curPage = signDocument.getCurrentPage();
        handWriterView.resetView();
        handWriterView.setPageIndex((signDocument.indexOf(curPage)));

        Bitmap bitmap = null;
        bitmap = pdfRenderer.renderPage(0, 0, 1.0f, signDocument.indexOf(curPage), 0);
        // A bitmap that comes back already recycled cannot be drawn, so the page is rendered once
        // more.
        if (bitmap != null && bitmap.isRecycled()) {
            bitmap = pdfRenderer.renderPage(0, 0, 1.0f, signDocument.indexOf(curPage), 0);
        }

        if (bitmap == null)
            return;

        // Only a bitmap for the index set above is applied to the view.
        if (handWriterView.getPageIndex()
                != (signDocument.indexOf(curPage)))
            return;

        Log.e("parseCurPDFBitmap", "scale");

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
        List<Integer> result = null;
        try {
            PDFMetadata metadata = document.getMetadata();
            // This entry is Base64 of a JSON list of metadata keys. Each key holds Base64 JSON for
            // one SignInfo, so several users can sign several pages.
            String sListData = metadata.getString("hqmetadatav1.0.0");

            if (!StringUtil.isEmpty(sListData)) {
                sListData = new String(Base64.decode(sListData.getBytes(), Base64.DEFAULT));

                Gson gson = new Gson();
                List<String> keyList = gson.fromJson(sListData, new TypeToken<List<String>>() {
                }.getType());

                String data;
                SignInfo sign;
                // Returns null when the entry or the key list is empty. Any exception is printed,
                // and whatever was collected up to then is returned.
                if (keyList != null && keyList.size() > 0) {
                    result = new ArrayList<Integer>();

                    for (String key : keyList) { //供多个用户签名多页签名
                        data = metadata.getString(key);
                        sign = gson.fromJson(new String(Base64.decode(data.getBytes(), Base64.DEFAULT)),
                                SignInfo.class);

                        result.add(sign.getPageNum()); //原始页号基准0
                    }

                    // Remove duplicates, then sort ascending. For example, [3, 0, 3] becomes [0,
                    // 3]. Page numbers are 0-based.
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
        List<Integer> result = null;
        Boolean hasCreate = false;
        // A renderer created only for this call is destroyed in finally. An existing one is left
        // in place.
        if (pdfRenderer == null) {
            try {
                pdfRenderer = PdfManager.getInstance(this, accessId, accessSecret);
                hasCreate = true;
            } catch (PDFException e) {
                e.printStackTrace();
            }
        }

        try {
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

    private int penPosition = 0;

    private void applyPenThickness(float penWidth) {
        handWriterView.setInitPenThickness(penWidth);

        try {
            // Scale the base width by zoom over transformation scale. For example, base 4, zoom 2
            // and scale 1 give 8. A zoom of 0 keeps the given width. If there is no current page,
            // the unscaled width is used.
            penWidth = (float) (signDocument.getCurrentPage().getZoom() != 0 ?
                    handWriterView.getInitPenThickness() * (signDocument.getCurrentPage().getZoom()
                            / signDocument.getCurrentPage().transformation.scale) : penWidth);
        } catch (IndexOutOfBoundsException e) {
        }

        // An unchanged width skips both the preference write and the view update.
        if (penWidth == handWriterView.getPenThickness()) {
            return;
        }

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = pref.edit();
        // This stores penPosition, not the width itself.
        editor.putInt("pen_position", penPosition);
        editor.commit();

        handWriterView.setPenThickness(penWidth);
    }

    //设置当前页， pageIndex:原始页号， pagerIndex:手稿页号
    private void setPageOffset(int pageIndex, int pagerIndex) {
        // When moving more than one page past getIndexPage(), free the current page bitmaps before
        // switching views.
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
        viewPager.setCurrentItem(pagerIndex, false);
        handWriterView = handWriterViews.get(pagerIndex);

        SignPage targetPage;
        // Pages are created lazily. Every lower index is filled first, so the document never has
        // gaps below pageIndex.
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

        // Must be set before renderPageBitmap, which draws signDocument.getCurrentPage().
        signDocument.setCurrentPage(targetPage);
        handWriterView.setZoomCallback(handWriterListener);
        handWriterView.setToolbox(true);
        handWriterView.setTransformation(signDocument.getPage(pageIndex).transformation);
        handWriterView.setPalmShieldEnabled(true); //阻止手波
        renderPageBitmap(signDocument.getCurrentPage(), 0, 0, 1.0f, true, false, false, handWriterView, 0);

        // 设置当前页号
        currentPage = pageIndex;
        savePageIndex(currentPage);
        this.currentPagerIndex = pagerIndex;

        handWriterView.setPage(signDocument.getCurrentPage(), fitByHeight);

        handWriterView.setOnGraphicsModifiedListener(GraphicsListenerProvider.getListener());
        handWriterView.setOnInputListener(this);

        restorePenPreferences();

        // The indicator is 1-based. For example, index 0 of 12 pages shows "1/12", and only the
        // part before the slash gets pageNumberSpan.
        pageIndex++;
        String sourcePage = pageIndex + "/" + pdfRenderer.getPageCount();
        int limit = sourcePage.indexOf("/");
        SpannableStringBuilder builder = new SpannableStringBuilder(sourcePage);
        builder.setSpan(pageNumberSpan, 0, limit, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pageIndicator.setText(builder);
        exitHQScrawlMode();
    }

    private void addSignFile(int width, int height, float left, float top, File file) {
        SignPage page = handWriterView.getPage();
        float scale = 1;
        // Wide images are capped at 300. For example, width 600 gives scale 0.5, so the element
        // centre is left + 150.
        if (width > 300) {
            scale = 300 / (float) width;
        }
        QuillViewListener listener = new QuillViewListener();
        listener.scale = (page.getTransformation().scale);
        ImageSignElement element;
        // The page offset is added only along the axis where the page is centred with spare space.
        if (fitByHeight)
            element = new ImageSignElement(listener, left + width / 2 * scale,
                    top + getPageOffset() + height / 2 * scale);
        else
            element = new ImageSignElement(listener, left + getPageOffset() + width / 2 * scale,
                    top + height / 2 * scale);
        handWriterView.addElement(element);

        openSignDocument(file, element);
    }

    private void setPageEditable(int toolIndex, boolean isAddSign) {
        // The page counts as dirty only when a signature is being added.
        this.isDirty = isAddSign;
        if (handWriterView.getPage() != null) {
            handWriterView.getPage().commitEditing();
        }
        handWriterView.getToolBox().setSave(false);
        // 0 selects image, 1 selects seal, and any other value selects add-signature.
        if (toolIndex == 0)
            handWriterView.setToolType(ToolConfig.ToolType.IMAGE);
        else if (toolIndex == 1)
            handWriterView.setToolType(ToolConfig.ToolType.SEAL);
        else handWriterView.setToolType(ToolConfig.ToolType.ADDSIGN);
        // Paging stays locked while the placed element is being edited.
        viewPager.setScrollble(false);
        SignPage page = handWriterView.getPage();
        try {

            PDFPage pdfPage = pdfDocument.getPage(currentPage);
            float width = pdfPage.getSize().getWidth();
            float height = pdfPage.getSize().getHeight();

            Float centerX = 0.0f;
            Float centerY = 0.0f;
            // Place the element at the centre of the drawn page area, measured from the view
            // origin. For example, a 600x800 page in bounds 300 wide is drawn 400 high. With
            // bounds 500 high, centerY is 200.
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

}
