// Stands in for Connect SDK's MediaControl (com.connectsdk, not served by any registry): control of the media
// playing on the TV. Positions and durations are in milliseconds.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceSubscription;

public interface MediaControl {

    String[] Capabilities = {
            "MediaControl.Play", "MediaControl.Pause", "MediaControl.Rewind", "MediaControl.FastForward",
            "MediaControl.Seek", "MediaControl.Position", "MediaControl.Duration", "MediaControl.PlayState",
            "MediaControl.PlayState.Subscribe"
    };

    /** The callers branch on the ordinals: 2 playing, 3 paused, 4 buffering, 5 finished. */
    enum PlayStateStatus {
        Unknown, Idle, Playing, Paused, Buffering, Finished
    }

    interface PositionListener extends ResponseListener<Long> {
    }

    interface DurationListener extends ResponseListener<Long> {
    }

    interface PlayStateListener extends ResponseListener<PlayStateStatus> {
    }

    void play(ResponseListener<Object> listener);

    void pause(ResponseListener<Object> listener);

    void rewind(ResponseListener<Object> listener);

    void fastForward(ResponseListener<Object> listener);

    void seek(long position, ResponseListener<Object> listener);

    void getPosition(PositionListener listener);

    void getDuration(DurationListener listener);

    void getPlayState(PlayStateListener listener);

    ServiceSubscription<PlayStateListener> subscribePlayState(PlayStateListener listener);
}
