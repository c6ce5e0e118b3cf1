// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not rebuilt here: an ad
// request carries nothing, and no request is ever filled.
package com.google.android.gms.ads;

public class AdRequest {

    /** The error code that every load of this stand-in reports: the request was not filled. */
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
