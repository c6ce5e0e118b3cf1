/*
 * Gson maps one top-level category from the category list response onto this class: its title, an
 * image value and the SubCategory2 entries under all_child. getName returns the same title as
 * getTitle, and getChildren, getRemotes and getBrands return the same child list as getAllChild,
 * so every caller shares one list object.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image_new")
    @Expose
    private String imageNew;
    @SerializedName("parent_id")
    @Expose
    private Integer parentId;
    @SerializedName("level")
    @Expose
    private Integer level;
    /**
     * This stays null when the JSON has no all_child key, and every child-list getter then returns
     * null.
     */
    @SerializedName("all_child")
    @Expose
    private List<SubCategory2> allChild = null;

    public List<SubCategory2> getAllChild() {
        return allChild;
    }

    public String getImageNew() {
        return imageNew;
    }

    public String getTitle() {
        return title;
    }

    /** The names the brand screens read these fields by. */
    public String getName() {
        return title;
    }

    public List<SubCategory2> getChildren() {
        return allChild;
    }

    public List<SubCategory2> getRemotes() {
        return allChild;
    }

    public List<SubCategory2> getBrands() {
        return allChild;
    }
}
