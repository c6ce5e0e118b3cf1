/*
 * Exposes name, description and count as observable values; each starts null until a caller sets
 * it.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class SearchViewModel extends ViewModel {

    public MutableLiveData<String> name;

    public MutableLiveData<String> description;

    public MutableLiveData<Integer> count;

    public SearchViewModel() {
        // These two holders are created but never stored.
        new MutableLiveData<>();
        name = new MutableLiveData<>();
        description = new MutableLiveData<>();
        count = new MutableLiveData<>();
        new MutableLiveData<>(Boolean.TRUE);
    }
}
