/*
 * Receives a payment's result code, a description and a trade number.
 */
package cn.paysdk.core.handler;

import cn.paysdk.core.common.OrderStatusCode;

/**
 * 支付结果回调
 */
public interface SubscribeHandler {
    void onResult(OrderStatusCode resultCode, String desc, String tradeNo);
}
