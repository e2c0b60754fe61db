/*
 * Callback with one method for a completed exit and one for a failed one.
 */
package cn.paysdk.core.handler;

/**
 * 退出游戏回调
 */
public interface ExitHandler {
    void success();

    void fail();
}
