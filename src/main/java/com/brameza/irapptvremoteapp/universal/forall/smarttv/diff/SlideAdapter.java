/*
 * Shows a list of media items as slides, one row each, with no click handling. Each holder owns a
 * CastStatusViewModel that is refilled from the item at its position on every bind and then
 * attached to the row's binding.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.diff;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.brameza.irapptvremoteapp.binding.SelectionBinding;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.MediaItem;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.CastStatusViewModel;

import java.util.ArrayList;

public final class SlideAdapter extends RecyclerView.Adapter<SlideAdapter.ViewHolder> {
    /**
     * Held by reference, so the rows show the caller's list. Changes to that list appear only
     * after a notify call on this adapter.
     */
    public final ArrayList<MediaItem> slides;

    public SlideAdapter(ArrayList<MediaItem> arrayList) {
        this.slides = arrayList;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        MediaItem mediaItem = this.slides.get(i);
        // Overwrites the holder's view model, because holders are recycled between positions.
        viewHolder.viewModel.setMediaInfo(mediaItem);
        viewHolder.binding.setModel(viewHolder.viewModel);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        SelectionBinding binding = (SelectionBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.recycler_item_slide, viewGroup, false, DataBindingUtil.getDefaultComponent());
        return new ViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return this.slides.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final SelectionBinding binding;
        /**
         * Created once per holder and reused for every item that holder shows.
         */
        public CastStatusViewModel viewModel = new CastStatusViewModel();

        public ViewHolder(SelectionBinding selectionBinding) {
            super(selectionBinding.getRoot());
            this.binding = selectionBinding;
        }
    }
}
