/*
 * Immutable holder of one order's fields, which VivoSign.createPayInfo reads both to fill the vivo
 * pay builder and to compute the signature. Values are stored exactly as passed, null included. A
 * null or empty field is left out of the signature string but is still handed to the builder
 * unchanged. orderAmount is used verbatim as text, so "600" and "600.0" produce different
 * signatures.
 */
package com.lp.paydemo.bean;

public class OrderBean {

    private final String cpOrderNumber;
    private final String extInfo;
    private final String notifyUrl;
    private final String orderAmount;//金额, 单位分
    private final String productName;
    private final String productDesc;
    private final RoleInfoBean roleInfoBean;

    public OrderBean(String cpOrderNumber, String extInfo, String notifyUrl, String orderAmount,
                     String productName, String productDesc, RoleInfoBean roleInfoBean) {
        this.cpOrderNumber = cpOrderNumber;
        this.extInfo = extInfo;
        this.notifyUrl = notifyUrl;
        this.orderAmount = orderAmount;
        this.productName = productName;
        this.productDesc = productDesc;
        this.roleInfoBean = roleInfoBean;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }
}
