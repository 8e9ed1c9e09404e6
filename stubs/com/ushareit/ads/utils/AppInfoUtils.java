// Stand-in for the SAN ad SDK (not served by any registry): only the members the adapters call.
package com.ushareit.ads.utils;

public class AppInfoUtils {

    public static String getSdkVerName() {
        return "stand-in-1.0";
    }
}
