/*
 * Declares storage access for Medium records: list all, insert one, and delete those keyed by a
 * directory string.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.o;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.model.Medium;

import java.util.List;

public interface MediumDao {

    public List<Medium> getAll();

    public void insert(Medium medium);

    public void delete(String directory);
}
