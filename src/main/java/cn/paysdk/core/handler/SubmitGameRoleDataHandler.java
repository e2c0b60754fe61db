/*
 * Receives whether a role-data report succeeded or failed, with no details.
 */
package cn.paysdk.core.handler;

/**
 * 角色数据上报回调
 */
public interface SubmitGameRoleDataHandler {
    void onResultSuccess();

    void onResultFail();
}
