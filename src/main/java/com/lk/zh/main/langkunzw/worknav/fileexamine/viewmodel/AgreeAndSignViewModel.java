/*
 * Keeps two pieces of screen state, a file name and a downloaded flag, in a ViewModel so they
 * outlive configuration changes, and sends the signed PDF through AgreeAdnSignModel. commitPdf
 * wraps the file at the given path into multipart parts and hands them, with the document ids, to
 * the model, which posts its outcome to commitLd. The same LiveData instance is returned on every
 * call, so an observer registered once also sees the results of later commits.
 */
package com.lk.zh.main.langkunzw.worknav.fileexamine.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.lk.zh.main.langkunzw.httputils.base.BaseViewModel;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.worknav.receivegrant.repository.AgreeAdnSignModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Keeps the signing screen's download state and uploads the signed PDF.
 */
public class AgreeAndSignViewModel extends BaseViewModel {
    private String fileName;
    /**
     * Starts false and changes only when a caller sets it; nothing in this class flips it on its
     * own.
     */
    private boolean download = false;

    private MutableLiveData<Result> commitLd = new MutableLiveData<>();
    private AgreeAdnSignModel model;

    public AgreeAndSignViewModel(@NonNull Application application) {
        super(application);
        this.model = AgreeAdnSignModel.getInstance();
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean getDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public MutableLiveData<Result> commitPdf(String pdfPath, String djid, String type,
                                             String rylx, String createrId) {
        // The parts are built before the model call. If no file exists at pdfPath, the list is
        // empty and the model still receives the request.
        model.commitPdf(commitLd, djid, type, rylx, createrId, filesToMultipartBodyParts(pdfPath));
        return commitLd;
    }

    /**
     * One part under the form field "file" with the file's own name; none if the file is missing.
     */
    @NonNull
    private List<MultipartBody.Part> filesToMultipartBodyParts(String pdfPath) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        File file = new File(pdfPath);
        if (file.exists()) {
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            parts.add(body);
        }
        return parts;
    }
}
