package com.mopub.mobileads;

import android.app.Activity;
import android.os.Looper;

import com.mopub.common.MoPubReward;
import com.ushareit.ads.openapi.SanAd;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Stands where MoPub's own listeners would, recording each callback; and the tests' shared steps. */
class Recorder implements AdLifecycleListener.LoadListener, AdLifecycleListener.InteractionListener {

    final List<String> events = new ArrayList<>();

    @Override public void onAdLoaded() { events.add("loaded"); }
    @Override public void onAdLoadFailed(MoPubErrorCode errorCode) { events.add("load failed " + errorCode.name()); }
    @Override public void onAdFailed(MoPubErrorCode errorCode) { events.add("failed " + errorCode.name()); }
    @Override public void onAdShown() { events.add("shown"); }
    @Override public void onAdClicked() { events.add("clicked"); }
    @Override public void onAdImpression() { events.add("impression"); }
    @Override public void onAdDismissed() { events.add("dismissed"); }
    @Override public void onAdComplete(MoPubReward reward) { events.add("complete " + reward.isSuccessful()); }

    /** What MoPub does to load a fullscreen ad, with this recorder as both its listeners. */
    FullscreenAdAdapter load(Activity activity, Class<? extends BaseAd> adapterClass) throws Exception {
        FullscreenAdAdapter adapter = new FullscreenAdAdapter(activity, adapterClass.getName(), adData("placement_id", "p1"));
        adapter.setInteractionListener(this);
        adapter.load(this);
        idle();
        return adapter;
    }

    /** The stand-in's SDK state is static and outlives a test: each test starts uninitialized. */
    static void resetSdk() throws Exception {
        Field initialized = SanAd.class.getDeclaredField("sInitialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MoPub's ad server's answer: the extras it hands the adapter. */
    static AdData adData(String... keysAndValues) {
        Map<String, String> extras = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            extras.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new AdData.Builder().extras(extras).build();
    }
}
