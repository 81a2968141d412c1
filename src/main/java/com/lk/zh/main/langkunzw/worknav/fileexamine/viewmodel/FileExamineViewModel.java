/*
 * Gives the examine screen two LiveData streams backed by the FileExamineRepository singleton.
 * List pages go to fileExamineLd, which is read through getExamineLd, and examineNo results go to
 * examineNoLd.
 */
package com.lk.zh.main.langkunzw.worknav.fileexamine.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.lk.zh.main.langkunzw.httputils.base.BaseViewModel;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.worknav.fileexamine.repository.FileExamineRepository;

import java.util.Map;

/**
 * function 带分页的ViewModel
 */
public class FileExamineViewModel extends BaseViewModel {

    //分页数据
    private MutableLiveData<PageResult<Map<String, String>>> fileExamineLd = new MutableLiveData<>();

    private MutableLiveData<Result> examineNoLd = new MutableLiveData<>();

    private FileExamineRepository model = FileExamineRepository.getInstance();

    public FileExamineViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<PageResult<Map<String, String>>> getExamineLd() {
        return fileExamineLd;
    }

    /**
     * The page number is sent as its decimal string, so page 3 becomes "3"; each reply replaces
     * the previous value in fileExamineLd.
     */
    public void getExaminList(String searchStr, String type, int pageNum) {
        model.getExamineList(fileExamineLd, searchStr, type, String.valueOf(pageNum));
    }

    /**
     * Returns the same LiveData on every call, so observers registered after earlier calls also
     * receive later results.
     */
    public MutableLiveData<Result> examineNo(String DJID, String CJRID, String type, String THYY, String title) {
        model.examineNo(examineNoLd, DJID, CJRID, type, THYY, title);
        return examineNoLd;
    }
}
