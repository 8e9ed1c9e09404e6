/*
 * Checks how the three SAN ad types read the ad server's extras: an empty placement_id, and a
 * banner size other than banner-300x250.
 */
package com.mopub.mobileads;

import android.app.Activity;

import com.san.ads.SanBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SanExtrasTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Recorder moPub = new Recorder();

    @Test
    public void anEmptyPlacementIsNoFillForEachAdType() throws Exception {
        AdData noPlacement = Recorder.adData("placement_id", "");
        new InlineAdAdapter(activity, SanBanner.class.getName(), noPlacement).load(moPub);
        new FullscreenAdAdapter(activity, SanInterstitial.class.getName(), noPlacement).load(moPub);
        new FullscreenAdAdapter(activity, SanRewardedVideo.class.getName(), noPlacement).load(moPub);
        // The three loads share one Recorder, so a single idle runs every posted callback. The
        // list should then hold exactly one NETWORK_NO_FILL failure per ad type.
        Recorder.idle();

        assertEquals(Collections.nCopies(3, "load failed NETWORK_NO_FILL"), moPub.events);
    }

    @Test
    public void anyOtherBannerSizeGivesTheSmallBanner() throws Exception {
        InlineAdAdapter adapter = new InlineAdAdapter(activity, SanBanner.class.getName(),
                Recorder.adData("placement_id", "p1", "banner_size", "banner-320x50"));
        // The view is read right after load without idling, so its size must be set when the view
        // is created, not in the posted load result.
        adapter.load(moPub);

        // banner-320x50 has no size of its own and gets HEIGHT_50, which is also SanBannerView's
        // default.
        assertEquals(SanBannerView.AdSize.HEIGHT_50, ((SanBannerView) adapter.mBaseAd.getAdView()).getAdSize());
    }
}
