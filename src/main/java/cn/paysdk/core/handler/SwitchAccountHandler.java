/*
 * Receives an account switch with the new user id, or a logout.
 */
package cn.paysdk.core.handler;

/**
 * 切换账号与注销回调
 */
public interface SwitchAccountHandler {
    void switchAccount(String userId);

    void logout();
}
