/*
 * Drives SanInterstitial, and SanRewardedVideo where the two behave alike, through
 * FullscreenAdAdapter with a Recorder as MoPub's listeners. setUp clears the SDK flag, and tests
 * that need a successful load call SanAd.init themselves, which lets the not-initialized failure
 * be tested as well.
 */
package com.mopub.mobileads;

import android.app.Activity;

import com.ushareit.ads.openapi.SanAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SanInterstitialTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Recorder moPub = new Recorder();

    @Before
    public void setUp() throws Exception {
        Recorder.resetSdk();
    }

    @Test
    public void interstitialLoadsShowsIsClickedAndDismissed() throws Exception {
        // The flag must be set before load; otherwise FullscreenAd.load fails the ad with the
        // not-initialized code.
        SanAd.init(activity.getApplication());
        FullscreenAdAdapter adapter = moPub.load(activity, SanInterstitial.class);
        // show posts played, which reports shown and then dismissed in one run. The SDK has no
        // impression callback, so the impression expected between them has to come from the
        // adapter.
        adapter.show(null);
        Recorder.idle();
        ((SanInterstitial) adapter.mBaseAd).onInterstitialClicked(null);
        Recorder.idle();

        assertEquals(Arrays.asList("loaded", "shown", "impression", "dismissed", "clicked"), moPub.events);
    }

    @Test
    public void aFailureReachesMoPubAsNoFill() throws Exception {
        // Not initialized, the SDK fails the load with 1003, mapped to NETWORK_INVALID_STATE in the log alone.
        moPub.load(activity, SanInterstitial.class);

        assertEquals(Collections.singletonList("load failed NETWORK_NO_FILL"), moPub.events);
    }

    @Test
    public void showBeforeAnAdIsReadyDoesNothing() {
        for (BaseAd ad : new BaseAd[]{new SanInterstitial(), new SanRewardedVideo()}) {
            // No load has run, so nothing is ready, and the test expects no event at all, not even
            // a failure.
            ad.internalShow(moPub);
        }
        Recorder.idle();

        assertEquals(Collections.emptyList(), moPub.events);
    }

    @Test
    public void invalidateDestroysALoadedAd() throws Exception {
        SanAd.init(activity.getApplication());
        for (Class<? extends BaseAd> adapterClass : Arrays.asList(SanInterstitial.class, SanRewardedVideo.class)) {
            FullscreenAdAdapter adapter = moPub.load(activity, adapterClass);
            BaseAd ad = adapter.mBaseAd;
            // After invalidate, a show must add nothing, so only one "loaded" per ad type remains.
            adapter.invalidate();
            ad.internalShow(moPub);
            Recorder.idle();
        }

        assertEquals(Arrays.asList("loaded", "loaded"), moPub.events);
    }
}
