// Stand-in for the SAN ad SDK (not served by any registry): what its interstitial and rewarded ads share.
package com.san.ads;

import android.os.Handler;
import android.os.Looper;

import com.ushareit.ads.base.AdException;
import com.ushareit.ads.openapi.SanAd;

/** Loads once the SDK is initialized; ready from loaded until shown or destroyed. */
abstract class FullscreenAd<L> {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    protected L mListener;
    private boolean mReady;

    abstract void loaded();

    abstract void failed(AdException e);

    /** Plays the shown ad through to its end, as nobody watches it. */
    abstract void played();

    public void load() {
        mHandler.post(() -> {
            if (mListener == null) {
                return;
            }
            mReady = SanAd.isSdkInitialized();
            if (mReady) {
                loaded();
            } else {
                failed(new AdException(AdException.ERROR_NOT_INITIALIZED));
            }
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public void show() {
        if (!mReady) {
            return;
        }
        mReady = false;
        mHandler.post(() -> {
            if (mListener != null) {
                played();
            }
        });
    }

    public void destroy() {
        mReady = false;
        mListener = null;
    }
}
