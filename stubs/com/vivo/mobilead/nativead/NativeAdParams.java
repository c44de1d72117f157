// Stand-in for the vivo ad SDK (not the real one): the request of a self-rendered
// native ad, built by NativeAdParams.Builder from the position id.
package com.vivo.mobilead.nativead;

public class NativeAdParams {

    final String positionId;

    private NativeAdParams(String positionId) {
        this.positionId = positionId;
    }

    public static class Builder {

        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public NativeAdParams build() {
            return new NativeAdParams(positionId);
        }
    }
}
