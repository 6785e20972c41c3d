// Stand-in for Google Mobile Ads' LoadAdError (the SDK is not served here).
package com.google.android.gms.ads;

public class LoadAdError {
    public final int code;
    public final String message;

    public LoadAdError(int code, String message) {
        // Public fields here, unlike the SDK's getCode() and getMessage() getters.
        this.code = code;
        this.message = message;
    }
}
