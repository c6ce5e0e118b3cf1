/*
 * Gson maps a call returning a single RemoteData onto this envelope, along with the response's
 * status code and message. getStatus and getMessage return the same values as getResponseCode and
 * getResponseMessage.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemoteDataResponse {

    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMessage")
    @Expose
    private String responseMessage;
    @SerializedName("data")
    @Expose
    private RemoteData data;

    public RemoteData getData() {
        return data;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    /** The names the brand screens read these fields by. */
    public String getStatus() {
        return responseCode;
    }

    public String getMessage() {
        return responseMessage;
    }
}
