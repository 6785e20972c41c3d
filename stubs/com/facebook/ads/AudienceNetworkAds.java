// Stand-in for Meta's Audience Network SDK, which no registry here serves. Ad services are not
// rebuilt: initialising it does nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
