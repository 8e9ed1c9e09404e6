// Stand-in for the SAN ad SDK (not served by any registry): only the members the adapters call.
package com.san.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ushareit.ads.base.AdException;
import com.ushareit.ads.openapi.SanAd;

/** A banner that loads once the SDK is initialized, counts an impression when attached and a click when clicked. */
public class SanBannerView extends View {

    public enum AdSize { HEIGHT_50, HEIGHT_250 }

    public interface BannerAdListener {
        void onBannerLoaded(SanBannerView view);

        void onBannerFailed(SanBannerView view, AdException e);

        void onBannerClicked(SanBannerView view);

        void onBannerImpression(SanBannerView view);
    }

    private AdSize mAdSize = AdSize.HEIGHT_50;
    private BannerAdListener mListener;

    public SanBannerView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public AdSize getAdSize() {
        return mAdSize;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener == null) {
                return;
            }
            if (SanAd.isSdkInitialized()) {
                mListener.onBannerLoaded(this);
            } else {
                mListener.onBannerFailed(this, new AdException(AdException.ERROR_NOT_INITIALIZED));
            }
        });
    }

    @Override
    public boolean performClick() {
        if (mListener != null) {
            mListener.onBannerClicked(this);
        }
        return super.performClick();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mListener != null) {
            mListener.onBannerImpression(this);
        }
    }

    public void destroy() {
        mListener = null;
    }
}
