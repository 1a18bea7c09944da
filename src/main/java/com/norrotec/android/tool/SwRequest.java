/*
 * Sends string requests and reads each reply as a JSON envelope, reporting through SwRequestListen
 * callbacks: success, or errorFinal (preceded by error for failure envelopes), and then complete.
 * The constructors differ in target and strictness. One takes a method and a full url and hands
 * over the whole parsed object. The others POST to server or a given domain and unwrap data when
 * result is true. The constructors that post to server treat errorCode -200 as a lost session and
 * open the login screen, skipping the remaining callbacks. Toasts and that intent use the static
 * application context, which must be set first, and getParams supplies BaseActivity.token plus
 * whatever a subclass adds in params.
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
import com.android.volley.toolbox.StringRequest;
import com.alrevan.client.BaseActivity;
import com.alrevan.client.LoginActivity;
import com.norrotec.android.ui.SwRequestListen;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SwRequest extends StringRequest {

    /**
     * Context for toasts and the login intent in every constructor's callbacks; it is read without
     * a null check, so it must be set before a reply is delivered.
     */
    public static Application application;
    /** The school's server; the system property sw.server points it elsewhere (tests, the stand-in). */
    public static String server = System.getProperty("sw.server", "https://server.example");
    /**
     * Defaults to true; setSilence is the only shown method that changes it.
     */
    public boolean showTip = true;

    public SwRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    /**
     * Uses url exactly as given, without the server prefix, with whatever method the caller
     * passes.
     */
    public SwRequest(int method,String url,final SwRequestListen listener){
        super(method ,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                JSONObject rt;

                try {
                    Log.i("net", "info");
                    rt = new JSONObject(s);
                    if (rt == null) {
                        Log.e("JSONException",rt.get("message").toString());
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
                    }else{
                        // Receives the whole parsed object; unlike the other constructors, no
                        // result flag is checked and no data member is unwrapped.
                        listener.success(rt);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("JSONException", e.getMessage());
                    //错误提示: 未解析 JSON!
                    Toast ts = Toast.makeText(application, "服务器出错!" + e.getMessage(), Toast.LENGTH_SHORT);
                    ts.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    ts.show();
                    listener.errorFinal();
                }

                // Reached after success or after the parse-error toast, so complete is the last
                // callback.
                listener.complete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Starts empty so a null volleyError adds nothing; a non-null error whose
                // getMessage() returns null appends the literal text null through string
                // concatenation.
                String errorMessage = "";

                if (volleyError != null) {
                    errorMessage += volleyError.getMessage();
                }

                //错误提示: 网络出问题了!
                Toast ts = Toast.makeText(application, "网络出问题了!" + errorMessage, Toast.LENGTH_SHORT);
                ts.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                ts.show();
                listener.errorFinal();
                listener.complete();
            }
        });
    }

    /**
     * POSTs to server plus url and unwraps data from envelopes shaped like {result, data} or
     * {result, message, errorCode}.
     */
    public SwRequest(String url, final SwRequestListen listener){
        super(Request.Method.POST ,server + url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                JSONObject rt;
                try {
                    Log.i("net", "info");
                    rt = new JSONObject(s);
                    // A missing or non-boolean result throws JSONException and is handled as a
                    // parse error.
                    if (rt.getBoolean("result")) {
                        JSONObject dt;

                        try {
                            dt = rt.getJSONObject("data");
                        } catch (Exception e) {
                            // Missing or non-object data becomes an empty object, so success never
                            // receives null.
                            dt = new JSONObject();
                        }

                        listener.success(dt);
                    }else{
                        // Failure envelopes must carry message and errorCode; if either is
                        // missing, get throws and the toast path runs instead of error.
                        Log.e("JSONException",rt.get("message").toString());
                        // Starting an activity from the application context needs
                        // FLAG_ACTIVITY_NEW_TASK; the task is cleared for the login screen, and
                        // the return means no error, errorFinal or complete follows.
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
                    listener.errorFinal();
                }

                // Shared tail, reached after success, after error plus errorFinal, or after the
                // parse-error toast.
                listener.complete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String errorMessage = "";

                if (volleyError != null) {
                    errorMessage += volleyError.getMessage();
                }

                //错误提示: 网络出问题了!
                Toast ts = Toast.makeText(application, "网络出问题了!" + errorMessage, Toast.LENGTH_SHORT);
                ts.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                ts.show();
                listener.errorFinal();
                listener.complete();
            }
        });
    }

    /**
     * Targets an arbitrary domain; failures are not inspected for message or errorCode, so no
     * login redirect happens and every failure envelope reaches error then errorFinal.
     */
    public SwRequest(String domain,String url,final SwRequestListen listener){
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
        Log.i("url",domain+url);
    }

    //第一个参数为是否显示错误通知
    public SwRequest(final boolean showTip,String url, final SwRequestListen listener){
        super(Request.Method.POST ,server + url, new Response.Listener<String>() {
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
                        Log.e("JSONException",rt.get("message").toString());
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
                    if(showTip) {
                        Toast ts = Toast.makeText(application, "服务器出错!" + e.getMessage(), Toast.LENGTH_SHORT);
                        ts.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                        ts.show();
                    }
                    listener.errorFinal();
                }

                listener.complete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String errorMessage = "";

                if (volleyError != null) {
                    errorMessage += volleyError.getMessage();
                }

                //错误提示: 网络出问题了!
                Toast ts = Toast.makeText(application, "网络出问题了!" + errorMessage, Toast.LENGTH_SHORT);
                ts.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                ts.show();
                listener.errorFinal();
                listener.complete();
            }
        });
        Log.i("url", server + url);
    }

    /**
     * The constructors' listeners read their captured parameter rather than this field, so
     * clearing it does not change the toasts those listeners show.
     */
    public void setSilence(){
        showTip = false;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();
        // Only this marker is sent as a header; the token travels in the parameters instead.
        headers.put("X-Requested-With", "phone");
        return headers;
    }

    @Override
    protected Map<String, String> getParams()
            throws AuthFailureError {
        // Volley form-encodes this map into the body of POST requests; token goes in first, so a
        // params override may replace it or add keys beside it.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token",BaseActivity.token);
        params(map);
        return map;
    }

    /**
     * Override to add request fields; it runs after token is put and before the map is returned.
     */
    protected void params(Map<String, String> map){}
}
