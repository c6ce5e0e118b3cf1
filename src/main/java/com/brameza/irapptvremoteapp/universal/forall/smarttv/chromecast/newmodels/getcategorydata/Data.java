package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.newmodels.getcategorydata;

import com.google.gson.annotations.SerializedName;

/**
 * One IPTV channel: its title, stream URL and logo URL. isPremium is set by the app, not the server:
 * a premium channel opens the premium screen instead of playing.
 */
public class Data {

    @SerializedName("channel_title")
    private String channel_title;

    @SerializedName("channel_url")
    private String channel_url;

    @SerializedName("image_url")
    private String image_url;

    private transient boolean isPremium;

    public Data(String channel_title, String channel_url, String image_url, boolean isPremium) {
        this.channel_title = channel_title;
        this.channel_url = channel_url;
        this.image_url = image_url;
        this.isPremium = isPremium;
    }

    public String getChannel_title() {
        return channel_title;
    }

    public String getChannel_url() {
        return channel_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public boolean isPremium() {
        return isPremium;
    }
}
