/*
 * Receives a list of Artist entries, publishes it into a SubCategoryViewModel, and then updates
 * that view model's two flags.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel;

import java.util.ArrayList;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.Artist;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DeviceListCallback implements Function1<ArrayList<Artist>, Unit> {
    public final SubCategoryViewModel viewModel;

    public DeviceListCallback(SubCategoryViewModel subCategoryViewModel) {
        this.viewModel = subCategoryViewModel;
    }

    @Override
    public Unit invoke(ArrayList<Artist> items) {
        // setValue needs the main thread, so this must be invoked there; an empty list sets
        // rationaleShown to true and any other list sets it to false.
        this.viewModel.items.setValue(items);
        this.viewModel.permissionState.setValue(Boolean.FALSE);
        this.viewModel.rationaleShown.setValue(Boolean.valueOf(items.isEmpty()));
        return Unit.INSTANCE;
    }
}
