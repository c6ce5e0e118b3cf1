package com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.Album;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.media.loader.AlbumLoader;

import java.util.List;

/**
 * The albums of the music screen. They are loaded by repository once storage access is granted;
 * the inherited permissionState is set while a load runs and rationaleShown when it found none.
 */
public final class CategoryViewModel extends PermissionViewModel {

    public AlbumLoader repository;

    public MutableLiveData<List<Album>> items = new MutableLiveData<>();
}
