package com.nj.wellsign.young.wellsignsdk.write;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.zaltero.gsdk.pdf.PDFDocument;
import com.zaltero.gsdk.pdf.PDFPage;
import com.google.gson.Gson;
import com.nj.wellsign.young.quill.HandWriterView;
import com.nj.wellsign.young.quill.ImageSignElement;
import com.nj.wellsign.young.quill.PdfManager;
import com.nj.wellsign.young.quill.PenColorListener;
import com.nj.wellsign.young.quill.PageListener;
import com.nj.wellsign.young.quill.SignEventListener;
import com.nj.wellsign.young.quill.QuillEventListener;
import com.nj.wellsign.young.quill.SignPage;
import com.nj.wellsign.young.quill.ToolSettings.ToolType;
import com.nj.wellsign.young.quill.data.model.NoteSession;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.DateFormats;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtil;
import com.nj.wellsign.young.wellsignsdk.util.FileUtils2;
import com.nj.wellsign.young.wellsignsdk.bean.RectX;
import com.nj.wellsign.young.wellsignsdk.bean.SignInfo;
import com.nj.wellsign.young.wellsignsdk.viewpager.MyViewPager;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Abstract signing screen: it shows PDF pages in a pager, takes handwriting over them, and on
 * finish writes per-item position metadata and flattens the annotations into the PDF.
 */
public abstract class SignViewActivity extends AppCompatActivity implements View.OnLayoutChangeListener, PageListener, SignEventListener {

    private NoteSession signDocument = null;
    private RelativeLayout bottomLayout;

    private PDFDocument pdfDocument;
    private boolean fitByHeight;
    private Context context;

    protected boolean writeSignInfo;
    private LinearLayout bottomBarA;
    private RelativeLayout commentTitleLayout;
    private RelativeLayout colorPanelLayout;

    private int pageWidth = 0;
    private int pageHeight = 0;
    private int pageNumber;

    private HandWriterView handWriterView;
    private ImageView penButton;
    private ImageView eraserButton;
    private ImageView clearAllButton;

    protected boolean noteMode;

    private int currentPage = 0;
    private boolean dirty = true;

    private int currentPagerIndex = 0;
    private PdfManager pdfRenderer;
    private MyViewPager viewPager;
    protected boolean userSelfSet = false;
    private List<ImageSignElement> consumedItems = new ArrayList<>();
    private List<String> fileNames = new ArrayList<>();
    private List<SignInfo> signInfos = new ArrayList<>();
    private boolean copyFlag = false;
    /**
     * 标志是否正在翻页
     */
    private boolean isWriting = false;

    /**
     * 重置全局状态标志.
     */
    private void releaseDocument() {

        // The AppConfig flags are static, so they outlive this activity; resetting them here makes
        // the next document start in plain mode with firstOpen set.
        AppConfig.editMode = false;
        AppConfig.textMode = false;
        AppConfig.imageMode = false;
        AppConfig.eraseMode = false;
        AppConfig.modeIndex = 0;
        AppConfig.saving = false;
        AppConfig.firstOpen = true;
    }

    /**
     * 保存颜色
     *
     * @param penColor 颜色值
     */
    private void savePenColor(int penColor) {
        //color 为你要保存的值，例如0xFF000000
        SharedPreferences pfs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edt = pfs.edit();
        edt.putInt("pen_color", penColor);
        // commit() writes synchronously, so the stored color is on disk before the view switches
        // to it.
        edt.commit();
        handWriterView.setPenColor(penColor);

    }

    /**
     * 批注使用签名信息
     *
     * @param use
     */
    private void saveUseSignInfo(int use) {
        SharedPreferences pfs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edt = pfs.edit();
        edt.putInt("haoqian_use_sign_info", use);
        edt.commit();
    }


