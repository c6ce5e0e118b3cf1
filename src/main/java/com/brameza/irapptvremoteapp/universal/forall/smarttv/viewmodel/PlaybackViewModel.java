package com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.t;

/**
 * Both fields are public and not final, so callers can replace the holders.
 */
public final class PlaybackViewModel extends ViewModel {

    public t<String> title = new t<>();

    public t<Long> position = new t<>();
}
