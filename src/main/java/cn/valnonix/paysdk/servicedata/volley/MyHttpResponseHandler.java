/*
 * Callback for a network request: either the raw response text, or a Volley error with its
 * content.
 */
package cn.valnonix.paysdk.servicedata.volley;

import com.android.volley.VolleyError;

/**
 * 网络请求结果回调
 */
public abstract class MyHttpResponseHandler {

    public abstract void onSuccess(String response);

    public abstract void onFailure(VolleyError error, String content);
}
