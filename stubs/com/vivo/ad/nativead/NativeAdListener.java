// Stand-in for the vivo ad SDK (not the real one): what a self-rendered native ad
// reports. The close control of a self-rendered ad is the app's own, so the
// stand-in never calls onAdClose.
package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

public interface NativeAdListener {

    void onADLoaded(List<NativeResponse> responses);

    void onNoAD(AdError error);

    void onClick(NativeResponse response);

    void onAdShow(NativeResponse response);

    void onAdClose();
}
