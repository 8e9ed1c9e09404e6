/*
 * Tests SanRewardedVideo through FullscreenAdAdapter with a Recorder as MoPub's listeners. The
 * cases are a full load, show and click; the SDK error-code mapping shared with the banner test;
 * and a failure when no load listener is set.
 */
package com.mopub.mobileads;

import android.app.Activity;

import com.ushareit.ads.base.AdException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SanRewardedVideoTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Recorder moPub = new Recorder();

    @Before
    public void setUp() throws Exception {
        Recorder.resetSdk();
    }

    @Test
    public void rewardedVideoLoadsShowsRewardsAndCloses() throws Exception {
        // Unlike the interstitial test, SanAd.init is never called after setUp clears the flag,
        // yet the load is expected to succeed.
        FullscreenAdAdapter adapter = moPub.load(activity, SanRewardedVideo.class);
        adapter.show(null);
        Recorder.idle();
        ((SanRewardedVideo) adapter.mBaseAd).onRewardedAdClicked(null);
        Recorder.idle();

        // played reports shown, completed and closed. MoPub is expected to see an impression after
        // shown, a successful reward from completed, and the click last.
        assertEquals(Arrays.asList("loaded", "shown", "impression", "complete true", "dismissed", "clicked"), moPub.events);
    }

    @Test
    public void sdkErrorCodesMapToMoPubCodes() {
        for (Object[] row : SanBannerTest.ERROR_CODES) {
            SanRewardedVideo rewarded = new SanRewardedVideo();
            rewarded.mLoadListener = moPub;
            // remove(0) empties the list after each row, so each assertion sees only that row's
            // event.
            rewarded.onRewardedAdFailed(null, new AdException((Integer) row[0]));
            assertEquals("load failed " + ((MoPubErrorCode) row[1]).name(), moPub.events.remove(0));
        }
    }

    @Test
    public void aFailureWithNoLoadListenerReportsNothing() {
        SanRewardedVideo rewarded = new SanRewardedVideo();
        // internalShow sets only the interaction listener and mLoadListener stays unset. Unlike
        // the banner, the failure is then expected to be dropped rather than passed to the
        // interaction listener.
        rewarded.internalShow(moPub);

        rewarded.onRewardedAdFailed(null, new AdException(1001));

        assertEquals(Collections.emptyList(), moPub.events);
    }
}
