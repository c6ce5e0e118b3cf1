package com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.t;

/**
 * name, description and count are built with the no-argument constructor; only the unstored holder
 * gets Boolean.TRUE.
 */
public final class SearchViewModel extends ViewModel {

    public t<String> name;

    public t<String> description;

    public t<Integer> count;

    public SearchViewModel() {
        // These two holders are created but never stored.
        new t<>();
        name = new t<>();
        description = new t<>();
        count = new t<>();
        new t<>(Boolean.TRUE);
    }
}
