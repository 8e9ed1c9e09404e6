/*
 * Reports the adapter's fixed version, its network name and the San SDK version to MoPub, supplies
 * no bidding token, and starts the San SDK when MoPub asks. Initialization runs under a class-wide
 * lock, so concurrent calls check and start the SDK one at a time. An SDK that is already running
 * is reported as success without a second init. A null configuration, a missing or empty app_id,
 * or any exception is reported as a configuration error.
 */
package com.mopub.mobileads;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.common.BaseAdapterConfiguration;
import com.mopub.common.OnNetworkInitializationFinishedListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.logging.MoPubLog.AdapterLogEvent;
import com.ushareit.ads.openapi.SanAd;
import com.ushareit.ads.utils.AppInfoUtils;

import java.util.Map;

public class SanAdapterConfiguration extends BaseAdapterConfiguration {

    private static final String ADAPTER_VERSION = "3.1.0.3";
    private static final String MOPUB_NETWORK_NAME = "san-sdk";
    private static final String ADAPTER_NAME = SanAdapterConfiguration.class.getSimpleName();
    protected static final String APP_ID_KEY = "app_id";

    @NonNull
    @Override
    public String getAdapterVersion() {
        return ADAPTER_VERSION;
    }

    @Nullable
    @Override
    public String getBiddingToken(@NonNull Context context) {
        return null;
    }

    @NonNull
    @Override
    public String getMoPubNetworkName() {
        return MOPUB_NETWORK_NAME;
    }

    @NonNull
    @Override
    public String getNetworkSdkVersion() {
        // The version string is read from the San SDK on each call, not stored in the adapter.
        return AppInfoUtils.getSdkVerName();
    }

    @Override
    public void initializeNetwork(@NonNull Context context, @Nullable Map<String, String> configuration, @NonNull OnNetworkInitializationFinishedListener listener) {
        // Locking on the class object makes the isSdkInitialized check and the init below one step
        // for concurrent calls of this method, so two of them cannot both run init.
        synchronized (SanAdapterConfiguration.class) {
            try {
                if (SanAd.isSdkInitialized()) {
                    MoPubLog.log(AdapterLogEvent.CUSTOM, ADAPTER_NAME, "San Ads already initialized. Not attempting to reinitialize.");
                    listener.onNetworkInitializationFinished(SanAdapterConfiguration.class, MoPubErrorCode.ADAPTER_INITIALIZATION_SUCCESS);
                    return;
                }

                if (configuration == null) {
                    MoPubLog.log(AdapterLogEvent.CUSTOM, ADAPTER_NAME, "San Ads initialization failed. Configuration is null." + "Note that initialization on the first app launch is a no-op. It will attempt again on first ad request.");
                    listener.onNetworkInitializationFinished(SanAdapterConfiguration.class, MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
                    return;
                }
                final String appId = configuration.get(APP_ID_KEY);
                // A present but empty app_id counts as missing; e.g. a map holding app_id mapped
                // to "" fails here just as a map without the key does.
                if (appId == null || appId.isEmpty()) {
                    MoPubLog.log(AdapterLogEvent.CUSTOM, ADAPTER_NAME, "San Ads initialization failed. Parameter gameId is missing or entered incorrectly " + "in the ShareIt Ads network configuration.");
                    listener.onNetworkInitializationFinished(SanAdapterConfiguration.class, MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
                    return;
                }
                // The application context is cast to Application; if it has another type, the
                // ClassCastException lands in the catch below and is reported as a configuration
                // error.
                SanAd.init((Application) context.getApplicationContext());
            } catch (Exception e) {
                MoPubLog.log(AdapterLogEvent.CUSTOM_WITH_THROWABLE, "Initializing ShareIt Ads has encountered an exception.", e);
                listener.onNetworkInitializationFinished(SanAdapterConfiguration.class, MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
                return;
            }
        }
        // Reached only after init returned without throwing, because every other path returns
        // inside the lock; this callback therefore runs after the lock is released.
        listener.onNetworkInitializationFinished(SanAdapterConfiguration.class, MoPubErrorCode.ADAPTER_INITIALIZATION_SUCCESS);

    }
}
