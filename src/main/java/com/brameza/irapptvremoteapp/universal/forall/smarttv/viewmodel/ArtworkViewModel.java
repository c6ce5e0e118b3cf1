package com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel;

import android.net.Uri;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.t;

/**
 * All three fields are public and reassignable, and the class holds no logic.
 */
public final class ArtworkViewModel extends ViewModel {

    public t<String> title = new t<>();

    public t<String> subtitle = new t<>();

    public t<Uri> artworkUri = new t<>();
}
