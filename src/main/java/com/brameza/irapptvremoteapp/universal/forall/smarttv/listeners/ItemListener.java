package com.brameza.irapptvremoteapp.universal.forall.smarttv.listeners;

import android.view.View;

/**
 * Callbacks of a list row: a tap on the row at position, and the removal of a row.
 */
public interface ItemListener {
    void onItemClick(View view, int position);

    void onDismiss();
}
