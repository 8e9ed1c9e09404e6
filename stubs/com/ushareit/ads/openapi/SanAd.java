// Stand-in for the SAN ad SDK (not served by any registry): only the members the adapters call.
package com.ushareit.ads.openapi;

import android.app.Application;

public class SanAd {

    private static volatile boolean sInitialized;

    public static void init(Application application) {
        sInitialized = true;
    }

    public static boolean isSdkInitialized() {
        return sInitialized;
    }
}
