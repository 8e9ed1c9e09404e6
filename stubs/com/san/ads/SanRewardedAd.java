// Stand-in for the SAN ad SDK (not served by any registry): only the members the adapters call.
package com.san.ads;

import android.content.Context;

import com.ushareit.ads.base.AdException;

/** A rewarded video; shown, it plays to completion and closes. */
public class SanRewardedAd extends FullscreenAd<SanRewardedAd.RewardedVideoAdListener> {

    public interface RewardedVideoAdListener {
        void onRewardedAdLoaded(SanRewardedAd ad);

        void onRewardedAdFailed(SanRewardedAd ad, AdException e);

        void onRewardedAdShown(SanRewardedAd ad);

        void onRewardedAdClicked(SanRewardedAd ad);

        void onRewardedVideoCompleted(SanRewardedAd ad);

        void onRewardedVideoClosed(SanRewardedAd ad);
    }

    public SanRewardedAd(Context context, String adUnitId) {
    }

    public void setRewardedAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    @Override
    void loaded() {
        mListener.onRewardedAdLoaded(this);
    }

    @Override
    void failed(AdException e) {
        mListener.onRewardedAdFailed(this, e);
    }

    @Override
    void played() {
        mListener.onRewardedAdShown(this);
        mListener.onRewardedVideoCompleted(this);
        mListener.onRewardedVideoClosed(this);
    }
}
