/*
 * Loads and displays a San banner view for MoPub, keyed by the placement_id extra. load starts the
 * SDK if needed, builds a SanBannerView sized from the banner_size extra, registers this object as
 * its listener and starts the request. The view's callbacks then drive MoPub's load and
 * interaction listeners, with San error codes translated to MoPubErrorCode values. The current
 * view is held in a field that getAdView returns and onInvalidate detaches and destroys;
 * mPlacementId keeps the last valid placement for logging.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.common.LifecycleListener;
import com.mopub.common.Preconditions;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.logging.MoPubLog.AdapterLogEvent;
import com.mopub.common.util.Views;
import com.san.ads.SanBannerView;
import com.ushareit.ads.base.AdException;
import com.ushareit.ads.openapi.SanAd;

import java.util.Map;

import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.CLICKED;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.CUSTOM;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.LOAD_FAILED;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.LOAD_SUCCESS;

public class SanBanner extends BaseAd implements SanBannerView.BannerAdListener {

    private static final String ADAPTER_NAME = SanBanner.class.getSimpleName();
    private static final String PLACEMENT_ID_KEY = "placement_id";
    private static final String BANNER_SIZE = "banner_size";
    private static final String BANNER_300_250 = "banner-300x250";

    private String mPlacementId;
    private SanBannerView sanBannerView;

    /**
     * True only for a non-null, non-empty placement_id; e.g. a map without the key, or with the
     * key mapped to "", fails.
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
        // Falls back to "" while no valid load has stored a placement, since the return is
        // declared non-null.
        return TextUtils.isEmpty(mPlacementId) ? "" : mPlacementId;
    }

    @Override
    protected void load(@NonNull Context context, @NonNull AdData adData) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(adData);

        // Repeats the init check so the SDK is started before the banner view is created, even if
        // checkAndInitializeSdk did not run first; the application context must be an Application
        // or the cast throws.
        if (!SanAd.isSdkInitialized()){
            SanAd.init((Application) context.getApplicationContext());
        }

        Map<String, String> extras = adData.getExtras();
        if (extrasAreValid(extras)) {
            mPlacementId = extras.get(PLACEMENT_ID_KEY);
            // A new view replaces whatever the field held; the listener is set before loadAd so
            // the load result is delivered to this adapter.
            sanBannerView = new SanBannerView(context);
            sanBannerView.setAdUnitId(mPlacementId);
            sanBannerView.setAdSize(getBannerSize(extras));
            sanBannerView.setBannerAdListener(this);
            sanBannerView.loadAd();
            MoPubLog.log(AdapterLogEvent.CUSTOM, ADAPTER_NAME, "SanBanner Ads load mPlacementId = " + mPlacementId);
        } else {
            // No view is created on this path; extras without a usable placement are reported as
            // NETWORK_NO_FILL.
            MoPubLog.log(getAdNetworkId(), LOAD_FAILED, ADAPTER_NAME, MoPubErrorCode.NETWORK_NO_FILL.getIntCode(), MoPubErrorCode.NETWORK_NO_FILL);
            if (null != mLoadListener) {
                mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
            }
        }
    }

    @Override
    protected void onInvalidate() {
        if (sanBannerView != null) {
            // Detaching from the parent before destroy takes the banner out of the layout; nulling
            // the field makes a repeated call a no-op and makes getAdView return null.
            Views.removeFromParent(sanBannerView);
            sanBannerView.destroy();
            sanBannerView = null;
        }
    }

    @Nullable
    @Override
    protected LifecycleListener getLifecycleListener() {
        return null;
    }

    @Nullable
    @Override
    protected View getAdView() {
        return sanBannerView;
    }

    @Override
    public void onBannerClicked(SanBannerView sanBannerView) {
        if (null != mInteractionListener) {
            mInteractionListener.onAdClicked();
        }
        MoPubLog.log(getAdNetworkId(), CLICKED, ADAPTER_NAME);
    }

    @Override
    public void onBannerFailed(SanBannerView sanBannerView, AdException adException) {
        MoPubErrorCode errorCode;
        // Translates San codes to MoPub codes; e.g. 1001 becomes NETWORK_NO_FILL and 9014 becomes
        // VIDEO_CACHE_ERROR, while any unlisted code such as 1002 becomes UNSPECIFIED.
        switch (adException.getCode()) {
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

        // While no interaction listener is set, the failure is reported as a load failure; once
        // one is set, it goes to onAdFailed instead. With neither listener set, only the log entry
        // remains.
        if (null == mInteractionListener && mLoadListener != null) {
            mLoadListener.onAdLoadFailed(errorCode);
        } else if (null != mInteractionListener) {
            mInteractionListener.onAdFailed(errorCode);
        }
    }

    @Override
    public void onBannerImpression(SanBannerView sanBannerView) {
        MoPubLog.log(getAdNetworkId(), CUSTOM, ADAPTER_NAME, "San banner ad logged impression.");
        if (mInteractionListener != null) {
            mInteractionListener.onAdImpression();
        }
    }

    @Override
    public void onBannerLoaded(@NonNull SanBannerView sanBannerView) {
        MoPubLog.log(getAdNetworkId(), LOAD_SUCCESS, ADAPTER_NAME);
        if (null != mLoadListener) {
            mLoadListener.onAdLoaded();
        }
    }

    private SanBannerView.AdSize getBannerSize(Map<String, String> extras) {
        // TextUtils.equals accepts null, so a missing banner_size or any other value yields
        // HEIGHT_50; only the exact string banner-300x250 yields HEIGHT_250.
        if (TextUtils.equals(BANNER_300_250, extras.get(BANNER_SIZE))) {
            return SanBannerView.AdSize.HEIGHT_250;
        } else {
            return SanBannerView.AdSize.HEIGHT_50;
        }
    }

}
