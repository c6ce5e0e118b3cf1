// The start of the app on its host (Robolectric stands in for the phone) (more in the class comment).
package com.brameza.irapptvremoteapp.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The start of the app on its host (Robolectric stands in for the phone):
 * {@code mvn -q test -Dtest=Start [-Dstart=ACTIVITY_CLASS] [-Dtaps="id or text,id or text,..."]}.
 * It starts the stand-in servers and devices of stubs/host on this machine with the app's settings pointed at them,
 * launches the manifest's launcher activity and prints the screen, then after each tap.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() {
        Host.start();
        Screen screen = Screen.launch().settle(3000);
        System.out.println(screen.describe());
        String start = System.getProperty("start", "");
        if (!start.isEmpty()) {
            // a screen that nothing in the app opens: the system starts it from its manifest entry, over the launcher's
            System.out.println(">> start " + start);
            System.out.println(screen.start(new android.content.Intent().setClassName(RuntimeEnvironment.getApplication(), start)).describe());
        }
        String taps = System.getProperty("taps", "");
        int heard = AndroidTv.events.size();
        String shown = notifications();
        for (String token : taps.isEmpty() ? new String[0] : taps.split(",")) {
            System.out.println(">> tap " + token);
            int sent = IrBlaster.transmits.size();
            String tv = WebOsTv.state();
            try {
                System.out.println(screen.tap(token.trim()).describe());
            } catch (AssertionError e) {
                System.out.println(e.getMessage());
                break;
            }
            if (IrBlaster.transmits.size() > sent) System.out.println("-- IR sent: " + IrBlaster.last());
            if (!tv.equals(WebOsTv.state())) System.out.println("-- webOS TV: " + WebOsTv.state());
            if (!shown.equals(shown = notifications())) System.out.println("-- notifications: " + shown);
            if (AndroidTv.events.size() > heard) System.out.println("-- Android TV got: " + AndroidTv.events.subList(heard, heard = AndroidTv.events.size()));
        }
        for (String intent : screen.outsideIntents()) System.out.println("-- started outside the app: " + intent);
    }

    /** The phone's notifications (title: text), as its status bar shows them. */
    private static String notifications() {
        List<String> shown = new ArrayList<>();
        for (Notification n : shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications()) {
            shown.add(n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return shown.toString();
    }
}
