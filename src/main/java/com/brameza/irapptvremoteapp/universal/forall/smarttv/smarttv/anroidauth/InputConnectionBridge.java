/*
 * Wraps an editable text target in the calls an input method makes on an Android InputConnection:
 * reading text around the cursor, committing, deleting, composing, selecting and batching edits.
 * It adds connection state, key injection, cursor moves, and starting and stopping voice input.
 * onConnect and onDisconnect mark the connection's lifetime, and isConnected reports its current
 * state.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.anroidauth;

import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

public interface InputConnectionBridge {

    boolean beginBatchEdit();

    boolean commitCompletion(CompletionInfo completionInfo);

    boolean commitText(CharSequence text, int newCursorPosition);

    boolean deleteSurroundingText(int beforeLength, int afterLength);

    boolean endBatchEdit();

    boolean finishComposingText();

    int getCursorCapsMode(int reqModes);

    ExtractedText getExtractedText(ExtractedTextRequest request, int flags);

    CharSequence getSelectedText(int flags);

    CharSequence getTextAfterCursor(int length, int flags);

    CharSequence getTextBeforeCursor(int length, int flags);

    boolean isConnected();

    boolean isVoiceActive();

    void moveCursor(int start, int end);

    void onDisconnect();

    void onConnect();

    boolean performEditorAction(int actionCode);

    boolean requestCursorUpdates(int cursorUpdateMode);

    void sendKey(int keyCode, int action);

    boolean setComposingRegion(int start, int end);

    boolean setComposingText(CharSequence text, int newCursorPosition);

    boolean setSelection(int start, int end);

    void startVoice();

    void stopVoice();
}
