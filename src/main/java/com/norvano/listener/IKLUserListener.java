/*
 * Callback with one method, receiving a logout notice and its message.
 */
package com.norvano.listener;

public interface IKLUserListener {

    void onLogout(String msg);
}
