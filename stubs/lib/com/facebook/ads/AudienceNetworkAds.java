// Stand-in for the Facebook Audience Network SDK (com.facebook.android:audience-network-sdk), which is not rebuilt
// here: initialising reaches no server, and no Audience Network ad is ever requested by the app.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public final class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        Log.d("AudienceNetworkAds", "Initialised for " + context.getPackageName() + " (stand-in: no ads)");
    }
}
