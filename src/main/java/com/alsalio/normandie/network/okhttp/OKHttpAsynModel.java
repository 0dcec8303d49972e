/*
 * Runs one HTTP call synchronously through a shared OkHttpClient as a CallbackRequest task,
 * turning the outcome into a parsed value or an AsynEventException. getCondition supplies the body
 * from buildBody, and doInBackground hands it to execute. execute checks connectivity, adds the
 * token header, sends the call and passes a 200 response's text to the subclass's parseResponse.
 * Subclasses supply the context, token and parsing; non-200 statuses and caught exceptions end in
 * AsynEventException with a code from ErrorMessages.
 */
package com.alsalio.normandie.network.okhttp;

import android.content.Context;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.ralretia.bridge.CallbackRequest;
import com.ralretia.bridge.listener.IdentifiedCallback;
import com.ralretia.bridge.pool.AsynEventException;
import com.ralretia.util.NetWorkUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

public abstract class OKHttpAsynModel<E> extends CallbackRequest{

    /**
     * One client serves all instances, so the timeouts and retry setting in the static block apply
     * to every request from any subclass.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final String url;
    private final String methodName;
    private RequestBody body;
    protected Class<?> responseClass;


    static {
        client.setConnectTimeout(10, TimeUnit.SECONDS);
        client.setWriteTimeout(60, TimeUnit.SECONDS);
        client.setReadTimeout(60, TimeUnit.SECONDS);
        client.setRetryOnConnectionFailure(true);
    }

    /**
     * Each constant's verb string equals its name, which execute relies on when it compares
     * methodName with METHOD.GET.name().
     */
    public enum METHOD {
        GET("GET"), POST("POST"), HEAD("HEAD"), DELETE("DELETE"), PUT("PUT"), PATCH("PATCH");

        METHOD(String method){
            this.method = method;
        }

        String method;
    }

    public OKHttpAsynModel(IdentifiedCallback<E> callback, METHOD method, String url, Class<?> response) {
        super(callback);

        this.responseClass = response;
        this.methodName = method.method;
        this.url = url;
    }


    protected OKHttpAsynModel setBody(RequestBody body) {
        this.body = body;
        return this;
    }

    /**
     * With a non-null context that reports no network, this throws NETWORK_INVALIDATED before any
     * request is built; with a null context the check is skipped. A null token is sent as an empty
     * "token" header.
     */
    public final E execute(int tag, RequestBody body) throws Throwable {
        Context context = getContext();
        if (context != null && !NetWorkUtil.isNetworkAvailable(context)) {
            throw new AsynEventException(ErrorMessages.NETWORK_INVALIDATED,
                    ErrorMessages.getErrorMessage(ErrorMessages.NETWORK_INVALIDATED));
        }
        String token = getToken();
        if (token == null) {
            token = "";
        }
        Request.Builder requestBuild = new Request.Builder()
                .addHeader("token", token)
                .tag(String.valueOf(tag))
                .url(url);
        // GET is sent without a body even if one was passed; any other verb gets the body as
        // given.
        if (methodName.equals(METHOD.GET.name())){
            requestBuild.method(methodName, null);
        } else {
            requestBuild.method(methodName, body);
        }
        Request request = requestBuild.build();
        int status;
        try {

            // Blocks the calling thread until a response arrives or a timeout fires.
            Response response = client.newCall(request).execute();
            if (response == null) {
                throw new IllegalStateException();
            } else {
                status = response.code();
            }

            // Any other status leaves the try block and reaches the final throw unchanged, so 404
            // yields NOT_FOUND's message and 401 an empty one.
            if (status == 200) {
                return parseResponse(tag, response.body().source().readString(Charset.defaultCharset()));
            }

        } catch (Exception e) {
            status = ErrorMessages.REQUEST_EXCEPTION;
            if (e instanceof AsynEventException) {
                throw e;
            }  else {
                if (e instanceof IOException) {
                    status = ErrorMessages.SERVER_NO_REPLY;
                }  else if (e instanceof IllegalAccessException) {
                    status = ErrorMessages.ARGUMENTS_ERROR;
                }
            }
        }
        throw new AsynEventException(status, ErrorMessages.getErrorMessage(status));
    }

    public RequestBody buildBody(){
        // OkHttp rejects a body for GET and HEAD.
        if (METHOD.GET.method.equals(methodName) || METHOD.HEAD.method.equals(methodName)) {
            return null;
        }
        // An empty body is supplied when none was set, since OkHttp requires one for POST, PUT and PATCH.
        return body == null ? RequestBody.create(MediaType.parse(""), new byte[0]) : body;
    }

    protected abstract Context getContext();


    protected abstract E parseResponse(int tag, String content) throws Throwable;

    protected abstract String getToken();

    @Override
    public Object doInBackground(int tag, Object condition) throws Throwable {
        return execute(tag, (RequestBody) condition);
    }

    @Override
    public Object getCondition() {
        return buildBody();
    }
}
