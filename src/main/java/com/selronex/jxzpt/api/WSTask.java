/*
 * Sends a queue of GET requests through HttpExecutor in the background and turns the JSON reply
 * into maps, lists or the raw string, depending on actionType. WSRequestFactory consumes
 * requestQueue, and WSResponseHandler writes result or exception, all through package-private
 * fields. onPostExecute reads these fields on the UI thread, notifies the listener unless the
 * context is gone or finishing, and then drops its references.
 */
package com.selronex.jxzpt.api;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.selronex.jxzpt.http.HttpExecutor;
import com.selronex.jxzpt.http.HttpMethod;
import com.selronex.jxzpt.http.RequestFactory;
import com.selronex.jxzpt.http.ResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSTask extends AsyncTask<Void, Void, Object>{
    /**
     * Both helpers take this task and read or write its package-private fields, so they must be
     * created per task.
     */
    private final RequestFactory requestFactory = new WSRequestFactory(this);
    private final ResponseHandler responseHandler = new WSResponseHandler(this);
    private Context context;
    private WSTask.TaskListener listener;
    /**
     * Each create() call removes the head of this queue.
     */
    List requestQueue;
    private int actionType;
    /**
     * Set by WSResponseHandler. It stays null when no usable body arrives.
     */
    Object result;
    Exception exception;
    /**
     * Set only when executeRequest catches an exception. A parse failure leaves it null.
     */
    private String errorMessage;


    public WSTask(Context context, WSTask.TaskListener listener, List requestQueue,
                  int actionType) {
        this.context = context;
        this.listener = listener;
        this.requestQueue = requestQueue;
        this.actionType = actionType;
    }

    /**
     * Example: ACT_ACTIVATE with {"Result":"1"} returns a map of Result to "1". ACT_ACTIVATE with
     * {} returns null, and that null leads to onFailure.
     */
    Object parseResponse(String jsonString) throws JSONException {
        System.out.println("=============jsonString============"+jsonString);
        switch (actionType) {
            case WSAPI.WSACTION.ACT_REGISTER:// 设备注册
                return this.parseJsonObject(jsonString);
            case WSAPI.WSACTION.ACT_ACTIVATE:// 设备激活
                if (TextUtils.isEmpty(jsonString)) {
                    return null;
                }
                JSONObject root = new JSONObject(jsonString);
                String ActivateResult = root.optString("Result");
                if (TextUtils.isEmpty(ActivateResult)) {
                    return null;
                }
                return this.parseJsonObject(jsonString);
            case WSAPI.WSACTION.ACT_CONFIG:// 配置同步
                // Only this exact text counts as "not found". Any other body is parsed as an
                // array, and a JSON object with different spacing makes the array parse throw.
                if (!TextUtils.isEmpty(jsonString)
                        && jsonString.equals("{\"Result\":404}")) {
                    return null;
                }
                return this.parseJsonArray(jsonString);
            case WSAPI.WSACTION.ACT_PUSHADV:// 广告下载
                if (TextUtils.isEmpty(jsonString)) {
                    return jsonString;
                }
                JSONObject root1 = new JSONObject(jsonString);
                // A non-empty Result other than "404" or "-1" falls through into the ACT_UPDATE
                // case. That case parses the same text again and ends by returning the raw string,
                // so {"Result":"1"} yields "{\"Result\":1}" unchanged.
                String getAdvResult = root1.optString("Result");
                if (TextUtils.isEmpty(getAdvResult)) {
                    return this.parseJsonObject(jsonString);
                } else if (getAdvResult.equals("404")
                        || getAdvResult.equals("-1")) {
                    return null;
                }
            case WSAPI.WSACTION.ACT_UPDATE:// 设备信息更新
                if (TextUtils.isEmpty(jsonString)) {
                    return jsonString;
                }
                JSONObject root2 = new JSONObject(jsonString);
                String updateResult = root2.optString("Result");
                if (TextUtils.isEmpty(updateResult)) {
                    return this.parseJsonObject(jsonString);
                } else if (updateResult.equals("404")
                        || updateResult.equals("-1")) {
                    return null;
                }
        }
        // Unknown action codes also return the raw JSON string.
        return jsonString;
    }

    /**
     * Every value is stored through optString, so numbers and nested objects become their string
     * form.
     */
    private HashMap jsonToMap(JSONObject content) {
        HashMap<String, String> data = new HashMap<String, String>();
        Iterator<String> iterator = content.keys();
        while (iterator != null && iterator.hasNext()) {
            String key = iterator.next();
            data.put(key, content.optString(key));
        }
        return data;
    }

    /**
     * Drops the context and listener so a finished task keeps no Activity alive.
     */
    private void clearReferences() {
        listener = null;
        requestQueue = null;
        context = null;
    }

    /**
     * Success needs both a non-null result and no stored exception. A null parse result therefore
     * reaches onFailure with a null message and a null exception.
     */
    public void onPostExecute(Object result) {
        // do nothing if current context not exists
        if (context == null) {
            this.clearReferences();
        } else if (context instanceof Activity && ((Activity) context).isFinishing()) {
            this.clearReferences();
        } else {
            // no errors
            if (null != result && null == exception) {
                // notify the caller
                listener.onSuccess(actionType, result);
            } else {
                // notify the caller
                listener.onFailure(this.actionType, errorMessage, exception);
            }
            // done with all the procedures, clear all the references
            this.clearReferences();
        }
    }

    @SuppressWarnings("unchecked")
    private HashMap parseJsonObject(String jsonString) throws JSONException {
        JSONObject json = new JSONObject(jsonString);
        HashMap data = new HashMap();
        Iterator<String> iterator = json.keys();
        String key;
        while (iterator != null && iterator.hasNext()) {
            key = iterator.next();
            data.put(key, json.optString(key));
        }
        return data;
    }

    private ArrayList parseJsonArray(String jsonString) throws JSONException {
        JSONArray json = new JSONArray(jsonString);
        ArrayList dataArray = new ArrayList();
        int length = json.length();
        for (int i = 0; i < length; i++) {
            // An element that is not an object fails the cast. WSResponseHandler catches that
            // failure like any other parse error.
            JSONObject jsonObject = (JSONObject) json.opt(i);
            dataArray.add(this.jsonToMap(jsonObject));
        }

        return dataArray;
    }

    @Override
    public Object doInBackground(Void... params) {
        return this.executeRequest(params);
    }

    /**
     * The handler runs inside execute and fills result. An exception from execute returns null and
     * records both the exception and its message for onFailure.
     */
    public Object executeRequest(Void... vals) {
        try {
            HttpExecutor.getInstance().execute(requestFactory, responseHandler,requestQueue,HttpMethod.API_GET);
            System.out.println("++++++++++@@@@++++++="+requestQueue);
        } catch (Exception e) {
            System.out.println("+++++++++++++++++++++++="+e.getMessage());
            e.printStackTrace();
            exception = e;
            errorMessage = e.getMessage();
            return null;
        }
        return result;
    }

    public interface TaskListener {
        void onSuccess(int actionType, Object result);
        void onFailure(int actionType, String errorMessage, Exception exception);
    }

    public static class History {
        private int count = 0;
    }

    public static class HistoryData {
        private ArrayList items = new ArrayList();
    }

    public static class HistoryItem {
    }
}
