/*
 * Screen for editing one image before it is inserted. It reads a photo path and a UUID from the
 * launching Intent and shows the photo on a page of a pager that does not swipe, built on
 * SmartCropView. The user can rotate the photo, enter a crop-and-rectify mode, and then save or
 * withdraw the crop. Edited bitmaps are kept in an LRU cache keyed by pager position. The
 * adapter's setPrimaryItem keeps cropView and currentPosition pointing at the visible page, which
 * the button handlers and the save thread act on. Tapping the title bar's right text writes the
 * current bitmap as a JPEG under the cache's seal folder and returns its file URI as
 * "extra_file_uri", together with the same "extra_uuid".
 */
package com.nj.wellsign.young.wellsignsdk.addsign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.support.v4.view.PagerAdapter;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nj.wellsign.young.quill.FileNames;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.BitmapIO;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtil;
import com.nj.wellsign.young.wellsignsdk.util.StringUtil;
import com.nj.wellsign.young.wellsignsdk.util.ToastUtil;
import com.nj.wellsign.young.wellsignsdk.image.BaseActivity;
import com.nj.wellsign.young.wellsignsdk.image.Photo;
import com.nj.wellsign.young.wellsignsdk.image.RectifyBitmap;
import com.nj.wellsign.young.wellsignsdk.view.HqTitleBar;
import com.nj.wellsign.young.wellsignsdk.view.NoScrollViewPager;
import com.nj.wellsign.young.wellsignsdk.view.SmartCropView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Listens for the five bottom buttons. Rectify, save and withdraw switch the screen between a view
 * mode and a crop mode, and the rotate buttons work only in view mode.
 */
public class EditImageActivity extends BaseActivity implements View.OnClickListener {
    HqTitleBar titleBar;
    NoScrollViewPager viewPager;
    LinearLayout withdrawButton;
    LinearLayout rotateLeftButton;
    LinearLayout rotateRightButton;
    LinearLayout saveButton;
    LinearLayout rectifyButton;
    private UUID uuid;
    private PhotoPagerAdapter pagerAdapter;
    /**
     * Position of the page last made primary; rotate and save use it as the key into bitmapCache.
     */
    private int currentPosition;
    private List<Photo> photos = new ArrayList<>();
    /**
     * Keyed by pager position and sized in kilobytes; see initCache.
     */
    private LruCache<Integer, RectifyBitmap> bitmapCache;
    /**
     * pagerAdapter调用setPrimaryItem之后、Pager滑动之前的cropView对象
     */
    private SmartCropView cropView;
    private CheckBox checkBox;
    private int selectedCount;
    /**
     * Created on the main thread, so messages posted from the save thread are handled there.
     * Message 1001 carries the saved file's URI string; handling it closes the loading dialog,
     * returns RESULT_OK with the URI and the UUID, and finishes the screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                ToastUtil.dismissLoading();
                String url = (String) msg.obj;
                System.out.println("接收到url为：" + url);
                Intent intent = new Intent();
                intent.putExtra("extra_file_uri", url);
                intent.putExtra("extra_uuid", uuid.toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these calls matters. titleBar must exist before readIntentExtras hides its
        // back controls. The photo list must be filled before initTitleBar counts it and the
        // adapter shares it. The cache must exist before the pages' posted initialisers run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hq_preview_and_rectify);
        initViews();
        readIntentExtras();
        initTitleBar();
        initAdapter();
        initCache();
    }

    /**
     * 初始化视图、绑定控件
     */
    private void initViews() {
        titleBar = (HqTitleBar) findViewById(R.id.title);
        viewPager = (NoScrollViewPager) findViewById(R.id.vp_preview_rectify);//禁止滑动的ViewPager

        withdrawButton = (LinearLayout) findViewById(R.id.ll_rectify_withdraw);
        withdrawButton.setOnClickListener(this);
        rotateLeftButton = (LinearLayout) findViewById(R.id.ll_rectify_rotate_left);
        rotateLeftButton.setOnClickListener(this);
        rotateRightButton = (LinearLayout) findViewById(R.id.ll_rectify_rotate_right);
        rotateRightButton.setOnClickListener(this);
        saveButton = (LinearLayout) findViewById(R.id.ll_rectify_save);
        saveButton.setOnClickListener(this);
        rectifyButton = (LinearLayout) findViewById(R.id.ll_rectify_rectify);
        rectifyButton.setOnClickListener(this);

        if (Build.VERSION.SDK_INT < 21) {
            //给状态栏设置一个高度=status_bar_height的图层，避免在低于lollipop版本的手机中，图片被压在状态栏之下
            View spaceView = findViewById(R.id.space_view);
            ViewGroup.LayoutParams layoutParams = spaceView.getLayoutParams();
            layoutParams.height = DeviceUtil.getStatusBarHeight(this);
            spaceView.setLayoutParams(layoutParams);
            spaceView.setBackgroundColor(Color.TRANSPARENT);
        }

    }

