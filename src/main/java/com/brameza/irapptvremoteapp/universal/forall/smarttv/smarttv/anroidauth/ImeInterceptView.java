/*
 * Gives the soft keyboard a wrapped InputConnection. Each edit the keyboard makes goes to the
 * field's own connection first and then to an ImeInterceptorCallbacks, whose return value is
 * ignored. setEditorInfo stores the TV editor's attributes and restarts input, so
 * onCreateInputConnection builds a new connection carrying them. showKeyboard, hideKeyboard and
 * setCompletions drive InputMethodManager directly. Queries such as getTextBeforeCursor are not
 * overridden, so the field answers them from its own text.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.anroidauth;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text field that edits its own text as usual and also hands every edit the soft keyboard makes
 * to an interceptor, which passes it on to the TV. The keyboard is set up for the TV editor given
 * with setEditorInfo.
 */
public class ImeInterceptView extends AppCompatEditText {
    /**
     * Read only when the keyboard asks for a connection, so a change applies from the next
     * connection on.
     */
    private ImeInterceptorCallbacks mInterceptor;
    /**
     * Null leaves the field's own attributes untouched.
     */
    private EditorInfo editorInfo;

    /**
     * Receives the keyboard's InputConnection calls after the field has applied them.
     */
    public interface ImeInterceptorCallbacks extends InputConnection {
    }

    public ImeInterceptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmInterceptor(ImeInterceptorCallbacks interceptor) {
        this.mInterceptor = interceptor;
    }

    /**
     * The TV editor's input type, actions and hint shape the keyboard; null goes back to a plain
     * text field.
     */
    public void setEditorInfo(EditorInfo editorInfo) {
        this.editorInfo = editorInfo;
        InputMethodManager imm = inputMethodManager();
        if (imm != null) {
            // Restarting input makes the keyboard ask for a new connection, which runs
            // onCreateInputConnection with the new attributes.
            imm.restartInput(this);
        }
    }

