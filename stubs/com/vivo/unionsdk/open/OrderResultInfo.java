/*
 * vivo 联运SDK OrderResultInfo 的替身 (stand-in), 不是真正的vivo SDK。
 * 一笔订单的结果: 游戏(CP)的订单号和替身生成的vivo交易号 (transNo)。
 */
package com.vivo.unionsdk.open;

public class OrderResultInfo {

    private final String cpOrderNumber;
    private final String transNo;

    public OrderResultInfo(String cpOrderNumber, String transNo) {
        this.cpOrderNumber = cpOrderNumber;
        this.transNo = transNo;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getTransNo() {
        return transNo;
    }

    @Override
    public String toString() {
        return "OrderResultInfo{cpOrderNumber=" + cpOrderNumber + ", transNo=" + transNo + "}";
    }
}
