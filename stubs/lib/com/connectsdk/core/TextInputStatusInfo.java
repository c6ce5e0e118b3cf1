// Stands in for Connect SDK's TextInputStatusInfo (com.connectsdk, not served by any registry): the state of the
// text field focused on the TV, as its remote-keyboard subscription reports it.
package com.connectsdk.core;

public class TextInputStatusInfo {

    public enum TextInputType {
        DEFAULT, URL, NUMBER, PHONE_NUMBER, EMAIL
    }

    private final boolean focused;
    private final TextInputType textInputType;
    private final boolean predictionEnabled;
    private final boolean correctionEnabled;
    private final boolean autoCapitalization;
    private final boolean hiddenText;
    private final boolean focusChanged;

    public TextInputStatusInfo(boolean focused, TextInputType textInputType, boolean predictionEnabled,
                               boolean correctionEnabled, boolean autoCapitalization, boolean hiddenText,
                               boolean focusChanged) {
        this.focused = focused;
        this.textInputType = textInputType;
        this.predictionEnabled = predictionEnabled;
        this.correctionEnabled = correctionEnabled;
        this.autoCapitalization = autoCapitalization;
        this.hiddenText = hiddenText;
        this.focusChanged = focusChanged;
    }

    public boolean isFocused() {
        return focused;
    }

    public TextInputType getTextInputType() {
        return textInputType;
    }

    public boolean isPredictionEnabled() {
        return predictionEnabled;
    }

    public boolean isCorrectionEnabled() {
        return correctionEnabled;
    }

    public boolean isAutoCapitalization() {
        return autoCapitalization;
    }

    public boolean isHiddenText() {
        return hiddenText;
    }

    public boolean isFocusChanged() {
        return focusChanged;
    }
}
