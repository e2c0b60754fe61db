/*
 * Wraps a single data string given at construction, with no getter.
 */
package com.norvano.fgysdk.model.protocol.params;

// /Api/Common/FusionLogin 的参数：Base64 编码的渠道登录信息
public class FygLoginParams {

    private String data;

    public FygLoginParams(String data) {
        this.data = data;
    }
}
