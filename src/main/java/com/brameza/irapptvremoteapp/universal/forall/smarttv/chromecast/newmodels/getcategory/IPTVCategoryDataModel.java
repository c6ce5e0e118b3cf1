package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.newmodels.getcategory;

import com.google.gson.annotations.SerializedName;

/**
 * One IPTV category: its id (the category_id of getIptvSubCategory) and its name.
 */
public class IPTVCategoryDataModel {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
