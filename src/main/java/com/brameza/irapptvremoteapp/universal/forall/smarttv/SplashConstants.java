/*
 * Holds a single constant string and returns it from a static getter.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv;

public final class SplashConstants {
  private static final String SPLASH_TAG = "SplashActivity_Check";

  public static final String getSplashTag() {
    return SPLASH_TAG;
  }
}
