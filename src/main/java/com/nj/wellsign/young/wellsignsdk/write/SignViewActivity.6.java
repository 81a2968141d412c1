package com.nj.wellsign.young.wellsignsdk.write;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFDocument;
import com.zaltero.gsdk.pdf.PDFPage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nj.wellsign.young.quill.Annotation;
import com.nj.wellsign.young.quill.HandWriterView;
import com.nj.wellsign.young.quill.ImageSignElement;
import com.nj.wellsign.young.quill.LineItem;
import com.nj.wellsign.young.quill.PageListener;
import com.nj.wellsign.young.quill.PdfManager;
import com.nj.wellsign.young.quill.PenColorListener;
import com.nj.wellsign.young.quill.QuillEventListener;
import com.nj.wellsign.young.quill.SignEventListener;
import com.nj.wellsign.young.quill.SignPage;
import com.nj.wellsign.young.quill.Tools.ToolType;
import com.nj.wellsign.young.quill.data.local.NoteSession;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.bean.Line2Json;
import com.nj.wellsign.young.wellsignsdk.bean.SignInfo;
import com.nj.wellsign.young.wellsignsdk.bean.Stroke2Json;
import com.nj.wellsign.young.wellsignsdk.bean.Text2Json;
import com.nj.wellsign.young.wellsignsdk.bean.ThumbnailInfo;
import com.nj.wellsign.young.wellsignsdk.entrance.SignCallBack;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.BitmapIO;
import com.nj.wellsign.young.wellsignsdk.util.DateFormats;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtil;
import com.nj.wellsign.young.wellsignsdk.util.PrefsUtil;
import com.nj.wellsign.young.wellsignsdk.util.StringUtil;
import com.nj.wellsign.young.wellsignsdk.util.ToastUtil;
import com.nj.wellsign.young.wellsignsdk.viewpager.MyViewPager;
import com.nj.wellsign.young.wellsignsdk.viewpager.ViewPagerAdapter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class SignViewActivity extends AppCompatActivity implements View.OnLayoutChangeListener, PageListener, SignEventListener {

    private RelativeLayout rootLayout;
    private TextView backButton;
    private TextView footerText;
    private RelativeLayout bottomLayout;
    private SignCallBack signCallBack;
    private LinearLayout topMenuLayout;
    private RelativeLayout dimOverlay;
    private boolean isFitWidth;
    private PDFDocument pdfDocument;
    private HandWriterView handWriterView;
    private boolean fitByHeight;
    private Dialog progressDialog;
    private AdapterView adapterView;
    private Map<Integer, String> pageNumberMap;
    private Map<Integer, String> pageLabelMap;
    private Map<Integer, String> lineCache;
    private MyViewPager viewPager;
    private int pageWidth;
    private int pageHeight;
    private int displayWidth;
    private int displayHeight;
    private String filePath;
    private String fileName;
    private int selectedIndex;
    private Context context;
    private ViewPagerAdapter pagerAdapter;
    private PdfManager pdfRenderer;
    private String savePath;
    private int currentTool = 1;
    private int drawMode = 0;
    private NoteSession signDocument = null;
    private int currentPage = 0;
    protected int screenWidthRatio = 100;
    protected int screenHeightRatio = 100;
    private List<SignInfo> signInfos = new ArrayList<SignInfo>();
    private List<ThumbnailInfo> thumbnails = new ArrayList<ThumbnailInfo>();

    private void toggleThumbnailList(boolean force) {
        // A visible list is hidden unless force is set. With force set, neither the hide nor the
        // show branch runs, and a new batch is loaded instead.
        if (adapterView != null && adapterView.getVisibility() == View.VISIBLE && !force) {
            adapterView.setVisibility(View.GONE);
            if (dimOverlay != null) {
                dimOverlay.setVisibility(View.GONE);
                return;
            }
        } else if (thumbnails.size() != 0 && !force) {
            for (int i = 0; i < thumbnails.size(); i++) {
                // New-save flags can change while the list is hidden, so they are read again from
                // the session before it is shown.
                thumbnails.get(i).setNewSave(signDocument.hasNewSave(i));
            }
            refreshThumbnailList();
            // The list slides in only when there is no top menu layout.
            if (thumbnails.size() > 0 && topMenuLayout == null) {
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
                adapterView.setVisibility(View.VISIBLE);
                adapterView.setAnimation(animation);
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
                    // Each call renders at most 15 more pages, starting after those already
                    // loaded. The cap is the page count before the adjustment below.
                    int target = loaded + 15;
                    if (target < totalPages) {
                        totalPages = target;
                    }
                    // The batch always reaches past the current page so that its thumbnail exists.
                    // Example: 40 pages, 15 loaded and current page 33. The cap of 30 is raised to
                    // 35, and pages 15 to 34 are rendered.
                    if (currentPage + 1 > totalPages) {
                        totalPages = currentPage + 2;
                    }

                    File dir = new File(AppConfig.cacheDir);
                    if (!dir.exists()) {
                        dir.mkdir();
                    }

                    for (int i = loaded; i < totalPages; i++) {
                        ThumbnailInfo item = new ThumbnailInfo();
                        Bitmap thumb = pdfRenderer.renderThumbnail(0, 0, 1.0f, i, 3);
                        // Cache files are named by page index, so rendering a page again
                        // overwrites its earlier image. Only the path is kept, and the bitmap is
                        // recycled once written.
                        String cachePath = AppConfig.cacheDir + "/temp" + i + ".jpg";
                        BitmapIO.saveBitmap(thumb, cachePath);
                        item.setFilePath(cachePath);
                        item.setPageNum(i);
                        item.setNewSave(signDocument.hasNewSave(i));
                        thumbnails.add(item);
                        thumb.recycle();
                    }

                    // A page that already holds a signature is marked only if its thumbnail is
                    // loaded. This loop runs over all of signInfos on every batch, so later
                    // batches mark the rest.
                    for (int i = 0; i < signInfos.size(); i++) {
                        int pageNum = signInfos.get(i).getPageNum();
                        if (thumbnails.size() > pageNum) {
                            ThumbnailInfo ti = thumbnails.get(pageNum);
                            ti.setOldSave(true);
                        }
                    }
                    Message message1 = new Message();
                    // Message 12 tells the handler that the new batch is ready to show.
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
        // Out-of-range ratios are clamped to the page edges: -0.2 becomes 0 and 1.5 becomes 1.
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
            // Images wider than 300 px are treated as scaled down to 300 px wide. Example: 600×200
            // counts as 300×100.
            if (imageSize[0] > 300.0f) {
                scale = 300.0f / (float) imageSize[0];
            }

            // With fit by height, the page height in view pixels comes from the view width and the
            // PDF aspect ratio. Example: width 1080 on a 595×842 page gives 1080/595×842 ≈ 1528.
            // Otherwise the width is derived from the view height in the same way.
            if (fitByHeight) {
                float pageW = pdfWidth;
                float pageH = page.getViewRect().width() / pageW * pdfHeight;
                posX = page.getViewRect().width() * ratioX;
                posY = pageH * ratioY;
                // Pulls the position back so the right and bottom edges of the scaled image stay
                // on the page. Only the upper bound is checked here.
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

    /**
     * Returns the width and height the image decodes to after sampling, or {0,0} when the file
     * cannot be read.
     */
    private int[] readImageSize(File file) {
        int[] size = new int[]{0, 0};
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options probe = new BitmapFactory.Options();
            // This probe reads only the dimensions, without allocating pixels, so the sample step
            // can be chosen before the real decode.
            probe.inJustDecodeBounds = true;
            InputStream probeStream = new FileInputStream(file);
            BitmapFactory.decodeStream(probeStream, null, probe);
            probeStream.close();

            int maxDim = 1024;
            int sampleStep = 1;
            if (probe.outHeight > maxDim || probe.outWidth > maxDim) {
                // Picks a power-of-two sample step so the longer side lands near 1024 px.
                // log(1024/side)/log(0.5) equals log2(side/1024), rounded. Example: 4000 px gives
                // about 1.97, rounded to 2, so the step is 4. 1400 px rounds to 0, so the step is
                // 1 and the result stays above 1024.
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
            // These are the dimensions of the sampled decode, not of the file. A 4000×3000 image
            // read with step 4 reports 1000×750. On a missing or unreadable file both stay 0.
            size[0] = decodeOptions.outWidth;
            size[1] = decodeOptions.outHeight;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Only the size is returned, so the decoded bitmap is released here on every path.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        return size;
    }

    /**
     * The result depends on how rawValue compares with currentPage. When rawValue is above
     * currentPage, values over 3 become 3 and the rest pass through. When it is below, a gap of 4
     * or more gives 0. A smaller gap gives 4 minus the gap when there are more than 4 pages, and
     * rawValue otherwise. When the two are equal, the result is rawValue % 4. Example: current
     * page 5, rawValue 3 and 10 pages give 2.
     */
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
        // A ratio of 0 or above 100 means full size. The container takes that percentage of the
        // display. Example: a width of 1080 at 80 gives 864. The multiplication comes before the
        // division, so no fraction is lost early.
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
     * Restores strokes, texts and lines stored as Base64 JSON for the current page,
     * if the page has none yet.
     */
    private void bindPageView(HandWriterView sheet) {
        SignPage page = sheet.getPage();
        // Stored data is restored only into an empty page, so revisiting a page that already has
        // strokes does not add them twice.
        if (page.getStrokes().size() == 0 && pageNumberMap != null) {
            String stored = pageNumberMap.get(currentPage);
            if (!StringUtil.isEmpty(stored)) {
                try {
                    // Base64 flag 0 is the default alphabet. The decoded text is a JSON list.
                    String decoded = new String(Base64.decode(stored.getBytes(), 0));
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
                // The entry is removed even when decoding fails. Each page is restored at most
                // once, and bad data is not retried.
                pageNumberMap.remove(currentPage);
            }
        }
        if (page.texts.size() == 0 && pageLabelMap != null) {
            String stored = pageLabelMap.get(currentPage);
            if (!StringUtil.isEmpty(stored)) {
                try {
                    String decoded = new String(Base64.decode(stored.getBytes(), 0));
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
                pageLabelMap.remove(currentPage);
            }
        }
        if (page.lines.size() == 0 && lineCache != null) {
            String stored = lineCache.get(currentPage);
            if (!StringUtil.isEmpty(stored)) {
                try {
                    String decoded = new String(Base64.decode(stored.getBytes(), 0));
                    List<Line2Json> parsed = new Gson().fromJson(decoded, new TypeToken<List<Line2Json>>() {}.getType());
                    List<LineItem> lines = new ArrayList<LineItem>();
                    for (Line2Json entry : parsed) {
                        // Unlike strokes and texts, lines are rebuilt with the current transform
                        // of the page.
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
                lineCache.remove(currentPage);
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
        // The time stamp button is offered only when the page is not fit to width.
        if (isFitWidth) {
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
        // The popup goes above the image when there is room for its height, and below it
        // otherwise. In both cases it sits 20 px from the image and is offset by the top of the
        // root layout.
        if (imgTop >= popupHeight) {
            progressDialog.setContentView(dialogView);
            attributes = dialogWindow.getAttributes();
            attributes.x = (int) element.getCenter()[0] - popupWidth / 2;
            int orientation = context.getResources().getConfiguration().orientation;
            attributes.y = ((int) bounds.top - popupHeight - 20) + menuTop;
        } else {
            dialogView = LayoutInflater.from(context).inflate(R.layout.sign_image_tip, null);
            progressDialog.setContentView(dialogView);
            attributes = dialogWindow.getAttributes();
            attributes.x = (int) element.getCenter()[0] - popupWidth / 2;
            int orientation = context.getResources().getConfiguration().orientation;
            attributes.y = menuTop + (int) bounds.height() + 20 + imgTop;
        }
        ((Button) dialogView.findViewById(R.id.dialog_btn_delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "0" marks an image without a time stamp. Otherwise the linked stamp text is
                // removed together with the image.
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
                float temp = element.anchor.x;
                float temp0 = element.anchor.y;
                float temp1 = element.corner.x;
                float temp2 = element.corner.y;
                // The corner is turned a quarter turn about the anchor: the new corner is
                // (anchor.x + (corner.y - anchor.y), anchor.y - (corner.x - anchor.x)). Example:
                // anchor (0,0) and corner (100,50) give (50,-100).
                float temp3 = temp2 - temp0 + temp;
                float temp4 = temp - temp1 + temp0;
                element.moveCorner(temp3, temp4);
                element.updateBounds(element.corner);
                handWriterView.updateImage(element);
                handWriterView.refresh();
                progressDialog.dismiss();
                // The popup is rebuilt after rotating so that its position follows the new bounds
                // of the image.
                showImageView(element);
            }
        });
        // timeStampType is 0 for no stamp and 1 to 4 for a format. Any value above 4 is reset to
        // 0.
        if (element.timeStampType > 4) {
            element.timeStampType = 0;
        }
        // The label names the state the next click will produce. For 0 it is the format saved in
        // preferences, or 1 if none is saved. For 1 to 3 it is the next format, and for 4 it is
        // removing the stamp.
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
                    handWriterView.setToolType(ToolType.TEXT);
                    // Paging is disabled while the text tool is active, so a swipe does not leave
                    // the page being edited.
                    viewPager.setScrollble(false);
                    int fontPx = 0;
                    // The stamp reuses the size of the last text on the page and stores it as the
                    // new default. With no text on the page, the stored size is used, or 45 if
                    // none was saved.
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
                            // When the view is taller than the page content, the content is
                            // centered, so half the spare height is taken off the image center.
                            // Example: a view of 2000 with content of 1528 moves the stamp up 236.
                            // The stamp is then placed half the image height plus 50 px below that
                            // point.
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
                        // Linking both ways lets delete remove the stamp together with its image,
                        // and lets the cycle below find the stamp text by its id.
                        element.timeStampTextId = textElement.getTextId().toString();
                        textElement.linkedElementId = element.getElementId();
                        // The creation time is kept on the text, so later format changes reformat
                        // this moment rather than the time of the click.
                        textElement.createdTime = now.getTime();
                        // The box width grows with the font size and the measured width of the
                        // date string, up to 500. The font itself is passed at a third of fontPx,
                        // so 45 becomes 15.
                        int boxWidth = (int) (fontPx * DeviceUtil.getTextWidth(dateText) / 3.0);
                        if (boxWidth > 500) {
                            boxWidth = 500;
                        }
                        textElement.layoutText(dateText, fontPx / 3, boxWidth, signPage.getTransform(), true);
                        handWriterView.getToolBox().setSave(false);
                        signPage.addAnnotation((Annotation) textElement);
                        handWriterView.showText(textElement);
                        onShowTextViewListener(textElement);
                        handWriterView.refresh();
                    } catch (PDFException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    // cycle the existing time stamp to the next format, or remove it
                    PenColorListener textElement2 = handWriterView.findTextById(UUID.fromString(element.timeStampTextId));
                    // If the linked text is no longer found, the click changes nothing.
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
        // Touching outside the popup or pressing back closes it.
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setCancelable(true);
        progressDialog.show();
        // These flags are set after show(), and they replace every window flag set so far rather
        // than adding to them.
        attributes.flags = 40;
        progressDialog.getWindow().setAttributes(attributes);
    }
}
