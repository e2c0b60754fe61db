/*
 * Holds one static request method and the ResultHandler base that callers extend. Each call starts
 * its own thread, so concurrent requests finish in any order. Each reply is wrapped in a BaseBean,
 * the holder for the parsed server reply, and handed back through a main-looper Handler.
 */
package com.norvano.common.network.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvano.common.network.result.BaseBean;
import com.norvano.constants.AppConfig;
import com.norvano.constants.AppConstants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequestClient {

    /**
     * 以 JSON 发送 params（加上 sessid 和 token）到 AppConfig.BASE_URL + path，在子线程请求，
     * 结果回到主线程：先 onResponse，result 为 true 时再 onSuccess；网络或解析错误走 onFailure。
     */
    public static <T> void sendPostRequest(final String path, Object params, final Class<T> clz, final ResultHandler<T> handler) {
        final Gson gson = new Gson();
        // getAsJsonObject throws IllegalStateException when params serialize to something other
        // than an object, such as null or a string. That happens on the caller's thread, before
        // any callback runs.
        JsonObject body = gson.toJsonTree(params).getAsJsonObject();
        // These are added after serialization, so they replace any sessid or token field that
        // params already had.
        body.addProperty("sessid", AppConstants.Sessid);
        body.addProperty("token", AppConstants.Token);
        // The body is built before the thread starts, so later changes to Sessid or Token don't
        // affect this request.
        final String json = body.toString();
        // Created here so the callbacks reach the main thread whichever thread made the call.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // These are assigned only inside the try, and the catch returns, so they are
                // definitely set before the success Runnable reads them.
                final BaseBean bean;
                final boolean result;
                final Object data;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.BASE_URL + path).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    OutputStream os = conn.getOutputStream();
                    os.write(json.getBytes("UTF-8"));
                    os.close();
                    // getInputStream throws for HTTP statuses of 400 and above, so those replies
                    // go to onFailure without their body being parsed.
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // Copies the body 1 KB at a time into a growing buffer until read returns -1
                    // at end of stream.
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        bytes.write(buf, 0, len);
                    }
                    in.close();
                    conn.disconnect();

                    // A body that isn't a JSON object throws here, which leads to onFailure.
                    JsonObject reply = JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
                    // A missing result key makes get return null, so getAsBoolean throws and the
                    // request fails.
                    result = reply.get("result").getAsBoolean();
                    JsonElement msg = reply.get("msg");
                    JsonElement dataJson = reply.get("data");
                    if (result) {
                        // A missing or null data element makes Gson return null, so onSuccess can
                        // receive null.
                        data = gson.fromJson(dataJson, clz);
                    } else {
                        // 失败时 data 保留为 JSON 文本
                        data = dataJson == null || dataJson.isJsonNull() ? "{}" : dataJson.toString();
                    }
                    // A missing or null msg becomes an empty string.
                    bean = new BaseBean(result, msg == null || msg.isJsonNull() ? "" : msg.getAsString(), data);
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onFailure(e);
                        }
                    });
                    // Returning skips the success post, so only onFailure runs.
                    return;
                }
                mainHandler.post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        // onResponse comes first for both outcomes. When result is false, it is
                        // the only callback, and the BaseBean carries the data as JSON text.
                        handler.onResponse(bean);
                        if (result) {
                            // The cast matches because, when result is true, data came from
                            // fromJson with clz.
                            handler.onSuccess((T) data);
                        }
                    }
                });
            }
        }).start();
    }

    public abstract static class ResultHandler<T> {

        /**
         * The context is accepted but not stored.
         */
        public ResultHandler(Context context) {
        }

        public abstract void onSuccess(T data);

        /**
         * Both defaults do nothing, so subclasses override only the callbacks they need.
         */
        public void onResponse(BaseBean baseBean) {
        }

        public void onFailure(Throwable error) {
        }
    }
}
