package com.brameza.irapptvremoteapp.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start of the app on its host (Robolectric stands in for the phone):
 * {@code mvn -q test -Dtest=Start [-Dtaps="id or text,id or text,..."]}.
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
        String taps = System.getProperty("taps", "");
        for (String token : taps.isEmpty() ? new String[0] : taps.split(",")) {
            System.out.println(">> tap " + token);
            int sent = IrBlaster.transmits.size();
            try {
                System.out.println(screen.tap(token.trim()).describe());
            } catch (AssertionError e) {
                System.out.println(e.getMessage());
                break;
            }
            if (IrBlaster.transmits.size() > sent) System.out.println("-- IR sent: " + IrBlaster.last());
        }
        for (String intent : screen.outsideIntents()) System.out.println("-- started outside the app: " + intent);
    }
}
