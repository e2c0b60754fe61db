/*
 * Groups listener interfaces; OnOperatorListener receives a url and a data string.
 */
package cn.valnonix.paysdk.servicebase.listener;

/**
 * 通用监听
 */
public interface IListener {

    interface OnOperatorListener {
        void onItemClick(String url, String data);
    }
}