    /**
     * 完成签名
     * @param refresh 是否重新渲染当前页
     */
    private void finishSigning(boolean refresh) {
        // Position metadata for one page needs view size (pageWidth, pageHeight) and the PDF page
        // size; count is both the PDF page index and the recorded page number, so getPages() must
        // follow PDF page order.
        dirty = true;
        signDocument.finishEditing();
        boolean refreshView = refresh;
        Gson gson = new Gson();
        int count = 0;
        for (SignPage signPage : signDocument.getPages()) {
            if (AppConfig.signer != null) {
                try {
                    //记录位置信息
                    PDFPage page1 = pdfDocument.getPage(count);
                    float pdfSignWidth = page1.getSize().getWidth(); //获取pdf页面的宽
                    float pdfSignHeight = page1.getSize().getHeight();//获取pdf页面的高
                    float fillRatio = 0f;
                    int showImgWidth = 0;
                    int showImgHeight = 0;
                    // This branch scales the page to pageWidth and centres it vertically. Example:
                    // a 612x792 page in a 1080x1600 view gives fillRatio 612/1080 = 0.567, shown
                    // height 792/0.567 = 1397, and band (1600-1397)/2 = 101; a view top of 201
                    // maps to (201-101)*0.567 = 56.7.
                    if (fitByHeight) {
                        showImgWidth = pageWidth;
                        // 计算屏幕适应之后的宽和高
                        fillRatio = pdfSignWidth / pageWidth;
                        showImgHeight = (int) (pdfSignHeight / fillRatio);
                    } else {
                        // Otherwise the page fills pageHeight and is centred horizontally, so the
                        // band is subtracted from x instead of y.
                        showImgHeight = pageHeight;
                        fillRatio = pdfSignHeight / pageHeight;
                        showImgWidth = (int) (pdfSignWidth / fillRatio);
                    }

                    int daBlackHeight = 0;
                    int daBlackWidth = 0;
                    if (pageHeight > showImgHeight) {
                        daBlackHeight = (pageHeight - showImgHeight) / 2;
                    }
                    if (pageWidth > showImgWidth) {
                        daBlackWidth = (pageWidth - showImgWidth) / 2;
                    }

                    for (ImageSignElement element : signPage.signElements) {
                        // Each item has its own try, so one failing element only loses its own
                        // entry, not the rest of the page.
                        try {
                            SignInfo info = new SignInfo();
                            RectX rect = new RectX();

                            if (element.isInsertedSign()) {
                                info.setType(0);
                            } else {
                                info.setType(1);
                            }

                            if (fitByHeight) {
                                rect.setX(element.getBounds().left * fillRatio);
                                rect.setY((element.getBounds().top - daBlackHeight) * fillRatio);
                                rect.setWidth(element.getBounds().width() * fillRatio);
                                rect.setHeight(element.getBounds().height() * fillRatio);

                            } else {
                                rect.setX((element.getBounds().left - daBlackWidth) * fillRatio);
                                rect.setY(element.getBounds().top * fillRatio);
                                rect.setWidth(element.getBounds().width() * fillRatio);
                                rect.setHeight(element.getBounds().height() * fillRatio);
                            }

                            info.setSignPosition(rect);
                            info.setDesc(AppConfig.signer.getDesc());
                            info.setSignDate(DateFormats.currentDate());
                            info.setPageNum(count);
                            info.setSignerID(AppConfig.signer.getUserId());
                            info.setSignerName(AppConfig.signer.getUserName());
                            // Every item is stored under a fresh key, and the key is kept so the
                            // index written after the loop can list it.
                            String fileName = DeviceUtil.createKey();
                            setMetadataEntry(fileName, gson.toJson(info));
                            fileNames.add(fileName);
                            signInfos.add(info);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    for (PenColorListener pen : signPage.annotationItems) {
                        try {
                            SignInfo info = new SignInfo();
                            info.setType(2);

                            RectX rect = new RectX();

                            if (fitByHeight) {
                                rect.setX(pen.getBounds().left * fillRatio);
                                rect.setY((pen.getBounds().top - daBlackHeight) * fillRatio);
                                rect.setWidth(pen.getBounds().width() * fillRatio);
                                rect.setHeight(pen.getBounds().height() * fillRatio);

                            } else {
                                rect.setX((pen.getBounds().left - daBlackWidth) * fillRatio);
                                rect.setY(pen.getBounds().top * fillRatio);
                                rect.setWidth(pen.getBounds().width() * fillRatio);
                                rect.setHeight(pen.getBounds().height() * fillRatio);
                            }

                            info.setSignPosition(rect);
                            info.setDesc(AppConfig.signer.getDesc());
                            info.setSignDate(DateFormats.currentDate());
                            info.setPageNum(count);
                            info.setSignerID(AppConfig.signer.getUserId());
                            info.setSignerName(AppConfig.signer.getUserName());
                            String fileName = DeviceUtil.createKey();
                            setMetadataEntry(fileName, gson.toJson(info));
                            fileNames.add(fileName);
                            signInfos.add(info);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // 移除没有坐标点的笔画
                    Iterator<QuillEventListener> strokeIterator = signPage.strokes.iterator();
                    // Empty strokes must go first: the bounding box below is seeded from the first
                    // point of the first stroke and would throw on an empty list.
                    while (strokeIterator.hasNext()) {
                        QuillEventListener stroke = strokeIterator.next();
                        if (stroke.getXPoints() == null || stroke.getYPoints() == null || stroke.getXPoints().size() == 0 || stroke.getYPoints().size() == 0) {
                            strokeIterator.remove();
                        }
                    }

                  if (signPage.strokes.size()>0) {
                        float startX = 0;
                        float startY = 0;
                        float endX = 0;
                        float endY = 0;
                        float minStartX = 0;
                        float maxEndX = 0;
                        float minStartY = 0;
                        float maxEndY = 0;
                        // Seeding with a real point rather than 0 keeps the box from being
                        // stretched to the view origin.
                        minStartX = (Float) signPage.strokes.get(0).getXPoints().get(0);
                        maxEndX = (Float) signPage.strokes.get(0).getXPoints().get(0);
                        minStartY = (Float) signPage.strokes.get(0).getYPoints().get(0);
                        maxEndY = (Float) signPage.strokes.get(0).getYPoints().get(0);

                        for (QuillEventListener stroke : signPage.strokes) {
                            // A stroke whose min or max fails is skipped, so the box still covers
                            // the other strokes.
                            try {
                                startX = DeviceUtil.min(stroke.getXPoints());
                                if (startX < minStartX) {
                                    minStartX = startX;
                                }
                                startY = DeviceUtil.min(stroke.getYPoints());
                                if (startY < minStartY) {
                                    minStartY = startY;
                                }
                                endX = DeviceUtil.max(stroke.getXPoints());
                                if (endX > maxEndX) {
                                    maxEndX = endX;
                                }
                                endY = DeviceUtil.max(stroke.getYPoints());
                                if (endY > maxEndY) {
                                    maxEndY = endY;
                                }
                            } catch (Exception ex) {


                            }
                        }

                        try {
                            // All strokes on the page are reported as one box, converted with the
                            // first stroke's converter.
                            startX = signPage.strokes.get(0).converter.toPageX(minStartX);
                            endX = signPage.strokes.get(0).converter.toPageX(maxEndX);
                            startY = signPage.strokes.get(0).converter.toPageY(minStartY);
                            endY = signPage.strokes.get(0).converter.toPageY(maxEndY);

                            SignInfo info = new SignInfo();
                            if (fitByHeight) {
                                info.setType(3);

                                RectX rect = new RectX();
                                rect.setX((startX) * fillRatio);
                                rect.setY((startY - daBlackHeight) * fillRatio);
                                rect.setWidth((endX - startX) * fillRatio);
                                rect.setHeight((endY - startY) * fillRatio);

                                info.setSignPosition(rect);
                                info.setDesc(AppConfig.signer.getDesc());
                                info.setSignDate(DateFormats.currentDate());
                                info.setPageNum(count);
                                info.setSignerID(AppConfig.signer.getUserId());
                                info.setSignerName(AppConfig.signer.getUserName());
                                String fileName = DeviceUtil.createKey();
                                setMetadataEntry(fileName, gson.toJson(info));
                                fileNames.add(fileName);
                                signInfos.add(info);
                            } else {
                                info.setType(3);

                                RectX rect = new RectX();
                                rect.setX((startX - daBlackWidth) * fillRatio);
                                rect.setY((startY) * fillRatio);
                                rect.setWidth((endX - startX) * fillRatio);
                                rect.setHeight((endY - startY) * fillRatio);

                                info.setSignPosition(rect);
                                info.setDesc(AppConfig.signer.getDesc());
                                info.setSignDate(DateFormats.currentDate());
                                info.setPageNum(count);
                                info.setSignerID(AppConfig.signer.getUserId());
                                info.setSignerName(AppConfig.signer.getUserName());
                                String fileName = DeviceUtil.createKey();
                                setMetadataEntry(fileName, gson.toJson(info));
                                fileNames.add(fileName);
                                signInfos.add(info);

                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // count advances outside the signer check and the page-level try, so later pages keep
            // their index even when a page fails or there is no signer.
            count++;
            // Inserted signs that carry stroke data are replayed as strokes and then dropped as
            // images; they are collected first and removed after the loop so the list is not
            // changed while it is iterated.
            for (ImageSignElement element : signPage.signElements) {
                if (element.isInsertedSign()) {
                    if (element.getStrokeData() != null) {

                        consumedItems.add(element);
                        loadSignStrokes(element.getStrokeData(), element, signPage);

                    }
                } else {
                    System.out.println("不是插入签名");
                }

            }
            if (consumedItems.size() > 0) {
                signPage.signElements.removeAll(consumedItems);
            }

            consumedItems.clear();
        }

        if (AppConfig.signer != null) {
            // Written once after all pages, listing every key this activity has recorded;
            // fileNames is not cleared here, so keys from earlier calls stay in the list.
            setMetadataEntry("hqmetadatav1.0.0", gson.toJson(fileNames));
        }
        // hasChanges() is checked after the inserted signs were turned into strokes, so those
        // strokes count as changes.
        if (signDocument.hasChanges()) {
            if (writeSignInfo) {
                this.pdfRenderer.saveAnnotations(signDocument.getPages());
            }

            // When flattening fails the page is re-rendered even if the caller passed refresh
            // false, so the view matches the unchanged PDF.
            if (!this.pdfRenderer.flattenAnnotationsAligned(signDocument, fitByHeight)) {
                refreshView = true;
                System.out.println("固化失败了");
                Message message = new Message();
                message.what = 7;
                messageHandler.sendMessage(message);
            } else {
                // The temp file is removed only after a successful flatten; on failure it stays.
                clearAllGraphics();

                File file = new File(AppConfig.tempFilePath);
                if (file.exists()) {
                    FileUtils2.deleteFile(file);
                }
                Message message = new Message();
                message.what = 6;
                // obj tells the handler whether anything was flattened: 1 after a save, 0 when
                // there were no changes.
                message.obj = 1;
                messageHandler.sendMessage(message);
            }
        } else {

            Message message = new Message();
            message.what = 6;
            message.obj = 0;
            messageHandler.sendMessage(message);

        }

        // Cleared after the metadata loop, which reads annotationItems.
        handWriterView.getPage().annotationItems.clear();
        if (refreshView) {
            pdfRenderPage(handWriterView.getPage(), 0, 0, 1f, true, true, false, handWriterView, 0);
        }

    }

    /**
     * 拷贝单个文件
     *
     * @param oldPath String 原文件路径
     * @param newPath String 复制后路径
     */
    private void copyFile(String oldPath, String newPath) {
        try {
            int byteRead = 0;
            File oldFile = new File(oldPath);
            if (oldFile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                // The output is opened in append mode, so an existing file at newPath gets the
                // copy added to its end. A missing source file does nothing and reports nothing.
                FileOutputStream fs = new FileOutputStream(newPath, true);
                byte[] buffer = new byte[1444];
                while ((byteRead = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteRead);
                }
                fs.flush();
                inStream.close();
                fs.close();
                System.out.println("文件：" + newPath + "拷贝成功");
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
    }

    /**
     * 左右翻页
     *
     * @param forward
     */
    private void turnPage(boolean forward) {
        // Any page turn puts the toolbar back to the pen, matching the FOUNTAINPEN tool set below.
        clearAllButton.setImageResource(R.mipmap.icon_all_clear_normal);
        eraserButton.setImageResource(R.mipmap.icon_eraser_normal);
        penButton.setImageResource(R.mipmap.icon_pen_selected);


        if (forward) {
            // Bounds are checked against currentPage, while the pager moves by currentPagerIndex;
            // both must stay in step.
            if (currentPage == pdfRenderer.getPageCount() - 1) {
                Toast.makeText(context, "已经到最后一页了", Toast.LENGTH_SHORT).show();
                // In note mode, going past the last page appends a page and then turns onto it
                // instead of stopping.
                if (noteMode) {
                    appendHQPage();
                } else {
                    return;
                }

            }
            // The flag marks a turn in progress before the pager starts moving.
            isWriting = true;
            viewPager.setCurrentItem(currentPagerIndex + 1, true);
        } else {
            if (currentPage == 0) {
                Toast.makeText(context, "当前为第一页", Toast.LENGTH_SHORT).show();
                return;
            }
            isWriting = true;
            viewPager.setCurrentItem(currentPagerIndex - 1, true);
        }
        handWriterView.setToolType(ToolType.FOUNTAINPEN);
        // Swiping stays off after a turn so touches go to the pen; movePage instead re-enables it
        // after a delay.
        viewPager.setScrollble(false);
    }


    /**
     * 移动页
     */
    private void movePage(boolean forward) {

        if (forward) {
            if (currentPage == pdfRenderer.getPageCount() - 1) {
                Toast.makeText(context, "已经到最后一页了", Toast.LENGTH_SHORT).show();
                return;
            }
            isWriting = true;
            viewPager.setCurrentItem(currentPagerIndex + 1, true);
        } else {
            if (currentPage == 0) {
                Toast.makeText(context, "当前为第一页", Toast.LENGTH_SHORT).show();
                return;
            }
            isWriting = true;
            viewPager.setCurrentItem(currentPagerIndex - 1, true);
        }
        handWriterView.setToolType(ToolType.MOVE);
        viewPager.setScrollble(false);
        // Swiping is re-enabled 300 ms later, after the animated page change has started, while
        // the MOVE tool is active.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setScrollble(true);
            }
        }, 300);
    }



    /**
     * 默认画笔
     */
    private void selectNormalPen() {
        handWriterView.setToolbox(true);
        handWriterView.getToolBox().setSave(false);
        bottomLayout.setVisibility(View.GONE);
        bottomBarA.setVisibility(View.GONE);
        // When userSelfSet is true the comment title and color panel stay hidden.
        if(!userSelfSet){
            commentTitleLayout.setVisibility(View.VISIBLE);
            colorPanelLayout.setVisibility(View.VISIBLE);
        }

        handWriterView.resetToolState();
        handWriterView.setEraserMode(1);
        handWriterView.setToolType(ToolType.FOUNTAINPEN);
        viewPager.setScrollble(false);
    }

}
