/*
 * Maps remote-control button names to Android KeyEvent key codes, which are read through
 * getKeyValue. Several constants share a code: Enter and Return, Tv and TvAnalog, TvInput and
 * Input, Confirm and DpadCenter, and each arrow with its Cursor twin. A code therefore does not
 * identify a single constant.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample;

import android.view.KeyEvent;

public enum KeypressEvent {
    Num1(KeyEvent.KEYCODE_1),
    Num2(KeyEvent.KEYCODE_2),
    Num3(KeyEvent.KEYCODE_3),
    Num4(KeyEvent.KEYCODE_4),
    Num5(KeyEvent.KEYCODE_5),
    Num6(KeyEvent.KEYCODE_6),
    Num7(KeyEvent.KEYCODE_7),
    Num8(KeyEvent.KEYCODE_8),
    Num9(KeyEvent.KEYCODE_9),
    Num0(KeyEvent.KEYCODE_0),
    Enter(KeyEvent.KEYCODE_ENTER),
    ChannelUp(KeyEvent.KEYCODE_CHANNEL_UP),
    ChannelDown(KeyEvent.KEYCODE_CHANNEL_DOWN),
    VolumeUp(KeyEvent.KEYCODE_VOLUME_UP),
    VolumeDown(KeyEvent.KEYCODE_VOLUME_DOWN),
    Mute(KeyEvent.KEYCODE_VOLUME_MUTE),

    TvPower(KeyEvent.KEYCODE_POWER),
    Tv(KeyEvent.KEYCODE_TV),
    TvInput(KeyEvent.KEYCODE_TV_INPUT),
    Menu(KeyEvent.KEYCODE_MENU),
    Input(KeyEvent.KEYCODE_TV_INPUT),
    Sleep(KeyEvent.KEYCODE_SLEEP),
    Right(KeyEvent.KEYCODE_DPAD_RIGHT),
    Left(KeyEvent.KEYCODE_DPAD_LEFT),
    Up(KeyEvent.KEYCODE_DPAD_UP),
    Down(KeyEvent.KEYCODE_DPAD_DOWN),
    Confirm(KeyEvent.KEYCODE_DPAD_CENTER),
    Allapps(KeyEvent.KEYCODE_ALL_APPS),
    TvAnalog(KeyEvent.KEYCODE_TV),
    Home(KeyEvent.KEYCODE_HOME),
    /**
     * Exit sends the back key code.
     */
    Exit(KeyEvent.KEYCODE_BACK),
    Stop(KeyEvent.KEYCODE_MEDIA_STOP),
    Pause(KeyEvent.KEYCODE_MEDIA_PAUSE),
    Play(KeyEvent.KEYCODE_MEDIA_PLAY),
    Rewind(KeyEvent.KEYCODE_MEDIA_REWIND),
    Forward(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD),
    Rec(KeyEvent.KEYCODE_MEDIA_RECORD),
    Return(KeyEvent.KEYCODE_ENTER),
    Prev(KeyEvent.KEYCODE_MEDIA_PREVIOUS),
    Next(KeyEvent.KEYCODE_MEDIA_NEXT),
    DpadCenter(KeyEvent.KEYCODE_DPAD_CENTER),

    CursorUp(KeyEvent.KEYCODE_DPAD_UP),
    CursorDown(KeyEvent.KEYCODE_DPAD_DOWN),
    CursorLeft(KeyEvent.KEYCODE_DPAD_LEFT),
    CursorRight(KeyEvent.KEYCODE_DPAD_RIGHT);


    /**
     * The KeyEvent code given to each constant, fixed at construction.
     */
    private final int keyValue;

    private KeypressEvent(int keyValue) {
        this.keyValue = keyValue;
    }

    public int getKeyValue() {
        return keyValue;
    }
}
