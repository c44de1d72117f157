/*
 * vivo 联运SDK MissOrderEventHandler 的替身 (stand-in), 不是真正的vivo SDK。
 * 掉单查询: VivoUnionSDK.queryMissOrderResult 在主线程把已支付、未上报完成的订单交给 process。
 */
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {

    void process(List<OrderResultInfo> orderResultInfos);
}
