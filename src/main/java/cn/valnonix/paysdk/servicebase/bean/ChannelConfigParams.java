/*
 * Holds a channel's test settings: a test IP string and an integer test flag. The getMoney_1_fen
 * and setMoney_1_fen pair reads and writes the is_1_test field.
 */
package cn.valnonix.paysdk.servicebase.bean;

/**
 * 渠道配置参数定义
 */
public class ChannelConfigParams {
    // 测试IP
    String ip_test;
    // 是否是1元测试
    int is_1_test;

    public String getIp_test() {
        return ip_test;
    }

    public void setIp_test(String ip_test) {
        this.ip_test = ip_test;
    }

    public int getMoney_1_fen() {
        return is_1_test;
    }

    public void setMoney_1_fen(int money_1_fen) {
        this.is_1_test = money_1_fen;
    }
}
