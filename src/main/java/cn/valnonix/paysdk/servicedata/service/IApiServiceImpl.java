/*
 * Implements IApiService by applying ChannelTools.addKeyToMap to the parameter map and then
 * passing each call, with the same arguments, to one MyHttpClient. The client is built once in the
 * constructor.
 */
package cn.valnonix.paysdk.servicedata.service;

import com.google.gson.reflect.TypeToken;
import cn.valnonix.paysdk.servicebase.bean.OnResponseListener;
import cn.valnonix.paysdk.servicebase.constants.Constants;
import cn.valnonix.paysdk.servicebase.tools.tool.ChannelTools;
import cn.valnonix.paysdk.servicedata.volley.MyHttpClient;

import java.util.Map;

public class IApiServiceImpl implements IApiService {

    private MyHttpClient client;
    private boolean isShowLoading;

    public IApiServiceImpl() {
        // Constants.getContext() must already return a usable Context when getInstance is first
        // called, because MyHttpClient builds its Volley queue from it.
        if (client == null)
            client = new MyHttpClient(Constants.getContext());
    }

    @Override
    public <T> void post(boolean isRawInfo, String api, Map<String, String> params, Class<T> clz,
                         OnResponseListener<T> onResponseListener) {
        // The map is handed on as is, and MyHttpClient.postForm calls addKeyToMap on it again on
        // its worker thread just before encoding it into the request body.
        ChannelTools.getInstance().addKeyToMap(params);
        client.post(isRawInfo, api, params, clz, onResponseListener);
    }

    @Override
    public <T> void post(String api, Map<String, String> params, Class<T> clz,
                         OnResponseListener<T> onResponseListener) {
        ChannelTools.getInstance().addKeyToMap(params);
        client.post(api, params, clz, onResponseListener);
    }

    @Override
    public <T> void post(boolean isShowToast, boolean isRawInfo, String api, Map<String, String> params, Class<T> clz, OnResponseListener<T> onResponseListener) {
        ChannelTools.getInstance().addKeyToMap(params);
        client.post(isShowToast, isRawInfo, api, params, clz, onResponseListener);
    }

    @Override
    public <T> void post(String api, Map<String, String> params, OnResponseListener<T> onResponseListener, TypeToken typeToken) {
        ChannelTools.getInstance().addKeyToMap(params);
        client.post(api, params, onResponseListener, typeToken);
    }

}
