// Stands in for Connect SDK's MouseControl (com.connectsdk, not served by any registry): the TV's pointer.
package com.connectsdk.service.capability;

public interface MouseControl {

    String[] Capabilities = {"MouseControl.Connect", "MouseControl.Move", "MouseControl.Click", "MouseControl.Scroll"};

    void connectMouse();

    void disconnectMouse();

    void move(double dx, double dy);

    void click();

    void scroll(double dx, double dy);
}
