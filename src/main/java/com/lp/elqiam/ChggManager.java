/*
 * Holds one shared pair of position values, definex and definey, in a lazily created singleton.
 */
package com.lp.elqiam;

// 广告位置设置：下一个原生模板广告的位置（屏幕百分比），0,0 = 居中
public class ChggManager {

    private static ChggManager instance;

    public int definex, definey;

    public static ChggManager getInstance() {
        if (instance == null) {
            instance = new ChggManager();
        }
        return instance;
    }
}