    public void showKeyboard() {
        requestFocus();
        // Posted so the request runs after the focus change has been handled.
        post(() -> {
            InputMethodManager imm = inputMethodManager();
            if (imm != null) {
                imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    public void hideKeyboard() {
        InputMethodManager imm = inputMethodManager();
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        // The keyboard is hidden through the window token before the field gives up focus.
        clearFocus();
    }

    /**
     * The TV's suggestions, shown by keyboards that show completions.
     */
    public void setCompletions(CompletionInfo[] completions) {
        InputMethodManager imm = inputMethodManager();
        if (imm != null) {
            imm.displayCompletions(this, completions);
        }
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The field fills outAttrs with its defaults first, and the TV values then override them.
        InputConnection target = super.onCreateInputConnection(outAttrs);
        EditorInfo tv = this.editorInfo;
        if (tv != null) {
            // TYPE_NULL asks the keyboard for raw key events only, so in that case the field keeps
            // its own input type and the keyboard still offers text keys.
            if (tv.inputType != EditorInfo.TYPE_NULL) {
                outAttrs.inputType = tv.inputType;
            }
            // The TV's imeOptions and hint replace the field's, which sets, for example, the label
            // of the keyboard's action key.
            outAttrs.imeOptions = tv.imeOptions;
            outAttrs.hintText = tv.hintText;
        }
        // Without an interceptor the keyboard talks to the field alone.
        if (target == null || this.mInterceptor == null) {
            return target;
        }
        return new InterceptingConnection(target, this.mInterceptor);
    }

    /**
     * Lets the field apply each edit first, then hands it to the interceptor; queries are
     * answered by the field.
     */
    private static class InterceptingConnection extends InputConnectionWrapper {
        private final ImeInterceptorCallbacks interceptor;

        InterceptingConnection(InputConnection target, ImeInterceptorCallbacks interceptor) {
            // True makes the wrapper mutable, so its target can be changed with setTarget.
            super(target, true);
            this.interceptor = interceptor;
        }

        @Override
        public boolean beginBatchEdit() {
            // Every edit follows this pattern: the field applies it, the interceptor gets the same
            // call, and the keyboard sees only the field's result. So a failed send to the TV
            // never makes the keyboard think the edit failed.
            boolean result = super.beginBatchEdit();
            this.interceptor.beginBatchEdit();
            return result;
        }

        @Override
        public boolean endBatchEdit() {
            boolean result = super.endBatchEdit();
            this.interceptor.endBatchEdit();
            return result;
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            boolean result = super.commitText(text, newCursorPosition);
            this.interceptor.commitText(text, newCursorPosition);
            return result;
        }

        @Override
        public boolean commitCompletion(CompletionInfo text) {
            boolean result = super.commitCompletion(text);
            this.interceptor.commitCompletion(text);
            return result;
        }

        @Override
        public boolean commitCorrection(CorrectionInfo correctionInfo) {
            boolean result = super.commitCorrection(correctionInfo);
            this.interceptor.commitCorrection(correctionInfo);
            return result;
        }

        @Override
        public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
            boolean result = super.commitContent(inputContentInfo, flags, opts);
            this.interceptor.commitContent(inputContentInfo, flags, opts);
            return result;
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            boolean result = super.deleteSurroundingText(beforeLength, afterLength);
            this.interceptor.deleteSurroundingText(beforeLength, afterLength);
            return result;
        }

        @Override
        public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
            boolean result = super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
            this.interceptor.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
            return result;
        }

        @Override
        public boolean finishComposingText() {
            boolean result = super.finishComposingText();
            this.interceptor.finishComposingText();
            return result;
        }

        @Override
        public boolean setComposingText(CharSequence text, int newCursorPosition) {
            boolean result = super.setComposingText(text, newCursorPosition);
            this.interceptor.setComposingText(text, newCursorPosition);
            return result;
        }

        @Override
        public boolean setComposingRegion(int start, int end) {
            boolean result = super.setComposingRegion(start, end);
            this.interceptor.setComposingRegion(start, end);
            return result;
        }

        @Override
        public boolean setSelection(int start, int end) {
            boolean result = super.setSelection(start, end);
            this.interceptor.setSelection(start, end);
            return result;
        }

        @Override
        public boolean performEditorAction(int editorAction) {
            boolean result = super.performEditorAction(editorAction);
            this.interceptor.performEditorAction(editorAction);
            return result;
        }

        @Override
        public boolean performContextMenuAction(int id) {
            boolean result = super.performContextMenuAction(id);
            this.interceptor.performContextMenuAction(id);
            return result;
        }

        @Override
        public boolean performPrivateCommand(String action, Bundle data) {
            boolean result = super.performPrivateCommand(action, data);
            this.interceptor.performPrivateCommand(action, data);
            return result;
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Key events such as delete are applied to the field first, then passed on the same
            // way.
            boolean result = super.sendKeyEvent(event);
            this.interceptor.sendKeyEvent(event);
            return result;
        }

        @Override
        public boolean clearMetaKeyStates(int states) {
            boolean result = super.clearMetaKeyStates(states);
            this.interceptor.clearMetaKeyStates(states);
            return result;
        }

        @Override
        public boolean reportFullscreenMode(boolean enabled) {
            boolean result = super.reportFullscreenMode(enabled);
            this.interceptor.reportFullscreenMode(enabled);
            return result;
        }

        @Override
        public boolean requestCursorUpdates(int cursorUpdateMode) {
            // The field's answer is returned; the interceptor's is ignored.
            boolean result = super.requestCursorUpdates(cursorUpdateMode);
            this.interceptor.requestCursorUpdates(cursorUpdateMode);
            return result;
        }

        @Override
        public void closeConnection() {
            // The field's connection is closed first, then the interceptor is told; the keyboard
            // stops using this connection after the call.
            super.closeConnection();
            this.interceptor.closeConnection();
        }
    }
}
