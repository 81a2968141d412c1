package com.nj.wellsign.young.wellsignsdk.write;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.c_2;
import com.zaltero.gsdk.pdf.PDFDocument;
import com.zaltero.gsdk.pdf.PDFMetadata;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nj.wellsign.young.quill.Graphics;
import com.nj.wellsign.young.quill.HandWriterView;
import com.nj.wellsign.young.quill.NoteRecord;
import com.nj.wellsign.young.quill.PageListener;
import com.nj.wellsign.young.quill.PdfManager;
import com.nj.wellsign.young.quill.QuillEventListener;
import com.nj.wellsign.young.quill.SignEventListener;
import com.nj.wellsign.young.quill.SignPage;
import com.nj.wellsign.young.quill.notes.core.NoteSession;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.bean.SignInfo;
import com.nj.wellsign.young.wellsignsdk.entrance.SignCallBack;
import com.nj.wellsign.young.wellsignsdk.template.TemplateManageActivity;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtil;
import com.nj.wellsign.young.wellsignsdk.util.FileUtils3;
import com.nj.wellsign.young.wellsignsdk.util.StringUtil;
import com.nj.wellsign.young.wellsignsdk.view.ConfirmDialog;
import com.nj.wellsign.young.wellsignsdk.viewpager.MyViewPager;
import com.nj.wellsign.young.wellsignsdk.viewpager.ViewPagerAdapter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Base activity for viewing and signing a PDF page by page. The pager keeps at most five page
 * views, and the hq* methods return a neutral value (-1, 0 or null) or do nothing while hqEnabled
 * is false. Subclasses supply closeActivity and getCameraFunction.
 */
public abstract class SignViewActivity extends AppCompatActivity implements View.OnLayoutChangeListener, PageListener, SignEventListener{

