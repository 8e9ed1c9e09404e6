/*
 * Loads and shows a San interstitial for MoPub, keyed by the placement_id extra. load builds the
 * SDK interstitial, stores it, registers this object as its listener and starts the request. The
 * SDK's callbacks then drive MoPub's load listener for loaded and failed results, and its
 * interaction listener for shown, clicked and dismissed events. show plays the stored ad only once
 * it is ready, and onInvalidate destroys it. checkAndInitializeSdk returns false, and neither it
 * nor load starts the SDK.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.common.LifecycleListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.logging.MoPubLog.AdapterLogEvent;
import com.ushareit.ads.base.AdException;

import java.util.Map;

import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.LOAD_FAILED;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.LOAD_SUCCESS;

/**
 * Interstitial adapter. Each valid load creates its own SanInterstitial, which is kept until the
 * adapter is invalidated.
 */
public class SanInterstitial extends BaseAd implements com.san.ads.SanInterstitial.InterstitialAdListener {

    private static final String ADAPTER_NAME = SanInterstitial.class.getSimpleName();
    private static final String PLACEMENT_ID_KEY = "placement_id";

    private String mPlacementId;
    private com.san.ads.SanInterstitial mInterstitial;

    /**
     * True only for a non-null, non-empty placement_id; a missing key or an empty value sends load
     * to its failure branch.
     */
    private boolean extrasAreValid(final Map<String, String> extras) {
        String placementId = extras.get(PLACEMENT_ID_KEY);
        return (placementId != null && placementId.length() > 0);
    }

    @Override
    protected boolean checkAndInitializeSdk(@NonNull Activity launcherActivity, @NonNull AdData adData) {
        return false;
    }

    @NonNull
    @Override
    protected String getAdNetworkId() {
        // Returns the placement_id stored by the last valid load, or "" before one.
        return TextUtils.isEmpty(mPlacementId) ? "" : mPlacementId;
    }

    @Override
    protected void load(@NonNull Context context, @NonNull AdData adData) {
        Map<String, String> extras = adData.getExtras();
        if (extrasAreValid(extras)) {
            // Stored only on a valid load, so after a rejected load getAdNetworkId still reports
            // the previous placement.
            mPlacementId = extras.get(PLACEMENT_ID_KEY);
            // The field is set before the load, so invalidating while it is pending destroys the ad.
            com.san.ads.SanInterstitial interstitial = new com.san.ads.SanInterstitial(context, mPlacementId);
            mInterstitial = interstitial;
            // The listener is registered before load so the load result is delivered to this
            // adapter.
            interstitial.setInterstitialAdListener(this);
            interstitial.load();

            MoPubLog.log(AdapterLogEvent.CUSTOM, ADAPTER_NAME, "SanInterstitial Ads load mPlacementId = " + mPlacementId);
        } else {
            // No ad object is created on this path; extras without a usable placement are reported
            // as NETWORK_NO_FILL.
            MoPubLog.log(getAdNetworkId(), LOAD_FAILED, ADAPTER_NAME, MoPubErrorCode.NETWORK_NO_FILL.getIntCode(), MoPubErrorCode.NETWORK_NO_FILL);
            if (null != mLoadListener) {
                mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
            }
        }
    }

    @Override
    protected void onInvalidate() {
        // Destroys the ad of the last load, whether it is pending, failed or loaded.
        if (mInterstitial == null){
            return;
        }
        mInterstitial.destroy();
        mInterstitial = null;
    }

    @Nullable
    @Override
    protected LifecycleListener getLifecycleListener() {
        return null;
    }

    @Override
    public void onInterstitialClicked(com.san.ads.SanInterstitial interstitial) {
        // Interaction callbacks are dropped while MoPub has set no interaction listener; the same
        // guard appears in the dismissed and shown callbacks.
        if (mInteractionListener == null){
            return;
        }
        mInteractionListener.onAdClicked();
    }

    @Override
    public void onInterstitialDismissed(com.san.ads.SanInterstitial interstitial) {
        if (mInteractionListener == null){
            return;
        }
        mInteractionListener.onAdDismissed();
    }

    @Override
    public void onInterstitialFailed(com.san.ads.SanInterstitial interstitial, AdException e) {
        MoPubErrorCode errorCode;
        // Maps San error codes to MoPub codes for the log entry; e.g. 2000 becomes SERVER_ERROR,
        // while an unlisted code such as 1002 becomes UNSPECIFIED.
        switch (e.getCode()) {
            case 1000:
                errorCode = MoPubErrorCode.NO_CONNECTION;
                break;
            case 2000:
                errorCode = MoPubErrorCode.SERVER_ERROR;
                break;
            case 2001:
                errorCode = MoPubErrorCode.INTERNAL_ERROR;
                break;
            case 1001:
                errorCode = MoPubErrorCode.NETWORK_NO_FILL;
                break;
            case 1003:
                errorCode = MoPubErrorCode.NETWORK_INVALID_STATE;
                break;
            case 9000:
                errorCode = MoPubErrorCode.CANCELLED;
                break;
            case 9014:
                errorCode = MoPubErrorCode.VIDEO_CACHE_ERROR;
                break;
            default:
                errorCode = MoPubErrorCode.UNSPECIFIED;
                break;
        }
        MoPubLog.log(getAdNetworkId(), LOAD_FAILED, ADAPTER_NAME, errorCode.getIntCode(), errorCode);
        if (mLoadListener != null) {
            mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
        }
    }

    @Override
    public void onInterstitialLoaded(com.san.ads.SanInterstitial sanInterstitial) {
        MoPubLog.log(getAdNetworkId(), LOAD_SUCCESS, ADAPTER_NAME);
        // The same ad was stored at load; show checks isReady, so only a loaded ad is shown.
        mInterstitial = sanInterstitial;
        if (mLoadListener != null) {
            mLoadListener.onAdLoaded();
        }
    }

    @Override
    public void onInterstitialShown(com.san.ads.SanInterstitial interstitial) {
        if (mInteractionListener == null){
            return;
        }
        mInteractionListener.onAdShown();
    }

    @Override
    protected void show() {
        // If no ad is stored, the ad was destroyed, or it is not yet ready, the call does nothing.
        if (mInterstitial != null && mInterstitial.isReady()) {
            mInterstitial.show();
        }
    }
}