    /**
     * 初始化pagerAdapter
     */
    private void initAdapter() {
        pagerAdapter = new PhotoPagerAdapter(this, photos);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * 读取调用方传过来的数据
     */
    private void readIntentExtras() {
        //判断是否需要显示返回按钮
        if (getIntent().getBooleanExtra("backNotShow", false)) {
            // When the extra "backNotShow" is true, the back icon and its text are hidden.
            titleBar.leftIcon.setVisibility(View.GONE);
            titleBar.leftText.setVisibility(View.GONE);
        }
        String photoPath = getIntent().getStringExtra("photopath");
        // A missing or malformed "extra_uuid" makes UUID.fromString throw, so the screen cannot
        // start without it.
        uuid = UUID.fromString(getIntent().getStringExtra("extra_uuid"));
        //设置适配器的源数据
        Photo photo = new Photo();
        // There is exactly one photo and it is preselected, so selectedCount starts at 1.
        photo.isSelected = true;
        photo.photoPath = photoPath;
        photos.add(photo);
    }

    /**
     * 配置标题栏的文字以及按钮的点击事件
     */
    private void initTitleBar() {
        selectedCount = photos.size();
        SpannableStringBuilder headTitle = StringUtil.colorText(
                "插入图片", Color.parseColor("#dd444b"));
        titleBar.setRightText(headTitle);
        titleBar.setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Saving runs on a worker thread that reads the primary page's cropView, so setPrimaryItem
        // must already have run.
        titleBar.setRightViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showLoading(mContext, "正在保存图片...");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //1.创建文件对象
                        File sealFile = createSealFile();
                        // The extension is cut off here and "jpg" is passed to BitmapIO.save
                        // separately. The cut uses the last dot anywhere in the absolute path.
                        String path = sealFile.getAbsolutePath();
                        path = path.substring(0, path.lastIndexOf("."));
                        //2.图片
                        Bitmap sealBitmap = cropView.getBitmap();
                        BitmapIO.save(sealBitmap, path, "jpg");
                        Message msg = new Message();
                        msg.what = 1001;
                        // The URI sent back is built from sealFile itself, and getHQSignPath turns
                        // it back into a path.
                        msg.obj = Uri.fromFile(sealFile).toString();
                        handler.sendMessage(msg);
                    }
                }).start();
            }
        });

    }

    /**
     * 初始化缓存
     */
    private void initCache() {
        // maxMemory is in bytes, so dividing by 1024 gives kilobytes, and a quarter of that is the
        // cache limit. For example, a 256 MB heap gives 262144 KB and a 65536 KB cache.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 4;
        bitmapCache = new LruCache<Integer, RectifyBitmap>(cacheSize) {
            protected int bitmapSize(Integer pos, RectifyBitmap rectifyBitmap) {
                // Entry sizes are in kilobytes to match the limit. A 1000x1000 bitmap at 4 bytes
                // per pixel is 4000000 bytes and counts as 3906.
                return rectifyBitmap.bitmap.getByteCount() / 1024;
            }

            @Override
            protected int sizeOf(Integer pos, RectifyBitmap rectifyBitmap) {
                return bitmapSize(pos, rectifyBitmap);
            }
        };
    }

    /**
     * Builds cacheDir/seal/<name derived from the UUID>, creating the folder if needed. The File
     * is marked for deletion when the VM exits.
     */
    private File createSealFile() {
        String filename = getFileName();
        File dir = new File(AppConfig.cacheDir + "/" + "seal");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dir.getAbsolutePath(), filename);
        file.deleteOnExit();
        return file;
    }

    /**
     * 根据uuid生成文件名
     *
     * @return String
     */
    private String getFileName() {
        return FileNames.fromUuid(uuid);
    }

    public RectifyBitmap getCachedBitmap(Integer pos) {
        return bitmapCache.get(pos);
    }

    /**
     * Replaces the entry with a new RectifyBitmap, so any earlier selection flag is not carried
     * over; cacheBitmapWithSelection keeps the flag instead.
     */
    public void cacheBitmap(Integer pos, Bitmap bitmap) {
        bitmapCache.remove(pos);
        bitmapCache.put(pos, new RectifyBitmap(bitmap));
    }

    public void cacheBitmapWithSelection(Integer pos, Bitmap bitmap, boolean select) {
        RectifyBitmap rectifyBitmap = new RectifyBitmap(bitmap);
        rectifyBitmap.ifSelect = select;
        bitmapCache.remove(pos);
        bitmapCache.put(pos, rectifyBitmap);
    }

    /**
     * pager中的按钮点击事件
     *
     * @param v view对象
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_rectify_withdraw) {//撤销
            // Withdraw leaves crop mode without applying the crop and re-enables rotation and
            // paging. It then greys itself out until rectify is pressed again.
            cropView.setCropMode(false, null);//恢复cropview最初状态
            saveButton.setVisibility(View.GONE);
            rectifyButton.setVisibility(View.VISIBLE);
            withdrawButton.setClickable(false);
            withdrawButton.setAlpha((float) 0.5);
            rotateLeftButton.setClickable(true);
            rotateRightButton.setClickable(true);
            rotateLeftButton.setAlpha((float) 1.0);
            rotateRightButton.setAlpha((float) 1.0);
            viewPager.setScroll(true);
            return;
        }

        Matrix matrix;
        Bitmap bitmap;
        // Each rotation starts from a new identity matrix, so postRotate(-90) and setRotate(90)
        // give quarter turns in opposite directions. The turn is applied after the branches.
        if (i == R.id.ll_rectify_rotate_left) {//向左旋转
            matrix = new Matrix();
            matrix.postRotate(-90);
        } else if (i == R.id.ll_rectify_rotate_right) {//向右旋转
            matrix = new Matrix();
            matrix.setRotate(90);
        } else if (i == R.id.ll_rectify_save) {//保存当前编辑结果
            //1.获取剪切后的Bitmap
            bitmap = cropView.getCroppedBitmap();
            cacheBitmap(currentPosition, bitmap);
            //2.将剪切后的Bitmap设回cropview
            cropView.setImageBitmap(bitmap);
            cropView.setCropMode(false, bitmap);
            rectifyButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.GONE);
            withdrawButton.setClickable(false);
            withdrawButton.setAlpha((float) 0.5);
            viewPager.setScroll(true);
            rotateLeftButton.setClickable(true);
            rotateRightButton.setClickable(true);
            rotateLeftButton.setAlpha((float) 1.0);
            rotateRightButton.setAlpha((float) 1.0);
            return;
        } else if (i == R.id.ll_rectify_rectify) {//图片矫正
            // On arm64 devices rectify is refused with a toast. Otherwise crop mode starts on the
            // current bitmap, paging stops, rotation is disabled, and save and withdraw become
            // active.
            if (DeviceUtil.isArm64()) {
                Toast.makeText(mContext, "该机型暂不支持！", Toast.LENGTH_SHORT).show();
                return;
            }
            cropView.setCropMode(true, cropView.getBitmap());
            viewPager.setScroll(false);
            rectifyButton.setVisibility(View.GONE);
            withdrawButton.setClickable(true);
            withdrawButton.setAlpha((float) 1.0);
            saveButton.setVisibility(View.VISIBLE);
            rotateLeftButton.setClickable(false);
            rotateRightButton.setClickable(false);
            rotateLeftButton.setAlpha((float) 0.5);
            rotateRightButton.setAlpha((float) 0.5);
            return;
        } else {
            return;
        }
        // Only rotations reach this point. A rotated copy of the shown bitmap replaces the cache
        // entry and keeps its selection flag. The entry for currentPosition must still be cached,
        // because a null entry would throw here.
        bitmap = Bitmap.createBitmap(cropView.getBitmap(), 0, 0, cropView.getBitmap().getWidth(),
                cropView.getBitmap().getHeight(), matrix, false);
        cacheBitmapWithSelection(currentPosition, bitmap, bitmapCache.get(currentPosition).ifSelect);
        cropView.setImageBitmap(bitmap);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 延迟将所有图片加载进缓存
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {

                for (int position = 0; position < photos.size(); position++) {
                    RectifyBitmap rectifyBitmap = bitmapCache.get(position);
                    if (rectifyBitmap == null) {
                        Bitmap bitmap = BitmapIO.decodeScaled(photos.get(position).photoPath, 1000, 1000);
                        rectifyBitmap = new RectifyBitmap(bitmap);
                        cacheBitmap(position, bitmap);//全部加入缓存
                    }
                }
            }
        }, 1500);
    }


    /**
     * Builds one page per photo, using the activity's own photos list by reference.
     */
    class PhotoPagerAdapter extends PagerAdapter {
        List<Photo> photos;
        private Context context;
        private ViewGroup primaryView;

        PhotoPagerAdapter(Context context, List<Photo> photos) {
            this.context = context;
            this.photos = photos;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return photos == null ? 0 : photos.size();
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            View view = View.inflate(context, R.layout.hqviewpager_preview_rectify_layout, null);

            final SmartCropView cropView = (SmartCropView) view.findViewById(R.id.cropview_rectify_view);
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_rectify_view);
            // The selection checkbox stays hidden on this single-image screen.
            checkBox.setVisibility(View.GONE);
            cropView.setDragLimit(false);
            //cropview内容初始化
            cropView.post(new Runnable() {
                @Override
                public void run() {
                    RectifyBitmap rectifyBitmap = bitmapCache.get(position);
                    // The rotation read from the file is applied to whichever bitmap is used,
                    // whether freshly decoded or taken from the cache.
                    int degree = BitmapIO.readDegree(photos.get(position).photoPath);
                    Bitmap normalBitmap;//仅根据原生图片大小缩放后的bitmap，不含图片边缘
                    if (rectifyBitmap == null) {
                        normalBitmap = BitmapIO.decodeScaled(photos.get(position).photoPath, cropView.getWidth(), cropView.getHeight());
                        cacheBitmap(position, normalBitmap);//添加到缓存
                        rectifyBitmap = getCachedBitmap(position);
                    } else {
                        normalBitmap = rectifyBitmap.bitmap;
                        checkBox.setChecked(rectifyBitmap.ifSelect);
                    }
                    final Bitmap rectifiedBitmap = BitmapIO.rotate(degree, normalBitmap);

                    // The rectify button is enabled only when the page's cache entry is marked as
                    // selected.
                    if (rectifyBitmap.ifSelect) {
                        rectifyButton.setAlpha((float) 1.0);
                        rectifyButton.setClickable(true);
                    } else {
                        rectifyButton.setAlpha((float) 0.5);
                        rectifyButton.setClickable(false);
                    }
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Stores the rotated bitmap with the new flag, moves selectedCount up
                            // or down by one, and shows the new count in the title.
                            cacheBitmapWithSelection(position, rectifiedBitmap, isChecked);
                            selectedCount = isChecked ? ++selectedCount : --selectedCount;
                            SpannableStringBuilder headTitle = StringUtil.colorText(
                                    getString(R.string.build_pdf, selectedCount), Color.parseColor("#dd444b"));
                            titleBar.setRightText(headTitle);
                            if (isChecked) {
                                rectifyButton.setAlpha((float) 1.0);
                                rectifyButton.setClickable(true);
                            } else {
                                rectifyButton.setAlpha((float) 0.5);
                                rectifyButton.setClickable(false);
                            }
                        }
                    });

                    cropView.setImageBitmap(rectifiedBitmap);
                    cropView.setShowGuideLine(false);
                    cropView.setCropMode(false, rectifiedBitmap);


                }
            });

            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * The pager calls this for the page in front. It points the activity's cropView, checkBox
         * and currentPosition at that page, and every button handler and the save thread use them.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            primaryView = (ViewGroup) object;
            cropView = (SmartCropView) primaryView
                    .findViewById(R.id.cropview_rectify_view);
            checkBox = (CheckBox) primaryView
                    .findViewById(R.id.cb_rectify_view);
            currentPosition = position;
        }
    }
}
