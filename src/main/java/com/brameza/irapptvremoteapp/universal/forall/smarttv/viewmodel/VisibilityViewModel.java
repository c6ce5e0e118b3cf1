/*
 * Holds one observable visibility flag, starting true, for callers to toggle and observers to
 * read.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class VisibilityViewModel extends ViewModel {

    public MutableLiveData<Boolean> isVisible = new MutableLiveData<>(Boolean.TRUE);

    public VisibilityViewModel() {
        // Created but never stored.
        new MutableLiveData<>(Boolean.FALSE);
    }
}
