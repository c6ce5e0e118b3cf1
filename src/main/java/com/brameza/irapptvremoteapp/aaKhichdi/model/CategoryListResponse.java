/*
 * Gson maps the category list call onto this envelope: a status string, a message and the list of
 * top-level categories. SelectRemoteActivity treats a ResponseCode of "1" (any case) as success
 * and copies getAllChilds into AppState.deviceModels. getStatus, getMessage and getData return the
 * same three fields.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryListResponse {

    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMessage")
    @Expose
    private String responseMessage;
    @SerializedName("all_childs")
    @Expose
    private List<Category> allChilds = null;

    public List<Category> getAllChilds() {
        return allChilds;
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

    public List<Category> getData() {
        return allChilds;
    }
}
