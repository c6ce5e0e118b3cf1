/*
 * Serializable mutable box for one value of any type; toString returns "null" when the value is
 * null.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.model.util;

import java.io.Serializable;

public final class Holder<T> implements Serializable{

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
    public T value;

}
