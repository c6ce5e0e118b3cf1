/*
 * Declares nine operations, a through i, over b events, notification id sets and influence lists;
 * d also takes an app id, a device type and a w2 handler.
 */
package com.onesignal.h4.b;

import com.onesignal.w2;

import java.util.List;
import java.util.Set;

public interface c {
    List<com.onesignal.influence.domain.a> a(String influenceType, List<com.onesignal.influence.domain.a> influences);
    List<b> b();
    void c(Set<String> notificationIds);
    void d(String appId, int deviceType, b event, w2 handler);
    void e(b event);
    void f(String influenceName, String influenceId);
    Set<String> g();
    void h(b event);
    void i(b event);
}
