/*
 * Initialization callback; only Success must be implemented, because Fail does nothing unless
 * overridden.
 */
package com.norvano.listener;

public interface InitListener {

    void Success(String msg);

    // 初始化失败：网络错误或服务器拒绝
    default void Fail(String msg) {
    }
}
