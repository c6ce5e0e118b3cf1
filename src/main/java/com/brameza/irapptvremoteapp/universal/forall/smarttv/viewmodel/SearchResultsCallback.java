/*
 * Receives a list of Album entries, publishes it into a CategoryViewModel, and then updates that
 * view model's two flags.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel;

import java.util.ArrayList;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.Album;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SearchResultsCallback implements Function1<ArrayList<Album>, Unit> {
    public final CategoryViewModel viewModel;

    public SearchResultsCallback(CategoryViewModel categoryViewModel) {
        this.viewModel = categoryViewModel;
    }

    @Override
    public Unit invoke(ArrayList<Album> items) {
        // setValue needs the main thread, so this must be invoked there; an empty list sets
        // rationaleShown to true and any other list sets it to false.
        this.viewModel.items.setValue(items);
        this.viewModel.permissionState.setValue(Boolean.FALSE);
        this.viewModel.rationaleShown.setValue(Boolean.valueOf(items.isEmpty()));
        return Unit.INSTANCE;
    }
}
