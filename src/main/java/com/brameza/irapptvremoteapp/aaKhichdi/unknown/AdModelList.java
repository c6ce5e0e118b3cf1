/*
 * Holds an AdModel list that starts empty; getAdModels returns that same list, so callers fill it
 * directly.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.unknown;

import java.util.ArrayList;

public class AdModelList {

    private ArrayList<AdModel> adModels;

    public AdModelList() {
        this.adModels = new ArrayList<>();
    }

    public ArrayList<AdModel> getAdModels() {
        return this.adModels;
    }
}
