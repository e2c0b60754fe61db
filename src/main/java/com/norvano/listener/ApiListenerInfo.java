/*
 * Single-method callback that hands one untyped result object back on success.
 */
package com.norvano.listener;

public interface ApiListenerInfo {

    void onSuccess(Object data);
}
