/*
 * Holds a device's build fingerprint, build id, manufacturer, model and SDK level in
 * package-private fields with no setters, so only code in this package can fill them.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.anroidauth;

public class BuildInfo {
    String buildFingerprint;
    String buildId;
    String manufacturer;
    String model;
    int sdkVersion;

    /**
     * Any null field is printed as the text null, and the SDK level is printed without quotes.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BuildInfo{fingerprint='");
        sb.append(this.buildFingerprint);
        sb.append('\'');
        sb.append(", id='");
        sb.append(this.buildId);
        sb.append('\'');
        sb.append(", manufacturer='");
        sb.append(this.manufacturer);
        sb.append('\'');
        sb.append(", model='");
        sb.append(this.model);
        sb.append('\'');
        sb.append(", sdk=");
        sb.append(this.sdkVersion);
        sb.append('}');
        return sb.toString();
    }
}
