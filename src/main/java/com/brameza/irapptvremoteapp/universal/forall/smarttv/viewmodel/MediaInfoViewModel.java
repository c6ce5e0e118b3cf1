package com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel;

import android.net.Uri;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.t;

/**
 * duration is the only field given an initial value, -1L.
 */
public final class MediaInfoViewModel extends ViewModel {

    public t<String> artist = new t<>();

    public t<String> title = new t<>();

    public t<Uri> artworkUri = new t<>();

    public t<Long> duration = new t<>(Long.valueOf(-1L));
}
