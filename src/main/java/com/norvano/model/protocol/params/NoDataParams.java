package com.norvano.model.protocol.params;

// 不带数据的请求参数
public class NoDataParams {
}
