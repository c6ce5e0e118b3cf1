// Stands in for Connect SDK's KeyControl (com.connectsdk, not served by any registry): remote-control keys.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

public interface KeyControl {

    String[] Capabilities = {
            "KeyControl.Up", "KeyControl.Down", "KeyControl.Left", "KeyControl.Right",
            "KeyControl.OK", "KeyControl.Back", "KeyControl.Home", "KeyControl.KeyCode"
    };

    /**
     * Keys here carry no numeric codes, unlike Connect SDK's KeyCode, which gives each one through
     * getCode().
     */
    enum KeyCode {
        NUM_0, NUM_1, NUM_2, NUM_3, NUM_4, NUM_5, NUM_6, NUM_7, NUM_8, NUM_9, ENTER
    }

    KeyControl getKeyControl();

    void up(ResponseListener<Object> listener);

    void down(ResponseListener<Object> listener);

    void left(ResponseListener<Object> listener);

    void right(ResponseListener<Object> listener);

    void ok(ResponseListener<Object> listener);

    void back(ResponseListener<Object> listener);

    void home(ResponseListener<Object> listener);

    void sendKeyCode(KeyCode keyCode, ResponseListener<Object> listener);
}
