package com.mopub.mobileads;

import android.app.Activity;
import android.view.View;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.logging.MoPubLog;
import com.san.ads.SanBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the SAN adapter run inside MoPub. This file does only what the game and MoPub's ad
 * server would (the calls into MoPub; the adapter class names and their extras); the rest is
 * MoPub's own code and the adapter's.
 *
 * mvn -q test -Dtest=SanAdsExample -Dapp_id=a1 -Dplacement_id=p1 -Dbanner_size=banner-300x250
 */
@RunWith(RobolectricTestRunner.class)
public class SanAdsExample {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The game: MoPub with the SAN network and its mediated configuration.
        Map<String, String> configuration = Collections.singletonMap("app_id", System.getProperty("app_id", ""));
        MoPub.initializeSdk(activity, new SdkConfiguration.Builder("example-ad-unit")
                        .withAdditionalNetwork(SanAdapterConfiguration.class.getName())
                        .withMediatedNetworkConfiguration(SanAdapterConfiguration.class.getName(), configuration)
                        .withLogLevel(MoPubLog.LogLevel.DEBUG)
                        .build(),
                () -> System.out.println("MoPub initialized: " + MoPub.getAdapterConfigurationInfo()));
        // MoPub initializes its networks on a background thread and reports on the main one.
        for (int i = 0; i < 500 && !MoPub.isSdkInitialized(); i++) {
            idle();
            Thread.sleep(10);
        }

        // The ad server's answer: the adapter class and its extras.
        Map<String, String> extras = new HashMap<>();
        extras.put("placement_id", System.getProperty("placement_id", ""));
        extras.put("banner_size", System.getProperty("banner_size", ""));

        InlineAdAdapter banner = new InlineAdAdapter(activity, SanBanner.class.getName(), adData(extras));
        banner.setInteractionListener(new Printer("banner"));
        banner.load(new Printer("banner"));
        idle();
        if (banner.isReady()) {
            // What MoPubView does with a loaded banner.
            banner.mBaseAd.internalShow(banner);
            View view = banner.mBaseAd.getAdView();
            activity.setContentView(view);
            idle();
            System.out.println("banner view: " + view.getClass().getName() + " " + ((SanBannerView) view).getAdSize());
            view.performClick();
            idle();
        }
        banner.invalidate();

        for (String className : new String[]{SanInterstitial.class.getName(), SanRewardedVideo.class.getName()}) {
            FullscreenAdAdapter ad = new FullscreenAdAdapter(activity, className, adData(extras));
            Printer printer = new Printer(className.substring(className.lastIndexOf('.') + 1));
            ad.setInteractionListener(printer);
            ad.load(printer);
            idle();
            if (ad.isReady()) {
                ad.show(null);
                idle();
            }
            ad.invalidate();
        }
    }

    private static AdData adData(Map<String, String> extras) {
        return new AdData.Builder().extras(extras).build();
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** MoPub's side of the callbacks: one line each. */
    private static class Printer implements AdLifecycleListener.LoadListener, AdLifecycleListener.InteractionListener {
        private final String mName;

        Printer(String name) {
            mName = name;
        }

        private void print(String event) {
            System.out.println(mName + ": " + event);
        }

        @Override public void onAdLoaded() { print("loaded"); }
        @Override public void onAdLoadFailed(MoPubErrorCode errorCode) { print("load failed " + errorCode.name()); }
        @Override public void onAdFailed(MoPubErrorCode errorCode) { print("failed " + errorCode.name()); }
        @Override public void onAdShown() { print("shown"); }
        @Override public void onAdClicked() { print("clicked"); }
        @Override public void onAdImpression() { print("impression"); }
        @Override public void onAdDismissed() { print("dismissed"); }
        @Override public void onAdComplete(MoPubReward reward) { print("completed, reward success=" + reward.isSuccessful()); }
    }
}
