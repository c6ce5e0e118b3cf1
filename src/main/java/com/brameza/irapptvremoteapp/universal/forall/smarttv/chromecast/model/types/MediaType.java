/*
 * Three media kinds, image, video and audio, compared by identity.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.model.types;

public enum MediaType {
  IMAGE,
  VIDEO,
  AUDIO;
  
}
