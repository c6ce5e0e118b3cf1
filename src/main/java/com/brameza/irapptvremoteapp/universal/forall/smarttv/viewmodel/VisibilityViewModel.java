package com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.t;

/**
 * isVisible begins as Boolean.TRUE, and nothing in this class changes it.
 */
public final class VisibilityViewModel extends ViewModel {

    public t<Boolean> isVisible = new t<>(Boolean.TRUE);

    public VisibilityViewModel() {
        // Created but never stored.
        new t<>(Boolean.FALSE);
    }
}
