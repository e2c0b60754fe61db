/*
 * Enumerates the four outcomes a payment result can report.
 */
package cn.paysdk.core.common;

/**
 * 支付结果状态
 */
public enum OrderStatusCode {
    SUCCESS, FAIL, ERR, WAITTOPAY
}
