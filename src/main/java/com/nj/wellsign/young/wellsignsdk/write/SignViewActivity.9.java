package com.nj.wellsign.young.wellsignsdk.write;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.nj.wellsign.young.quill.HandWriterView;
import com.nj.wellsign.young.quill.data.note.graphics.GraphicsListenerProvider;
import com.nj.wellsign.young.quill.data.note.NoteSession;
import com.nj.wellsign.young.quill.data.note.NoteStorage;
import com.nj.wellsign.young.quill.data.note.NoteWriter;
import com.nj.wellsign.young.quill.NoteRecord;
import com.nj.wellsign.young.quill.PdfManager;
import com.nj.wellsign.young.quill.SignPage;
import com.nj.wellsign.young.quill.PageListener;
import com.nj.wellsign.young.quill.SignEventListener;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.DensityUtil;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtil;
import com.nj.wellsign.young.wellsignsdk.util.PrefsUtil;
import com.nj.wellsign.young.wellsignsdk.adapter.SignInfoAdapter;
import com.nj.wellsign.young.wellsignsdk.adapter.ThumbnailAdapter;
import com.nj.wellsign.young.wellsignsdk.bean.SignInfo;
import com.nj.wellsign.young.wellsignsdk.bean.ThumbnailInfo;
import com.nj.wellsign.young.wellsignsdk.entrance.BrushOptions;
import com.nj.wellsign.young.wellsignsdk.view.HorizontalListView;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 批注canvas 界面
 */
public abstract class SignViewActivity extends AppCompatActivity implements View.OnLayoutChangeListener, PageListener, SignEventListener {

    private PdfManager pdfRenderer;
    private HandWriterView handWriterView;
    private int pageNumber;
    /**
     * Holds the thumb dot inset in pixels.
     */
    private int currentTool = 1;
    private String filePath2;
    private TextView pageLabel;
    private ImageView penButton;//毛笔按钮
    private SignInfoAdapter brushAdapter;
    private ThumbnailAdapter thumbnailAdapter;
    private List<SignInfo> signInfos = new ArrayList<>();//画笔信息
    private List<ThumbnailInfo> thumbnails = new ArrayList<>();
    private RelativeLayout rootLayout;//根布局
    private LinearLayout brushListParent;//画笔列表父布局
    private RelativeLayout dimOverlay;//遮罩布局
    private AdapterView adapterView;//图片集合视图
    private AdapterView brushList;//画笔列表
    private LinearLayout colorListParent;//缩略图列表父布局
    private View emptyView;
    private boolean isListShown;
    private NoteRecord documentHolder;
    private NoteSession signDocument = null;
    private int penHeight;
    private PopupWindow colorPopup;
    private int penPopupHeight;
    private Context context;
    protected BrushOptions brushOptions;
    /**
     * Eight thickness steps, indexed by penPosition.
     */
    private float[] penSizes = new float[]{6.3f, 10.5f, 18f, 25.5f, 33f, 40.5f, 48f, 53.5f};
    private int pageWidth;
    private int pageHeight;
    private SeekBar sizeSeekBar;
    private int iconSize;
    /**
     * Index highlighted in the thumbnail list.
     */
    private int currentPage = 0;
    //画笔尺寸档位
    private int penPosition = 0;
    private Drawable[] indicatorDrawables = new Drawable[3];
    protected boolean userSelfSet = false;
    private String fileName;
    //手势事件
    private float touchDownX;
    private float touchDownY;
    private float touchDeltaX;
    private float touchDeltaY;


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
                // The flag is kept both in the static AppConfig and in preferences under
                // "only_hq_pen_input". The next panel reads its icon from the static value.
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
        pageLabel = (TextView) colorPanel.findViewById(R.id.tv_pen_thick);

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
        // A non-null background lets the popup react to outside touches and the back key on older
        // platform versions.
        colorPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Measuring with spec 0 (UNSPECIFIED) gives the panel's natural size before it is shown,
        // which is needed to place it relative to the anchor. penHeight holds the measured width.
        colorPanel.measure(0, 0);
        penPopupHeight = colorPanel.getMeasuredHeight();
        penHeight = colorPanel.getMeasuredWidth();
        //选中默认的画笔尺寸
        float currentWidth = handWriterView.getPenThickness() / (signDocument.getPageInfo().getWidth() / signDocument.getPageInfo().layout.width);
        // Each step sets the label 1 to 8, the seek bar progress in steps of 14 (0, 14 … 98) and
        // an inset that falls from 11dp to 3dp. A thinner pen therefore shows a smaller coloured
        // dot on the thumb.
        if (currentWidth <= penSizes[0]) {
            pageLabel.setText("1");
            sizeSeekBar.setProgress(0);
            currentTool = DensityUtil.dpToPx(context, 11);
        } else if (currentWidth > penSizes[0] && currentWidth <= penSizes[1]) {
            pageLabel.setText("2");
            sizeSeekBar.setProgress(14);
            currentTool = DensityUtil.dpToPx(context, 9);
        } else if (currentWidth > penSizes[1] && currentWidth <= penSizes[2]) {
            pageLabel.setText("3");
            sizeSeekBar.setProgress(28);
            currentTool = DensityUtil.dpToPx(context, 8);
        } else if (currentWidth > penSizes[2] && currentWidth <= penSizes[3]) {
            pageLabel.setText("4");
            sizeSeekBar.setProgress(42);
            currentTool = DensityUtil.dpToPx(context, 7);
        } else if (currentWidth > penSizes[3] && currentWidth <= penSizes[4]) {
            pageLabel.setText("5");
            sizeSeekBar.setProgress(56);
            currentTool = DensityUtil.dpToPx(context, 6);
        } else if (currentWidth > penSizes[4] && currentWidth <= penSizes[5]) {
            pageLabel.setText("6");
            sizeSeekBar.setProgress(70);
            currentTool = DensityUtil.dpToPx(context, 5);
        } else if (currentWidth > penSizes[5] && currentWidth <= penSizes[6]) {
            pageLabel.setText("7");
            sizeSeekBar.setProgress(84);
            currentTool = DensityUtil.dpToPx(context, 4);
        } else if (currentWidth >= penSizes[7]) {
            pageLabel.setText("8");
            sizeSeekBar.setProgress(98);
            currentTool = DensityUtil.dpToPx(context, 3);
        }
        PaintDrawable dr = new PaintDrawable(handWriterView.getPenColor());
        // A corner radius far larger than the icon turns the rectangle into a circle.
        dr.setCornerRadius(360f);
        dr.setIntrinsicWidth(DensityUtil.dpToPx(context, iconSize));
        dr.setIntrinsicHeight(DensityUtil.dpToPx(context, iconSize));
        // Slot 2 is replaced each time the panel is built, using the current pen colour. Slots 0
        // and 1 are reused as they stand.
        indicatorDrawables[2] = dr;

