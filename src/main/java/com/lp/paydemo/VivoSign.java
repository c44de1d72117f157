/*
 * Builds the vivo pay request for one order and signs it with the channel AppKey. createPayInfo
 * reads AppID and AppKey from the VivoChannel singleton and copies each order field into a sorted
 * map and into the builder. sign then hashes the sorted map.
 */
package com.lp.paydemo;

import com.lp.lhsug.VivoChannel;
import com.lp.paydemo.bean.OrderBean;
import com.vivo.unionsdk.open.VivoPayInfo;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class VivoSign {

    /**
     * 订单的支付信息, 用渠道的AppKey签名 (MD5)
     */
    public static VivoPayInfo createPayInfo(String uid, OrderBean orderBean) {
        VivoChannel channel = VivoChannel.getInstance();
        // The TreeMap fixes the order appId, cpOrderNumber, extInfo, extUid, notifyUrl,
        // orderAmount, productDesc, productName, so the signature does not depend on the order of
        // the put calls.
        Map<String, String> params = new TreeMap<>();//按参数名排序
        params.put("appId", channel.AppID);
        params.put("cpOrderNumber", orderBean.getCpOrderNumber());
        params.put("orderAmount", orderBean.getOrderAmount());
        params.put("productName", orderBean.getProductName());
        params.put("productDesc", orderBean.getProductDesc());
        params.put("notifyUrl", orderBean.getNotifyUrl());
        params.put("extInfo", orderBean.getExtInfo());
        params.put("extUid", uid);
        return new VivoPayInfo.Builder()
                .setAppId(channel.AppID)
                .setCpOrderNo(orderBean.getCpOrderNumber())
                .setOrderAmount(orderBean.getOrderAmount())
                .setProductName(orderBean.getProductName())
                .setProductDesc(orderBean.getProductDesc())
                .setNotifyUrl(orderBean.getNotifyUrl())
                .setExtInfo(orderBean.getExtInfo())
                .setExtUid(uid)
                .setVivoSignature(sign(params, channel.AppKey))
                .build();
    }

    // MD5(key1=value1&key2=value2&...&MD5(AppKey)), 空值不参与签名
    private static String sign(Map<String, String> params, String appKey) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null or empty values are skipped. For example, {appId=1, extInfo=""} yields
            // "appId=1&" followed by md5(appKey), so the '&' before the key hash is always
            // present.
            if (e.getValue() != null && !e.getValue().isEmpty()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append(md5(appKey));
        return md5(sb.toString());
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            // BigInteger(1, …) treats the digest as positive, and %032x pads with leading zeros,
            // so the result is always 32 lowercase hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // A missing algorithm or encoding is rethrown unchecked, so createPayInfo declares no
            // checked exceptions.
            throw new RuntimeException(e);
        }
    }
}
