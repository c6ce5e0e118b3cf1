/*
 * Callback receiving the tapped view and its position in the list.
 */
package com.brameza.irapptvremoteapp.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View v, int position);
}
