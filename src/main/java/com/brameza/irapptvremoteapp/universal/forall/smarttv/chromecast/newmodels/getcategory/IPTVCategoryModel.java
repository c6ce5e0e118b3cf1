package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.newmodels.getcategory;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's answer to getIptvCategory: ResponseCode 1 with the categories in data, or another code
 * with a ResponseMessage to show.
 */
public class IPTVCategoryModel {

    @SerializedName("ResponseCode")
    private int responseCode;

    @SerializedName("ResponseMessage")
    private String responseMessage;

    @SerializedName("data")
    private List<IPTVCategoryDataModel> data;

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public List<IPTVCategoryDataModel> getData() {
        return data;
    }
}
