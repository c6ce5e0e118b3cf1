/*
 * Exposes the current Android EditorInfo and ExtractedText that describe an editor's state.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.anroidauth;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;

public interface EditorStateProvider {
    EditorInfo getEditorInfo();

    ExtractedText getCurrentExtractedText();
}
