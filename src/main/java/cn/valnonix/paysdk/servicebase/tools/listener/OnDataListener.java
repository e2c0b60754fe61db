/*
 * Receives a load result as a flag plus a string; VersionDataTools passes the data on success and
 * the message on failure.
 */
package cn.valnonix.paysdk.servicebase.tools.listener;

/**
 * 数据加载结果回调
 */
public interface OnDataListener {
    void onResult(boolean isShow, String value);
}
