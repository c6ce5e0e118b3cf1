/*
 * Adapts a Kotlin no-argument function into the navigate-up callback of AppBarConfiguration,
 * returning the function's result as the handled flag.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.listeners;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.jvm.functions.Function0;

public final class ConditionAdapter implements AppBarConfiguration.OnNavigateUpListener {
  public final Function0 condition;

  public ConditionAdapter(Function0 condition) {
    super();
    this.condition = condition;
  }

  @Override
  public boolean onNavigateUp() {
    // A null result from the function throws when it is unboxed.
    return (Boolean)this.condition.invoke();
  }
}
