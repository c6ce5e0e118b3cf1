/*
 * Declares read-only queries returning DateTaken records, either every record or only those whose
 * parent path matches.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.o;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.model.DateTaken;

import java.util.List;

public interface PhotoDirectoryDao {

    List<DateTaken> getByParentPath(String path);

    List<DateTaken> getAll();

}
