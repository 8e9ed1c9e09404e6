// Stand-in for the SAN ad SDK (not served by any registry): only the members the adapters call.
package com.san.ads;

import android.content.Context;

import com.ushareit.ads.base.AdException;

/** An interstitial; shown, it is dismissed at once. */
public class SanInterstitial extends FullscreenAd<SanInterstitial.InterstitialAdListener> {

    public interface InterstitialAdListener {
        void onInterstitialLoaded(SanInterstitial ad);

        void onInterstitialFailed(SanInterstitial ad, AdException e);

        void onInterstitialShown(SanInterstitial ad);

        void onInterstitialClicked(SanInterstitial ad);

        void onInterstitialDismissed(SanInterstitial ad);
    }

    public SanInterstitial(Context context, String adUnitId) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    @Override
    void loaded() {
        mListener.onInterstitialLoaded(this);
    }

    @Override
    void failed(AdException e) {
        mListener.onInterstitialFailed(this, e);
    }

    @Override
    void played() {
        mListener.onInterstitialShown(this);
        mListener.onInterstitialDismissed(this);
    }
}
