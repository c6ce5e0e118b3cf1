package com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.Artist;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.media.loader.ArtistLoader;

import java.util.List;

/**
 * The artists of the music screen. They are loaded by repository once storage access is granted;
 * the inherited permissionState is set while a load runs and rationaleShown when it found none.
 */
public final class SubCategoryViewModel extends PermissionViewModel {

    public ArtistLoader repository;

    public MutableLiveData<List<Artist>> items = new MutableLiveData<>();
}
