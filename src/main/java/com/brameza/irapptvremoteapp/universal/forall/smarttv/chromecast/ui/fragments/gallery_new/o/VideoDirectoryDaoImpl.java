/*
 * Implements the method-free VideoDirectoryDao and offers only a static converter list, which is
 * always empty.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.o;

import java.util.Collections;
import java.util.List;

public final class VideoDirectoryDaoImpl implements VideoDirectoryDao {

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
