package com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song

import android.database.Cursor

/**
 * The string in [column] at the cursor's row, or null when the cursor has no such column or the
 * value is null.
 */
fun Cursor.getStringColumn(column: String): String? {
    val index = getColumnIndex(column)
    return if (index == -1) null else getString(index)
}