        LayerDrawable layerDrawable = new LayerDrawable(indicatorDrawables);
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        layerDrawable.setLayerInset(1, 1, 1, 1, 1);
        // Layer 2 is the coloured dot, shrunk by the currentTool inset on every side. A larger
        // inset gives a smaller dot, so the thinnest step uses the largest inset.
        layerDrawable.setLayerInset(2, currentTool, currentTool, currentTool, currentTool);

        sizeSeekBar.setThumb(layerDrawable);
        //是否已经显示
        if (!colorPopup.isShowing()) {
            int[] location = new int[2];
            // emptyView is the anchor only when userSelfSet is on and the view exists; otherwise
            // the pen button is the anchor.
            if (emptyView != null && userSelfSet) {
                emptyView.getLocationOnScreen(location);
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                emptyView.measure(w, h);
                int y;
                // When the anchor is closer to the top of the screen than the popup is tall, the
                // popup cannot fit above it. It is moved down by its own height less half the
                // anchor height; otherwise it sits directly above the anchor.
                if (location[1] < penPopupHeight) {
                    y = (location[1] + penPopupHeight) - emptyView.getMeasuredHeight() / 2;
                } else {
                    y = location[1] - penPopupHeight;
                }
                colorPopup.setFocusable(true);
                // The x position centres the popup over the anchor. For example, an anchor at x
                // 500 that is 40 wide with a 560-wide popup gives 500 - 280 + 20 = 240.
                colorPopup.showAtLocation(emptyView, Gravity.NO_GRAVITY, location[0] - penHeight / 2 + emptyView.getMeasuredWidth() / 2, y);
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
                colorPopup.showAtLocation(penButton, Gravity.NO_GRAVITY, location[0] - penHeight / 2 + penButton.getMeasuredWidth() / 2, y);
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
        // Any exception is swallowed, so saving the pen is best effort and a failure leaves the
        // earlier values.
        try {

            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
            // Without a tool type nothing is saved, and the previous values stay in place.
            if (handWriterView.getToolType() == null) {
                return;
            }
            if (handWriterView == null) {
                return;
            }
            // The pen type is stored by enum ordinal, so reordering that enum changes which type
            // is restored.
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
        // penSizes has eight entries (0 to 7), so a stored position of 8 or more falls back to
        // step 3.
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
                // YELLOW maps to the orange colour resource. A null colour keeps the saved or gray
                // default.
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
        // A page with its own custom note page uses it; every other page shares the default page.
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
            documentHolder = new NoteRecord(filePath2, signDocument.getId().toString());
            documentHolder.setTaskId(getTaskId());
            System.out.println("ppid:" + documentHolder.getTaskId());
            saveNoteInfo();
            savePageIndex(0);
        } else {
            final int getTaskIdNow = getTaskId();
            System.out.println("ppid:" + getTaskIdNow);

            // A stored note is reused only when it has an id and was created in the same task. Any
            // other case starts a new session and resets the saved page index to 0.
            if (documentHolder.getNoteId() == null || documentHolder.getTaskId() != getTaskIdNow) {
                signDocument = new NoteSession(noteStorage, "new note");
                documentHolder = new NoteRecord(filePath2, signDocument.getId().toString());
                documentHolder.setTaskId(getTaskIdNow);
                saveNoteInfo();
                savePageIndex(0);
            } else {
                documentHolder.setTaskId(getTaskIdNow);
                // UUID.fromString throws IllegalArgumentException if the stored id is not in UUID
                // form.
                signDocument = new NoteSession(noteStorage, UUID.fromString(documentHolder.getNoteId()));
            }
        }
        // The listener is attached before the write, so the write runs with it in place.
        signDocument.setListener(GraphicsListenerProvider.getInstance());
        NoteWriter noteWriter = new NoteWriter(noteStorage);
        noteWriter.write(signDocument);
    }

    /**
     * 初始化画笔列表
     */
    private void initBrushList() {
        // The brush list is built only once. Later calls do nothing.
        if (brushList == null) {//画笔列表为空
            //新建适配器
            brushAdapter = new SignInfoAdapter(context, signInfos);
            if (brushListParent == null) {
                // Without a host layout, portrait gets a 110dp strip sitting 45dp above the bottom
                // and landscape gets a 230dp column on the right.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏侧滑
                    //新建listView实例
                    brushList = new HorizontalListView(context, null);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dpToPx(context, 110));
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    //距底部距离
                    params.bottomMargin = DeviceUtil.dpToPx(context, 45);
                    //添加到根布局
                    rootLayout.addView(brushList);
                    brushList.setVisibility(View.GONE);
                    brushList.setLayoutParams(params);
                    brushList.setOnTouchListener(new View.OnTouchListener() {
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
                                    // touchDeltaY holds the last MOVE position, not a difference.
                                    // A downward drag of more than 100 pixels hides the strip with
                                    // a 500 ms slide by its own full height.
                                    if (touchDeltaY - touchDownY > 0 && Math.abs(touchDeltaY - touchDownY) > 100) {
                                        Animation animation = new TranslateAnimation(
                                                Animation.RELATIVE_TO_SELF, 0.0f,
                                                Animation.RELATIVE_TO_SELF, 0.0f,
                                                Animation.RELATIVE_TO_SELF, 0.0f,
                                                Animation.RELATIVE_TO_SELF, 1f
                                        );
                                        animation.setDuration(500);
                                        brushList.setVisibility(View.GONE);
                                        brushList.setAnimation(animation);
                                    }
                                    break;
                            }
                            return true;
                        }
                    });
                } else {
                    brushList = new ListView(context, null);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DeviceUtil.dpToPx(context, 230), ViewGroup.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    //右边距离
                    params.rightMargin = DeviceUtil.dpToPx(context, 5);
                    ((ListView) brushList).setDivider(new ColorDrawable(0x00000000));
                    ((ListView) brushList).setDividerHeight(DeviceUtil.dpToPx(context, 10));
                    brushList.setVisibility(View.GONE);
                    brushList.setLayoutParams(params);
                    brushList.setOnTouchListener(new View.OnTouchListener() {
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
                                    // A rightward drag of more than 100 pixels slides the column
                                    // out by its own width.
                                    if (touchDeltaX - touchDownX > 0 && Math.abs(touchDeltaX - touchDownX) > 100) {
                                        Animation animation = new TranslateAnimation(
                                                Animation.RELATIVE_TO_SELF, 0.0f,
                                                Animation.RELATIVE_TO_SELF, 1f,
                                                Animation.RELATIVE_TO_SELF, 0.0f,
                                                Animation.RELATIVE_TO_SELF, 0.0f
                                        );
                                        animation.setDuration(500);
                                        brushList.setVisibility(View.GONE);
                                        brushList.setAnimation(animation);

                                        // The touch is consumed only when the swipe hides the
                                        // list. Otherwise false is returned so the list still
                                        // scrolls and takes item clicks.
                                        return true;
                                    }
                                    break;
                            }
                            return false;
                        }
                    });
                    //添加到根布局
                    rootLayout.addView(brushList);
                }
            } else {
                ViewGroup.MarginLayoutParams params;
                // Inside a host layout, the host's orientation decides between a horizontal and a
                // vertical list.
                if (brushListParent.getOrientation() == LinearLayout.HORIZONTAL) {
                    //画笔列表设置为水平滑动
                    brushList = new HorizontalListView(context, null);
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dpToPx(context, 110));
                } else {
                    brushList = new ListView(context, null);
                    params = new RelativeLayout.LayoutParams(DeviceUtil.dpToPx(context, 230), ViewGroup.LayoutParams.MATCH_PARENT);
                }
                brushList.setLayoutParams(params);
                //添加到该父布局
                brushListParent.addView(brushList);
            }
            //adapter添加给listview
            brushList.setAdapter(brushAdapter);

            brushAdapter.notifyDataSetChanged();
            //listView选择笔迹监听
            brushList.setOnItemClickListener(signItemClickListener);

        }
    }

    /**
     * 初始化缩略图列表
     */
    private void initColorList() {

        // The views are built once, but the selected page below is refreshed on every call.
        if (adapterView == null) {
            if (colorListParent == null) {
                //遮罩，点击页面空白区域退出批注列表
                dimOverlay = new RelativeLayout(context, null);
                RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The overlay is fully transparent. It only catches taps outside the list, which
                // hide both the overlay and the list.
                dimOverlay.setAlpha(0.0f);
                // The overlay is added before the list so the list is drawn above it and keeps its
                // own taps.
                rootLayout.addView(dimOverlay);
                dimOverlay.setVisibility(View.GONE);
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // isListShown records the orientation: true for the horizontal list, false for
                    // the vertical one.
                    isListShown = true;
                    adapterView = new HorizontalListView(context, null);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dpToPx(context, 220));
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    // The overlay keeps the same 45dp bottom margin as the list, leaving that
                    // bottom strip uncovered.
                    overlayParams.bottomMargin = DeviceUtil.dpToPx(context, 45);
                    layoutParams.bottomMargin = DeviceUtil.dpToPx(context, 45);
                    adapterView.setBackgroundColor(Color.parseColor("#e4e4e4"));
                    adapterView.setVisibility(View.GONE);
                    adapterView.setLayoutParams(layoutParams);
                } else {
                    isListShown = false;
                    adapterView = new ListView(context, null);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DeviceUtil.dpToPx(context, 150), ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    overlayParams.bottomMargin = DeviceUtil.dpToPx(context, 45);
                    layoutParams.rightMargin = DeviceUtil.dpToPx(context, 5);
                    adapterView.setBackgroundColor(Color.parseColor("#e4e4e4"));
                    ((ListView) adapterView).setDivider(new ColorDrawable(0x00000000));
                    ((ListView) adapterView).setDividerHeight(DeviceUtil.dpToPx(context, 10));
                    adapterView.setVisibility(View.GONE);
                    adapterView.setLayoutParams(layoutParams);
                }
                rootLayout.addView(adapterView);
                dimOverlay.setLayoutParams(overlayParams);
                dimOverlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dimOverlay.setVisibility(View.GONE);
                        adapterView.setVisibility(View.GONE);
                    }
                });
            } else {
                if (colorListParent.getOrientation() == LinearLayout.HORIZONTAL) {//横向集合列表
                    isListShown = true;
                    adapterView = new HorizontalListView(context, null);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    adapterView.setLayoutParams(layoutParams);
                } else {
                    isListShown = false;
                    adapterView = new ListView(context, null);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    adapterView.setLayoutParams(layoutParams);
                }
                colorListParent.addView(adapterView);
            }
            // colorListParent is passed as it stands and is null when no host layout was given.
            thumbnailAdapter = new ThumbnailAdapter(context, thumbnails, colorListParent);

            adapterView.setAdapter(thumbnailAdapter);

            adapterView.setOnItemClickListener(thumbnailItemClickListener);
            adapterView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Log.e("onItemSelected", position + "");
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }
        // Highlights currentPage in the thumbnail list.
        thumbnailAdapter.setSelectedPosition(currentPage);
        thumbnailAdapter.notifyDataSetChanged();
    }

}
