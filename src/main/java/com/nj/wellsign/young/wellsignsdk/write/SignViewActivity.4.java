package com.nj.wellsign.young.wellsignsdk.write;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFDocument;
import com.zaltero.gsdk.pdf.PDFPage;
import com.nj.wellsign.young.quill.Annotation;
import com.nj.wellsign.young.quill.HandWriterView;
import com.nj.wellsign.young.quill.ImageSignElement;
import com.nj.wellsign.young.quill.PageListener;
import com.nj.wellsign.young.quill.PdfManager;
import com.nj.wellsign.young.quill.PenColorListener;
import com.nj.wellsign.young.quill.QuillEventListener;
import com.nj.wellsign.young.quill.SignEventListener;
import com.nj.wellsign.young.quill.SignPage;
import com.nj.wellsign.young.quill.ToolConfig;
import com.nj.wellsign.young.quill.notes.model.NoteSession;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.StringUtil;
import com.nj.wellsign.young.wellsignsdk.addsign.PhotoAlbumForSealActivity;
import com.nj.wellsign.young.wellsignsdk.addsign.SealManageActivity;
import com.nj.wellsign.young.wellsignsdk.addsign.SignManageActivity;
import com.nj.wellsign.young.wellsignsdk.entrance.BrushOptions;
import com.nj.wellsign.young.wellsignsdk.entrance.SignCallBack;
import com.nj.wellsign.young.wellsignsdk.entrance.WellSign;
import com.nj.wellsign.young.wellsignsdk.floatingeditor.FloatEditorActivity;
import com.nj.wellsign.young.wellsignsdk.floatingeditor.FloatingEditorListener;
import com.nj.wellsign.young.wellsignsdk.floatingeditor.FloatEditorLayout;
import com.nj.wellsign.young.wellsignsdk.viewpager.MyViewPager;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Base screen for signing a PDF. It converts page elements for rotation and handles clicks on text
 * and signature elements.
 */
public abstract class SignViewActivity extends AppCompatActivity implements View.OnLayoutChangeListener, PageListener, SignEventListener {
    private SignCallBack signCallBack;
    private String filePath;
    private Context context;
    private Dialog progressDialog;
    private String cachePath;
    private boolean isDirty;
    private RelativeLayout rootLayout;

    /**
     * Static, so the last text style chosen carries over between editors and between instances.
     */
    private static int floatEditorStyle = 0;

    private PdfManager pdfRenderer;

    private NoteSession signDocument = null;
    private int currentPage = 0;
    private boolean fitByHeight;

    /**
     * Rotation direction used by attachEditor; true selects the clockwise formulas.
     */
    private boolean clockwise = true;
    private TextView footerText;
    private int pageHeight;

    private int pageWidth;

    private int originPageWidth;

    private int originPageHeight;

    private float bitmapHeight;
    private float pageScaleY;
    private String fileName;
    private int pageNumber;

    private RelativeLayout bottomLayout;
    private MyViewPager viewPager;
    private int currentPageIndex;
    private PDFDocument pdfDocument;
    private HandWriterView handWriterView;
    private String filePath2;
    private float pageOffsetX;
    private ArrayList<HandWriterView> handWriterViews;
    protected BrushOptions brushOptions;


    // 按旋转方向把页面上的笔迹、文字和图片元素换算到旋转后的页面坐标
    private void attachEditor(HandWriterView view) {
        // Targets use the page of handWriterView, while the elements come from the page of the
        // view argument. Every new coordinate is divided by this page's scale.
        SignPage page = handWriterView.getPage();
        int paddingTop = 0;
        int paddingLeft = 0;
        float pageNeedRealWidth = 1080.0F;
        try {


            PDFPage pdfPage = pdfDocument.getPage(signDocument.getPageIndex());
            float pdfWidth = pdfPage.getSize().getWidth();
            float pdfHeight = pdfPage.getSize().getHeight();


            int pageRealShowWidth;
            int pageRealShowHeight;

            // The page is shown rotated 90°, so its shown size is derived from the PDF aspect
            // ratio. Fitting by height fixes the shown width to targetWidth; e.g. a 612x792 page
            // with targetWidth 1080 gives a shown height of 792 / (612 / 1080) = 1397 after the
            // int cast.
            if (fitByHeight) {
                pageRealShowWidth = pdfRenderer.targetWidth;
                pageRealShowHeight = (int) (pdfHeight / (pdfWidth / pdfRenderer.targetWidth));

            } else {

                // Otherwise the shown height is fixed to targetHeight; e.g. 612x792 with
                // targetHeight 1920 gives a width of 612 / (792 / 1920) = 1483.
                pageRealShowHeight = pdfRenderer.targetHeight;

                pageRealShowWidth = (int) (pdfWidth / (pdfHeight / (pdfRenderer.targetHeight)));
            }
            Log.e("tro", handWriterView.getPage().pageInfo.scale + "");

            // Axes are crossed on purpose: pageWidth is compared with the shown height, and
            // pageHeight with the shown width. Integer division centres the page; e.g. (1920 -
            // 1397) / 2 = 261.
            if (pageWidth > pageRealShowHeight) {
                paddingTop = (pdfRenderer.targetHeight - pageRealShowHeight) / 2;
            }
            if (pageHeight > pageRealShowWidth) {
                paddingLeft = (pdfRenderer.targetWidth - pageRealShowWidth) / 2;

            }
            // Only landscape tablets replace the 1080 default. It is used below as the fold width
            // that clockwise x values are mirrored against.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && AppConfig.isTablet) {
                pageNeedRealWidth = pdfWidth / (pdfHeight / (pdfRenderer.displayWidth));
            }


        } catch (PDFException e) {

        }

