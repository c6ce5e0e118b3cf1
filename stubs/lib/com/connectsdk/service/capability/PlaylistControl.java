// Stands in for Connect SDK's PlaylistControl (com.connectsdk, not served by any registry). The app only keeps the
// value a media launch hands back; the webOS service has no playlist control, so that value is null.
package com.connectsdk.service.capability;

public interface PlaylistControl {
}
