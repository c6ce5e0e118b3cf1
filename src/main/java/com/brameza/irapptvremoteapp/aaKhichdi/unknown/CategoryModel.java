/*
 * Serializable holder for a category: a string id, a name and an active flag, plus a list of
 * RemoteModel sub-entries. The public fields and the getters and setters reach the same values.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.unknown;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryModel implements Serializable{
    public String id, name, is_active;
    /**
     * Starts as an empty list, so getSub_category returns non-null until a setter replaces the
     * list.
     */
    public ArrayList<RemoteModel> sub_category = new ArrayList<RemoteModel>();

    public String getId() {
        return id;
    }

    public String getIs_active() {
        return is_active;
    }

    public String getName() {
        return name;
    }

    public ArrayList<RemoteModel> getSub_category() {
        return sub_category;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSub_category(ArrayList<RemoteModel> sub_category) {
        this.sub_category = sub_category;
    }
}
