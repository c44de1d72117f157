/*
 * vivo 联运SDK VivoPayInfo 的替身 (stand-in), 不是真正的vivo SDK。
 * 一笔支付的参数 (由 com.lp.paydemo.VivoSign 用 Builder 生成并签名); 替身只读订单号、金额和商品名。
 */
package com.vivo.unionsdk.open;

public class VivoPayInfo {

    private String appId;
    private String cpOrderNumber;
    private String orderAmount;//金额, 单位分
    private String productName;
    private String productDesc;
    private String notifyUrl;
    private String extInfo;
    private String extUid;
    private String vivoSignature;

    private VivoPayInfo() {
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getProductName() {
        return productName;
    }

    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNumber) {
            info.cpOrderNumber = cpOrderNumber;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            info.orderAmount = orderAmount;
            return this;
        }

        public Builder setProductName(String productName) {
            info.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            info.productDesc = productDesc;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            info.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            info.extInfo = extInfo;
            return this;
        }

        public Builder setExtUid(String extUid) {
            info.extUid = extUid;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            info.vivoSignature = vivoSignature;
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
