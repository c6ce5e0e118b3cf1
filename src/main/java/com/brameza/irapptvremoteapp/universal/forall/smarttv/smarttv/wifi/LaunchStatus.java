/*
 * A launch result type whose constructor keeps none of its arguments.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi;

public class LaunchStatus {

    public LaunchStatus(boolean success, int code, String message) {
    }
}