        SignPage originPage = view.getPage();
        // Every coordinate below uses the same factor: yPercent / pageScaleY * pageOffsetX /
        // scale, plus padding / scale. E.g. bitmapHeight 2000, pageScaleY 1000, pageOffsetX 1 and
        // scale 2 give a factor of 1.0.
        float yPercent = bitmapHeight;

        if (originPage.strokes.size() != 0)
            for (int i = 0; i < originPage.strokes.size(); i++) {
                QuillEventListener ph = originPage.strokes.get(i);

                Log.e("tro", "stroke" + ph.strokeData);
                // Stroke width uses only yPercent / pageScaleY, not pageOffsetX or the page scale.
                ph.width = ph.width * yPercent / pageScaleY;


                List<Float> newYList = new ArrayList<>();
                int count = 0;
                // Old x values become new y values. Clockwise keeps their direction.
                // Counterclockwise mirrors them against targetWidth / pageScaleY.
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
                // Old y values become new x values. Clockwise mirrors them against the fold width,
                // which is targetHeight / pageScaleY, or pageNeedRealWidth / pageScaleY on
                // landscape tablets.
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

                ph.xList = newXList;
                ph.yList = newYList;

                ph.updateRelative(page.getPageInfo());

                // The new offsets are the padding terms just added to each point, in page units.
                ph.offsetX = paddingLeft / page.getPageInfo().scale;
                ph.offsetY = paddingTop / page.getPageInfo().scale;
            }


