/*
 * Declares storage access for VideoDirectory records: fetch all as a list, insert one, and delete
 * by a path string.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.o;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.model.VideoDirectory;

import java.util.List;

public interface DateTakenDao {

    public List<VideoDirectory> getAll();

    public void insert(VideoDirectory videoDirectory);

    public void delete(String path);
}
