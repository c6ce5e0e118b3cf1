/*
 * Holds a title and a subtitle string as observable values, both null until a caller sets them.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class TitleViewModel extends ViewModel {

    public MutableLiveData<String> title = new MutableLiveData<>();

    public MutableLiveData<String> subtitle = new MutableLiveData<>();
}
