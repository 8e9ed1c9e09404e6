/*
 * Tests SanBanner inside MoPub's InlineAdAdapter, with a Recorder in place of MoPub's listeners.
 * The cases are a full load, impression and click followed by invalidate; the mapping from SDK
 * error codes to MoPub codes; and where a failure goes once the banner has been shown. ERROR_CODES
 * is also used by the rewarded video test.
 */
package com.mopub.mobileads;

import android.app.Activity;

import com.san.ads.SanBannerView;
import com.ushareit.ads.base.AdException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SanBannerTest {

    /** The SDK's error codes and the MoPub codes the banner and the rewarded video map them to. */
    static final Object[][] ERROR_CODES = {
            {1000, MoPubErrorCode.NO_CONNECTION}, {1001, MoPubErrorCode.NETWORK_NO_FILL},
            {1003, MoPubErrorCode.NETWORK_INVALID_STATE}, {2000, MoPubErrorCode.SERVER_ERROR},
            {2001, MoPubErrorCode.INTERNAL_ERROR}, {9000, MoPubErrorCode.CANCELLED},
            {9014, MoPubErrorCode.VIDEO_CACHE_ERROR}, {42, MoPubErrorCode.UNSPECIFIED}};

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Recorder moPub = new Recorder();

    @Before
    public void setUp() throws Exception {
        Recorder.resetSdk();
    }

    @Test
    public void bannerLoadsIsSeenAndClickedThenInvalidates() throws Exception {
        InlineAdAdapter adapter = new InlineAdAdapter(activity, SanBanner.class.getName(),
                Recorder.adData("placement_id", "p1", "banner_size", "banner-300x250"));
        // setUp left the SDK uninitialized and this test never calls SanAd.init, yet "loaded" is
        // expected, so this load path must initialize the SDK before SanBannerView.loadAd checks
        // the flag.
        adapter.load(moPub);
        // loadAd posts its result to the main looper, and idling runs that result.
        Recorder.idle();
        BaseAd banner = adapter.mBaseAd;
        // What MoPubView does with a loaded banner.
        banner.internalShow(moPub);
        SanBannerView view = (SanBannerView) banner.getAdView();
        // Attaching the view runs onAttachedToWindow, which the view reports as an impression.
        activity.setContentView(view);
        Recorder.idle();
        view.performClick();

        // banner-300x250 in the extras is expected to select the 250-high size.
        assertEquals(SanBannerView.AdSize.HEIGHT_250, view.getAdSize());
        assertEquals(Arrays.asList("loaded", "impression", "clicked"), moPub.events);

        // After invalidate, a click must record nothing, the view must be detached, and the ad
        // must return no view, so the event count stays at three.
        adapter.invalidate();
        view.performClick();
        assertNull(view.getParent());
        assertNull(banner.getAdView());
        assertEquals(3, moPub.events.size());
    }

    @Test
    public void sdkErrorCodesMapToMoPubCodes() {
        for (Object[] row : ERROR_CODES) {
            SanBanner banner = new SanBanner();
            banner.mLoadListener = moPub;
            // The view argument is null. Code 42, which no other row names, falls through to
            // UNSPECIFIED. remove(0) empties the list after each row, so each assertion sees only
            // that row's event.
            banner.onBannerFailed(null, new AdException((Integer) row[0]));
            assertEquals("load failed " + ((MoPubErrorCode) row[1]).name(), moPub.events.remove(0));
        }
    }

    @Test
    public void aFailureAfterShowGoesToTheInteractionListener() {
        Recorder interaction = new Recorder();
        SanBanner banner = new SanBanner();
        banner.mLoadListener = moPub;
        // A second Recorder becomes the interaction listener, so load-side and interaction-side
        // reports can be told apart.
        banner.internalShow(interaction);

        banner.onBannerFailed(null, new AdException(1001));

        // Once the banner has been shown, the failure is expected only as onAdFailed on the
        // interaction listener, never as a load failure.
        assertEquals(Collections.emptyList(), moPub.events);
        assertEquals(Collections.singletonList("failed NETWORK_NO_FILL"), interaction.events);
    }
}
