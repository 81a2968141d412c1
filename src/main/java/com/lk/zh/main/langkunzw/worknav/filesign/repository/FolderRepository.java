/*
 * Wraps the folder and sign-list calls of WorkApi in one shared instance and turns each response
 * into a LiveData update. Every public method follows the same steps. It asks api for an
 * Observable, applies the compose() transformer inherited from BaseModel, and subscribes with a
 * BaseObserver. It then hands the subscription to addDisposable and, on success, stores the result
 * in the caller's MutableLiveData. Callers own and observe that LiveData, and nothing here reads
 * it back. Because only one instance exists, every caller shares the api field and whatever
 * addDisposable keeps in the base class.
 */
package com.lk.zh.main.langkunzw.worknav.filesign.repository;

import android.arch.lifecycle.MutableLiveData;

import com.lk.zh.main.langkunzw.httputils.RetrofitUtils;
import com.lk.zh.main.langkunzw.httputils.base.BaseModel;
import com.lk.zh.main.langkunzw.httputils.base.BaseObserver;
import com.lk.zh.main.langkunzw.httputils.result.DataResult;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.worknav.WorkApi;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.repository.MySendDetailBean;
import com.lk.zh.main.langkunzw.worknav.filesign.folder.FolderBean;
import com.lk.zh.main.langkunzw.worknav.filesign.folder.FolderListBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.DraftZFDetailBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.ReceiveDraftBean;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class FolderRepository extends BaseModel {

    /**
     * Set once in the constructor and reused by every request below; this class never reassigns
     * it.
     */
    private WorkApi api;

    /**
     * Holder for the single instance. The JVM initialises this nested class, and so builds the
     * repository, only on the first getInstance() call, and class initialisation runs once even if
     * several threads call it together.
     */
    public static class SingleInstance {
        private final static FolderRepository molde = new FolderRepository();
    }

    /**
     * Returns the same FolderRepository every time; the private constructor stops other code from
     * creating more.
     */
    public static FolderRepository getInstance() {
        return FolderRepository.SingleInstance.molde;
    }

    private FolderRepository() {
        // Obtains the WorkApi implementation that all request methods call through.
        api = RetrofitUtils.getApi(WorkApi.class);
    }

    /**
     * 获取用户文件夹
     *
     * @param liveData
     */
    public void getUserFolder(final MutableLiveData<DataResult<Map<String, String>, FolderBean>> liveData) {
        Observable<DataResult<Map<String, String>, FolderBean>> observable=api.getUserFolder();
        // compose() is applied before subscribing, so whatever it adds runs for this request;
        // every method below repeats this exact shape.
        observable.compose(compose()).subscribe(new BaseObserver<DataResult<Map<String, String>, FolderBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Passes the subscription to BaseModel.addDisposable, the only place this class
                // keeps it.
                addDisposable(d);
            }

            @Override
            public void onSuccess(DataResult<Map<String, String>, FolderBean> result) {
                // LiveData.setValue must run on the main thread, so this depends on compose()
                // delivering the result there. Only onSuccess is overridden, so a failed request
                // leaves liveData unchanged here. If two calls share one liveData, the response
                // that arrives last is the value observers end up with.
                liveData.setValue(result);
            }
        });
    }

    /**
     * 新建文件夹
     *
     * @param liveData
     * @param name
     */
    public void addFolder(final MutableLiveData<Result> liveData, String name) {
        // The name is sent as given; no empty or duplicate check happens here.
        Observable<Result> observable=api.addFolder(name);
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
     * 重命名
     *
     * @param liveData
     * @param name
     */
    public void Rename(final MutableLiveData<Result> liveData, String name, String folderId) {
        // The api takes name before folderId, the same order as this method's parameters.
        Observable<Result> observable=api.FolderRename(name, folderId);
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
     * 删除文件夹
     *
     * @param liveData
     * @param folder_id
     */
    public void deleteFolder(final MutableLiveData<Result> liveData, String folder_id) {
        // One-argument overload that deletes by folder id alone; the two-argument deleteFolder
        // further down calls a different api overload that also takes dj_id.
        Observable<Result> observable=api.deleteFolder(folder_id);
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
     * 或取文件夹内文件列表
     *
     * @param liveData
     * @param folder_id
     */
    public void getFolderList(final MutableLiveData<PageResult<FolderListBean>> liveData, String folder_id, String page) {
        // No paging state is kept here, so the caller must supply each page number itself, for
        // example "1" and then "2".
        Observable<PageResult<FolderListBean>> observable=api.getFolderList(folder_id, page);
        observable.compose(compose()).subscribe(new BaseObserver<PageResult<FolderListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(PageResult<FolderListBean> result) {
                // Each page replaces the previous value rather than adding to it; merging pages is
                // left to the observer.
                liveData.setValue(result);
            }
        });

    }

    /**
     * 获取非文件夹内文件
     *
     * @param liveData
     * @param page
     */
    public void getNoFolderList(final MutableLiveData<PageResult<FolderListBean>> liveData, String page) {
        // Same paged flow as getFolderList but with no folder id, so only the page string is sent.
        Observable<PageResult<FolderListBean>> observable=api.getNoFolderList(page);
        observable.compose(compose()).subscribe(new BaseObserver<PageResult<FolderListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(PageResult<FolderListBean> result) {
                liveData.setValue(result);
            }
        });

    }

    /**
     * 添加文件到文件夹
     *
     * @param liveData
     * @param folder_id
     * @param dj_id
     */
    public void addDataToFolder(final MutableLiveData<Result> liveData, String folder_id, String dj_id) {
        // folder_id comes before dj_id, in the order the api method expects.
        Observable<Result> observable=api.addDataToFolder(folder_id, dj_id);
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
     * 获取所有文件内包含文件夹和普通文件列表
     *
     * @param liveData
     * @param page
     */
    public void getAllFileList(final MutableLiveData<PageResult<FolderListBean>> liveData, String page) {
        // Uses the same PageResult<FolderListBean> shape as the two list methods above, so one
        // observer type can handle all three.
        Observable<PageResult<FolderListBean>> observable=api.getAllFileList(page);
        observable.compose(compose()).subscribe(new BaseObserver<PageResult<FolderListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(PageResult<FolderListBean> result) {
                liveData.setValue(result);
            }
        });
    }

    /**
     * 转移到其他文件夹
     *
     * @param liveData
     * @param folder_id
     * @param dj_id
     */
    public void moveToOther(final MutableLiveData<Result> liveData, String folder_id, String dj_id, String state) {
        // state is forwarded untouched alongside the two ids; no value is checked here.
        Observable<Result> observable=api.moveToOther(folder_id, dj_id, state);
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
     * 从文件夹删除一个文件夹
     *
     * @param liveData
     * @param folder_id
     * @param dj_id
     */
    public void deleteFolder(final MutableLiveData<Result> liveData, String folder_id, String dj_id) {
        // Shares its name with the one-argument deleteFolder. Java picks this overload when dj_id
        // is also given, and it calls the matching two-argument api method.
        Observable<Result> observable=api.deleteFolder(folder_id, dj_id);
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
     * 获取签收列表
     * @param liveData
     * @param list_way
     * @param state
     * @param gw_type
     * @param page
     */
    public void getSignList(final MutableLiveData<PageResult<SignListBean>> liveData,String list_way,
                                String state,String gw_type,String page){
        // All four filters are strings sent exactly as given, with no defaults filled in here.
        Observable<PageResult<SignListBean>> observable=api.getSignList(list_way, state, gw_type, page);
        observable.compose(compose()).subscribe(new BaseObserver<PageResult<SignListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(PageResult<SignListBean> result) {
                liveData.setValue(result);
            }
        });

    }

    /**
     * 获取待签收详情
     * @param liveData
     * @param gw_id
     * @param pageNum
     */
    public void getReceiveDet(final MutableLiveData<ReceiveDraftBean> liveData, String gw_id, String pageNum) {
        // The result is stored as a single ReceiveDraftBean, not a PageResult, even though pageNum
        // is sent.
        Observable<ReceiveDraftBean> observable=api.receiveDetail(gw_id,pageNum);
        observable.compose(compose()).subscribe(new BaseObserver<ReceiveDraftBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(ReceiveDraftBean result) {
                liveData.setValue(result);
            }
        });
    }

    /**
     * 签收草稿详情
     * @param liveData
     * @param type
     * @param docId
     */
    public void getReceiveZfDet(final MutableLiveData<DraftZFDetailBean> liveData, String type, String docId) {
        // type and docId are forwarded in that order.
        Observable<DraftZFDetailBean> observable=api.receiveZfDetail(type,docId);
        observable.compose(compose()).subscribe(new BaseObserver<DraftZFDetailBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(DraftZFDetailBean result) {
                liveData.setValue(result);
            }
        });
    }

    /**
     * Fetches the detail for docId and zqType and posts the MySendDetailBean through the same
     * subscribe and setValue steps as the methods above.
     */
    public void getSendDetail(final MutableLiveData<MySendDetailBean> liveData, String docId, String zqType) {
        Observable<MySendDetailBean> observable=api.mySendFileDetail(docId,zqType);
        observable.compose(compose()).subscribe(new BaseObserver<MySendDetailBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(MySendDetailBean result) {
                liveData.setValue(result);
            }
        });
    }

}