        if (originPage.textElements.size() != 0)
            for (int i = 0; i < originPage.textElements.size(); i++) {
                PenColorListener ts = originPage.textElements.get(i);

                // Rotates the top-right corner 90° about the centre before the points are moved.
                // E.g. centre (100,100) and topRight (140,80) give (80,60) clockwise, or (120,140)
                // counterclockwise.
                if (clockwise) {
                    float newCenterY = ts.center.x - ts.topRight.x + ts.center.y;
                    float newRightX = ts.topRight.y - ts.center.y + ts.center.x;
                    ts.rotateTo(newRightX, newCenterY);
                } else {
                    float newCenterY = ts.topRight.x - ts.center.x + ts.center.y;

                    float newRightX = ts.center.y - ts.topRight.y + ts.center.x;
                    ts.rotateTo(newRightX, newCenterY);
                }

                ts.alignTo(ts.topRight);
                // p refers to the same point object as topLeft, so the writes below change topLeft
                // in place.
                Annotation.Point p = ts.topLeft;
                {


                    float currentCenterX = p.x;
                    float currentCenterY = p.y;


                    // Each corner and the centre get the same mapping as stroke points: the new x
                    // comes from the old y, the new y from the old x.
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


                // The element is scaled by the same factor that moved its points, about its new
                // centre, so its size matches its new position.
                float scale = (yPercent / pageScaleY * this.pageOffsetX) / page.getPageInfo().scale;
                ts.scaleAround(ts.center, scale);

            }




        if (originPage.imageElements.size() != 0) {

            for (int i = 0; i < originPage.imageElements.size(); i++) {
                ImageSignElement element = originPage.imageElements.get(i);
                // Image elements get the same rotate, map and rescale steps as text elements.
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

                    // Same fold-width choice as the other corners, written inline.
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
        // Elements with a positive lockTime get no editor popup.
        if (element.lockTime > 0) {
            return;
        }
        // The dialog is stored in the field, and the button handlers dismiss whatever dialog the
        // field holds when they are clicked.
        progressDialog = new Dialog(context, R.style.navdialog);
        Window window = progressDialog.getWindow();

        //计算宽度
        View view = LayoutInflater.from(context).inflate(R.layout.sign_text_tip, null);
        // Measures the tip layout at its natural size so that w and h can place the popup before
        // it is shown.
        view.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();

        //获取编辑框右上坐标
        RectF rectF = element.getBounds();

        //手动加上actionbar的高
        int t = rootLayout.getTop();


        // Gap in pixels between the element and the popup.
        int top = 20;

        // Despite its name, right holds the y of the element's top edge.
        int right = (int) rectF.top;

        window.setGravity(rootLayout.getLeft() > 0 ? Gravity.RIGHT | Gravity.TOP : Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams attributes;

        //判断放置在上面还是下面
        if (right < h) {
            // The below-case inflates a fresh view; w and h still come from the first measured
            // one. The listeners attach to whichever view ends up here.
            view = LayoutInflater.from(context).inflate(R.layout.sign_text_tip, null);

            progressDialog.setContentView(view);
            attributes = window.getAttributes();
            // Centres the popup horizontally on the element's position.
            attributes.x = (int) (element.getPosition()[0]) - w / 2;
            int orientation = context.getResources().getConfiguration().orientation;
            attributes.y = t + (int) (rectF.height()) + top + right;

        } else {
            progressDialog.setContentView(view);
            attributes = window.getAttributes();
            attributes.x = (int) (element.getPosition()[0]) - w / 2;
            int orientation = context.getResources().getConfiguration().orientation;
            attributes.y = right - h - top + t;
        }


        Button deleteBtn = (Button) view.findViewById(R.id.dialog_btn_delete);

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting a placeholder also resets currentPageIndex to 0.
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
        rotateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                {
                    // The rotate button always turns the element 90° clockwise, using the same
                    // formula as attachEditor. The editor is then reopened so the popup follows
                    // the new bounds.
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

        final FloatingEditorListener listener = new FloatingEditorListener() {
            @Override
            public void onSubmit(String data, int align, int style) {

                // Empty input leaves the element unchanged, but the editor reopens either way.
                if (!StringUtil.isEmpty(data)) {
                    // The static style is shared by every instance and becomes the default for the
                    // next editor.
                    floatEditorStyle = style;
                    element.setStyle(style);

                    element.setText(data);

                    element.setAlign(align);
                    handWriterView.refresh();
                }

                showTextEditor(element);
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onLayout(ViewGroup anchorLayout) {

            }
        };
        View modifyBtn = view.findViewById(R.id.dialog_btn_modify);
        modifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.dismiss();
                String txt = element.getText();
                // The editor starts with the element's current text and colour and the last
                // submitted style.
                FloatEditorActivity.show(context, listener, new FloatEditorLayout(R.layout.fast_reply_floating_layout, 0, R.id.tv_submit, R.id.et_content, R.id.float_left, R.id.float_center, R.id.float_right), null, txt, colorPalette, element.getColor(), floatEditorStyle);
            }
        });


        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setCancelable(true);
        progressDialog.setContentView(view);
        progressDialog.show();

        // Flags are set after show(). NOT_TOUCH_MODAL lets touches outside reach the page and
        // NOT_FOCUSABLE keeps input focus off the popup. Assignment replaces any flags already in
        // attributes.
        attributes.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        progressDialog.getWindow().setAttributes(attributes);


    }


    private void onSignElementClick(ImageSignElement element) {
        // Tool type picks the screen to open. Any other type opens nothing but still reaches the
        // lines at the end.
        if (handWriterView.getToolType() == ToolConfig.ToolType.ADDSIGN) {
            element.setHandwritten(true);
            // Makes sure the signature directory exists before the signature manager opens.
            String filePath = AppConfig.signDirectory;
            File myFile = new File(filePath);
            if (!myFile.exists()) {
                myFile.mkdirs();
            }
            SharedPreferences perference = PreferenceManager.getDefaultSharedPreferences(this);

            handWriterView.loadPenSettings(perference);

            // The flag defaults to true and is cleared only when brushOptions is present. The SDK
            // brush options seed the stored pen settings once; with null brushOptions the check
            // repeats on every click.
            Boolean firstInitSignPen = perference.getBoolean("first_init_signpen", true);

            if (brushOptions != null && firstInitSignPen) {

                WellSign.getInstance(context).setBrushOptions(brushOptions);

                SharedPreferences.Editor editor = perference.edit();

                editor.putBoolean("first_init_signpen", false);

                editor.putInt("penposition", brushOptions.getSignBrushGear());
                {

                    // Black is the fallback; any colour other than RED, BLUE or GRAY stores black.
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

                // commit() writes synchronously, so the stored values exist before
                // SignManageActivity starts.
                editor.commit();


            }

            Intent intent = new Intent(this, SignManageActivity.class);
            intent.putExtra("extra_uuid", element.getUuid().toString());
            // Request code 4 is for signatures. Seal and album both use 2, so their results arrive
            // under the same code.
            startActivityForResult(intent, 4);

        } else if (handWriterView.getToolType() == ToolConfig.ToolType.SEAL) {
            element.setHandwritten(false);
            Intent intent = new Intent(this, SealManageActivity.class);
            intent.putExtra("extra_uuid", element.getUuid().toString());
            startActivityForResult(intent, 2);
        } else if (handWriterView.getToolType() == ToolConfig.ToolType.IMAGE) {


            // A dirty state is consumed once: the element's uuid is kept in cachePath and
            // captureSeal runs instead of the album. The next click opens the album.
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


        // Runs for every tool type: the zoom callback is set and the view pager is set not to
        // scroll.
        handWriterView.setZoomCallback(handWriterListener);
        viewPager.setScrollble(false);

    }


}
