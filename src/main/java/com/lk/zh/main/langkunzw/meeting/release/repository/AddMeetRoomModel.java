/*
 * Sends the meeting-room create, update and delete requests through the shared Api, and downloads
 * a room picture into the image cache. Each public method builds an Observable, runs it through
 * BaseModel's compose(), registers the subscription with addDisposable and, on success, sets the
 * caller's MutableLiveData. Create and update use the endpoints without picture parts when the
 * part list is empty. The picture download first writes the body to the cache directory path plus
 * the id plus ".png", and sets the LiveData only if that file exists afterwards. Callers reach the
 * single instance through getInstance.
 */
package com.lk.zh.main.langkunzw.meeting.release.repository;

import android.arch.lifecycle.MutableLiveData;

import com.lk.zh.main.langkunzw.httputils.Api;
import com.lk.zh.main.langkunzw.httputils.RetrofitUtils;
import com.lk.zh.main.langkunzw.httputils.base.BaseModel;
import com.lk.zh.main.langkunzw.httputils.base.BaseObserver;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.utils.BitmapHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public class AddMeetRoomModel extends BaseModel {
    /**
     * Created once with the single instance, so every call of this model goes through the same Api
     * proxy.
     */
    private Api api = RetrofitUtils.getApi(Api.class);

    /**
     * Private, so the only instance is the one built in SingleInstance.
     */
    private AddMeetRoomModel() {
    }

    public static AddMeetRoomModel getInstance() {
        return SingleInstance.model;
    }

    /**
     * Holder class: the JVM initializes it lazily and only once, so the instance is built on the
     * first getInstance call or on direct access to the field.
     */
    public static class SingleInstance {
        public static final AddMeetRoomModel model = new AddMeetRoomModel();
    }

    /**
     * 新增会议室
     */
    public void addMeetRoom(List<MultipartBody.Part> files, String NAME, String ADDRESS, int LIMIT_NUM, String NOTE, MutableLiveData<Result> liveData) {
        Observable<Result> observable;
        // files must not be null. An empty list selects the endpoint without pictures; for
        // example, two image parts go to addMeetRoom as its last argument.
        if (files.size() == 0) {
            observable = api.addMeetRoomNoPic(NAME, ADDRESS, LIMIT_NUM, NOTE);
        } else {
            observable = api.addMeetRoom(NAME, ADDRESS, LIMIT_NUM, NOTE, files);
        }
        // LiveData.setValue may only be called on the main thread, so the callbacks below rely on
        // the delivery thread that compose() sets up.
        observable.compose(compose()).subscribe(new BaseObserver<Result>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);

            }

            @Override
            public void onSuccess(Result result) {
                // Only successful results are posted; this observer sets nothing on error, so the
                // LiveData keeps its previous value.
                liveData.setValue(result);
            }
        });
    }

    /**
     * Same flow as addMeetRoom, with roomId naming the room to change; an empty files list again
     * selects the endpoint without pictures.
     */
    public void updataMeetRoom(List<MultipartBody.Part> files, String NAME, String ADDRESS, int LIMIT_NUM, String NOTE, String roomId, MutableLiveData<Result> liveData) {
        Observable<Result> observable;
        if (files.size() == 0) {
            observable = api.updataMeetRoomNoPic(NAME, ADDRESS, LIMIT_NUM, NOTE, roomId);
        } else {
            observable = api.updataMeetRoom(NAME, ADDRESS, LIMIT_NUM, NOTE, roomId, files);
        }
        observable.compose(compose()).subscribe(new BaseObserver<Result>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(Result result) {
                liveData.setValue(result);
            }
        });
    }

    /**
     * Downloads the picture at path, caches it under id, and signals the LiveData once the cached
     * file exists.
     */
    public void loadpic(String path, String id, MutableLiveData<ResponseBody> liveData) {
        Observable<ResponseBody> observable = api.downLoadPic(path);
        observable.compose(compose()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // Writing consumes the body's byte stream, so the ResponseBody posted below no
                // longer carries the image bytes; the picture is then in the cached file.
                writeResponseBodyToDisk(responseBody, id);
                // Same path that writeResponseBodyToDisk builds; because a failed write deletes
                // the file, a download that breaks mid-stream posts nothing.
                if (new File(BitmapHelper.getImageCacheDir() + id + ".png").exists()) {
                    liveData.setValue(responseBody);
                }
            }

            // Errors and completion are ignored, so a failed request sets nothing on the LiveData.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * 删除房间
     */
    public void deleteMeetRoom(String id, MutableLiveData<Result> liveData) {
        // Deletes the room by id; the server's Result is posted only on success.
        Observable<Result> observable = api.deleteMeetRoom(id);
        observable.compose(compose()).subscribe(new BaseObserver<Result>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);

            }

            @Override
            public void onSuccess(Result result) {
                liveData.setValue(result);
            }
        });
    }


    /**
     * 将图片流写到 文件中
     *
     * @param id   会议室id
     */
    private void writeResponseBodyToDisk(ResponseBody body, String id) {
        try {
            // Overwrites any cached picture for this id. The directory string is joined directly
            // to the id, so the separator must come from getImageCacheDir for the file to land
            // inside it.
            File file = new File(BitmapHelper.getImageCacheDir() + id + ".png");
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                // Copies in 4096-byte chunks until read returns -1; a 10000-byte body is written
                // as 4096, 4096 and 1808 bytes.
                byte[] buffer = new byte[4096];
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);

                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();

            } catch (IOException e) {
                // write failed; the partial file is removed and the streams are closed below
                file.delete();
            } finally {
                // The streams are closed even after a failed write; an IOException thrown while
                // closing ends in the outer catch.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            // closing failed; nothing more to do
        }
    }
}
