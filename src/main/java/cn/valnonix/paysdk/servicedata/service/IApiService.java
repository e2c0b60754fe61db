/*
 * Declares the POST calls used by the request layer, as overloads that differ in how the response
 * becomes the listener's value: through a Class, through a TypeToken, or as the raw body.
 * getInstance returns one shared IApiServiceImpl, created when the nested holder class is first
 * loaded.
 */
package cn.valnonix.paysdk.servicedata.service;

import com.google.gson.reflect.TypeToken;
import cn.valnonix.paysdk.servicebase.bean.OnResponseListener;

import java.util.Map;

public interface IApiService {
    static IApiService getInstance() {
        return IApiServiceInside.INSTANCE;
    }

    <T> void post(String url, Map<String, String> params, OnResponseListener<T> onResponseListener, TypeToken typeToken);

    <T> void post(String url, Map<String, String> params, Class<T> clz, OnResponseListener<T> onResponseListener);

    <T> void post(boolean isRawInfo, String url, Map<String, String> params, Class<T> clz,
                  OnResponseListener<T> onResponseListener);

    <T> void post(boolean isShowToast, boolean isRawInfo, String url, Map<String, String> params, Class<T> clz,
                  OnResponseListener<T> onResponseListener);

    class IApiServiceInside {
        static final IApiService INSTANCE = new IApiServiceImpl();
    }
}
