/*
 * Lets the user hand-draw a signature on a HandWriterView, pick one of four pen colours, one of
 * eight pen thicknesses or the eraser, and save the result. The screen orientation comes from a
 * stored preference, and the canvas is only bound to the NoteSession page once a non-zero canvas
 * offset has been measured. On save, the main thread captures the window pixels. A worker thread
 * then collects every stroke point to find the bounding box, writes the strokes as JSON relative
 * to that box, crops the capture to a PNG and copies it to a file named from the sign UUID. The
 * worker reports back through resultHandler, which sets the activity result and finishes.
 */
package com.nj.wellsign.young.wellsignsdk.addsign;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nj.wellsign.young.quill.Annotation;
import com.nj.wellsign.young.quill.AreaElement;
import com.nj.wellsign.young.quill.FileNames;
import com.nj.wellsign.young.quill.HandWriterView;
import com.nj.wellsign.young.quill.ImageSignElement;
import com.nj.wellsign.young.quill.LineItem;
import com.nj.wellsign.young.quill.NoteRecord;
import com.nj.wellsign.young.quill.PageListener;
import com.nj.wellsign.young.quill.PenColorListener;
import com.nj.wellsign.young.quill.QuillEventListener;
import com.nj.wellsign.young.quill.SignEventListener;
import com.nj.wellsign.young.quill.SignPage;
import com.nj.wellsign.young.quill.ToolType;
import com.nj.wellsign.young.quill.model.document.NoteSession;
import com.nj.wellsign.young.quill.model.document.NoteStorage;
import com.nj.wellsign.young.quill.model.document.event.GraphicsListenerProvider;
import com.nj.wellsign.young.quill.input.QuillSetup;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.BitmapIO;
import com.nj.wellsign.young.wellsignsdk.util.DensityUtil;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtil;
import com.nj.wellsign.young.wellsignsdk.util.PrefsUtil;
import com.nj.wellsign.young.wellsignsdk.util.ToastUtil;
import com.nj.wellsign.young.wellsignsdk.entrance.BrushOptions;
import com.nj.wellsign.young.wellsignsdk.entrance.WellSign;
import com.nj.wellsign.young.wellsignsdk.image.WatermarkSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the pen view's input listener. The add/remove callbacks switch the clear button, the
 * rotate button and the zhezhaoLayout overlay between the empty and the drawn state.
 * onParsePDFBitmap rebuilds the canvas with a cleared page.
 */
public class AddSignActivity extends AppCompatActivity implements View.OnClickListener, PageListener, SignEventListener {
  private ImageView blackPenButton;

  private ImageView redPenButton;

  private ImageView bluePenButton;

  private ImageView grayPenButton;

  private ImageView penThicknessButton;

  private ImageView eraserButton;

  private RelativeLayout saveCloseLayout;

  private ImageView closeButton;

  private ImageView clearButton;

  private ImageView saveButton;

  private HandWriterView handWriterView;

  private NoteSession signDocument;

  private NoteRecord pageSession;

  private UUID signUuid;

  private UUID documentUuid;

  private LinearLayout editLayout;

  private RelativeLayout.LayoutParams editLayoutParams;

  private RelativeLayout.LayoutParams saveLayoutParams;

  /**
   * Screen-sized ARGB_4444 bitmap handed to the pen view as its background; it is created in
   * initCanvas and recycled in finish.
   */
  private Bitmap backBitmap;

  /**
   * Layers of the seek-bar thumb: index 0 is a 25dp grey ring, index 1 is a 20dp white disc, and
   * index 2 is a dot in the current pen colour that is rebuilt every time the thumb is redrawn.
   */
  private Drawable[] penDrawables = new Drawable[3];

  /**
   * Inset in pixels of the coloured dot layer; higher pen levels use a smaller inset, so the dot
   * fills more of the ring.
   */
  private int thumbInset = 1;

  private PopupWindow penPopup;

  private SeekBar penSizeSeekBar;

  private TextView penSizeText;

  /**
   * Natural size of the popup content measured once at inflation; only the height is used when
   * placing the popup.
   */
  private int popupWidth;

  private int popupHeight;

  /**
   * Pen level from 1 to 8 as shown in the popup, derived from the seek-bar progress in steps of
   * 14.
   */
  private int penSizeLevel;

  /**
   * Colour stored under "pencolor" by saveSettings, defaulting to the black pen colour resource.
   */
  private int penColor;

  private Handler uiHandler;

  /**
   * Bounding box of all stroke points, written by computeBounds on the save thread and read right
   * after it to offset the JSON coordinates and size the crop.
   */
  private float minX;
  private float minY;
  private float maxX;
  private float maxY;

  /**
   * Copies the pixels inside rect into a new bitmap of exactly rect's size. Source and destination
   * rects have the same dimensions, so nothing is scaled, and the draw filter only adds
   * anti-aliasing and bitmap filtering. Bitmap.createBitmap rejects a zero width or height, which
   * is why the save path widens the rect to at least one pixel.
   */
  public static Bitmap cropBitmap(Bitmap source, Rect rect, Bitmap.Config config) {
    int w = rect.width();
    int h = rect.height();
    Bitmap croppedBitmap = Bitmap.createBitmap(w, h, config);

    Canvas canvas = new Canvas(croppedBitmap);
    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
    canvas.drawBitmap(source, rect, new Rect(0, 0, w, h), null);
    return croppedBitmap;
  }

  /**
   * Timestamp in the form yyyyMMddHHmmssSSS (17 digits). It is set on the save thread and serves
   * as the base file name and JSON id, and resultHandler reads it on the main thread after the
   * success message arrives.
   */
  private String signDate;

  private LinearLayout zhezhaoLayout;

  private Context context;

  /**
   * Taken from the "return_signature" extra. When true, the text and snapshot files are not
   * written, the timestamp PNG is deleted after copying, and the returned file is a watermarked
   * copy.
   */
  private boolean returnSignature = false;

