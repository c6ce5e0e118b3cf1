/*
 * Gson maps one child entry of a Category's all_child list onto this class, with its own id,
 * title, parent id and level. getName returns the same title as getTitle.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubCategory2 {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("parent_id")
    @Expose
    private Integer parentId;
    @SerializedName("level")
    @Expose
    private Integer level;

    public Integer getId() {
        return id;
    }

    public Integer getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    /** The name the brand screens read the title by. */
    public String getName() {
        return title;
    }
}
