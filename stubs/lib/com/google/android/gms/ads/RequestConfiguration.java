// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): settings for every ad request.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class RequestConfiguration {

    /**
     * The real class also returns these ids through getTestDeviceIds; this stub only prints them.
     */
    private final List<String> testDeviceIds;

    RequestConfiguration(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    @NonNull
    @Override
    public String toString() {
        return "RequestConfiguration{testDeviceIds=" + testDeviceIds + "}";
    }

    public static class Builder {
        private final List<String> testDeviceIds = new ArrayList<>();

        @NonNull
        public Builder setTestDeviceIds(@NonNull List<String> testDeviceIds) {
            this.testDeviceIds.clear();
            this.testDeviceIds.addAll(testDeviceIds);
            return this;
        }

        @NonNull
        public RequestConfiguration build() {
            return new RequestConfiguration(new ArrayList<>(testDeviceIds));
        }
    }
}
