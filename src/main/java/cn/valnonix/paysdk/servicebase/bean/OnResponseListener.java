/*
 * Request callback where success must be handled and failure may be ignored.
 */
package cn.valnonix.paysdk.servicebase.bean;

/**
 * 接口请求结果回调；onFailure 默认不处理
 */
public abstract class OnResponseListener<T> {

    public abstract void onSuccess(int code, String msg, T data);

    public void onFailure(int code, String msg, T data) {
    }
}
