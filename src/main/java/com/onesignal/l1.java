/*
 * Implements m1 by sending each method's message to OneSignal at a single level: a at DEBUG, b at
 * VERBOSE, c and e at ERROR, d at WARN, and f at INFO; only c carries a Throwable, which it passes
 * through OneSignal.b instead of OneSignal.a.
 */
package com.onesignal;

// Forwards log messages to OneSignal at the matching log level.
class l1 implements m1 {

    @Override
    public void a(String message) {
        OneSignal.a(OneSignal.LOG_LEVEL.DEBUG, message);
    }

    @Override
    public void b(String message) {
        OneSignal.a(OneSignal.LOG_LEVEL.VERBOSE, message);
    }

    @Override
    public void c(String message, Throwable throwable) {
        OneSignal.b(OneSignal.LOG_LEVEL.ERROR, message, throwable);
    }

    @Override
    public void d(String message) {
        OneSignal.a(OneSignal.LOG_LEVEL.WARN, message);
    }

    @Override
    public void e(String message) {
        OneSignal.a(OneSignal.LOG_LEVEL.ERROR, message);
    }

    @Override
    public void f(String message) {
        OneSignal.a(OneSignal.LOG_LEVEL.INFO, message);
    }

}
