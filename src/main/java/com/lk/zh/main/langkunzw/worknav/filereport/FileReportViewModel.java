/*
 * Exposes one LiveData of FileReportList pages for FileReportActivity and fills it through the
 * FileReportRepository singleton.
 */
package com.lk.zh.main.langkunzw.worknav.filereport;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.lk.zh.main.langkunzw.httputils.base.BaseViewModel;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;

public class FileReportViewModel extends BaseViewModel {



    //分页数据
    private MutableLiveData<PageResult<FileReportList>> fileReportLd = new MutableLiveData<>();

    private FileReportRepository model = FileReportRepository.getInstance();

    public FileReportViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<PageResult<FileReportList>> getFileReportLd() {
        return fileReportLd;
    }
    /**
     * Converts the int page to its string form, so 2 becomes "2", and each reply replaces the
     * previous LiveData value.
     */
    public void getFileReport(String wjbt, int pageNum) {
        model.getExamineList(fileReportLd, wjbt,  String.valueOf(pageNum));
    }

}
