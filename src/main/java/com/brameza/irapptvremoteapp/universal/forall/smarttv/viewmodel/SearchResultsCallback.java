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

    /**
     * Order is items, then isLoading FALSE, then isEmpty. A null list throws at isEmpty, after the
     * first two are already set.
     */
    @Override
    public Unit invoke(ArrayList<Album> items) {
        this.viewModel.items.n(items);
        this.viewModel.isLoading.n(Boolean.FALSE);
        this.viewModel.isEmpty.n(Boolean.valueOf(items.isEmpty()));
        return Unit.INSTANCE;
    }
}
