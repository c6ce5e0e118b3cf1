package com.brameza.irapptvremoteapp.aaKhichdi.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payload of a single-remote response. remote_data arrives as a plain string, and any structure
 * inside it is for the caller to parse.
 */
public class RemoteData {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("remote_data")
    @Expose
    private String remoteData;
    @SerializedName("category_id")
    @Expose
    private Integer categoryId;

    public Integer getId() {
        return id;
    }

    public String getRemoteData() {
        return remoteData;
    }


    /** The names the brand screens read the encoded remote_data by. */
    public String getRemoteJson() {
        return remoteData;
    }

    public String getRemoteCodes() {
        return remoteData;
    }

    public String getEncodedData() {
        return remoteData;
    }

    public String getRemoteId() {
        return remoteData;
    }

    /** The names the brand screens read the remote's id by (saved later as remote_id). */
    public Integer getErrorCode() {
        return id;
    }

    public Integer getCode() {
        return id;
    }

    public Integer getRemoteCode() {
        return id;
    }
}
