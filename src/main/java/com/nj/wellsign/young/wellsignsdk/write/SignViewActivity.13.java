package com.nj.wellsign.young.wellsignsdk.write;

import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFDocument;
import com.nj.wellsign.young.quill.HandWriterView;
import com.nj.wellsign.young.quill.PageListener;
import com.nj.wellsign.young.quill.PdfManager;
import com.nj.wellsign.young.quill.SignEventListener;
import com.nj.wellsign.young.quill.NoteRecord;
import com.nj.wellsign.young.quill.note.session.NoteSession;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtil;
import com.nj.wellsign.young.wellsignsdk.util.PrefsUtil;
import com.nj.wellsign.young.wellsignsdk.util.ToastUtil;
import com.nj.wellsign.young.wellsignsdk.adapter.ThumbnailAdapter;
import com.nj.wellsign.young.wellsignsdk.bean.SignUser;
import com.nj.wellsign.young.wellsignsdk.bean.ThumbnailInfo;
import com.nj.wellsign.young.wellsignsdk.entrance.BrushOptions;
import com.nj.wellsign.young.wellsignsdk.entrance.SignCallBack;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class SignViewActivity extends AppCompatActivity implements View.OnLayoutChangeListener, PageListener, SignEventListener
{
    private SignCallBack signCallBack;

    private boolean dirty=true;//当前页是未否已预览旋转过
    private int lastRotationState=-1;//上次的旋转状态
    private boolean clockwise=true;//顺时针还是逆时针方向
    private int colorIndex = 0; //当前旋转的角度
    private boolean hqEnabled;
    private LinearLayout brushListParent;
    private int pageWidth;
    private int marginY;
    private float pageScaleY;
    private float pageOffsetX;
    private LinearLayout containerLayout;
    private Context context;
    private PDFDocument pdfDocument;
    private PdfManager pdfRenderer;
    private NoteRecord noteRecord;
    private boolean isLandscapeFlag;



    private NoteSession signDocument = null;
    private int currentPage = 0;
    private HandWriterView handWriterView;
    private Runnable pendingRunnable;
    private LinearLayout colorListParent;
    private Handler handler;
    private List<ThumbnailInfo> thumbnails = new ArrayList<>();
    private ThumbnailAdapter thumbnailAdapter;
    private Map<Integer, String> pageNumberMap;
    private Map<Integer, String> pageLabelMap;
    private Map<Integer, String> lineCache;
    private float bitmapWidth;
    private boolean isNoteEnabled = false;


    /**
     * Does nothing unless hqEnabled is set and AppConfig.rotationPending is true, so each pending
     * request produces one quarter-turn step.
     */
    protected void rotateHQPdfAngle(Boolean aBoolean) {
        if (!hqEnabled) {
            return;
        }
        // signDocument is used with no null check, so it must be set whenever hqEnabled is true.
        Log.e("rotateSynchronization", "" + signDocument.getRotationState());
        if (AppConfig.rotationPending) {

            int rotationState = signDocument.getRotationState();
            // The page's stored rotation is re-read only when the session's rotation state has
            // changed since the last call. Otherwise the cached colorIndex keeps stepping, so
            // repeated turns build up.
            if (rotationState != lastRotationState) {
                dirty = true;//预览后旋转的角度改变
                lastRotationState = rotationState;
            }

            // The pending flag is cleared before rendering, so a second call without a new request
            // does nothing.
            AppConfig.rotationPending = false;
            renderCurrentPage();

            clockwise = aBoolean;//顺时针
            if (dirty) {//旋转状态改变后，重新读取页面的旋转角度
                try {
                    // If getPage throws, colorIndex keeps its previous value, and dirty is still
                    // cleared below.
                    colorIndex = pdfDocument.getPage(currentPage).getRotation();
                } catch (PDFException e) {
                    e.printStackTrace();
                }
            }
            dirty = false;

            // colorIndex cycles through 0 to 3. Clockwise goes 0→1→2→3→0 and counter-clockwise
            // goes the other way, so 3 turned clockwise becomes 0. A value outside 0 to 3 is left
            // unchanged.
            if (clockwise) {
                // 顺时针旋转
                if (colorIndex == 0) {
                    colorIndex = 1;
                } else if (colorIndex == 1) {
                    colorIndex = 2;
                } else if (colorIndex == 2) {
                    colorIndex = 3;
                } else if (colorIndex == 3) {
                    colorIndex = 0;
                }
            } else {
                // 逆时针旋转
                if (colorIndex == 0) {
                    colorIndex = 3;
                } else if (colorIndex == 1) {
                    colorIndex = 0;
                } else if (colorIndex == 2) {
                    colorIndex = 1;
                } else if (colorIndex == 3) {
                    colorIndex = 2;
                }
            }


            // All render flags and the new angle are set before renderPageBitmap, which draws
            // using this state.
            AppConfig.renderFlag = true;
            AppConfig.refreshFlag = true;
            AppConfig.updateFlag = true;
            AppConfig.redrawFlag = true;
            AppConfig.rotationAngle = colorIndex;
            AppConfig.applyRotation = true;

            marginY = 0;
            pageScaleY = bitmapWidth;
            pageOffsetX = handWriterView.getPage().layout.offsetX;

            renderPageBitmap(signDocument.getPageSnapshot(), 0, 0, 1f, true, false, false, handWriterView, -1);


        }
    }


    /**
     * The toast is shown on the calling thread, and finishSigning(false) then runs on a new
     * background thread.
     */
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

    /**
     * Stroke widths for pen sizes 1 to 8. Size n uses penSizes[n-1].
     */
    private float[] penSizes = new float[]{6.3f, 10.5f, 18f, 25.5f, 33f, 40.5f, 48f, 53.5f};

    //设置画笔颜色
    protected void setHQPenColor(BrushOptions.BrushColor brushColor) {
        // A colour that matches no branch leaves the pen colour unchanged. YELLOW uses the
        // pen_orange_new resource.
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
    }

    private int penPosition = 0; // 画笔粗细
    //设置画笔粗细 画笔粗细1-8，选1为最细，8为最粗，默认为5
    protected void setHQPenSize(int brush) {
        float scale;
        // An out-of-range size falls back to 5, which gives penPosition 4 and a width of 18f.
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
            // Never reached, because brush has already been clamped to 1 to 8.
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
        brushListParent = linearLayout;
        initBrushList();
    }

    protected void setHQStrokeInfo(Map map) {
        if (!hqEnabled) {
            return;
        }
        pageNumberMap = map;
    }

    protected void setHQTextInfo(Map map) {
        if (!hqEnabled) {
            return;
        }
        pageLabelMap = map;
    }

    protected void setHQTextOption(int textSize, boolean aBoolean) {
        // The size is stored in pixels, converted from sp, under "haoqian_text_size". Unlike most
        // setters here, this one ignores hqEnabled.
        PrefsUtil.put(context, "haoqian_text_size", DeviceUtil.spToPx(context, textSize));
        isLandscapeFlag = aBoolean;
    }

    protected void setHQThumbnailInfoView(LinearLayout linearLayout) {
        colorListParent = linearLayout;
        // The layout is kept even when there is no renderer, but no thumbnail refresh is started.
        if (pdfRenderer == null) {
            return;
        }
        toggleThumbnailList(false);
        // The Handler binds to the looper of the calling thread, so the refresh runs on that
        // thread.
        handler = new Handler();
        // 每3秒刷新一次缩略图的保存状态
        pendingRunnable = new Runnable() {
            @Override
            public void run() {

                if (thumbnails.size() > 0) {
                    for (int x = 0; x < thumbnails.size(); x++) {
                        // The list index is used as the page index when asking the session for its
                        // saved state.
                        thumbnails.get(x).setNewSave(signDocument.isSaved(x));
                    }
                }

                if (thumbnailAdapter != null) {
                    thumbnailAdapter.notifyDataSetChanged();
                }

                // Reschedules itself every 3000 ms and never stops on its own. Each call to this
                // method starts another such loop.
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

    /**
     * Does nothing when the feature is disabled or no renderer exists. Otherwise the page range is
     * passed to extractPages unchanged.
     */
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
        // Replaces any previously registered signer, whatever hqEnabled is.
        AppConfig.signUser = new SignUser(name, quickName, code);
    }
}
