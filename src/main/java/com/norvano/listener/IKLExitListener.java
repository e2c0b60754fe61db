/*
 * Empty interface: it declares no methods, so implementers need supply nothing.
 */
package com.norvano.listener;

public interface IKLExitListener {
}
