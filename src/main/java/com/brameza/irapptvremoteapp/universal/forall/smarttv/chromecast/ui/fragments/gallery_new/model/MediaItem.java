/*
 * Plain class with only an empty public constructor and no state.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.model;

public class MediaItem {

    public MediaItem() {
    }

}
