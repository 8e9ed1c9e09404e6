/*
 * Checks how SanAdapterConfiguration starts the SAN SDK in two ways: through MoPub.initializeSdk
 * with a mediated configuration, and through direct initializeNetwork calls with missing or
 * unusable input. Before each test, setUp clears the SDK's static initialized flag, so an init
 * done in one test cannot make another pass. The listener collects the codes from direct calls in
 * call order, and each test compares the whole list.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.mopub.common.MoPub;
import com.mopub.common.OnNetworkInitializationFinishedListener;
import com.mopub.common.SdkConfiguration;
import com.ushareit.ads.openapi.SanAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SanAdapterConfigurationTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<MoPubErrorCode> results = new ArrayList<>();
    /**
     * Keeps only the error code of each report and ignores the adapter argument.
     */
    private final OnNetworkInitializationFinishedListener listener = (adapter, code) -> results.add(code);

    @Before
    public void setUp() throws Exception {
        Recorder.resetSdk();
    }

    @Test
    public void moPubInitializesTheSanSdkAndReadsTheAdapterInfo() throws Exception {
        MoPub.initializeSdk(activity, new SdkConfiguration.Builder("ad-unit")
                .withAdditionalNetwork(SanAdapterConfiguration.class.getName())
                .withMediatedNetworkConfiguration(SanAdapterConfiguration.class.getName(), Collections.singletonMap("app_id", "a1"))
                .build(), null);
        // MoPub reports on the main looper when it finishes, so this loop drains the looper and
        // sleeps until MoPub says it is done. It gives up after 1000 rounds of 10 ms, about ten
        // seconds, and then the assertions below fail.
        for (int i = 0; i < 1000 && !MoPub.isSdkInitialized(); i++) {
            Recorder.idle();
            Thread.sleep(10);
        }

        assertTrue(SanAd.isSdkInitialized());
        // The info string is passed as the failure message, so a mismatch shows what MoPub
        // actually listed.
        assertTrue(MoPub.getAdapterConfigurationInfo().toString(), MoPub.getAdapterConfigurationInfo()
                .contains("SanAdapterConfiguration: Adapter version 3.1.0.3, SDK version stand-in-1.0"));
    }

    @Test
    public void missingAppIdOrConfigurationOrAFailedInitIsAConfigurationError() {
        // Three configurations without a usable app_id: no map, an empty map, and an empty value.
        // Each one is expected to give a configuration error.
        List<Map<String, String>> configurations = new ArrayList<>();
        configurations.add(null);
        configurations.add(Collections.emptyMap());
        configurations.add(Collections.singletonMap("app_id", ""));
        for (Map<String, String> configuration : configurations) {
            new SanAdapterConfiguration().initializeNetwork(activity, configuration, listener);
        }
        // An application context that is no Application makes the init's cast throw.
        Context notAnApplication = new ContextWrapper(activity) {
            @Override public Context getApplicationContext() { return activity; }
        };
        new SanAdapterConfiguration().initializeNetwork(notAnApplication, Collections.singletonMap("app_id", "a1"), listener);

        // Four errors in order: one for each bad configuration, then one for the failed init. The
        // flag staying false shows that none of the calls left the SDK initialized.
        assertEquals(Collections.nCopies(4, MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR), results);
        assertFalse(SanAd.isSdkInitialized());
    }

    @Test
    public void anInitializedSdkReportsSuccessWithoutReadingTheConfiguration() {
        // As the previous test shows, a null configuration on its own gives a configuration error;
        // with the SDK already initialized, success is expected instead.
        SanAd.init(activity.getApplication());

        new SanAdapterConfiguration().initializeNetwork(activity, null, listener);

        assertEquals(Collections.singletonList(MoPubErrorCode.ADAPTER_INITIALIZATION_SUCCESS), results);
    }
}
