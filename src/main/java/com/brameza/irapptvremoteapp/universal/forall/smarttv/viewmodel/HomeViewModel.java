package com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * State of the cast home screen that outlives its view: how often it was resumed (every tenth
 * resume shows an interstitial) and whether the next resume is not to be counted.
 */
public final class HomeViewModel extends ViewModel {

    public boolean skipNextResume;

    public int resumeCount;
}
