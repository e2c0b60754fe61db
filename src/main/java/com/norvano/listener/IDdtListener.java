/*
 * Typed result callback; implementers must handle success, while the failure hook does nothing
 * unless overridden.
 */
package com.norvano.listener;

public interface IDdtListener<T> {

    void onSuccess(T data);

    // 请求失败：网络错误或服务器拒绝
    default void onFail(String msg) {
    }
}
