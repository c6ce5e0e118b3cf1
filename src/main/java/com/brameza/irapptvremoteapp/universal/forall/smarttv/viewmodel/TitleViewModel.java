package com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.t;

public final class TitleViewModel extends ViewModel {

    public t<String> title = new t<>();

    public t<String> subtitle = new t<>();
}
