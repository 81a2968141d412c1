/*
 * Builds the requests to add, update and delete meeting rooms and to download room photos, and
 * hands each one to the shared AddMeetRoomModel instance. Each operation owns one MutableLiveData,
 * which is passed to the model and then returned to the caller. Repeated calls of an operation
 * therefore reuse the same holder, and observers see its latest value. Photos become multipart
 * parts here, before the model is called. The add path reads each picked media's compressed path,
 * while the update path takes plain file paths.
 */
package com.lk.zh.main.langkunzw.meeting.release.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.lk.zh.main.langkunzw.httputils.base.BaseViewModel;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.meeting.release.repository.AddMeetRoomModel;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class AddMeetRoomViewModel extends BaseViewModel {
    private AddMeetRoomModel model;
    private MutableLiveData<Result> liveData = new MutableLiveData<>();//添加会议室
    private MutableLiveData<Result> updataliveData = new MutableLiveData<>();
    private MutableLiveData<ResponseBody> downliveData = new MutableLiveData<>();
    private MutableLiveData<Result> deleteLiveData = new MutableLiveData<>();

    public AddMeetRoomViewModel(@NonNull Application application) {
        super(application);
        model = AddMeetRoomModel.getInstance();
    }

    //添加会议室
    public LiveData<Result> addMeetRoom(List<LocalMedia> mediaList, String name, String address, int capacity, String device) {
        // Only photos that have a compressed copy on disk are uploaded. An empty list yields no
        // parts, and the model is still called.
        model.addMeetRoom(filesToMultipartBodyParts(mediaList), name, address, capacity, device, liveData);
        return liveData;
    }

    public LiveData<Result> updataMeetRoom(List<String> mediaList, String name, String address, int capacity, String device, String roomId) {
        model.updataMeetRoom(ToMultipartBodyParts(mediaList), name, address, capacity, device, roomId, updataliveData);
        return updataliveData;
    }

    //下载图片
    public MutableLiveData<ResponseBody> loadPic(String path, String id) {
        model.loadpic(path, id, downliveData);
        return downliveData;
    }

    //删除会议室
    public MutableLiveData<Result> deleteRoom(String id) {
        model.deleteMeetRoom(id, deleteLiveData);
        return deleteLiveData;
    }

    /**
     * Converts picked media into parts, each named "file" with type image/jpeg. It skips entries
     * whose compressed path is blank or whose file no longer exists, so for three images with one
     * missing file, two parts come back. The list itself must not be null.
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts(List<LocalMedia> mediaList) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < mediaList.size(); i++) {
            LocalMedia media = mediaList.get(i);
            String compressPath = media.getCompressPath();
            if (StringUtils.isTrimEmpty(compressPath)) {
                continue;
            }

            File file = new File(compressPath);
            if (!file.exists()) {
                continue;
            }

            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    /**
     * Same conversion as for added rooms, but from raw path strings. A blank string or a path to a
     * deleted file is dropped without error instead of failing the update.
     */
    private List<MultipartBody.Part> ToMultipartBodyParts(List<String> mediaList) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < mediaList.size(); i++) {
            String media = mediaList.get(i);
            if (StringUtils.isTrimEmpty(media)) {
                continue;
            }

            File file = new File(media);
            if (!file.exists()) {
                continue;
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }
}
