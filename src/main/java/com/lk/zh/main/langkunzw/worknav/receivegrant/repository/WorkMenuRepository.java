/*
 * Loads the integration platform's menu and role list and requests an integration token,
 * delivering each reply through a LiveData supplied by the caller. Both calls share one WorkApi
 * proxy and the inherited compose() and addDisposable steps. The menu call uses postValue and the
 * token call uses setValue, so only the token call needs delivery on the main thread.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant.repository;

import android.arch.lifecycle.MutableLiveData;

import com.lk.zh.main.langkunzw.httputils.RetrofitUtils;
import com.lk.zh.main.langkunzw.httputils.base.BaseModel;
import com.lk.zh.main.langkunzw.httputils.base.BaseObserver;
import com.lk.zh.main.langkunzw.httputils.result.DataResult;
import com.lk.zh.main.langkunzw.worknav.WorkApi;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.WorkNavBean;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class WorkMenuRepository extends BaseModel{

    /**
     * Instance field, set when the singleton is constructed. Both requests go through it.
     */
    private WorkApi workApi = RetrofitUtils.getApi(WorkApi.class);

    /**
     * 单例
     */
    private static class SingletonInstance{
        /**
         * Created lazily on the first getInstance call. Class initialization runs once, so there
         * is only one instance.
         */
        private final static WorkMenuRepository instance = new WorkMenuRepository();
    }

    public static WorkMenuRepository getInstance(){
        return SingletonInstance.instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the repository.
     */
    private WorkMenuRepository(){

    }


    /**
     * 获取集成平台菜单角色列表
     */
    public void getMenuAndRole(MutableLiveData<WorkNavBean> liveData){
        Observable<WorkNavBean> observable = workApi.getMenuAndRole();
        observable.compose(compose())
                .subscribe(new BaseObserver<WorkNavBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(WorkNavBean result) {
                        // postValue may be called from any thread and hands the value to the main
                        // thread later. If several values are posted before that runs, observers
                        // see only the last one.
                        liveData.postValue(result);
                    }
                });
    }

    /**
     * 获取token
     */
    public void getToken(MutableLiveData<DataResult<Map<String, String>, String>> liveData, String mobile, String promiseKey, String cId){
        // mobile, promiseKey and cId are forwarded unchanged to getIntegratedToken; none is
        // checked for null or empty.
        Observable<DataResult<Map<String, String>, String>> observable = workApi.getIntegratedToken(mobile, promiseKey, cId);
        observable.compose(compose())
                .subscribe(new BaseObserver<DataResult<Map<String, String>, String>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The disposable goes to the base class like every other request, so it is
                        // tracked together with the menu call.
                        addDisposable(disposable);

                    }

                    @Override
                    public void onSuccess(DataResult<Map<String, String>, String> result) {
                        // Unlike getMenuAndRole this uses setValue, which throws if it is not
                        // called on the main thread, so compose() must observe there.
                        liveData.setValue(result);
                    }
                });
    }

}
