/*
 * Batches several annotated FormRequest objects into one form-encoded call and splits the JSON
 * reply back into typed results. addRequests must run before the call is sent. It reads each
 * request's FormApi annotation, records a result key and type per request, and sets the form body
 * that buildBody later returns. parseResponse walks those records in the same order, turning each
 * reply entry into a list, a mapped object or the raw JSON value. processResults can then adjust
 * the array before a lone result is unwrapped.
 */
package com.alsalio.normandie.network.okhttp.form;

import com.alsalio.normandie.network.okhttp.OKHttpAsynModel;
import com.squareup.okhttp.FormEncodingBuilder;
import com.ralretia.bridge.listener.IdentifiedCallback;
import com.ralretia.bridge.pool.AsynEventException;
import com.ralretia.util.JsonMapper;
import com.ralretia.util.Pair;
import com.ralretia.util.TypeUtils;
import com.ralretia.util.Validators;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends several API calls as one form, one field per request named "service.method" and holding
 * that request's JSON. The response "body" is split back into one result per request, in request
 * order.
 */
public abstract class FormApiModel extends OKHttpAsynModel<Object> {


    /**
     * Passes null as responseClass; result types come from each request's FormApi annotation
     * instead.
     */
    public FormApiModel(IdentifiedCallback<Object> callback, METHOD method, String url) {
        super(callback, method, url, null);
    }

    /**
     * Defaults to POST so the form is actually sent; with GET, execute drops the body.
     */
    public FormApiModel(IdentifiedCallback<Object> callback, String url) {
        this(callback, METHOD.POST, url);
    }

    /**
     * An empty keys[i] makes the whole field the result, "api.list" means the field itself is an
     * array, and any other value names an array inside the field.
     */
    private String[] keys;

    /**
     * Each pair holds the form field name "service.method" and the result type for that request.
     */
    private List<Pair<String, Class>> resultFields = new ArrayList<>();

    /**
     * Entry i of keys and resultFields describes requests[i], and parseResponse depends on that
     * order. A request class without FormApi throws.
     */
    public FormApiModel addRequests(FormRequest... requests) {
        // A null or empty argument leaves the earlier requests and body in place.
        if (requests != null && requests.length > 0) {
            keys = new String[requests.length];
            // A second call replaces the earlier requests, so their result fields go too.
            resultFields.clear();
            FormEncodingBuilder formBuilder = new FormEncodingBuilder();
            for (int i = 0; i < requests.length; i++) {
                FormRequest request = requests[i];
                FormApi api = request.getClass().getAnnotation(FormApi.class);
                if (api != null) {
                    String tag = api.service() + "." + api.method();
                    keys[i] = api.resultField();
                    Class<?> resultClass = api.resultType();
                    Pair<String, Class> pair = new Pair<>(tag, resultClass);
                    resultFields.add(pair);
                    // A request that serializes to null is sent as an empty JSON object.
                    String body = JsonMapper.toJsonString(request);
                    if (body == null) {
                        body = "{}";
                    }
                    // Two requests with the same service and method add the same field name twice,
                    // and both later read the same reply entry.
                    formBuilder.add(tag, body);
                } else {
                    // Thrown mid-loop: keys and resultFields then hold only the entries before
                    // this request, while the body set by a previous call stays in place.
                    throw new NullPointerException("request must has FormApi annotation");
                }
            }
            setBody(formBuilder.build());
        }
        return this;
    }

    @Override
    protected Object parseResponse(int tag, String content) throws Throwable {
        JSONObject result = new JSONObject(content);
        // A missing "status" reads as 0, so it throws like any non-200 value, carrying the reply's
        // "message".
        int status = result.optInt("status");
        if (status == 200) {
            // getJSONObject throws JSONException if "body" is absent or not an object, and execute
            // turns that into REQUEST_EXCEPTION.
            JSONObject body = result.getJSONObject("body");
            Iterator<Pair<String, Class>> iterator = resultFields.iterator();
            Object[] response = new Object[resultFields.size()];
            int i = 0;
            while(iterator.hasNext()) {
                Pair<String, Class> existedPair = iterator.next();
                String field = existedPair.first;
                Class clazz = existedPair.second;
                // For example, keys[i] "items" with field "order.query" yields the "items" array
                // inside body["order.query"], mapped to a list of the annotated type.
                if (!Validators.isEmpty(keys[i])) {
                    if ("api.list".equals(keys[i])) {
                        JSONArray array = body.optJSONArray(field);
                        response[i] = clazz != null ? JsonMapper.listFromJson(array, clazz) : null;
                    } else {
                        JSONObject object = body.optJSONObject(field);
                        // A missing field gives a null result, as a missing "api.list" array does.
                        JSONArray array = object != null ? object.optJSONArray(keys[i]) : null;
                        response[i] = clazz != null ? JsonMapper.listFromJson(array, clazz) : null;
                    }
                } else {
                    // get throws JSONException for a missing field, while an empty value leaves
                    // response[i] null.
                    Object object = body.get(field);
                    if (object != null && !Validators.isEmpty(object.toString())) {

                        // A JSONObject is mapped to clazz unless clazz is null or a basic type, in
                        // which case the raw object is kept; arrays, strings and numbers are
                        // always kept raw.
                        if (object instanceof JSONObject) {
                            if (clazz != null && !TypeUtils.isBasicType(clazz)) {
                                response[i] = JsonMapper.fromJson((JSONObject) object, clazz);
                            } else {
                                response[i] = object;
                            }
                        } else {
                            response[i] = object;
                        }
                    }
                }
                i++;
            }
            // One result is returned by itself, otherwise the whole array in request order;
            // processResults may change the length and so which shape is returned.
            response = processResults(tag, response);
            if (response.length == 1) {
                return response[0];
            }
            return response;
        } else {
            throw new AsynEventException(status, result.optString("message"));
        }
    }

    /**
     * Post-processing hook for subclasses; the default returns the results unchanged.
     */
    protected Object[] processResults(int tag, Object... result) throws Throwable {
        return result;
    }
}
