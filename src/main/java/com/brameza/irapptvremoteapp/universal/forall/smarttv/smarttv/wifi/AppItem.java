package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi;

/**
 * One app from the TV's launch points (AppsList): its id, its title and the URL of its icon.
 */
public class AppItem {

    public String id;
    public String title;
    public String url;

    public AppItem(String id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }
}
