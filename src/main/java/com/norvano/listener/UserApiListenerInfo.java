/*
 * Same shape as IKLUserListener: one logout callback taking a message string.
 */
package com.norvano.listener;

public interface UserApiListenerInfo {

    void onLogout(String msg);
}
