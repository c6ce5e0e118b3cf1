/*
 * Stateless Kotlin function that always returns false, shared through one INSTANCE created when
 * the class loads.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.listeners;

import kotlin.jvm.functions.Function0;

public final class FalseSupplier implements Function0<Boolean> {
  public static final FalseSupplier INSTANCE;

  @Override
  public final Boolean invoke() {
    return false;
  }

  static {
    FalseSupplier instance = new FalseSupplier();
    INSTANCE = instance;
  }
}
