package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.newmodels.getcategorydata;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's answer to getIptvSubCategory: ResponseCode 1 with the category's channels in data, or
 * another code with a ResponseMessage to show.
 */
public class ChannelData {

    @SerializedName("ResponseCode")
    private int responseCode;

    @SerializedName("ResponseMessage")
    private String responseMessage;

    @SerializedName("data")
    private List<Data> data;

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public List<Data> getData() {
        return data;
    }
}
