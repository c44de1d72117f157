// Stand-in for the vivo ad SDK (not the real one): the request of a unified ad
// (interstitial, native express), built by AdParams.Builder from the position id.
package com.vivo.mobilead.unified.base;

public class AdParams {

    private final String positionId;
    private final int nativeExpressWidth;

    private AdParams(Builder builder) {
        positionId = builder.positionId;
        nativeExpressWidth = builder.nativeExpressWidth;
    }

    public String getPositionId() {
        return positionId;
    }

    // 模板广告宽度（dp），0 = 未设置
    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    public static class Builder {

        private final String positionId;
        private int nativeExpressWidth;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        // 底价：替身没有竞价，只接受
        public Builder setFloorPrice(int floorPrice) {
            return this;
        }

        // 视频策略：替身只有图片广告，只接受
        public Builder setVideoPolicy(int videoPolicy) {
            return this;
        }

        public Builder setNativeExpressWidth(int widthDp) {
            nativeExpressWidth = widthDp;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
