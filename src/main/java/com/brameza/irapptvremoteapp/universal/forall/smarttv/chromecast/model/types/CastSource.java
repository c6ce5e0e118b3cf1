/*
 * Lists the four cast source kinds, including NONE.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.model.types;

public enum CastSource {
  MIRROR,
  YOUTUBE,
  IMAGEONLINE,
  NONE
}
