/*
 * Receives input-method events from the remote side. These cover session setup, through client
 * info carrying a BuildInfo and a DeviceAuthResult when a session is created, and the input
 * lifecycle: start, start view with EditorInfo and ExtractedText, finish, hide and close. They
 * also carry text edits and selection changes tagged with a long id, raw key and motion bytes, and
 * free-form perform, private-command and data messages. setActive and onModeChanged report state
 * changes.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.anroidauth;

import android.os.Bundle;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;

import java.util.Map;

public interface InputMethodCallback {

    void onClose();

    void onClientInfo(int code, String name, BuildInfo buildInfo);

    void onSessionCreated(DeviceAuthResult deviceAuthResult);

    void onCommitText(long id, CharSequence text);

    void onDeleteText(long id, CharSequence text);

    void onDisplayCompletions(CompletionInfo[] completions);

    void onExtraData(int type, Bundle extras);

    void onFinishInput();

    void onHideSoftInput();

    void onKeyDown(byte key);

    void onKeyUp(byte key);

    void onModeChanged(int mode);

    void onMotion(byte motion);

    void onPerform(String action, String target, int firstArg, int secondArg, Map<String, String> params);

    void onPrivateCommand(String command);

    void onSendData(String name, int offset, int length, byte[] data);

    void onSetComposingRegion(long id, CharSequence text);

    void onSetComposingText(String text, int newCursorPosition);

    void onSetCursor(int position);

    void onSetSelection(long id, int position);

    void onStartInput();

    void onStartInputView(EditorInfo editorInfo, boolean restarting, ExtractedText extractedText, boolean visible);

    void onUpdateExtractedText(long id, ExtractedText extractedText);

    void setActive(boolean active);
}
