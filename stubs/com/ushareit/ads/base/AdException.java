// Stand-in for the SAN ad SDK (not served by any registry): only the members the adapters call.
package com.ushareit.ads.base;

public class AdException extends Exception {

    /** The SDK was not initialized before a load. */
    public static final int ERROR_NOT_INITIALIZED = 1003;

    private final int mCode;

    public AdException(int code) {
        super("SAN ad error " + code);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
