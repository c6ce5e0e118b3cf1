package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi;

/**
 * One row of tbl_TVList (TvListDbHelper) or tbl_Favourite (FavouriteDbHelper). Every column is
 * kept as the text stored; the flags hold "true" or "false".
 */
public class FavouriteItem {

    public String id;
    public String modalName;
    public String isWifi;
    public String isIr;
    public String isWifiFavourite;
    public String isIrFavourite;

    public FavouriteItem() {
    }

    public FavouriteItem(String id, String modalName, String isWifi, String isIr, String isWifiFavourite, String isIrFavourite) {
        this.id = id;
        this.modalName = modalName;
        this.isWifi = isWifi;
        this.isIr = isIr;
        this.isWifiFavourite = isWifiFavourite;
        this.isIrFavourite = isIrFavourite;
    }

    public String getId() {
        return id;
    }

    public String getModalName() {
        return modalName;
    }

    public String getIsWifi() {
        return isWifi;
    }

    public String getIsIr() {
        return isIr;
    }

    public String getIsWifiFavourite() {
        return isWifiFavourite;
    }

    public String getIsIrFavourite() {
        return isIrFavourite;
    }
}
