package com.norvano.common.network.result;

/**
 * 服务器回复 {"result","msg","data"}；result 为 true 时 data 为解析后的对象，否则为 data 的 JSON 文本。
 */
public class BaseBean {

    private boolean result;
    private String msg;
    private Object data;

    public BaseBean(boolean result, String msg, Object data) {
        this.result = result;
        this.msg = msg;
        this.data = data;
    }

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Cast according to isResult: the requested class when true, otherwise a String.
     */
    public Object getData() {
        return data;
    }
}
