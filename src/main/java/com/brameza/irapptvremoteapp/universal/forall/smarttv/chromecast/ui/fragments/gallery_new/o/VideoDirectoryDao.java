/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.o;

public interface VideoDirectoryDao {
}
