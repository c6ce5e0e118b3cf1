/*
 * Gson maps one remote entry from a remote list response onto this class. The entry holds its own
 * id, the category it belongs to, a remote id and name, an image URL, a position, the parent's
 * name and its remote_data. Only getters are declared, so the values come solely from
 * deserialization.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemoteItem {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("category_id")
    @Expose
    private Integer categoryId;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("remote_id")
    @Expose
    private Integer remoteId;
    /**
     * Unlike the other fields this one is package-private, but Gson binds it from remote_name the
     * same way.
     */
    @SerializedName("remote_name")
    @Expose
    String remoteName;

    public String getCategoryName() {
        return categoryName;
    }

    public Integer getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("position")
    @Expose
    private Integer position;
    /**
     * remote_data is kept as the raw string from the response, and no parsing happens in this
     * class.
     */
    @SerializedName("remote_data")
    @Expose
    private String remoteData;
    @SerializedName("parent_name")
    @Expose
    private String parentName;

    public String getParentName() {
        return parentName;
    }

    public Integer getPosition() {
        return position;
    }

    public Integer getRemoteId() {
        return remoteId;
    }

    public String getRemoteData() {
        return remoteData;
    }

    public String getRemoteName() {
        return remoteName;
    }
}
