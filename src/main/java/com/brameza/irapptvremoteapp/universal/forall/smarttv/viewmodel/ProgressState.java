/*
 * Plain holder of an int position and an enabled flag that starts true.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel;

import androidx.lifecycle.ViewModel;

public final class ProgressState extends ViewModel {
    public int position;
    public boolean enabled = true;
}
