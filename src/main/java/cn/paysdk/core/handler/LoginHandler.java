/*
 * Receives a login outcome, each carrying a description and a user id.
 */
package cn.paysdk.core.handler;

/**
 * 登录结果回调
 */
public interface LoginHandler {
    void onResultSuccess(String desc, String userId);

    void onResultFail(String desc, String userId);
}
