/*
 * Singleton wrapper around one OkHttp client that sends the app's GET, JSON, form and multipart
 * requests and runs file downloads. Each request method builds a Request with the same
 * "api-version" and "x-access-token" headers, attaches the caller's tag and enqueues it, so the
 * Callback runs on OkHttp's background thread, not the UI thread. Upload bodies from
 * createCustomRequestBody report byte progress to an Android Handler as they are written.
 * cancelByTag finds calls by the tag strings given here, so callers keep the tag they sent.
 */
package com.lk.zh.main.langkunzw.utils;

import android.os.Handler;
import android.os.Message;

import com.lk.zh.main.langkunzw.utils.data.ProgressResponseBody;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 通过OKhttp框架实现网络,单例模式
 *
 */

public class OkHttpUtils {


    //请求、读取超时设置
    private final static int READ_TIMEOUT = 15;
    /**
     * All three timeouts are in seconds (see the TimeUnit passed in the constructor), so each
     * phase of a call may take up to 15 s.
     */
    private final static int WRITE_TIMEOUT = 15;
    private final static int CONNECT_TIMEOUT = 15;
    /**
     * Default tag for shoucang; cancelByTag("okhttp") cancels those calls. The methods that take a
     * TAG parameter hide this field.
     */
    private static final String TAG = "okhttp";
    /**
     * Built once in the constructor and shared by every call; cancelByTag searches its dispatcher,
     * and downloadFile derives its client from it.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * JSON body type for httpPost(String json); the declared charset is used when encoding the
     * string.
     */
    private static final MediaType jsonType = MediaType.parse("application/json; charset=utf-8");// Mdia Type
    /**
     * Generic binary type used for every uploaded file part, whatever the file's real format.
     */
    private static final MediaType fileType = MediaType.parse("application/octet-stream");// Mdia Type

    private static OkHttpUtils mOkHttpUtils;


    /**
     * Builds the instance on the first call and returns the same one after that, so every caller
     * shares one client and dispatcher.
     */
    public static OkHttpUtils getInstane() {
        if (mOkHttpUtils == null) {
            mOkHttpUtils = new OkHttpUtils();
        }
        return mOkHttpUtils;
    }