  /**
   * Codes that the save thread sends to resultHandler; any other code is ignored there.
   */
  private static int MSG_SAVE_SUCCESS = 4;
  private static int MSG_FILE_CREATE_FAILED = 10;
  private static int MSG_SAVE_FAILED = 0;


  private BrushOptions brushOptions;

  private int portraitScreenHeight;
  private int landscapeScreenHeight;

  /**
   * Zero means not yet measured; initCanvas keeps rescheduling itself until updateCanvasOffset has
   * stored a non-zero value.
   */
  private int canvasOffset;//画布偏移量

  private ImageView rotateButton;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;
    // Defaults to landscape when the rotate button has never stored a preference.
    if (PrefsUtil.getBoolean(context, "sign_mode_vertical", false)) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      setContentView(R.layout.activity_add_sign_port);
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      setContentView(R.layout.activity_add_sign_land);
    }

    initDocument();
    initViews();
  }

  /**
   * 初始化模型
   */
  private void initDocument() {
    NoteStorage storage = new NoteStorage(this);
    signDocument = new NoteSession(storage, "add sign");
    documentUuid = signDocument.getUuid();
    pageSession = new NoteRecord();
    pageSession.setDocumentId(documentUuid.toString());
    pageSession.setName("addsign");
    // Setup of the pen input is done here so that it comes before the HandWriterView is configured
    // in initViews.
    QuillSetup.init(this);
    //获取handle
    uiHandler = new Handler();
    Intent intent = getIntent();
    // The "extra_uuid" extra is required: UUID.fromString throws on a null or malformed string,
    // which stops onCreate. The same UUID names the saved PNG and is echoed back in every result
    // intent.
    UUID uuid = UUID.fromString(intent.getStringExtra("extra_uuid"));
    signUuid = uuid;
    returnSignature = intent.getBooleanExtra("return_signature", false);

    PaintDrawable shape = new PaintDrawable(getResources().getColor(R.color.gray_white_bg));//灰白色边框
    shape.getPaint().setStyle(Paint.Style.STROKE);
    shape.getPaint().setStrokeWidth(3.0f);
    // A radius far larger than half of the 25dp size makes the rectangle render as a circle; the
    // same trick is used for the white centre and the colour dot.
    shape.setCornerRadius(360);
    shape.setIntrinsicWidth(DensityUtil.dip2px(context, 25));
    shape.setIntrinsicHeight(DensityUtil.dip2px(context, 25));
    penDrawables[0] = shape;

    PaintDrawable shape2 = new PaintDrawable(getResources().getColor(R.color.white));//白色中央
    shape2.setCornerRadius(360);
    shape2.setIntrinsicWidth(DensityUtil.dip2px(context, 20));
    shape2.setIntrinsicHeight(DensityUtil.dip2px(context, 20));
    penDrawables[1] = shape2;
  }

  /**
   * 控件初始化
   */
  private void initViews() {
    if(WellSign.getInstance(context).getBrushOptions()!=null) {
      brushOptions=WellSign.getInstance(context).getBrushOptions();
    }

    rotateButton = (ImageView) findViewById(R.id.iv_rotate);
    rotateButton.setOnClickListener(this);

    //底部布局
    editLayout = (LinearLayout) findViewById(R.id.ll_addsign_edit);
    saveCloseLayout = (RelativeLayout) findViewById(R.id.ll_addsign_save_close);
    //清空
    clearButton = (ImageView) findViewById(R.id.tv_addsign_clear);
    clearButton.setOnClickListener(this);
    clearButton.setEnabled(false);
    //橡皮擦
    eraserButton = (ImageView) findViewById(R.id.tv_addsign_eraser);
    eraserButton.setOnClickListener(this);
    //笔厚
    penThicknessButton = (ImageView) findViewById(R.id.img_addsign_penthickness);
    penThicknessButton.setOnClickListener(this);
    //黑笔
    blackPenButton = (ImageView) findViewById(R.id.img_addsign_black);
    blackPenButton.setOnClickListener(this);
    //红笔
    redPenButton = (ImageView) findViewById(R.id.img_addsign_red);
    redPenButton.setOnClickListener(this);

    bluePenButton = (ImageView) findViewById(R.id.img_addsign_blue);
    bluePenButton.setOnClickListener(this);
    //灰色
    grayPenButton = (ImageView) findViewById(R.id.img_addsign_gray);
    grayPenButton.setOnClickListener(this);

    closeButton = (ImageView) findViewById(R.id.img_addsign_close);
    closeButton.setOnClickListener(this);
    //保存
    saveButton = (ImageView) findViewById(R.id.img_addsign_save);
    saveButton.setOnClickListener(this);
    //手写区域
    handWriterView = (HandWriterView) findViewById(R.id.addsign_handwriteview);
    GraphicsListenerProvider.init(this);
    SharedPreferences defaultSharePreference = PreferenceManager.getDefaultSharedPreferences(this);
    //手绘区域设置
    handWriterView.loadSettings(defaultSharePreference);
    penColor = defaultSharePreference.getInt("pencolor", getResources().getColor(R.color.pen_black_new));

    if(brushOptions!=null) {
      // The options count gears from 1 while penThicknessValues is indexed from 0, so gear 4
      // becomes index 3, which is 34.5.
      penGear=brushOptions.getSignBrushGear()-1;
      if(brushOptions.getSignBrushDefaultColor()!=null) {
        // With no default colour in the options, applyPenColor is skipped and the pen keeps the
        // colour loaded by loadSettings.
        int currentColor=0;
        if (brushOptions.getSignBrushDefaultColor() == BrushOptions.BrushColor.BlACK) {
          currentColor = getResources().getColor(R.color.pen_black_new);
        } else if (brushOptions.getSignBrushDefaultColor() == BrushOptions.BrushColor.RED) {
          currentColor = getResources().getColor(R.color.pen_red_new);
        } else if (brushOptions.getSignBrushDefaultColor() == BrushOptions.BrushColor.BLUE) {
          currentColor = getResources().getColor(R.color.pen_blue_new);
        } else if (brushOptions.getSignBrushDefaultColor() == BrushOptions.BrushColor.GRAY) {
          currentColor = getResources().getColor(R.color.pen_gray_new);
        } else {
          currentColor = penColor;
        }
        applyPenColor(currentColor);
      }
    }else{
      penGear = defaultSharePreference.getInt("penposition", 3);
      applyPenColor(penColor);
    }

    // An index past the eighth and last table entry falls back to index 3.
    if (penGear >= 8) {
      penGear = 3;
    }
    handWriterView.setZoom(false);
    applyPenThickness(penThicknessValues[penGear]);
    handWriterView.setOnGraphicsModifiedListener(GraphicsListenerProvider.getListener());
    handWriterView.setOnInputListener(this);

    handWriterView.refreshCanvas();
    handWriterView.setToolType(ToolType.Tool.FOUNTAINPEN);
    // false keeps the page contents and schedules a redraw instead of clearing.
    initCanvas(false);
    // captureCanvasBitmap later reads editLayoutParams.height to find where the drawing area
    // starts in the window capture.
    editLayoutParams = (RelativeLayout.LayoutParams) editLayout.getLayoutParams();
    saveLayoutParams = (RelativeLayout.LayoutParams) saveCloseLayout.getLayoutParams();
    zhezhaoLayout = (LinearLayout) findViewById(R.id.ll_zhezhao);
  }

  /**
   * 设置笔厚
   **/
  private float[] penThicknessValues = {16.3f, 22.5f, 28, 34.5f, 40, 46.5f, 52, 57.5f};

  private void applyPenThickness(float penThickness) {
    System.out.println("这边设置的笔迹的粗细为：" + penThickness);
    handWriterView.setPenThickness(penThickness);
  }

  /**
   * 设置笔的颜色
   **/
  private void applyPenColor(int penColor) {
    // Returns early when the colour is already set, so repeated taps on the same colour button
    // change nothing in the view.
    if (penColor == handWriterView.getPenColor()) {
      return;
    }
    handWriterView.setPenColor(penColor);
  }

  /**
   * Runs in two phases. While canvasOffset is zero, it posts a measurement and calls itself again
   * 50 ms later. Once the offset is known, it binds a screen-sized background bitmap and the
   * prepared page to the view and applies the offset. It then either clears the page or redraws it
   * 200 ms later.
   */
  private void initCanvas(final boolean clearPage) {
    if (canvasOffset == 0) {
      updateCanvasOffset();
      uiHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          initCanvas(clearPage);
        }
      }, 50);
    } else {
      uiHandler.post(new Runnable() {
        @Override
        public void run() {
          Display display = getWindowManager().getDefaultDisplay();
          int screenWidth = display.getWidth();
          int screenHeight = display.getHeight();
          backBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_4444);
          SignPage page = signDocument.getPage();
          page.prepare();
          handWriterView.setCanvasHeight(backBitmap.getHeight(), context);
          //竖屏方向
          if(getRequestedOrientation()!= ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            handWriterView.portraitMode = true;
          }

          handWriterView.setSignPageAndZoomOut(page);
          handWriterView.setBackBitmap(backBitmap, context);
          handWriterView.getPage().getCanvasState().setOffset(canvasOffset);

          if (clearPage) {
            System.out.println("走这边的清空了");
            handWriterView.clearPage();
          } else {
            uiHandler.postDelayed(new Runnable() {

              @Override
              public void run() {
                handWriterView.redraw();
              }
            }, 200);
          }
          handWriterView.refreshCanvas();


        }
      });
    }
  }

  /**
   * Highlights the button whose colour resource equals the view's current pen colour exactly. A
   * colour matching none of the four resources leaves all icons as they were.
   */
  private void updateColorSelection() {
    if (handWriterView.getPenColor() == getResources().getColor(R.color.pen_black_new)) {
      blackPenButton.setImageResource(R.mipmap.icon_addsign_black_selected);
      redPenButton.setImageResource(R.mipmap.icon_addsign_red_normal);
      bluePenButton.setImageResource(R.mipmap.icon_addsign_blue_normal);
      grayPenButton.setImageResource(R.mipmap.icon_addsign_gray_normal);
    } else if (handWriterView.getPenColor() == getResources().getColor(R.color.pen_red_new)) {
      blackPenButton.setImageResource(R.mipmap.icon_addsign_black_normal);
      redPenButton.setImageResource(R.mipmap.icon_addsign_red_selected);
      bluePenButton.setImageResource(R.mipmap.icon_addsign_blue_normal);
      grayPenButton.setImageResource(R.mipmap.icon_addsign_gray_normal);
    } else if (handWriterView.getPenColor() == getResources().getColor(R.color.pen_blue_new)) {
      blackPenButton.setImageResource(R.mipmap.icon_addsign_black_normal);
      redPenButton.setImageResource(R.mipmap.icon_addsign_red_normal);
      bluePenButton.setImageResource(R.mipmap.icon_addsign_blue_selected);
      grayPenButton.setImageResource(R.mipmap.icon_addsign_gray_normal);
    } else if (handWriterView.getPenColor() == getResources().getColor(R.color.pen_gray_new)) {
      blackPenButton.setImageResource(R.mipmap.icon_addsign_black_normal);
      redPenButton.setImageResource(R.mipmap.icon_addsign_red_normal);
      bluePenButton.setImageResource(R.mipmap.icon_addsign_blue_normal);
      grayPenButton.setImageResource(R.mipmap.icon_addsign_gray_selected);
    }


  }

  /**
   * 展示笔设置
   **/
  private void showPenSettingPopup() {
    if (penPopup == null) {
      View popupView = LayoutInflater.from(context).inflate(R.layout.pop_addsign_pensetting, null);
      penSizeText = (TextView) popupView.findViewById(R.id.tv_pop_pen_size);
      penSizeSeekBar = (SeekBar) popupView.findViewById(R.id.seekbar_pop_pensize);
      penPopup = new PopupWindow(popupView, DensityUtil.dip2px(context, 280), ViewGroup.LayoutParams.WRAP_CONTENT);
      penSizeSeekBar.setOnSeekBarChangeListener(penSizeListener);
      // Measure specs of 0 are UNSPECIFIED in both directions, giving the content's natural size
      // before the popup is first shown.
      popupView.measure(0, 0);
      popupHeight = popupView.getMeasuredHeight();
      popupWidth = popupView.getMeasuredWidth();
    }
    float currentPenThickness = handWriterView.getPenThickness();
    // Progress is always (level - 1) * 14, matching the division by 14 in penSizeListener. A
    // thickness outside the table leaves the text, progress and inset from the previous opening.
    if (currentPenThickness == penThicknessValues[0]) {
      penSizeText.setText(String.valueOf(1));
      penSizeSeekBar.setProgress(0);
      thumbInset = DensityUtil.dip2px(context, 11);
    } else if (currentPenThickness == penThicknessValues[1]) {
      penSizeText.setText(String.valueOf(2));
      penSizeSeekBar.setProgress(14);
      thumbInset = DensityUtil.dip2px(context, 9);
    } else if (currentPenThickness == penThicknessValues[2]) {
      penSizeText.setText(String.valueOf(3));
      penSizeSeekBar.setProgress(28);
      thumbInset = DensityUtil.dip2px(context, 8);
    } else if (currentPenThickness == penThicknessValues[3]) {
      penSizeText.setText(String.valueOf(4));
      penSizeSeekBar.setProgress(42);
      thumbInset = DensityUtil.dip2px(context, 7);
    } else if (currentPenThickness == penThicknessValues[4]) {
      penSizeText.setText(String.valueOf(5));
      penSizeSeekBar.setProgress(56);
      thumbInset = DensityUtil.dip2px(context, 6);
    } else if (currentPenThickness == penThicknessValues[5]) {
      penSizeText.setText(String.valueOf(6));
      penSizeSeekBar.setProgress(70);
      thumbInset = DensityUtil.dip2px(context, 5);
    } else if (currentPenThickness == penThicknessValues[6]) {
      penSizeText.setText(String.valueOf(7));
      penSizeSeekBar.setProgress(84);
      thumbInset = DensityUtil.dip2px(context, 4);
    } else if (currentPenThickness == penThicknessValues[7]) {
      penSizeText.setText(String.valueOf(8));
      penSizeSeekBar.setProgress(98);
      thumbInset = DensityUtil.dip2px(context, 3);
    }


    PaintDrawable drawColor = new PaintDrawable(handWriterView.getPenColor());
    drawColor.setCornerRadius(360);
    drawColor.setIntrinsicWidth(DensityUtil.dip2px(context, penSizeLevel));
    drawColor.setIntrinsicHeight(DensityUtil.dip2px(context, penSizeLevel));
    penDrawables[2] = drawColor;
    LayerDrawable layerDrawable = new LayerDrawable(penDrawables);
    layerDrawable.setLayerInset(0, 0, 0, 0, 0);
    layerDrawable.setLayerInset(1, 1, 1, 1, 1);
    layerDrawable.setLayerInset(2, thumbInset, thumbInset, thumbInset, thumbInset);
    penSizeSeekBar.setThumb(layerDrawable);

    if (!penPopup.isShowing()) {
      int[] location = new int[2];
      penThicknessButton.getLocationOnScreen(location);
      int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

      penThicknessButton.measure(w, h);
      // Places the popup above the thickness button, one button-width to its left: x is the
      // button's screen x minus its measured width, and y is its screen y minus the popup height.
      penPopup.showAtLocation(penThicknessButton, Gravity.NO_GRAVITY, location[0] - penThicknessButton.getMeasuredWidth(), location[1] - popupHeight);
    }
  }

  /**
   * While dragging, the thumb and label follow the level derived from the progress. Releasing
   * snaps the bar to that level's step and applies the matching thickness.
   */
  SeekBar.OnSeekBarChangeListener penSizeListener = new SeekBar.OnSeekBarChangeListener() {

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
      // Snaps to the start of the current step; for example, a release at progress 33 has level 3
      // and lands on 28.
      seekBar.setProgress((penSizeLevel - 1) * 14);
      // Sets penGear to level - 1 so that saveSettings stores the same index that initViews reads
      // back.
      switch (penSizeLevel) {
        case 1:
          penGear = 0;
          applyPenThickness(penThicknessValues[0]);
          break;
        case 2:
          penGear = 1;
          applyPenThickness(penThicknessValues[1]);
          break;
        case 3:
          penGear = 2;
          applyPenThickness(penThicknessValues[2]);
          break;
        case 4:
          penGear = 3;
          applyPenThickness(penThicknessValues[3]);
          break;
        case 5:
          penGear = 4;
          applyPenThickness(penThicknessValues[4]);
          break;
        case 6:
          penGear = 5;
          applyPenThickness(penThicknessValues[5]);
          break;
        case 7:
          penGear = 6;
          applyPenThickness(penThicknessValues[6]);
          break;
        case 8:
          penGear = 7;
          applyPenThickness(penThicknessValues[7]);
          break;
      }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Integer division groups the progress into bands of 14: progress 30 gives 30 / 14 = 2, so
      // level 3, and progress 98 gives level 8.
      penSizeLevel = progress / 14 + 1;
      String penSizeString = String.valueOf(penSizeLevel);
      penSizeText.setText(penSizeString);
      // The inset falls from 11dp at level 1 to 3dp at level 8, so the coloured dot grows inside
      // the fixed ring as the level rises.
      switch (penSizeLevel) {
        case 1:
          thumbInset = DensityUtil.dip2px(context, 11);
          break;
        case 2:
          thumbInset = DensityUtil.dip2px(context, 9);
          break;
        case 3:
          thumbInset = DensityUtil.dip2px(context, 8);
          break;
        case 4:
          thumbInset = DensityUtil.dip2px(context, 7);
          break;
        case 5:
          thumbInset = DensityUtil.dip2px(context, 6);
          break;
        case 6:
          thumbInset = DensityUtil.dip2px(context, 5);
          break;
        case 7:
          thumbInset = DensityUtil.dip2px(context, 4);
          break;
        case 8:
          thumbInset = DensityUtil.dip2px(context, 3);
          break;
      }
      PaintDrawable drawColor = new PaintDrawable(handWriterView.getPenColor());
      drawColor.setCornerRadius(360);
      drawColor.setIntrinsicWidth(DensityUtil.dip2px(context, penSizeLevel));
      drawColor.setIntrinsicHeight(DensityUtil.dip2px(context, penSizeLevel));


      // Only layer 2 is replaced. The ring and white disc are shared, and a new LayerDrawable is
      // built because insets are set per instance.
      penDrawables[2] = drawColor;
      LayerDrawable layerDrawable = new LayerDrawable(penDrawables);
      layerDrawable.setLayerInset(0, 0, 0, 0, 0);
      layerDrawable.setLayerInset(1, 1, 1, 1, 1);
      layerDrawable.setLayerInset(2, thumbInset, thumbInset, thumbInset, thumbInset);


      seekBar.setThumb(layerDrawable);
    }
  };
  /**
   * Index into penThicknessValues for the active thickness; it is persisted as "penposition".
   */
  private int penGear = 0;

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (penPopup != null && penPopup.isShowing()) {
      penPopup.dismiss();
    }

    return super.dispatchTouchEvent(ev);
  }

  /**
   * Posting to the view delays the measurement until after layout, when the visible display frame
   * is valid; its top edge is the status bar height. In landscape, a further 35dp is subtracted.
   * initCanvas polls for the stored result.
   */
  private void updateCanvasOffset() {
    handWriterView.post(new Runnable() {

      @Override
      public void run() {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
          canvasOffset = portraitScreenHeight - rect.top;
        } else {
          canvasOffset = landscapeScreenHeight - rect.top - DeviceUtil.dpToPx(AddSignActivity.this,35);
        }
      }
    });
  }

  /**
   * Creates the image directory if needed and returns the target file named from signUuid; the
   * file itself is not created here, as DeviceUtil.copyFile writes it later.
   */
  private File createSignFile() {
    String fileName = getSignFileName();
    File signsDir = new File(AppConfig.imageDir);
    if (!signsDir.exists()) {
      signsDir.mkdirs();
    }
    File signFile = new File(signsDir.getAbsolutePath(), fileName);
    signFile.deleteOnExit();
    return signFile;
  }

  private String getSignFileName() {
    return FileNames.fromUuid(signUuid);
  }

  /**
   * Captures the whole window through the decor view's drawing cache and cuts out a
   * handWriterView-sized region. The region starts at x 0 and at y = statusBarHeight / 2 +
   * editLayoutParams.height; for example, a 48px status bar and a 120px edit bar give y = 144.
   * Bitmap.createBitmap throws if that region runs past the captured bitmap.
   */
  private Bitmap captureCanvasBitmap() {
    // get sign view as bitmap
    // 获取view
    View v = getWindow().getDecorView();
    v.setDrawingCacheEnabled(true);
    v.buildDrawingCache();
// 从当前的View创建一个Bitmap.
    Bitmap sourceBitmap = v.getDrawingCache();
    Rect rect = new Rect();
    getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
    int statusBarHeight = rect.top;
    getWindowManager().getDefaultDisplay().getWidth();
    getWindowManager().getDefaultDisplay().getHeight();
    // The sub-bitmap is taken before the cache is destroyed; the returned bitmap is what the save
    // thread crops and later recycles.
    sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, (int) (statusBarHeight / 2 + editLayoutParams.height), handWriterView.getWidth(), handWriterView.getHeight());
    // After the bitmap is created, the drawing cache can be turned off.
    v.destroyDrawingCache();
    v.setDrawingCacheEnabled(false);

    return sourceBitmap;

  }

  /**
   * Stores the current colour and thickness index, which initViews reads on the next launch when
   * no BrushOptions are supplied. Any exception is swallowed, so a failed write leaves the old
   * values.
   */
  private void saveSettings() {
    try {
      SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
      SharedPreferences.Editor prefsEditor = sharedPrefs.edit();
      if (handWriterView.getToolType() == null || handWriterView == null) {
        return;
      }
      prefsEditor.putInt("pencolor", handWriterView.getPenColor());
      prefsEditor.putInt("penposition", penGear);
      prefsEditor.commit();
    } catch (Exception e) {

    }
  }

  @Override
  public void onSingleClick() {

  }

  @Override
  public void onShowTextViewListener(PenColorListener annotation) {

  }

  @Override
  public void onEditTextListener(PenColorListener annotation) {

  }

  @Override
  public void add(SignPage page, int pageIndex) {
  }

  /**
   * The first stroke hides the zhezhaoLayout overlay and the rotate button, so orientation can
   * only be changed on an empty canvas. Every stroke enables clear and hands the graphic to the
   * view.
   */
  @Override
  public void add(SignPage page, ToolType toolType) {
    if (zhezhaoLayout.getVisibility() == View.VISIBLE) {
      rotateButton.setVisibility(View.GONE);
      zhezhaoLayout.setVisibility(View.GONE);
    }
    clearButton.setEnabled(true);
    System.out.println("走addsign里面的添加数据了");
    handWriterView.addGraphic(toolType);
  }

  @Override
  public void remove(SignPage page, int pageIndex) {

  }

  @Override
  public void remove(SignPage page, ToolType toolType) {
    handWriterView.removeGraphic(toolType);
  }

  /**
   * Removing a whole list of graphics returns the screen to its initial empty state: the overlay
   * and rotate button are shown again and clear is disabled.
   */
  @Override
  public void remove(SignPage page, LinkedList<QuillEventListener> toolTypes) {
    rotateButton.setVisibility(View.VISIBLE);
    clearButton.setEnabled(false);
    zhezhaoLayout.setVisibility(View.VISIBLE);
    handWriterView.removeGraphics(toolTypes);
  }

  @Override
  public void onPickImageListener(ImageSignElement imageSignElement) {

  }

  @Override
  public void onShowImageViewListener(ImageSignElement imageSignElement) {

  }

  @Override
  public void onEditImageListener(ImageSignElement imageSignElement) {

  }

  @Override
  public void onPickAreaListener(AreaElement areaElement) {

  }

  @Override
  public void onStrokeFinishedListener() {

  }

  @Override
  public void onParsePDFBitmap(int totalPageNumber, int currPageIndex, float ratio, boolean parseFinished) {
    initCanvas(true);
  }

  @Override
  public boolean onNextPage(float dy) {
    return false;
  }

  @Override
  public boolean onPrePage(float dy) {
    return false;
  }


  /**
   * The pen, colour and thickness buttons all reset the eraser icon and switch back to the
   * fountain pen. Close returns RESULT_CANCELED, and save runs the capture-and-export pipeline.
   * Clear and eraser act on the view, and rotate stores the new orientation preference.
   */
  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.img_addsign_penthickness) {
      eraserButton.setImageResource(R.mipmap.icon_addsign_eraser_normal);
      handWriterView.setToolType(ToolType.Tool.FOUNTAINPEN);
      showPenSettingPopup();
    } else if (id == R.id.img_addsign_black) {
      eraserButton.setImageResource(R.mipmap.icon_addsign_eraser_normal);
      handWriterView.setToolType(ToolType.Tool.FOUNTAINPEN);
      applyPenColor(getResources().getColor(R.color.pen_black_new));
      updateColorSelection();
    } else if (id == R.id.img_addsign_gray) {
      eraserButton.setImageResource(R.mipmap.icon_addsign_eraser_normal);
      handWriterView.setToolType(ToolType.Tool.FOUNTAINPEN);
      applyPenColor(getResources().getColor(R.color.pen_gray_new));
      updateColorSelection();
    } else if (id == R.id.img_addsign_red) {
      eraserButton.setImageResource(R.mipmap.icon_addsign_eraser_normal);
      handWriterView.setToolType(ToolType.Tool.FOUNTAINPEN);
      applyPenColor(getResources().getColor(R.color.pen_red_new));
      updateColorSelection();
    } else if (id == R.id.img_addsign_blue) {
      eraserButton.setImageResource(R.mipmap.icon_addsign_eraser_normal);
      handWriterView.setToolType(ToolType.Tool.FOUNTAINPEN);
      applyPenColor(getResources().getColor(R.color.pen_blue_new));
      updateColorSelection();
    } else if (id == R.id.img_addsign_close) {
      saveSettings();
      Intent closeIntent = new Intent();
      closeIntent.putExtra("extra_uuid", signUuid.toString());
      setResult(RESULT_CANCELED, closeIntent);
      finish();
    } else if (id == R.id.img_addsign_save) {
      // Nothing is saved when the page has no content; the user only sees a toast.
      if (signDocument.getPage().isEmpty()) {
        Toast.makeText(context, "您未书写任何内容", Toast.LENGTH_SHORT).show();
      } else {
        final String rootPath = AppConfig.signDataDir;
        File rootFile = new File(rootPath);
        if (!rootFile.exists()) {
          rootFile.mkdirs();
        }

        saveSettings();
        ToastUtil.showLoading(context, "正在保存签名...");
        // The window capture reads views, so it is done here on the main thread before the work
        // moves to the background thread.
        final Bitmap bitmap = captureCanvasBitmap();
        new Thread(new Runnable() {

          @Override
          public void run() {
            try {
              // Graphics whose getLineItems returns null are skipped. The rest are keyed by their
              // position in the page's graphics list.
              LinkedList<QuillEventListener> toolTypes = signDocument.getPage().getGraphics();
              Map<Integer, List<LineItem>> lineItemMap = new HashMap<Integer, List<LineItem>>();
              List<Float> listX = new ArrayList<>();
              List<Float> listY = new ArrayList<>();
              for (int i = 0; i < toolTypes.size(); i++) {
                QuillEventListener toolType = toolTypes.get(i);
                if (toolType.getLineItems()!= null) {
                  lineItemMap.put(i, toolType.getLineItems());
                }
              }
              if (lineItemMap.values() == null) {
                Message message = new Message();
                message.what = MSG_SAVE_FAILED;
                resultHandler.sendMessage(message);
                return;
              }
              // Flattens every point of every line into parallel X and Y lists so that
              // computeBounds can scan them in one pass.
              Iterator<List<LineItem>> iterator = lineItemMap.values().iterator();
              while (iterator.hasNext()) {
                List<LineItem> current = iterator.next();
                Iterator<LineItem> iterator1 = current.iterator();
                while (iterator1.hasNext()) {
                  LineItem lineItem = iterator1.next();
                  LinkedList<Annotation.StrokePoint> points = lineItem.getPoints();
                  for (int j = 0; j < points.size(); j++) {
                    listX.add(points.get(j).x);
                    listY.add(points.get(j).y);
                  }
                }
              }
              // Besides returning the box, computeBounds writes minX, minY, maxX and maxY, which
              // the JSON step below depends on.
              RectF rectF_big = computeBounds(listX, listY);

              float[] floats = new float[]{minX, minY};

              SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
              Date date = new Date();
              signDate = simpleDateFormat.format(date);
              JSONArray lineArray = new JSONArray();

              // Builds one JSON object per graphic. Its colour is the colour of the graphic's last
              // line item, because the variable is overwritten on every line. Its gridArray holds
              // one string per line.
              Iterator<List<LineItem>> iterator2 = lineItemMap.values().iterator();
              while (iterator2.hasNext()) {
                List<LineItem> current = iterator2.next();

                JSONObject jsonObject = new JSONObject();

                JSONArray gridArray = new JSONArray();

                Iterator<LineItem> iterator1 = current.iterator();
                int color = 0;
                while (iterator1.hasNext()) {
                  LineItem lineItem = iterator1.next();
                  color = lineItem.getColor();
                  LinkedList<Annotation.StrokePoint> points = lineItem.getPoints();
                  StringBuffer lineBuffer = new StringBuffer();
                  for (int j = 0; j < points.size(); j++) {
                    // Coordinates are relative to the box corner; for example, the point (130.5,
                    // 80) with minimum (100, 50) becomes "(30.5,30.0)".
                    lineBuffer.append("(" + (points.get(j).x - minX) + "," + (points.get(j).y - minY) + ")");
                  }
                  gridArray.put(lineBuffer);

                }
                jsonObject.put("color", BitmapIO.colorToString(color));
                jsonObject.put("gridArray", gridArray);
                lineArray.put(jsonObject);
              }
              // The top object holds the timestamp id, the box size as "width,height" (min 100,50
              // and max 400,250 give "300.0,200.0") and the per-graphic array.
              JSONObject jsonObject = new JSONObject();
              jsonObject.put("id", signDate);
              jsonObject.put("bornRectSize", (maxX - minX) + "," + (maxY - minY));
              jsonObject.put("lineArray", lineArray);
              String textPath = rootPath + "/" + signDate + ".txt";
              // Only the non-returning mode writes the stroke JSON as <timestamp>.txt in the sign
              // data directory.
              if (!returnSignature) {
                File file = new File(textPath);
                if (!file.exists()) {
                  File dir = new File(file.getParent());
                  dir.mkdir();
                  file.createNewFile();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(jsonObject.toString().getBytes());
                fileOutputStream.close();

              }


              // The float box is truncated to ints, and right and bottom are kept at least one
              // pixel past left and top, so a single-point signature still crops to a valid 1x1
              // bitmap.
              Bitmap bitmap2 = cropBitmap(bitmap, new Rect((int) rectF_big.left, (int) rectF_big.top, Math.max((int) rectF_big.right, (int) rectF_big.left + 1), Math.max((int) rectF_big.bottom, (int) rectF_big.top + 1)), Bitmap.Config.ARGB_4444);
              Bitmap bitmap3;
              bitmap3 = BitmapIO.convertBitmap(bitmap2);

              String path = rootPath + "/" + signDate;

              // The next lines expect the image at path plus ".png".
              BitmapIO.saveBitmap(bitmap3, path, "png");

              File srcPngFile = new File(path + ".png");

              // The UUID-named copy in the image directory is the file whose URI goes back in the
              // success message. In returning mode, the timestamp PNG is removed once it has been
              // copied.
              File targetPngFile = createSignFile();
              DeviceUtil.copyFile(srcPngFile.getAbsolutePath(), targetPngFile.getAbsolutePath());
              if (returnSignature) {
                srcPngFile.delete();
              }

              // In non-returning mode, a second file named just <timestamp> holds the same JSON
              // plus the PNG as Base64 under "signSnap".
              String signSnapPath = rootPath + "/" + signDate;
              if (!returnSignature) {
                String base64Img = fileToBase64(path + ".png");
                jsonObject.put("signSnap", base64Img);
                File fileSignSnap = new File(signSnapPath);
                if (!fileSignSnap.exists()) {
                  File dir = new File(fileSignSnap.getParent());
                  dir.mkdir();
                  fileSignSnap.createNewFile();
                }
                FileOutputStream fileOutputStreamSignSnap = new FileOutputStream(fileSignSnap);
                fileOutputStreamSignSnap.write(jsonObject.toString().getBytes());
                fileOutputStreamSignSnap.close();
              }

              // Ensure we clean up the bitmap when we are done.

              bitmap.recycle();
              bitmap2.recycle();
              bitmap3.recycle();

              // Announces the saved paths through a local broadcast whose action string comes from
              // a resource. The same four extras are sent in both modes.
              Intent uploadIntent = new Intent(getResources().getString(R.string.upload_sign_data));
              uploadIntent.putExtra("imgPath", path + ".png");
              uploadIntent.putExtra("textPath", textPath);
              uploadIntent.putExtra("date", signDate);
              uploadIntent.putExtra("signSnap", signSnapPath);
              LocalBroadcastManager.getInstance(context).sendBroadcast(uploadIntent);

              // Success carries the string URI of the UUID-named copy; resultHandler reads it from
              // msg.obj.
              Message message = new Message();
              message.what = MSG_SAVE_SUCCESS;
              message.obj = Uri.fromFile(targetPngFile).toString();
              resultHandler.sendMessage(message);
            } catch (IOException ie) {
              Message message = new Message();
              message.what = MSG_FILE_CREATE_FAILED;
              resultHandler.sendMessage(message);
            } catch (JSONException e) {
              Message message = new Message();
              message.what = MSG_SAVE_FAILED;
              resultHandler.sendMessage(message);
            }
          }
        }).start();
      }
    } else if (id == R.id.tv_addsign_clear) {
      // Clearing also switches back to the pen.
      handWriterView.clearPage();
      handWriterView.setToolType(ToolType.Tool.FOUNTAINPEN);
    } else if (id == R.id.tv_addsign_eraser) {
      eraserButton.setImageResource(R.mipmap.icon_addsign_eraser_selected);
      handWriterView.setToolType(ToolType.Tool.ERASER);
    } else if (id == R.id.iv_rotate) {
      // Stores the opposite orientation as the preference and requests it, so the new value is in
      // place when onCreate runs again for the recreated activity.
      if (getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
        ///设置横屏
        PrefsUtil.putBoolean(context, "sign_mode_vertical", false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      } else {
        ///设置竖屏
        PrefsUtil.putBoolean(context, "sign_mode_vertical", true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }
    }
  }

  @Override
  public void onBackPressed() {
    saveSettings();
    Intent backIntent = new Intent();
    backIntent.putExtra("extra_uuid", signUuid.toString());
    setResult(RESULT_OK, backIntent);
    finish();
  }


  /**
   * Created as a field while the activity is constructed on the main thread, so messages from the
   * save thread are handled there. The three known codes hide the loading dialog, set a result and
   * finish; an unknown code only hides the dialog.
   */
  private Handler resultHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      ToastUtil.hideLoading();
      Intent resultIntent;
      if (msg.what == MSG_SAVE_SUCCESS) {
        if (!returnSignature) {
          String filePath = (String) msg.obj;
          resultIntent = new Intent();
          resultIntent.putExtra("extra_file_uri", filePath);
          resultIntent.putExtra("extra_uuid", signUuid.toString());
          resultIntent.putExtra("extra_date", signDate);
          setResult(RESULT_OK, resultIntent);
        } else {
          String filePath = (String) msg.obj;
          Bitmap bitmap = null;
          // Returning mode watermarks the saved PNG with settings read from ChooseSign's static
          // fields. A text size of 0 becomes 20 and a null colour becomes black.
          WatermarkSettings.getmInstance();
          bitmap = WatermarkSettings.createWatermark(AddSignActivity.this, Uri.parse(filePath).getPath(), ChooseSign.waterText
                  , (ChooseSign.waterTextSize == 0) ? 20.0f : ChooseSign.waterTextSize
                  , (ChooseSign.waterTextColor == null) ? Color.BLACK : Color.parseColor(ChooseSign.waterTextColor),
                  ChooseSign.myAlignment, ChooseSign.marginRight, ChooseSign.marginBottom);

          String newFileName = UUID.randomUUID().toString() + ".jpg";
          File appDir = new File(AppConfig.imageDir);
          if (!appDir.exists()) {
            appDir.mkdirs();
          }
          File file = new File(appDir.getAbsolutePath(), newFileName);
          // saved is true only when both the stream and the compression succeed. Otherwise the
          // result intent carries no extras and a failure toast is shown, but the result code is
          // still RESULT_OK.
          boolean saved = false;
          try {
            file.deleteOnExit();
            FileOutputStream out = new FileOutputStream(file);
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            saved = compressed;
            Log.i("SaveBitmap", "已经保存");
          } catch (Exception e) {
            e.printStackTrace();
          }
          resultIntent = new Intent();
          if (saved) {
            resultIntent.putExtra("extra_file_uri", Uri.fromFile(file).toString());
            resultIntent.putExtra("extra_uuid", signUuid.toString());
            resultIntent.putExtra("extra_date", signDate);
          } else {
            Toast.makeText(context, "签名保存失败", Toast.LENGTH_SHORT).show();
          }
          setResult(RESULT_OK, resultIntent);
        }
      } else if (msg.what == MSG_FILE_CREATE_FAILED) {
        Toast.makeText(context, "文件创建失败", Toast.LENGTH_SHORT).show();
        resultIntent = new Intent();
        setResult(RESULT_OK, resultIntent);
      } else if (msg.what == MSG_SAVE_FAILED) {
        Toast.makeText(context, "签名保存失败", Toast.LENGTH_SHORT).show();
        resultIntent = new Intent();
        setResult(RESULT_OK, resultIntent);
      } else {
        return;
      }
      finish();
    }
  };

  /**
   * Single pass over the points keeping the running minimum and maximum of each axis; for example,
   * (100,50), (400,250) and (130.5,80) give RectF(100, 50, 400, 250). Empty lists return null and
   * leave the fields unchanged. It reads listY at every index of listX, so the lists must be the
   * same length.
   */
  public RectF computeBounds(List<Float> listX, List<Float> listY) {
    if (listX.size() == 0 || listY.size() == 0) {
      return null;
    }
    minX = maxX = listX.get(0);
    minY = maxY = listY.get(0);
    for (int i = 1; i < listX.size(); i++) {
      float px = listX.get(i);
      float py = listY.get(i);

      minX = Math.min(minX, px);
      maxX = Math.max(maxX, px);

      minY = Math.min(minY, py);
      maxY = Math.max(maxY, py);
    }

    return new RectF(minX, minY, maxX, maxY);
  }

  /**
   * Reads the file into a buffer sized by available() and encodes it with Base64.DEFAULT, which
   * inserts line breaks into the output. Any exception is printed and the method returns null.
   */
  public String fileToBase64(String path) {
    InputStream inputStream = null;
    String base64 = null;
    try {
      inputStream = new FileInputStream(path);
      byte[] bytes = new byte[inputStream.available()];
      inputStream.read(bytes);
      base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
    } catch (Exception ie) {
      ie.printStackTrace();
    } finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException ie) {
          ie.printStackTrace();
        }
      }
    }
    return base64;
  }

  @Override
  protected void onResume() {
    super.onResume();
    updateColorSelection();
  }

  @Override
  public void finish() {
    if (backBitmap != null) {
      backBitmap.recycle();
      backBitmap = null;
    }
    System.gc();
    super.finish();
  }
}
