/*
 * Holds a title and a playback position as observable values, both null until a caller sets them.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class PlaybackViewModel extends ViewModel {

    public MutableLiveData<String> title = new MutableLiveData<>();

    public MutableLiveData<Long> position = new MutableLiveData<>();
}
