/*
 * Loads and shows a San rewarded ad for MoPub, keyed by the placement_id extra.
 * checkAndInitializeSdk starts the SDK if needed; load then builds the ad, stores it, registers
 * this object as its listener and starts the request. The SDK's callbacks feed MoPub's load
 * listener for loaded and failed results, and its interaction listener for clicked, shown, closed
 * and completed events. show plays the stored ad only when it reports ready. Failure codes go
 * through mapErrorCode, which also writes the failure log entry.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.common.LifecycleListener;
import com.mopub.common.MoPubReward;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.logging.MoPubLog.AdapterLogEvent;
import com.san.ads.SanRewardedAd;
import com.ushareit.ads.base.AdException;
import com.ushareit.ads.openapi.SanAd;

import java.util.Map;

import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.LOAD_FAILED;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.LOAD_SUCCESS;

/**
 * Rewarded adapter. Each valid load creates its own SanRewardedAd, which is kept until the adapter
 * is invalidated; completion is reported as a reward.
 */
public class SanRewardedVideo extends BaseAd implements SanRewardedAd.RewardedVideoAdListener {

    private static final String ADAPTER_NAME = SanRewardedVideo.class.getSimpleName();
    private static final String PLACEMENT_ID_KEY = "placement_id";

    private String mPlacementId;
    private SanRewardedAd mRewardedVideoAd;

    /**
     * True only for a non-null, non-empty placement_id; e.g. a map where placement_id maps to ""
     * fails.
     */
    private boolean extrasAreValid(final Map<String, String> extras) {
        String placementId = extras.get(PLACEMENT_ID_KEY);
        return (placementId != null && placementId.length() > 0);
    }

    @Override
    protected boolean checkAndInitializeSdk(@NonNull Activity launcherActivity, @NonNull AdData adData) {
        // Starts the SDK from the launcher activity's Application only when it is not yet running;
        // returns true in every case.
        if (!SanAd.isSdkInitialized()){
            SanAd.init(launcherActivity.getApplication());
        }
        return true;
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
            SanRewardedAd rewardedAd = new SanRewardedAd(context, mPlacementId);
            mRewardedVideoAd = rewardedAd;
            // The listener is set before load so the load result is delivered to this adapter.
            rewardedAd.setRewardedAdListener(this);
            rewardedAd.load();

            MoPubLog.log(AdapterLogEvent.CUSTOM, ADAPTER_NAME, "SanInterstitial Ads load mPlacementId = " + mPlacementId);
        } else {
            // No ad object is created here; extras without a usable placement are reported as
            // NETWORK_NO_FILL.
            MoPubLog.log(getAdNetworkId(), LOAD_FAILED, ADAPTER_NAME, MoPubErrorCode.NETWORK_NO_FILL.getIntCode(), MoPubErrorCode.NETWORK_NO_FILL);
            if (null != mLoadListener) {
                mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
            }
        }
    }

    @Override
    protected void onInvalidate() {
        // Destroys the ad of the last load, whether it is pending, failed or loaded; nulling the
        // field makes a repeated invalidate a no-op.
        if (mRewardedVideoAd != null){
            mRewardedVideoAd.destroy();
            mRewardedVideoAd = null;
        }
    }

    @Nullable
    @Override
    protected LifecycleListener getLifecycleListener() {
        return null;
    }

    @Override
    protected void show() {
        // If no ad is stored, the ad was destroyed, or it is not yet ready, the call does nothing.
        if (mRewardedVideoAd != null && mRewardedVideoAd.isReady()){
            mRewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedAdClicked(SanRewardedAd sanRewardedAd) {
        // Clicked, shown, closed and completed events are all dropped while no interaction
        // listener is set.
        if (mInteractionListener == null){
            return;
        }
        mInteractionListener.onAdClicked();
    }

    @Override
    public void onRewardedAdFailed(SanRewardedAd sanRewardedAd, AdException e) {
        // Returning before mapErrorCode also skips its LOAD_FAILED log entry whenever no load
        // listener is set.
        if (mLoadListener == null){
            return;
        }
        mLoadListener.onAdLoadFailed(mapErrorCode(e.getCode()));
    }

    @Override
    public void onRewardedAdLoaded(SanRewardedAd sanRewardedAd) {
        MoPubLog.log(getAdNetworkId(), LOAD_SUCCESS, ADAPTER_NAME);
        // The same ad was stored at load; show checks isReady, so only a loaded ad is shown.
        mRewardedVideoAd = sanRewardedAd;
        if (mLoadListener == null){
            return;
        }
        mLoadListener.onAdLoaded();
    }

    @Override
    public void onRewardedAdShown(SanRewardedAd sanRewardedAd) {
        if (mInteractionListener == null){
            return;
        }
        mInteractionListener.onAdShown();
    }

    @Override
    public void onRewardedVideoClosed(SanRewardedAd sanRewardedAd) {
        if (mInteractionListener == null){
            return;
        }
        mInteractionListener.onAdDismissed();
    }

    @Override
    public void onRewardedVideoCompleted(SanRewardedAd sanRewardedAd) {
        if (mInteractionListener == null){
            return;
        }
        // Completion is reported as a fixed successful reward with amount 0; nothing is read from
        // the SDK ad passed in.
        mInteractionListener.onAdComplete(MoPubReward.success("", 0));
    }

    /**
     * Translates a San error code to a MoPub code, logs it as LOAD_FAILED, then returns it; e.g.
     * 1000 becomes NO_CONNECTION and 1003 becomes NETWORK_INVALID_STATE, while an unlisted code
     * such as 1002 becomes UNSPECIFIED.
     */
    @NonNull
    private MoPubErrorCode mapErrorCode(int code) {
        MoPubErrorCode moPubErrorCode;
        switch (code) {
            case 1000:
                moPubErrorCode = MoPubErrorCode.NO_CONNECTION;
                break;
            case 2000:
                moPubErrorCode = MoPubErrorCode.SERVER_ERROR;
                break;
            case 2001:
                moPubErrorCode = MoPubErrorCode.INTERNAL_ERROR;
                break;
            case 1001:
                moPubErrorCode = MoPubErrorCode.NETWORK_NO_FILL;
                break;
            case 1003:
                moPubErrorCode = MoPubErrorCode.NETWORK_INVALID_STATE;
                break;
            case 9000:
                moPubErrorCode = MoPubErrorCode.CANCELLED;
                break;
            case 9014:
                moPubErrorCode = MoPubErrorCode.VIDEO_CACHE_ERROR;
                break;
            default:
                moPubErrorCode = MoPubErrorCode.UNSPECIFIED;
                break;
        }
        MoPubLog.log(getAdNetworkId(), LOAD_FAILED, ADAPTER_NAME, moPubErrorCode.getIntCode(), moPubErrorCode);
        return moPubErrorCode;
    }
}
