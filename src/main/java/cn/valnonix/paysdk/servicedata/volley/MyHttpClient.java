/*
 * Sends HTTP requests for the SDK and hands the results to MyHttpResponseHandler callbacks. On the
 * main path, the post overloads wrap the caller's OnResponseListener in a handler, and postForm
 * sends URL-encoded parameters on a new thread and posts the outcome through HandlerUtils. The
 * wrapper then parses the JSON envelope (resultCode, resultDesc, data) and reports either success
 * or a failure code. get and the StringBuffer postForm also run on their own threads, but they
 * call the handler on that thread; only startHttpRequest uses the Volley queue built in the
 * constructor.
 */
package cn.valnonix.paysdk.servicedata.volley;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import cn.valnonix.paysdk.servicebase.bean.OnResponseListener;
import cn.valnonix.paysdk.servicebase.constants.Constants;
import cn.valnonix.paysdk.servicebase.tools.CommonTools;
import cn.valnonix.paysdk.servicebase.tools.VersionDataTools;
import cn.valnonix.paysdk.servicebase.tools.common.Tus;
import cn.valnonix.paysdk.servicebase.tools.tool.ChannelTools;
import cn.valnonix.paysdk.servicebase.tools.tool.LogUtil;
import cn.valnonix.paysdk.servicebase.tools.tool.Tools;
import cn.valnonix.paysdk.servicebase.tools.utils.JsonUtils;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import cn.paysdk.core.handler.HandlerUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MyHttpClient {

    RequestQueue mRequestQueue;
    private boolean isShowLoading;

    public MyHttpClient(Context context) {
        // Volley.newRequestQueue builds and starts the queue from the given context, so that
        // context must be valid when the client is constructed.
        mRequestQueue = Volley.newRequestQueue(context);
    }

    // 发送Json格式的请求
    public void startHttpRequest(int method, String url, String params, final MyHttpResponseHandler handler) {
        try {
            // params must be the text of a JSON object. If it does not parse, onFailure runs at
            // once on the caller's thread with a null error, and nothing is queued.
            JSONObject jsonObject = new JSONObject(params);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(method, url, jsonObject,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            // Volley delivers both callbacks through its response delivery, by
                            // default on the main thread. The handler gets the parsed object
                            // serialised again with toString, not the server's raw bytes.
                            handler.onSuccess(response.toString());
                        }

                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A VolleyError without a message gives the handler a null errMsg.
                    handler.onFailure(error, error.getMessage());
                }
            });

            mRequestQueue.add(jsonObjectRequest);
        } catch (JSONException e) {
            e.printStackTrace();
            handler.onFailure(null, e.toString());
        }
    }


    //http请求GET
    public void get(final String url, final MyHttpResponseHandler handler) {
        // Each call starts a new thread, and both handler callbacks are invoked on that thread
        // rather than posted, so a handler that touches views must switch threads itself.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL urlKey = new URL(url);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) urlKey.openConnection();
                    httpURLConnection.setConnectTimeout(3000);     //设置连接超时时间
                    httpURLConnection.setRequestMethod("GET");      //设置请求方式
                    httpURLConnection.setUseCaches(false);//不使用缓存
                    addHeaderParam(httpURLConnection);
                    httpURLConnection.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded");

                    int response = httpURLConnection.getResponseCode();            //获得服务器的响应码
                    // Only status 200 counts as success. Any other status is reported as its
                    // number in text: a 404 reply, for example, becomes onFailure(null, "404").
                    if (response == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = httpURLConnection.getInputStream();
                        String resultData = dealResponseResult(inputStream);                      //处理服务器的响应结果

                        handler.onSuccess(resultData);
                    } else {
                        handler.onFailure(null, "" + response);
                    }

                } catch (Exception e) {
                    // URL, connection and read errors all end here, with the exception text as the
                    // message.
                    handler.onFailure(null, e.toString());
                }
            }
        });
        thread.start();
    }

    private void addHeaderParam(HttpURLConnection httpURLConnection) {
        if (httpURLConnection == null) {
            return;
        }

        // setRequestProperty replaces an existing value, so the box_id that is sent depends on
        // whether the caller sets it again before or after this call.
        httpURLConnection.setRequestProperty("box_id", VersionDataTools.getBoxIdType());

    }


    /**
     * Posts the form through postForm with logging on, then decodes the JSON envelope. optInt and
     * optString give 0 and "" for missing fields, so a body without resultCode is compared as code
     * 0. On Constants.SUCCESS, data is passed as a raw string when typeToken is null; otherwise
     * JsonUtils.fromJson converts it to the token's type. Every failure shows a toast, even when
     * the listener is null.
     */
    public <T> void post(String url, Map<String, String> params, OnResponseListener<T> onResponseListener, TypeToken typeToken) {
        postForm(true, url, params, new MyHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final int resultCode = jsonObject.optInt("resultCode");
                    final String resultDesc = jsonObject.optString("resultDesc");
                    final String data = jsonObject.optString("data");
                    if (onResponseListener != null) {
                        // The listener is called inside a second HandlerUtils.post, after postForm
                        // has already posted onSuccess. With a null listener, a successful
                        // response is dropped.
                        HandlerUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (resultCode == Constants.SUCCESS) {
                                    if (typeToken == null) {
                                        onResponseListener.onSuccess(Constants.SUCCESS, resultDesc, (T) data);
                                    } else {
                                        //noinspection unchecked
                                        onResponseListener.onSuccess(Constants.SUCCESS, resultDesc, JsonUtils.fromJson(data,typeToken.getType()));
                                    }
                                } else {
                                    onFailure(resultCode,resultDesc);
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not a JSON object is reported as code 404 with the parser's
                    // message.
                    onFailure(404, e.getMessage());
                }
            }

            @Override
            public void onFailure(VolleyError error, String errMsg) {
                // Transport failures become code 500, with errMsg holding the HTTP status or
                // exception text from postForm; a 503 reply, for example, arrives as
                // onFailure(500, "503").
                onFailure(500, errMsg);
            }

            // This overload, not the override, is what the envelope branch and both error paths
            // call; it posts the toast and the listener call together as one runnable.
            public void onFailure(final int code, final String msg) {
                HandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        Tus.s(msg);
                        if (onResponseListener != null)
                            onResponseListener.onFailure(code, msg, null);
                    }
                });
            }
        });
    }

    //http请求POST
    public <T> void post(String url, Map<String, String> params, Class<T> clz, OnResponseListener<T> onResponseListener) {
        post(true, false, url, params, clz, onResponseListener);
    }

    public <T> void post(boolean isRawInfo, String url, Map<String, String> params, Class<T> clz, OnResponseListener<T> onResponseListener) {
        post(true, isRawInfo, url, params, clz, onResponseListener);
    }


    //http请求POST
    public <T> void post(boolean isShowToast, boolean isRawInfo, String url, Map<String, String> params, Class<T> clz, OnResponseListener<T> onResponseListener) {
        // Logging is off in postForm here because onSuccess logs the request itself, so requests
        // that fail are not logged on this path.
        postForm(false, url, params, new MyHttpResponseHandler() {
            @Override
            public void onSuccess(final String response) {
                CommonTools.printRequestLog(url, params.toString(), response);
                try {
                    // With isRawInfo and a listener, the whole body is passed as T at once, with
                    // Constants.SUCCESS and an empty description, and the envelope and its
                    // resultCode are never checked. This call runs where postForm's posted
                    // onSuccess runs, with no second post. With isRawInfo but no listener, the
                    // code falls through to parsing.
                    if (isRawInfo && onResponseListener != null) {
                        onResponseListener.onSuccess(Constants.SUCCESS, "", (T) response);
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(response);
                    final int resultCode = jsonObject.optInt("resultCode");
                    final String resultDesc = jsonObject.optString("resultDesc");
                    final String data = jsonObject.optString("data");
                    if (onResponseListener != null) {
                        HandlerUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (resultCode == Constants.SUCCESS) {
                                    // A null clz passes data through as its string, which is how
                                    // channelConfig gets a String. Otherwise JsonUtils.fromJson
                                    // maps data onto clz.
                                    if (clz == null) {
                                        onResponseListener.onSuccess(Constants.SUCCESS, resultDesc, (T) data);
                                    } else {
                                        onResponseListener.onSuccess(Constants.SUCCESS, resultDesc, JsonUtils.fromJson(data, clz));
                                    }
                                } else {
                                    // The server's resultCode and resultDesc become the failure
                                    // code and message unchanged.
                                    onFailure(resultCode,resultDesc);
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(404, e.getMessage());
                }
            }

            @Override
            public void onFailure(VolleyError error, String errMsg) {
                onFailure(500, errMsg);
            }

            public void onFailure(final int code, final String msg) {
                HandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // Here the toast depends on isShowToast, while the TypeToken overload
                        // always shows it.
                        if (isShowToast)
                            Tus.s(msg);
                        if (onResponseListener != null)
                            onResponseListener.onFailure(code, msg, null);
                    }
                });
            }
        });
    }


    /**
     * Each call starts a new thread that sends the form POST and reads the body there, then posts
     * the single handler call, success or failure, through HandlerUtils. The wrappers in the post
     * overloads therefore run wherever HandlerUtils.post delivers.
     */
    public void postForm(final boolean isPrintLog, final String url, final Map<String, String> params, final MyHttpResponseHandler handler) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection httpURLConnection = null;
                final String[] resultLog = new String[1];
                try {
                    // params goes through ChannelTools.addKeyToMap before it is encoded, and the
                    // log in finally prints the map as it is after that call.
                    ChannelTools.getInstance().addKeyToMap(params);
                    byte[] data = paramsMapToByte(params);
                    String baseUrl = url;
                    // A relative path gets Constants.getAppPrefix() in front of it, so
                    // "/circle/get_user_posts" becomes that prefix followed by the path. Any url
                    // that starts with "http", https included, is used unchanged.
                    if (!baseUrl.startsWith("http")) {
                        baseUrl = Constants.getAppPrefix() + url;
                    }
                    LogUtil.i("TestPrint-BaseUrl:" + baseUrl);
                    URL urlKey = new URL(baseUrl);
                    httpURLConnection = (HttpURLConnection) urlKey.openConnection();
                    httpURLConnection.setConnectTimeout(3000);     //设置连接超时时间
                    httpURLConnection.setDoInput(true);                  //打开输入流，以便从服务器获取数据
                    httpURLConnection.setDoOutput(true);                 //打开输出流，以便向服务器提交数据
                    httpURLConnection.setRequestMethod("POST");      //设置以Post方式提交数据
                    httpURLConnection.setUseCaches(false);               //使用Post方式不能使用缓存
                    addHeaderParam(httpURLConnection);
                    //设置请求体的类型是文本类型
                    httpURLConnection.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded");
                    //设置请求体的长度
                    httpURLConnection.setRequestProperty("Content-Length", String.valueOf(data.length));
                    // setRequestProperty overwrites the box_id that addHeaderParam set just above,
                    // so Tools.getBoxId() is the value sent.
                    httpURLConnection.setRequestProperty("box_id", Tools.getBoxId());
                    //获得输出流，向服务器写入数据
                    OutputStream outputStream = httpURLConnection.getOutputStream();
                    outputStream.write(data);
                    // getResponseCode blocks this thread until the server answers; the body is also
                    // read here, before finally disconnects, and only the handler calls are posted.
                    final int response = httpURLConnection.getResponseCode();            //获得服务器的响应码
                    // Only status 200 is a success; any other status reaches the handler as
                    // onFailure(null, status text), so a 500 reply gives "500".
                    if (response == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = httpURLConnection.getInputStream();
                        final String resultData = dealResponseResult(inputStream);                      //处理服务器的响应结果
                        resultLog[0] = resultData;
                        HandlerUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                handler.onSuccess(resultData);
                            }
                        });
                    } else {
                        resultLog[0] = String.valueOf(response);
                        HandlerUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                handler.onFailure(null, "" + response);
                            }
                        });
                    }
                } catch (final Exception e) {
                    // Any exception, from building the URL to reading the body, is reported as
                    // onFailure(null, e.toString()); e is final so the posted runnable can capture
                    // it.
                    resultLog[0] = e.toString();
                    HandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onFailure(null, e.toString());
                        }
                    });
                } finally {
                    if (httpURLConnection != null) {
                        try {
                            httpURLConnection.disconnect();
                        } catch (Exception e1) {
                        }
                    }
                    // resultLog was filled on this thread, so the log shows the result.
                    if (isPrintLog)
                        CommonTools.printRequestLog(url, params.toString(), resultLog[0]);
                }
            }
        });
        thread.start();
    }


    /**
     * Joins entries as key=value&key=value in map order, each value URL-encoded; an empty map gives
     * an empty body.
     */
    private byte[] paramsMapToByte(Map<String, String> params) {
        String paramStr = "";
        Set<String> keys = params.keySet();
        for (String key : keys) {
            String value = params.get(key);
            // The first pair is detected by paramStr still being empty. Keys are written as given,
            // and only values go through Uri.encode, which turns a space into %20: entries a="1 2"
            // then b="x" give "a=1%202&b=x".
            if (TextUtils.isEmpty(paramStr)) {
                paramStr += key + "=" + Uri.encode(value);
            } else {
                paramStr += "&" + key + "=" + Uri.encode(value);
            }
        }
        // getBytes uses the platform default charset, but Uri.encode has already reduced every
        // value to ASCII, so only non-ASCII keys depend on it.
        return paramStr.getBytes();
    }

    //http请求POST
    public void postForm(final int method, final String url, final StringBuffer params, final MyHttpResponseHandler handler) {
        // This variant takes a prebuilt body and sends a POST to url exactly as given, without the
        // app prefix. It calls the handler directly on the worker thread instead of posting it.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection httpURLConnection = null;
                String resultLog = "";
                try {
                    // addKeyToSB is applied to the StringBuffer before its text is turned into
                    // bytes, and the log prints that same buffer.
                    byte[] data = ChannelTools.getInstance().addKeyToSB(params).toString().getBytes();
                    URL urlKey = new URL(url);
                    httpURLConnection = (HttpURLConnection) urlKey.openConnection();
                    httpURLConnection.setConnectTimeout(3000);     //设置连接超时时间
                    httpURLConnection.setDoInput(true);                  //打开输入流，以便从服务器获取数据
                    httpURLConnection.setDoOutput(true);                 //打开输出流，以便向服务器提交数据
                    httpURLConnection.setRequestMethod("POST");      //设置以Post方式提交数据
                    httpURLConnection.setUseCaches(false);               //使用Post方式不能使用缓存
                    httpURLConnection.setRequestProperty("box_id", Tools.getBoxId());


                    // addHeaderParam runs after the box_id from Tools.getBoxId() is set, so here
                    // VersionDataTools.getBoxIdType() is the value sent, the reverse of the
                    // map-based postForm.
                    addHeaderParam(httpURLConnection);

                    //设置请求体的类型是文本类型
                    httpURLConnection.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded");
                    //设置请求体的长度
                    httpURLConnection.setRequestProperty("Content-Length", String.valueOf(data.length));
                    //获得输出流，向服务器写入数据
                    OutputStream outputStream = httpURLConnection.getOutputStream();
                    outputStream.write(data);
                    int response = httpURLConnection.getResponseCode();            //获得服务器的响应码
                    if (response == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = httpURLConnection.getInputStream();
                        String resultData = dealResponseResult(inputStream);                      //处理服务器的响应结果
                        // The handler runs on this worker thread before the log line. If it
                        // throws, the catch below also calls onFailure.
                        handler.onSuccess(resultData);
                        resultLog = resultData;
                    } else {
                        handler.onFailure(null, "" + response);
                        resultLog = String.valueOf(response);
                    }

                } catch (Exception e) {
                    handler.onFailure(null, e.toString());
                    resultLog = e.toString();
                } finally {
                    if (httpURLConnection != null) {
                        try {
                            httpURLConnection.disconnect();
                        } catch (Exception e1) {
                        }
                    }
                    // Unlike the map-based postForm, this variant logs every request, whatever the
                    // outcome.
                    CommonTools.printRequestLog(url, params.toString(), resultLog);
                }
            }
        });
        thread.start();
    }

    /**
     * Reads the stream to the end in 1 KB chunks and decodes it with the platform charset; a read
     * error is thrown to the caller, which reports it as a failure.
     */
    public static String dealResponseResult(InputStream inputStream) throws IOException {
        String resultData = null;      //存储处理结果
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int len = 0;
        try {
            // read returns -1 only at the end of the stream, so the loop keeps every chunk,
            // however large the body.
            while ((len = inputStream.read(data)) != -1) {
                byteArrayOutputStream.write(data, 0, len);
            }
            resultData = new String(byteArrayOutputStream.toByteArray());
            return resultData;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (Exception e2) {
                // ByteArrayOutputStream.close never throws, so this return never replaces the
                // result or a read error.
                return resultData;
            }
        }
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }
}