    /**
     * Private, so getInstane is the only way to get an instance.
     */
    private OkHttpUtils() {
        // Application interceptors run in the order they are added, so the logging interceptor
        // sees the request after localServerInterceptor has handled it.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(com.lk.zh.main.langkunzw.httputils.interceptor.MoreBaseUrlInterceptor.localServerInterceptor())
                .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        // Routes OkHttp's body-level log lines to the app's Logger under the
                        // "okhttp" tag.
                        Logger.i("okhttp",message);
                    }
                }).setLevel(HttpLoggingInterceptor.Level.BODY))
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)//读取超时
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)//写入超时
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);//连接超时

        mOkHttpClient = builder.build();

    }

    /**
     * get请求
     * @param url
     * @param TAG
     * @param responseCallback
     * @param token
     */

    public void httpGet(String url,String TAG, Callback responseCallback,String token){
        // Runs before every request in this method, ahead of building the call.
        MyX509TrustManager.allowAllSSL();
        // The URL is used as given; header values come from the caller's token each time, since
        // nothing here stores it.
        Request request = new Request.Builder()
                .url(url)
                .tag(TAG)
                .addHeader("api-version", "1")
                .addHeader("x-access-token",token)
                .build();

        // enqueue returns at once; the result or failure reaches responseCallback later on a
        // background thread.
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(responseCallback);
    }
    /**
     * get请求，使用默认tag
     * @param url
     * @param responseCallback
     * @param token
     */
    public void shoucang( String url,Callback responseCallback,String token){
        // Same as httpGet except that the request is tagged with the class's default TAG.
        MyX509TrustManager.allowAllSSL();
        Request request = new Request.Builder()
                .url(url)
                .tag(TAG)
                .addHeader("api-version", "1")
                .addHeader("x-access-token",token)
                .build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(responseCallback);
    }


    /**
     * Query values are concatenated without URL encoding, so callers must pass values that are
     * already safe in a URL.
     */
    public void QphttpGet(String url,String TAG,String isRefresh ,String type,String PagerNumber, Callback responseCallback,String token){
        MyX509TrustManager.allowAllSSL();
        Request request = new Request.Builder()
                .url(url+"?refresh="+isRefresh+"&type=0"+type+"&pageNum="+PagerNumber)
                .tag(TAG)
                .addHeader("api-version", "1")
                .addHeader("x-access-token",token)
                .build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(responseCallback);
    }

    /**
     * Builds a paged list query with a fixed zqType of 5; e.g. refresh "1", type "2", page "3"
     * gives url?refresh=1&type=2&zqType=5&pageNum=3.
     */
    public void fwhttpGet(String url,String TAG,String isRefresh ,String type,String PagerNumber, Callback responseCallback,String token){
        MyX509TrustManager.allowAllSSL();
        Request request = new Request.Builder()
                .url(url+"?refresh="+isRefresh+"&type="+type+"&zqType=5&pageNum="+PagerNumber)
                .tag(TAG)
                .addHeader("api-version", "1")
                .addHeader("x-access-token",token)
                .build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(responseCallback);
    }

    /**
     * Same paging request without any type parameter.
     */
    public void SHhttpGet(String url,String TAG,String isRefresh  ,String PagerNumber, Callback responseCallback,String token){
        MyX509TrustManager.allowAllSSL();
        Request request = new Request.Builder()
                .url(url+"?refresh="+isRefresh+"&pageNum="+PagerNumber)
                .tag(TAG)
                .addHeader("api-version", "1")
                .addHeader("x-access-token",token)
                .build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(responseCallback);
    }

    /**
     * Fetches one document by docId together with its zqType.
     */
    public void httpGetXq(String url,String TAG,String zpType,String docId, Callback responseCallback,String token){
        MyX509TrustManager.allowAllSSL();
        Request request = new Request.Builder()
                .url(url+"?docId="+docId+"&zqType="+zpType)
                .tag(TAG)
                .addHeader("api-version", "1")
                .addHeader("x-access-token",token)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(responseCallback);
    }

    /**
     * The int page number is appended as text, e.g. 2 gives url?pageNum=2.
     */
    public void getNote(String url,String TAG,int pageNum,Callback responseCallback,String token){
        MyX509TrustManager.allowAllSSL();
        Request request = new Request.Builder()
                .url(url+"?pageNum="+pageNum)
                .tag(TAG)
                .addHeader("api-version", "1")
                .addHeader("x-access-token",token)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(responseCallback);
    }

    /**
     * Sends the note id as the "id" query parameter.
     */
    public void getDetail(String url,String TAG,String noteId,Callback responseCallback,String token){
        MyX509TrustManager.allowAllSSL();
        Request request = new Request.Builder()
                .url(url+"?id="+noteId)
                .tag(TAG)
                .addHeader("api-version", "1")
                .addHeader("x-access-token",token)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(responseCallback);
    }


    /**
     * A GET, not a DELETE request; the note id goes in the "id" query parameter like getDetail.
     */
    public void deleteNote(String url,String TAG,String noteid,Callback responseCallback,String token){
        MyX509TrustManager.allowAllSSL();
        Request request = new Request.Builder()
                .url(url+"?id="+noteid)
                .tag(TAG)
                .addHeader("api-version", "1")
                .addHeader("x-access-token",token)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(responseCallback);
    }

    /**
     * post请求,json字符串
     * @param url
     * @param json
     * @param TAG
     * @param responseCallback
     * @param token
     */
    public void httpPost(String url,String json,String TAG, Callback responseCallback,String token){
        // Sends the string as the raw request body, so it must already be serialized JSON.
        MyX509TrustManager.allowAllSSL();
        RequestBody body = RequestBody.create(jsonType, json);
        Request request = new Request.Builder()
                .addHeader("api-version", "1")
                .addHeader("x-access-token",token)
                .url(url)
                .tag(TAG)
                .post(body)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(responseCallback);
    }

    /**
     * post请求，传递表单数据
     * @param url
     * @param data
     * @param TAG
     * @param responseCallback
     * @param token
     */

    public void httpPost(String url, HashMap<String,String> data,String TAG,Callback responseCallback,String token){

        // The request body sent below comes from SetRequestBody, so the map is posted URL-encoded,
        // not as multipart.
        MyX509TrustManager.allowAllSSL();
        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);//创建MultipartBody.Builder，用于添加请求的数据
        for (Map.Entry<String, String> entry : data.entrySet()) {
            if(entry.getValue()!=null){
                requestBody.addFormDataPart(entry.getKey(), entry.getValue());
            }else{
                requestBody.addFormDataPart(entry.getKey(), "");
            }
        }

        Request request = new Request.Builder()
                .addHeader("api-version", "1")
                .addHeader("x-access-token",token)
                .url(url)
                .tag(TAG)
                .post(SetRequestBody(data))
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(responseCallback);

    }

    /**
     * 将POST请求的参数转换成表单格式的RequestBody，只能提交普通的数据
     *
     * @param BodyParams 参数
     * @return 表单格式的RequestBody
     */
    private  RequestBody SetRequestBody(Map<String, String> BodyParams) {
        // Turns the map into an application/x-www-form-urlencoded body; a null map gives an empty
        // form.
        FormBody.Builder formEncodingBuilder = new FormBody.Builder();
        if (BodyParams != null) {
            //遍历集合
            Iterator<String> iterator = BodyParams.keySet().iterator();
            String key = "";
            while (iterator.hasNext()) {
                key = iterator.next().toString();
                // A null value is sent as an empty string, so each key still appears in the form;
                // e.g. {a=null} becomes "a=".
                formEncodingBuilder.add(key, BodyParams.get(key) == null ? "" : BodyParams.get(key));

            }
        }
        return formEncodingBuilder.build();
    }

    /**
     * 文件上传功能
     *
     * @param url
     * @param data:名及内容
     * @param TAG:上传标识
     * @param filenames:一个文件或文件列表
     * @param responseCallback
     */
    public void fileUpload(String url,HashMap<String, String> data,String TAG,ArrayList<String> filenames,Callback responseCallback,String token){
        // Multipart upload: one part per local file, then one text part per map entry. No SSL
        // setup call runs here, unlike the GET and JSON methods.
        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);//创建MultipartBody.Builder，用于添加请求的数据

        int i = 0;
        File file;
        //遍历所有本地文件路径添加到builder，key为“file”加序号，网络地址跳过
        for (String file_url : filenames) {
            i++;
            // Any path containing "http" is treated as already uploaded and left out of the body.
            if (!file_url.contains("http")){
                file = new File(file_url);
                // The file is read when the request body is written, not here, so it must still
                // exist when the call runs.
                RequestBody fileBody = RequestBody.create(fileType, file);
                requestBody.addFormDataPart("file"+i, file.getName(), fileBody);

            }

        }
        //遍历params，添加表单其他数据
        for (Map.Entry<String, String> entry : data.entrySet()) {
            // Values are passed unchanged; unlike the form variant, nulls are not replaced with
            // "".
            requestBody.addFormDataPart(entry.getKey(), entry.getValue());
        }

        Request request = new Request.Builder()
                .addHeader("api-version", "1")
                .addHeader("x-access-token",token)
                .url(url)
                .tag(TAG)
                .post(requestBody.build())
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(responseCallback);
    }

    /**
     * Single-file upload under the fixed part name "file" with no other form fields.
     */
    public void fileUpload(String url,String TAG,String filenames,Callback responseCallback,String token){
        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);//创建MultipartBody.Builder，用于添加请求的数据

        File file = new File(filenames);
        RequestBody fileBody = RequestBody.create(fileType, file);
        requestBody.addFormDataPart("file", file.getName(), fileBody);

        Request request = new Request.Builder()
                .addHeader("api-version", "1")
                .addHeader("x-access-token",token)
                .url(url)
                .tag(TAG)
                .post(requestBody.build())
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(responseCallback);
    }


    /**
     * Uploads every path, including ones containing "http", and uses strName.get(i) as each part
     * name, so strName must have at least as many entries as filenames.
     */
    public void fileUpload1(String url,HashMap<String, String> data,String TAG,ArrayList<String> filenames,Callback responseCallback,String token,ArrayList<String> strName,Handler mHandler){
        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);//创建MultipartBody.Builder，用于添加请求的数据

        File file = null;

        for (int i=0;i<filenames.size();i++){
            //遍历所有文件路径添加到builder，key取strName中对应位置的名称
            String file_url = filenames.get(i);
                file = new File(file_url);
                // Each file body sends progress messages to mHandler while OkHttp writes it.
                RequestBody fileBody = createCustomRequestBody(fileType, file,mHandler);
                requestBody.addFormDataPart(strName.get(i), file.getName(), fileBody);
        }

        //遍历params，添加表单其他数据
        for (Map.Entry<String, String> entry : data.entrySet()) {
            requestBody.addFormDataPart(entry.getKey(), entry.getValue());
        }

        Request request = new Request.Builder()
                .addHeader("api-version", "1")
                .addHeader("x-access-token",token)
                .url(url)
                .tag(TAG)
                .post(requestBody.build())
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(responseCallback);
    }

    /**
     * 笔记上传
     *
     * @param url
     * @param content:名及内容
     * @param filenames:一个文件或文件列表
     * @param TAG:上传标识
     * @param responseCallback
     */
    public void Note_post(String url, String content, List<String> filenames,List<String> strName, String TAG,Callback responseCallback,String token,Handler mHandler){
        // Builds a multipart note: file parts first, named by strName at the same index, then the
        // note text under "noteStr".
        MyX509TrustManager.allowAllSSL();
        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);//创建MultipartBody.Builder，用于添加请求的数据

        for (int i=0;i<filenames.size();i++){

        //遍历所有文件路径添加到builder，key取strName中对应位置的名称
        String file_url = filenames.get(i);

        File file = new File(file_url);


        RequestBody fileBody = createCustomRequestBody(fileType, file,mHandler);
        // strName must be at least as long as filenames, or this throws IndexOutOfBoundsException
        // before the request is sent.
        requestBody.addFormDataPart(strName.get(i), file.getName(), fileBody);
    }
        // The note content is sent as a plain text part after all files.
        requestBody.addFormDataPart("noteStr", content);

        Request request = new Request.Builder()
                .addHeader("api-version", "1")
                .addHeader("x-access-token",token)
                .url(url)
                .tag(TAG)
                .post(requestBody.build())
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(responseCallback);
    }




    //文件下载功能
    public void downloadFile(String url, final ProgressResponseBody.ProgressListener listener, Callback callback, String token) {
        // newBuilder keeps this client's settings and interceptors and adds a network interceptor
        // that wraps the response body in ProgressResponseBody with the caller's listener.
        OkHttpClient client = mOkHttpClient.newBuilder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The wrapping happens after the network response arrives, so the listener
                        // sees bytes as the callback reads the body.
                        Response response= chain.proceed(chain.request());
                        return response.newBuilder()
                                .body(new ProgressResponseBody(response.body(), listener))
                                .build();
                    }
                })
                .build();
        // No tag is set, so cancelByTag's string comparison can't match a download call.
        Request request = new Request.Builder()
                .addHeader("api-version", "1")
                .addHeader("x-access-token", token)
                .url(url)
                .build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Wraps a file in a request body that streams it and posts progress to the Handler; the
     * Handler must be non-null, since it is used on every chunk.
     */
    public RequestBody createCustomRequestBody(final MediaType contentType, final File file, final Handler handler) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                // Giving the exact length lets OkHttp send a Content-Length header instead of
                // chunked encoding.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    // The file is opened each time writeTo runs, and remaining is reset too, so a
                    // repeated write reports progress from the start.
                    source = Okio.source(file);
                    Buffer buf = new Buffer();
                    Long remaining = contentLength();
                    // Reads at most 2048 bytes per pass until read returns -1 at end of file.
                    for (long readCount; (readCount = source.read(buf, 2048)) != -1; ) {
                        sink.write(buf, readCount);
                        Message msg = handler.obtainMessage();
                        // 总长度、剩余长度、是否写完
                        msg.obj = new Object[]{contentLength(),remaining -= readCount, remaining == 0 ? true : false};
                        // Receivers use 10000 to tell progress messages apart from others on the
                        // same Handler.
                        msg.what = 10000;//进度
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Rethrown after logging, so OkHttp fails the call and the Callback receives
                    // the error.
                    throw e;
                } finally {
                    if (source != null) {
                        // Closed in finally so the file handle is released even when writing
                        // fails.
                        source.close();
                    }
                }
            }
        };
    }


    /**
     * 取消请求
     *
     * @param tag 与请求时的tag相对应
     */
    public void cancelByTag(String tag){
        // Checks both waiting and running calls; a tag must be non-null, and matching uses equals.
        for(Call call : mOkHttpClient.dispatcher().queuedCalls()){
            if(tag.equals(call.request().tag())){
                call.cancel();
            }
        }
        for(Call call : mOkHttpClient.dispatcher().runningCalls()){
            if(tag.equals(call.request().tag())){
                call.cancel();
            }
        }
    }



}
