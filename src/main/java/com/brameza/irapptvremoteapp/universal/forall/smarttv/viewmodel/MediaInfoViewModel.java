/*
 * Holds artist, title, artwork URI and duration as observable values; duration starts at -1 and
 * the rest start null.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel;

import android.net.Uri;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class MediaInfoViewModel extends ViewModel {

    public MutableLiveData<String> artist = new MutableLiveData<>();

    public MutableLiveData<String> title = new MutableLiveData<>();

    public MutableLiveData<Uri> artworkUri = new MutableLiveData<>();

    public MutableLiveData<Long> duration = new MutableLiveData<>(Long.valueOf(-1L));
}
