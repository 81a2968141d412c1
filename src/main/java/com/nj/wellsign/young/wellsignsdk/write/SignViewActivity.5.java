package com.nj.wellsign.young.wellsignsdk.write;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFDocument;
import com.zaltero.gsdk.pdf.PDFMetadata;
import com.zaltero.gsdk.pdf.PDFPage;
import com.nj.wellsign.young.quill.Annotation;
import com.nj.wellsign.young.quill.HandWriterView;
import com.nj.wellsign.young.quill.ImageSignElement;
import com.nj.wellsign.young.quill.LineItem;
import com.nj.wellsign.young.quill.NoteRecord;
import com.nj.wellsign.young.quill.PageListener;
import com.nj.wellsign.young.quill.PdfManager;
import com.nj.wellsign.young.quill.PenColorListener;
import com.nj.wellsign.young.quill.QuillViewListener;
import com.nj.wellsign.young.quill.SignEventListener;
import com.nj.wellsign.young.quill.SignPage;
import com.nj.wellsign.young.quill.model.document.NoteDocument;
import com.nj.wellsign.young.quill.model.document.event.GraphicsListenerProvider;
import com.nj.wellsign.young.wellsignsdk.addsign.InkPoint;
import com.nj.wellsign.young.wellsignsdk.bean.RectX;
import com.nj.wellsign.young.wellsignsdk.entrance.SignCallBack;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.viewpager.MyViewPager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SignViewActivity extends AppCompatActivity implements View.OnLayoutChangeListener, PageListener, SignEventListener {

    private PdfManager pdfRenderer;
    private NoteDocument signDocument = null;
    private Handler mainHandler;
    private RelativeLayout bottomLayout;

    private ArrayList<View> pageViews;
    private int marginY;
    private int currentPage = 0;
    private Dialog progressDialog;
    private Context context;
    private float bitmapWidth;
    private MyViewPager viewPager;
    private float bitmapHeight;
    private int currentPage2;
    private HandWriterView handWriterView;
    private boolean fitByHeight;
    private PDFDocument pdfDocument;
    private PDFMetadata pdfMetadata;
    private NoteRecord documentHolder;
    private int currentTool = 1;
    private boolean isVisibleA = true;
    private int pageWidth;
    private int pageHeight;
    private SignCallBack signCallBack;
    private String filePath2;

    /**
     * This renders a page's background on a worker thread and then binds it to the view on the
     * main thread. initPage selects first-load sizing, and useHandler selects message-based
     * completion.
     */
    private void renderPageBitmap(SignPage page, int width, int height, float scale, boolean initPage, boolean useHandler, boolean fullScreen, HandWriterView view, int pageIndex) {
        Log.e("parseCurPDFBitmap", "次数" + initPage + " " + useHandler + scale);
        view.startLoading();
        view.setPageIndex(signDocument.indexOf(page));

        // marginY stays 0 until the layout has been measured. Until then the render is retried on
        // the main thread every 50 ms, with no limit on retries.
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
                        // A failed render is retried only while the view still shows this page and
                        // it is the renderer's current page. Each retry starts a new worker
                        // thread, with no count limit.
                        if (view.getPageIndex() == signDocument.indexOf(page) && signDocument.indexOf(page) == pdfRenderer.getCurrentPage()) {
                            Log.e("parseCurPDFBitmap", "currentHandWriterView");
                            renderPageBitmap(page, width, height, scale, initPage, useHandler, fullScreen, view, pageIndex);
                        } else {//如果不相等，就不用再重复渲染了。进行下一个。
                            isVisibleA = false;
                        }
                        return;
                    }

                    bitmapHeight = bitmap.getHeight();
                    bitmapWidth = bitmap.getWidth();

                    pdfRenderer.cacheBitmap(bitmap, scale);

                    // While rendering, the view may have been rebound to another page. The bitmap
                    // is still cached above, but it is not shown here.
                    if (view.getPageIndex() != signDocument.indexOf(page))
                        return;//如果当前Index和view传过来的Page包含的Index不一致的时候，直接退出。

                    // fitByHeight is set only from scale-1 renders. It is true exactly when the
                    // bitmap is as wide as the view.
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

                    // With useHandler, the main-thread binding below is replaced by message 5.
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

                                // This is a one-shot flag, cleared once the editor is attached.
                                if (AppConfig.attachEditorPending) {
                                    attachEditor(view);
                                    AppConfig.attachEditorPending = false;
                                }

                                //显示了，添加手势监听事件
                                view.enableGestures();

                                // The first element's editor opens only once per load: on an
                                // initial render, while the progress dialog is still up, and only
                                // for the first element on the page.
                                if (initPage) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();

                                        if (view.getPage().getElements().size() > 0) {
                                            Annotation annotation = (Annotation) view.getPage().getElements().get(0);
                                            if (annotation instanceof PenColorListener) {
                                                showTextEditor((PenColorListener) annotation);
                                            } else if (annotation instanceof ImageSignElement) {
                                                showImageView((ImageSignElement) annotation);
                                            }
                                        }
                                    }
                                }

                                isVisibleA = false;
                                // Orientation follows the sensor again only after a page has been
                                // shown.
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

                                // The background may have been recycled between the worker
                                // finishing and this runnable running. In that case it is
                                // re-rendered as an initial load.
                                if (page != null && page.getBackground() != null && page.getBackground().getBitmap() != null && page.getBackground().getBitmap().isRecycled()) {
                                    Log.e("parseCurPDFBitmap", "getPDFBackground");
                                    renderPageBitmap(page, width, height, scale, true, useHandler, fullScreen, view, pageIndex);
                                }

                                // A pageIndex of -1 marks the render of the default page.
                                if (pageIndex == -1) {
                                    AppConfig.defaultPageRendered = true;
                                }

                                Log.e("parseCurPDFBitmap", "次数" + view.getPage().getRenderCount());

                            }
                        });
                    }

                    // This runs on the worker thread, before the posted runnable above has run.
                    view.finishLoading();


                }
            }).start();
        }
    }

    /**
     * This zooms and scrolls the current page so that rect fills 60% of the view width, after a
     * 400 ms delay. A rect with zero width or height is ignored.
     */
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
                    int f = 0, s = 0;
                    float bitmapScale;
                    // bitmapScale is PDF units per view pixel along the fitted axis. The margin is
                    // the centring gap on the other axis. Example: a 595×842 page with pageWidth
                    // 1080 gives about 0.551, which makes a bitmap height of about 1528; with
                    // pageHeight 1800 that leaves f = 136.
                    if (fitByHeight) {
                        bitmapScale = pdfWidth / pageWidth;
                        float bitmapHeight = pdfHeight / bitmapScale;

                        if (pageHeight > bitmapHeight) {
                            f = (int) ((pageHeight - bitmapHeight) / 2);
                        }
                    } else {
                        bitmapScale = pdfHeight / pageHeight;
                        float bitmapWidth = pdfWidth / bitmapScale;

                        if (pageWidth > bitmapWidth) {
                            s = (int) ((pageWidth - bitmapWidth) / 2);
                        }
                    }

                    //签名点击有效范围与源签名点位的缩放比
                    float rectScale;
                    rectScale = rect.getWidth() / bitmapScale;
                    rect.getHeight();

                    float scale1;
                    // Continuing the example, a rect 100 units wide is about 181.5 px, so scale1 =
                    // 648 / 181.5 ≈ 3.57.
                    scale1 = (float) (pageWidth * 0.6 / rectScale);
                    float v = page.getScale() * scale1;
                    float x;
                    float y;

                    //x从图片的中间上下1/4开始取
                    if (fitByHeight) {
                        // The target corner is a third of the rect width left of the rect. In the
                        // fitted case it is also a quarter of a box above the rect, where that box
                        // is 1/0.6 of the rect width wide and has the page's aspect ratio.
                        x = (rect.getX() - rect.getWidth() / 3) / bitmapScale;
                        float newHeight = (float) (rect.getWidth() / 0.6 * pdfHeight / pdfWidth);
                        y = (rect.getY() - newHeight / 4) / bitmapScale;
                    } else {
                        x = (rect.getX() - rect.getWidth() / 3) / bitmapScale;
                        y = (rect.getY() - rect.getHeight() / 3) / bitmapScale;
                    }

                    float top = 0 * scale1;
                    // The offsets are negative so that the corner, plus its centring margin, ends
                    // up at the view origin.
                    float dx = top - (x + s) * scale1;
                    float dy = top - (y + f) * scale1;

                    page.zoomTo(dx, dy, v, handWriterView.transform);

                    // If zoomTo could not reach v, the pen thickness is reduced by the ratio of
                    // the two scales.
                    if (page.getScale() >= v) {
                        handWriterView.setPenThickness(handWriterView.getInitPenThickness());
                    } else {//将笔的宽度也缩放
                        float v1 = page.getScale() / v;
                        float penThickness = handWriterView.getInitPenThickness() * v1;
                        handWriterView.setPenThickness(penThickness);
                    }

                    page.applyTransform(handWriterView.transform);
                    handWriterView.invalidate();

                    // The fitted axis scrolls to dx or dy, and the other axis stays at the
                    // background's edge.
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


    /**
     * This shows the image as the only element on the current page. The element's state is saved
     * as non-editable first, and page swiping is turned off.
     */
    private void openSignDocument(File file, final ImageSignElement imageElement) {
        imageElement.setEditable(false);
        imageElement.saveState();

        handWriterView.setZoomCallback(handWriterListener);
        viewPager.setScrollble(false);

        final String filePath = Uri.fromFile(file).toString();

        // init must run before the two get() calls below.
        GraphicsListenerProvider.init(this);

        pdfRenderer.reset();

        signDocument.setOnGraphicsModifiedListener(GraphicsListenerProvider.get());
        handWriterView.setOnGraphicsModifiedListener(GraphicsListenerProvider.get());

        String path = Uri.parse(filePath).getPath();
        this.handWriterView.addImageElement(imageElement, path, null, true);

        SignPage h = signDocument.getCurrentPage();
        // Any existing elements on the current page are removed, so only this image remains.
        h.clearElements();
        h.addElement((Annotation) imageElement);

        if (signCallBack != null) {
            signCallBack.notifyChangePage(currentPage, getPageFlags());
        }
    }

    /**
     * This reads the stroke file for a signature, maps each stroke into the page's viewport
     * coordinates, and tags each stroke with the element's signId.
     */
    private void loadSignStrokes(String name, ImageSignElement signElement, SignPage page) {
        int viewWidth = handWriterView.getWidth();
        int viewHeight = handWriterView.getHeight();


        QuillViewListener pdfInfo = page.getViewport();
        float scalePoint = 0;

        // scalePoint is viewport units per view pixel. A viewport width of 0 means nothing has
        // been set yet, so the viewport is set to the width of the height-fitted bitmap with a
        // scale of 1.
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
        String filePath = AppConfig.signDir + "/" + name + ".txt";
        File file = new File(filePath);

        try {
            FileReader reader = new FileReader(file);
            BufferedReader br = new BufferedReader(reader);
            String str = null;
            // Lines are joined without separators, so the JSON must not depend on line breaks.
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

        // If the file could not be read, sb is empty, and new JSONObject("") throws a
        // JSONException that is caught below. No strokes are added.
        try {
            String json = sb.toString();

            JSONObject object = new JSONObject(json);
            if (object != null) {
                JSONArray array = object.getJSONArray("lineArray");

                // bornRectSize is "width,height" of the area the signature was written in. A value
                // without a comma makes split[1] throw.
                String s = object.optString("bornRectSize");
                String[] split = s.split(",");

                float NativeBornRectHeight = Float.parseFloat(split[1]);
                float NativeBornRectWidth = Float.parseFloat(split[0]);

                float scale = signElement.getSignHeight();

                // The stroke scale is the element's height over the recorded height, then divided
                // into viewport units. Example: sign height 60 and recorded height 200 give 0.3;
                // with scalePoint 1.5, realScale is 0.2.
                float scale_NativeBornRectHeight = scale / NativeBornRectHeight;
                float realScale = scale_NativeBornRectHeight / scalePoint;//现在的签名大小需要按此值缩放

                Annotation.Location rectF = signElement.getLocation();
                //定位图
                float y1 = (rectF.getX() - pdfInfo.offsetX) / scalePoint;
                float y = (rectF.getY() - pdfInfo.offsetY) / scalePoint;

                // The saved location is the signature's centre, so half the recorded size scaled
                // by realScale is subtracted to get the top-left. Example: bornRectSize "300,200"
                // with realScale 0.2 moves the origin 30 left and 20 up.
                float x = y1 - (Float.parseFloat(split[0]) / 2 * realScale);
                float y2 = y - (Float.parseFloat(split[1]) / 2 * realScale);

                Matrix matrix = new Matrix();
                // Rotation pivots on the centre of the recorded rectangle in the recorded
                // coordinates, so it is applied before scaling and translation.
                matrix.setRotate(rotationAngle,
                        Float.parseFloat(split[0]) / 2,
                        Float.parseFloat(split[1]) / 2);

                //循环取出每根线
                List<LineItem> graphList = new LinkedList<>();

                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.optJSONObject(i);

                    JSONArray jsonArray = jsonObject.optJSONArray("gridArray");
                    // After "0x" is removed, the first six characters are read as RR, GG and BB in
                    // hex. Any alpha or trailing digits are ignored, and fewer than six characters
                    // throw.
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


                        float x0 = xyPo0[0] * realScale + x;
                        float y0 = xyPo0[1] * realScale + y2;

                        float x1 = xyPo1[0] * realScale + x;
                        float y3 = xyPo1[1] * realScale + y2;

                        float x2 = xyPo2[0] * realScale + x;
                        float y4 = xyPo2[1] * realScale + y2;

                        float x3 = xyPo3[0] * realScale + x;
                        float y5 = xyPo3[1] * realScale + y2;

                        float x4 = xyPo4[0] * realScale + x;
                        float y6 = xyPo4[1] * realScale + y2;

                        float x5 = xyPo5[0] * realScale + x;
                        float y7 = xyPo5[1] * realScale + y2;

                        float x6 = xyPo6[0] * realScale + x;
                        float y8 = xyPo6[1] * realScale + y2;

                        float x7 = xyPo7[0] * realScale + x;
                        float y9 = xyPo7[1] * realScale + y2;

                        float x8 = xyPo8[0] * realScale + x;
                        float y10 = xyPo8[1] * realScale + y2;

                        float x9 = xyPo9[0] * realScale + x;
                        float y11 = xyPo9[1] * realScale + y2;

                        float x10 = xyPo10[0] * realScale + x;
                        float y12 = xyPo10[1] * realScale + y2;

                        float x11 = xyPo11[0] * realScale + x;
                        float y13 = xyPo11[1] * realScale + y2;
                        //----------------------------------------------------------------------


                        LineItem item = new LineItem(x0, y0,
                                x1, y3,
                                x2, y4,
                                x3, y5,
                                x4, y6,
                                x5, y7,
                                x6, y8,
                                x7, y9,
                                x8, y10,
                                x9, y11,
                                x10, y12,
                                x11, y13,
                                this.handWriterView.getPenThickness(),
                                getColor, signDocument.getCurrentPage().getScale());

                        item.signId = signElement.signId;
                        graphList.add(item);
                    }
                }

                // Strokes are added to the page only after every line has been parsed, so a
                // JSONException partway through adds none of them.
                page.graphics.addAll(graphList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The metadata object is fetched once and then reused. The value is stored as Base64 of the
     * platform-default-charset bytes. Base64.DEFAULT adds line breaks, including a trailing one.
     */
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

}
