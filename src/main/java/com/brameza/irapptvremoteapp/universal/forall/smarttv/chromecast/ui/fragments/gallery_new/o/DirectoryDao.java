/*
 * Declares storage access for folders: insert takes eight separate column values, update takes a
 * whole MediaFolder, and delete removes by path.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.o;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.model.MediaFolder;

public interface DirectoryDao {

    public void insert(String path, String name, int mediaCount, long modified, long taken, long size, int types, String sortValue);

    public void update(MediaFolder mediaFolder);

    public void delete(String path);
}
