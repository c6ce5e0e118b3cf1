// Stand-in for the app's native bridge NDKHelper: the native library it loads is not in the sources, so nothing of it is
// decoded or rebuilt here. The values it gave come from settings instead (Java system properties), and the remote codes
// pass through unchanged, since the stand-in remote-code server keeps them as plain JSON.
//   tvremote.remoteUrl  address of the remote-code server (default http://127.0.0.1:8090/)
//   tvremote.keyString  first part of the key the screens send as "lock" (default "tvremote")
//   tvremote.keyCode    second part of that key (default "1")
package com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities;

public class NDKHelper {

    public static String getBaseUrlRemote() {
        return System.getProperty("tvremote.remoteUrl", "http://127.0.0.1:8090/");
    }

    public static String unimplementedStringFromJNI() {
        return System.getProperty("tvremote.keyString", "tvremote");
    }

    public static String code() {
        return System.getProperty("tvremote.keyCode", "1");
    }

    /** Remote codes as the server sent them. */
    public static String gethelp(String data) {
        return data;
    }

    /** Remote codes to upload, as they are. */
    public static String gethelpunfixed(String data, int length) {
        return data;
    }
}