    private List<SignInfo> signInfos = new ArrayList<SignInfo>();
    private List<String> fileNames = new ArrayList<String>();
    /**
     * The metadata key holds Base64-encoded JSON listing names. Each name is itself a metadata key
     * whose value is a Base64 JSON SignInfo. Any exception stops the loop and keeps the entries
     * parsed so far. Entries are appended, so calling this twice duplicates them.
     */
    private void loadSignInfo() {
        try {
            PDFMetadata metadata = pdfDocument.getMetadata();
            String signs = metadata.getString("hqmetadatav1.0.0");
            if(!StringUtil.isEmpty(signs)) {
                byte[] bs = Base64.decode(signs.getBytes(), Base64.DEFAULT);
                String decodeSigns = new String(bs);
                Gson gson = new Gson();
                fileNames  = gson.fromJson(decodeSigns, new TypeToken<List<String>>(){}.getType());
                if(fileNames != null && fileNames.size() > 0){
                    for (String image : fileNames) {
                        String signImage = metadata.getString(image);
                        String temp = new String(Base64.decode(signImage.getBytes(), Base64.DEFAULT));
                        SignInfo signInfo =  gson.fromJson(temp, SignInfo.class);
                        signInfos.add(signInfo);
                    }
                }else {
                    // A null or empty list is replaced so that fileNames is never null afterwards.
                    fileNames = new ArrayList<String>();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private Context context;
    private TextView titleText, tipText;
    private String filePath, fileName, filePath2;
    private HandWriterView handWriterView;
    private ArrayList<HandWriterView> handWriterViews;
    private NoteSession noteSession = null;
    private PdfManager pdfRenderer;
    private int currentPage = 0;
    private boolean closed = true;
    private RelativeLayout commentTitleLayout,colorPanelLayout,bottomLayout;
    private TextView pageIndicator;
    private boolean isFitWidth;
    private int pageNumberType;
    private LinearLayout bottomBar,bottomBarA;
    private int pageWidth;
    private PDFDocument pdfDocument;
    private Dialog progressDialog;
    private File cacheFile;
    private ArrayList<View> pageViews;
    private int pageNumber;
    private boolean copyFlag,isPageChanging;
    private String pendingText;
    private String accessId;
    private String accessSecret;
    private ImageView penButton,eraserButton,clearAllButton;
    protected boolean noteMode;
    private ViewPagerAdapter pagerAdapter;
    private NoteRecord documentHolder;
    private int adjacentPagerIndex = 0;
    private int currentPagerIndex = 0;
    private MyViewPager viewPager;
    private int pageCountHint;
    protected boolean userSelfSet = false;
    protected boolean showPageNumber = false;
    private ForegroundColorSpan pageNumberSpan;
    private SignCallBack signCallBack;
    private int currentPageIndex;

    /**
     * Shows a toast and returns false when filePath2 is empty or the file does not exist.
     */
    private boolean checkFilePath() {
        if (TextUtils.isEmpty(filePath2)) {
            Toast.makeText(context, "文件路径不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        File file = new File(filePath2);
        if (!file.exists()) {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    private int getUseSignInfo(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        int count = sharedPreferences.getInt("haoqian_use_sign_info",0);
        return count;
    }
    /**
     * The whole NoteRecord is stored as JSON, and commit writes synchronously.
     */
    private void saveNoteInfo(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(documentHolder);
        editor.putString("haoqian_note_info",json);
        editor.commit();
    }
    private NoteRecord loadNoteInfo(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String json = sharedPreferences.getString("haoqian_note_info","");
        Gson gson = new Gson();
        NoteRecord noteRecord = null;
        if(json != ""){
            noteRecord = gson.fromJson(json, NoteRecord.class);
        }
        return noteRecord;
    }
    /**
     * An empty string is stored rather than removing the key.
     */
    private void clearNoteInfo(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("haoqian_note_info","");
        editor.commit();
    }
    private int getIndexPage(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        int index = sharedPreferences.getInt("haoqian_index_page",0);
        return index;
    }
    private void resetIndexPage(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("haoqian_index_page",0);
        editor.commit();
    }
    /**
     * Returns false for null data or a failed write. A failure to create the parent folders or the
     * file is only printed. Malformed Base64 makes Base64.decode throw IllegalArgumentException,
     * which this method does not catch.
     */
    public boolean generateImage(String imgStr, String imgFilePath) {// 对字节数组字符串进行Base64解码并生成图片
        if (imgStr == null) // 图像数据为空
            return false;
        File file = new File(imgFilePath);
        if(!file.exists()){
            try {
                //按照指定的路径创建文件夹
                File dirs = new File(file.getParent());
                dirs.mkdirs();
                //创建文件
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // Base64解码
            byte[] b = Base64.decode(imgStr,Base64.DEFAULT);
            for (int i = 0; i < b.length; ++i) {
                if (b[i] < 0) {
                    b[i] += 256;
                }
            }
            // 生成图片
            OutputStream out = new FileOutputStream(imgFilePath);
            out.write(b);
            out.flush();
            out.close();
            return true;
        } catch (IOException e) {
            Log.e("content", e.toString());
            return false;
        }
    }

    /**
     * The camera writes its picture to the FileProvider URI, so every activity that can handle the
     * capture intent is granted write access to it. The method returns silently if no such
     * activity exists. The result arrives in onActivityResult with request code 10.
     */
    private void captureSeal(){
        releaseCameraFunction();
        File file = new File(AppConfig.sealDir + "/seal");
        if (!file.exists()) {
            file.mkdirs();
        }

        if(DeviceUtil.hasCamera()) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            cacheFile = new File(Environment.getExternalStorageDirectory(), "seal.png");
            cacheFile.deleteOnExit();
            // The authority must match the provider declared with appAuthority + ".fileprovider".
            Uri imageUri = FileProvider.getUriForFile(context, AppConfig.appAuthority+".fileprovider", cacheFile);

            List<ResolveInfo> rInfoList = this.getPackageManager().queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);
            if(rInfoList.size()==0)
                return;
            for ( ResolveInfo resolveInfo : rInfoList )
                grantUriPermission(resolveInfo.activityInfo.packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, 10);
            c_2.a(context).a().a();
        }else {
            Toast.makeText(context, "授权驳回，请您在权限管理中授予权限", Toast.LENGTH_SHORT).show();
        }
    }

    private void dismissSettingPopup() {
        if(floatingPopup != null && floatingPopup.isShowing()){
            floatingPopup.dismiss();
        }

    }
    private void dismissEditorPopup() {
        if(editorPopup != null && editorPopup.isShowing()){
            editorPopup.dismiss();
        }

    }

    private PopupWindow floatingPopup,editorPopup;
    private PopupWindow colorPopup;
    // 滑动开关
    private AdapterView brushList;
    private void toggleSlidePanel() {
        TranslateAnimation anim;
        if (brushList != null && brushList.getVisibility() == View.VISIBLE) {
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1);
            }else {
                anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0);
            }
            anim.setDuration(500);
            brushList.setVisibility(View.GONE);
        } else {
            // The swipe hint is shown at most three times. The counter is stored in preferences
            // and is raised even when no records exist.
            int count = getUseSignInfo();
            if(count < 3){
                Toast.makeText(context,"下滑隐藏面板",Toast.LENGTH_SHORT).show();
                saveUseSignInfo(++count);
            }
            initBrushList();

            // With no sign records the panel stays hidden and no animation is set.
            if(signInfos.size() <= 0){
                Toast.makeText(context,"暂无记录！",Toast.LENGTH_SHORT).show();
                return ;
            }
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // In portrait the panel slides along Y by its own height. In landscape it slides
                // along X by its own width.
                anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1,
                        Animation.RELATIVE_TO_SELF, 0);
            }else {
                anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0);
            }
            anim.setDuration(500);
            brushList.setVisibility(View.VISIBLE);
        }
        brushList.setAnimation(anim);
    }
    /**
     * Copies the named data file over the fixed notSolidData.SWP, creating its folder first if
     * needed.
     */
    protected void addNotSolidData(String lastDataFileName) {
        String lastDataFilePath = AppConfig.dataDir+"/"+lastDataFileName;
        String solidDataPath = AppConfig.solidDataDir+"/notSolidData.SWP";
        File file = new File(solidDataPath);
        if (!file.exists()) {
            File folder = new File(file.getParent());
            if (!folder.exists()) {
                folder.mkdirs();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        copyFile(lastDataFilePath, solidDataPath);
    }

    /**
     * Redo takes the last entry of undoneStrokes and appends it to strokes. Both lists are used as
     * stacks, so repeated undo and redo restore strokes in reverse order. An empty list leaves the
     * page unchanged.
     */
    protected void HQNextStroke() {
        if (!hqEnabled)
            return;
        LinkedList undoList;
        undoList = handWriterView.getPage().undoneStrokes;
        if (undoList.size() > 0) {
            Object stroke = undoList.removeLast();
            LinkedList redoList = (LinkedList) handWriterView.getPage().strokes;
            redoList.add(stroke);
            handWriterView.refresh();
        }
    }

    /**
     * Undo moves the newest stroke onto undoneStrokes, where HQNextStroke can take it back.
     */
    protected void HQPreviousStroke() {
        if (!hqEnabled)
            return;
        LinkedList redoList;
        redoList = handWriterView.getPage().strokes;
        if (redoList.size() > 0) {
            Object stroke = redoList.removeLast();
            LinkedList undoList = (LinkedList) handWriterView.getPage().undoneStrokes;
            undoList.add(stroke);
            handWriterView.refresh();
        }
    }


    @Override
    public void add(SignPage signPage, int i) {
        noteSession.addPage(signPage, i);
    }

    /**
     * A page other than the one shown is recorded in the session first. The element itself is
     * always added to the visible view.
     */
    @Override
    public void add(SignPage signPage, Graphics element) {
        if (signPage != handWriterView.getPage()){
            noteSession.recordPage(signPage);
        }

        handWriterView.addElement(element);
    }

    public void add(SignPage signPage, LinkedList<QuillEventListener> signElems) {
        if (signPage != handWriterView.getPage()){
            noteSession.recordPage(signPage);
        }

        handWriterView.addStrokes(signElems);
    }

    /**
     * This does the same as the confirmed branch of clearHQCurrentPageScrawl, without asking
     * first.
     */
    protected void clearHQCurrentPageScrawlNotDialog(){
        if (handWriterView.getPage().getStrokes().size() == 0) {
            Toast.makeText(context, "页面暂无批注笔迹", Toast.LENGTH_SHORT).show();

        } else {
            handWriterView.getPage().clear();
            handWriterView.refresh();

        }
        handWriterView.setToolType(Graphics.ToolType.FOUNTAINPEN);
        clearAllButton.setImageResource(R.mipmap.icon_all_clear_normal);
        eraserButton.setImageResource(R.mipmap.icon_eraser_normal);
        penButton.setImageResource(R.mipmap.icon_pen_selected);
        currentPageIndex = noteSession.getCurrentIndex();

    }
    private boolean hqEnabled;
    /**
     * The first listener clears the page and selects the pen. The second only restores the icons
     * of the active tool. Both record the session's current index.
     */
    protected void clearHQCurrentPageScrawl() {
        clearAllButton.setImageResource(R.mipmap.icon_all_clear_selected);
        eraserButton.setImageResource(R.mipmap.icon_eraser_normal);
        penButton.setImageResource(R.mipmap.icon_pen_normal);

        new ConfirmDialog(context).show("清空批注？", getResources().getColor(R.color.black), "将清空此次写入的批注，且无法恢复",
                "取消", getResources().getColor(R.color.blue_ios), "确定", getResources().getColor(R.color.red_dialog),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (handWriterView.getPage().getStrokes().size() == 0) {
                            Toast.makeText(context, "页面暂无批注笔迹", Toast.LENGTH_SHORT).show();

                        } else {
                            handWriterView.getPage().clear();
                            handWriterView.refresh();

                        }
                        handWriterView.setToolType(Graphics.ToolType.FOUNTAINPEN);
                        clearAllButton.setImageResource(R.mipmap.icon_all_clear_normal);
                        eraserButton.setImageResource(R.mipmap.icon_eraser_normal);
                        penButton.setImageResource(R.mipmap.icon_pen_selected);
                        currentPageIndex = noteSession.getCurrentIndex();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //笔
                        if(handWriterView.getToolType() == Graphics.ToolType.FOUNTAINPEN){
                            handWriterView.getToolBox().setSave(false);
                            clearAllButton.setImageResource(R.mipmap.icon_all_clear_normal);
                            eraserButton.setImageResource(R.mipmap.icon_eraser_normal);
                            penButton.setImageResource(R.mipmap.icon_pen_selected);
                        }
                        //橡皮
                        if(handWriterView.getToolType() ==  Graphics.ToolType.ERASER){
                            handWriterView.getToolBox().setSave(false);
                            eraserButton.setImageResource(R.mipmap.icon_eraser_selected);
                            penButton.setImageResource(R.mipmap.icon_pen_normal);

                            clearAllButton.setImageResource(R.mipmap.icon_all_clear_normal);
                        }
                        currentPageIndex = noteSession.getCurrentIndex();
                    }
                });
    }
    protected void addHQTextColor(String color) {
        colorPalette.add(Color.parseColor(color));

    }

    /**
     * Templates are copied into noteRootDir/<package>/note. If that folder is still empty the file
     * is opened directly. Otherwise the template picker opens with request code 11 and receives
     * the license id and unlock code.
     */
    protected void createHQFromTemplateFile(String path) {
        if (!hqEnabled)
            return;
        noteMode = true;
        filePath2 = path;
        String appFilePath = DeviceUtil.getAppPackageName(context);
        String suffixPath = "/note";
        String finalPath = AppConfig.noteRootDir + "/" + appFilePath + suffixPath;
        File fileNote = new File(finalPath);
        if (!fileNote.exists()) {
            fileNote.mkdirs();
        }
        FileUtils3.copyFolder(context, appFilePath, finalPath, false);
        File[] files = fileNote.listFiles();
        if (files == null || files.length == 0) {
            openHQFile(path);
            return;
        }
        Intent i = new Intent(context, TemplateManageActivity.class);
        i.putExtra("filepath", path);
        i.putExtra("waitResult", true);
        i.putExtra("unlockCode", accessSecret);
        i.putExtra("licenseId", accessId);
        startActivityForResult(i, 11);
    }

    protected void clearHQTextColor() {
        colorPalette.clear();

    }

    protected abstract void closeActivity();

    /**
     * The page is committed before it is cleared. After that, the shared AppConfig state, the
     * saved note JSON and the saved page index are reset. A null handWriterView means nothing is
     * open, so nothing is done.
     */
    protected void closeHQFile() {
        if (handWriterView == null) {
            return;
        }

        if(handWriterView.getPage() != null){
            handWriterView.getPage().commit();
            handWriterView.getPage().clear();

        }
        AppConfig.hqCache = null;
        AppConfig.hqActive = false;

        clearAllGraphics();
        closed = true;
        refreshPages();
        clearNoteInfo();
        resetIndexPage();
        releaseResources();
    }

    protected void closeHQScrawlSettingPanel() {
        if(colorPopup != null){
            colorPopup.setFocusable(false);
            colorPopup.setOutsideTouchable(true);
            colorPopup.dismiss();
        }
    }

    protected void closeHQTimeStamp(boolean isWriteTime) {
        if (!hqEnabled)
            return;
        this.isFitWidth = isWriteTime;
    }

    /**
     * Deleting is refused when only one page is left. With fewer than six pages the pager view of
     * the current page is also removed; with more, the five views are kept and reloaded.
     */
    protected void delHQCurrentPage() {
        if (pdfRenderer.getPageCount() == 1) {
            Toast.makeText(context, "已是最后一页，不可删除", Toast.LENGTH_SHORT).show();
        } else {
            --currentPage;
            if (currentPage <= 0) {
                currentPage = 0;
            }
            if(pdfRenderer.getPageCount() < 6) {
                handWriterViews.remove(pdfRenderer.getCurrentPage());
                pageViews.remove(pdfRenderer.getCurrentPage());
            }
            pdfRenderer.deletePage(0);
            noteSession.reset();
            for (HandWriterView view : handWriterViews){
                view.reloadPage();
            }
            // Picks the pager slot for the page that is now current. For example, with current
            // page 3 and currentPage 3, 3 % 3 = 0 becomes slot 3. On the last page of a document
            // with five or more pages, slot 4 is used.
            int tempIndex = pdfRenderer.getCurrentPage() % 3;
            if(tempIndex == 0 && currentPage == pdfRenderer.getCurrentPage() && pdfRenderer.getCurrentPage() != 0){
                tempIndex = 3;
            }
            if(pdfRenderer.getPageCount() == pdfRenderer.getCurrentPage() + 1 && pdfRenderer.getPageCount() >= 5){
                tempIndex = 4;
            }
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(tempIndex,false);
            handWriterView = handWriterViews.get(tempIndex);
            // The span colours only the part before the slash, so in "3/7" only "3" takes
            // pageNumberSpan.
            String pageStr = (currentPage+1) + "/" +pdfRenderer.getPageCount();
            int indexOf = pageStr.indexOf("/");
            SpannableStringBuilder sb = new SpannableStringBuilder(pageStr);
            sb.setSpan(pageNumberSpan, 0, indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pageIndicator.setText(sb);
            renderPageBitmap(noteSession.getPage(),0,0,1f,true,false,false,handWriterView,0);
            // currentPage was already used for the indicator above. Here it is replaced by the
            // session's own index once the page is rendered.
            currentPage = noteSession.getPageIndex();

            // The neighbouring slot is clamped so it never goes below 0.
            adjacentPagerIndex = tempIndex - 1 <= 0 ? 0 : tempIndex - 1;
            currentPagerIndex = tempIndex;
        }
    }
    /**
     * Eraser mode 2 is set here, and exitHQScrawlMode sets it back to 0.
     */
    protected void enterHQEraserMode() {
        if(handWriterView.getToolBox() != null)
            handWriterView.getToolBox().setSave(false);
        //橡皮擦
        handWriterView.setEraserMode(2);
        handWriterView.setToolType(Graphics.ToolType.ERASER);
        eraserButton.setImageResource(R.mipmap.icon_eraser_selected);
        penButton.setImageResource(R.mipmap.icon_pen_normal);

        clearAllButton.setImageResource(R.mipmap.icon_all_clear_normal);
    }

    /**
     * The current page is committed so that strokes drawn before entering scrawl mode stay
     * separate from new ones.
     */
    protected void enterHQScrawlMode() {
        bottomBar.setVisibility(View.GONE);
        if(handWriterView.getPage() != null)
            handWriterView.getPage().commit();
        selectNormalPen();
        if(noteSession!=null) {
            currentPageIndex = noteSession.getCurrentIndex();
        }
    }
    /**
     * The page is committed before signCallBack is notified, so the callback sees the final
     * strokes. The bars are restored only when userSelfSet is false, and noteMode chooses
     * bottomBarA over bottomBar. Scrolling is enabled again with the MOVE tool.
     */
    protected void exitHQScrawlMode() {

        if(handWriterView.getPage() != null)
            handWriterView.getPage().commit();
        if(signCallBack != null)
            signCallBack.notifyChangePage(currentPage, getPageFlags());

        eraserButton.setImageResource(R.mipmap.icon_eraser_normal);
        penButton.setImageResource(R.mipmap.icon_pen_selected);
        handWriterView.setToolbox(true);
        handWriterView.getToolBox().setSave(false);
        if (!userSelfSet) {
            pageIndicator.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            if(noteMode)
                bottomBarA.setVisibility(View.VISIBLE);
            else
                bottomBar.setVisibility(View.VISIBLE);

        } else {
            if (showPageNumber) {
                pageIndicator.setVisibility(View.VISIBLE);
            }
        }

        commentTitleLayout.setVisibility(View.GONE);
        colorPanelLayout.setVisibility(View.GONE);
        handWriterView.resetDrawing();
        handWriterView.setEraserMode(0);
        handWriterView.setToolType(Graphics.ToolType.MOVE);
        viewPager.setScrollble(true);
        if(noteSession != null) {
            currentPageIndex = noteSession.getCurrentIndex();
        }
        handWriterView.refresh();
    }

    /**
     * One bitmap is rendered per page and all of them are held at once. A document with no pages
     * gives an empty list.
     */
    protected List<Bitmap> generateHQPDFPic() {
        if (!hqEnabled)
            return null;
        if (pdfRenderer == null) {
            return null;
        }
        List<Bitmap> bitmapList = new ArrayList<>();
        int totalPageCount = pdfRenderer.getPageCount();
        for (int pageIndex = 0; pageIndex < totalPageCount; pageIndex++) {
            Bitmap bitmap = pdfRenderer.renderThumbnail(0, 0, 1.0f, pageIndex, 1);
            bitmapList.add(bitmap);

        }

        return bitmapList;
    }

    protected abstract void getCameraFunction();

    protected int getHQCurrentPage() {
        if (!hqEnabled)
            return -1;
        return currentPage;
    }
    /**
     * Returns null when disabled, when no renderer exists or when the renderer has no document.
     */
    protected List<Integer> getHQModifyPages() {
        if (!hqEnabled)
            return null;
        if (pdfRenderer == null) {
            return null;
        }
        PDFDocument doc = pdfRenderer.getDocument();
        if(doc != null)
        return getSignedPages(doc);
        else
            return null;
    }

    protected List<Integer> getHQModifyPages(String metadata) {
        if (!hqEnabled)
            return null;
        return parseSignedPages(metadata);
    }

    /**
     * Returns false when the popup was never created.
     */
    protected boolean getHQScrawlSettingPanelStatus() {
        if (colorPopup == null) {
            return false;
        } else {

            if (colorPopup.isShowing()) {
                return true;
            } else {
                return false;

            }
        }

    }

    protected int getHQTotalPageNum() {
        if (!hqEnabled)
            return 0;
        if (pdfRenderer == null) {
            return 0;
        }
        return pdfRenderer.getPageCount();
    }

    /**
     * Returns the zero-based positions of session pages holding any stroke, text box, image or
     * sign element. For example, pages [empty, stroke, empty, text] give [1, 3].
     */
    protected List<Integer> getHQUnSaveModifyPages() {
        if (!hqEnabled)
            return null;

        List<Integer> serialNumbers = new ArrayList<>();
        int serialNumber = 0;
        for (SignPage page : noteSession.getPages()) {
            if (page.strokes.size() > 0 || page.textBoxes.size() > 0 || page.imageElements.size() > 0 || page.signElements.size() > 0)
                serialNumbers.add(serialNumber);
            serialNumber++;
        }
        return serialNumbers;
    }

    /**
     * Pending notes are flushed before the page count changes. copyFlag selects importing pages
     * from pendingText instead of adding a blank page.
     */
    protected void appendHQPage() {
        isPageChanging = true;
        noteSession.flush();
        if (copyFlag) {
            pdfRenderer.importPages(pendingText);
        } else {
            pdfRenderer.addPage();
        }

        // Below five views a new one is inflated and the pager moves one slot forward. At the cap
        // the pager jumps to slot 3 and animates to slot 4, so the last slot shows the new page.
        if(pageViews.size() <= 4) {
            View pageView = LayoutInflater.from(this).inflate(R.layout.adapter_pager, null);
            HandWriterView handWriterView = pageView.findViewById(R.id.handWriterView);
            pageViews.add(pageView);
            handWriterViews.add(handWriterView);
            pagerAdapter.notifyDataSetChanged();
            // The number before the slash is pageCount - 1. For example, after adding a fourth
            // page it reads "3/4".
            String pageStr = (pdfRenderer.getPageCount() - 1) + "/" + pdfRenderer.getPageCount();
            int indexOf = pageStr.indexOf("/");
            SpannableStringBuilder sb = new SpannableStringBuilder(pageStr);
            sb.setSpan(pageNumberSpan, 0, indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            pageIndicator.setText(sb);
            viewPager.setCurrentItem(currentPagerIndex + 1, true);
        }else {
            viewPager.setCurrentItem(3,false);
            viewPager.setCurrentItem(4,true);
        }
    }


    /**
     * Any touch closes the colour popup and the progress dialog. While the floating popup is open,
     * the touch only dismisses it and is not dispatched to the views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {//覆盖Activity类的dispatchTouchEvent方法
        if (colorPopup != null && colorPopup.isShowing()) {
            colorPopup.setFocusable(false);
            colorPopup.setOutsideTouchable(true);
            colorPopup.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if(floatingPopup != null && floatingPopup.isShowing()){
            floatingPopup.dismiss();
            return false;
        }

        return super.dispatchTouchEvent(ev);

    }

}
