// Stands in for Connect SDK's MediaPlayer (com.connectsdk, not served by any registry): opens a media URL (a video,
// a song or a picture) on the TV, which fetches it.
package com.connectsdk.service.capability;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.sessions.LaunchSession;

public interface MediaPlayer {

    interface LaunchListener extends ResponseListener<MediaLaunchObject> {
    }

    class MediaLaunchObject {
        public LaunchSession launchSession;
        public MediaControl mediaControl;
        public PlaylistControl playlistControl;

        public MediaLaunchObject(LaunchSession launchSession, MediaControl mediaControl,
                                 PlaylistControl playlistControl) {
            this.launchSession = launchSession;
            this.mediaControl = mediaControl;
            this.playlistControl = playlistControl;
        }
    }

    void playMedia(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener listener);

    void displayImage(MediaInfo mediaInfo, LaunchListener listener);
}
