/*
 * Sends multipart POST requests and reads each string reply as a JSON envelope, turning it into
 * SwRequestListen callbacks. Each constructor wraps the caller's listener in Volley success and
 * error listeners. A true result passes the data object to success, and a false one goes to error
 * then errorFinal. Parse or network failures show a centered toast and call errorFinal. Except for
 * the login redirect, complete follows in every case. The static application context must be set
 * before any reply arrives, and getHeaders and getParams add BaseActivity.token, with params as
 * the subclass hook.
 */
package com.norrotec.android.tool;

import android.app.Application;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alrevan.client.BaseActivity;
import com.alrevan.client.LoginActivity;
import com.norrotec.android.ui.SwRequestListen;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SwMultiPartRequest extends MultipartRequest {

    /**
     * Context for every toast and the login intent in both constructors' callbacks; it is read
     * without a null check, so assign it before the first reply is delivered.
     */
    public static Application application;

    public SwMultiPartRequest(int method,String url,Response.Listener<String> listener, Response.ErrorListener errorListener){
        super(method ,url, listener, errorListener);
    }

    /**
     * Posts to SwRequest.server followed directly by url, so url is a path appended as is.
     */
    public SwMultiPartRequest(String url,SwRequestListen listener){
        super(Request.Method.POST ,SwRequest.server + url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                JSONObject rt;
                try {
                    Log.i("net", "info");
                    rt = new JSONObject(s);
                    // A missing or non-boolean result throws JSONException and ends in the
                    // parse-error toast below.
                    if (rt.getBoolean("result")) {
                        JSONObject dt;

                        try {
                            // A missing or non-object data member falls back to an empty object,
                            // so success always receives a non-null JSONObject.
                            dt = rt.getJSONObject("data");
                        } catch (Exception e) {
                            dt = new JSONObject();
                        }

                        listener.success(dt);
                    }else{
                        // Reading message and errorCode throws if either key is absent, which
                        // sends the failure to the toast path instead of listener.error.
                        Log.e("JSONException",rt.get("message").toString());
                        // Error code -200 opens the login screen as a cleared task, and the return
                        // skips error, errorFinal and complete, so code waiting on complete gets
                        // no call.
                        if("-200".equals(rt.get("errorCode").toString())){
                            Intent intent = new Intent(application, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            application.startActivity(intent);
                            return;
                        }
                        listener.error(rt);
                        listener.errorFinal();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("JSONException", e.getMessage());
                    //错误提示: 未解析 JSON!
                    Toast ts = Toast.makeText(application, "服务器出错!" + e.getMessage(), Toast.LENGTH_SHORT);
                    ts.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    ts.show();
                    // Parse failures report only errorFinal, never error, then fall through to
                    // complete.
                    listener.errorFinal();
                }

                listener.complete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                //错误提示: 网络出问题了!
                Toast ts = Toast.makeText(application, "网络出问题了!", Toast.LENGTH_SHORT);
                ts.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                ts.show();
                // Network failures also skip error: errorFinal, then complete.
                listener.errorFinal();
                listener.complete();
            }
        });
        Log.i("url", SwRequest.server + url);
    }

    /**
     * Posts to domain plus url instead of SwRequest.server; its callbacks neither log message nor
     * check errorCode, so every failure envelope reaches error then errorFinal.
     */
    public SwMultiPartRequest(String domain,String url,SwRequestListen listener){
        super(Request.Method.POST ,domain + url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                JSONObject rt;
                try {
                    Log.i("net", "info");
                    rt = new JSONObject(s);
                    if (rt.getBoolean("result")) {
                        JSONObject dt;

                        try {
                            dt = rt.getJSONObject("data");
                        } catch (Exception e) {
                            dt = new JSONObject();
                        }

                        listener.success(dt);
                    }else{
                        listener.error(rt);
                        listener.errorFinal();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    //错误提示: 未解析 JSON!
                    Toast ts = Toast.makeText(application, "服务器出错!" + e.getMessage(), Toast.LENGTH_SHORT);
                    ts.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    ts.show();
                    listener.errorFinal();
                }

                listener.complete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                //错误提示: 网络出问题了!
                Toast ts = Toast.makeText(application, "网络出问题了!", Toast.LENGTH_SHORT);
                ts.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                ts.show();
                listener.errorFinal();
                listener.complete();
            }
        });
        Log.i("url", domain + url);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Log.e("getHeaders","获取getHeaders");
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("X-Requested-With", "phone");
        // Besides building the header map, this puts BaseActivity.token into the multipart body as
        // a token field each time the method runs.
        mMultiPartEntity.addStringPart("token", BaseActivity.token);
        return headers;
    }

    @Override
    protected Map<String, String> getParams()
            throws AuthFailureError {
        Log.e("getParams","获取参数");
        Map<String, String> map = new HashMap<String, String>();
        // Token is put first, so a subclass params that writes token replaces it; one that adds
        // id=7 yields a map holding both token and id.
        map.put("token",BaseActivity.token);
        params(map);
        return map;
    }

    /**
     * Empty hook that subclasses override to add fields to the map built in getParams.
     */
    protected void params(Map<String, String> map){}
}
