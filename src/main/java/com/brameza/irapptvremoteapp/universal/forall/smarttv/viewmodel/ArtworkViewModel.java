/*
 * Holds a title, subtitle and artwork URI as observable values for a screen to bind; each starts
 * unset (null).
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel;

import android.net.Uri;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class ArtworkViewModel extends ViewModel {

    public MutableLiveData<String> title = new MutableLiveData<>();

    public MutableLiveData<String> subtitle = new MutableLiveData<>();

    public MutableLiveData<Uri> artworkUri = new MutableLiveData<>();
}
