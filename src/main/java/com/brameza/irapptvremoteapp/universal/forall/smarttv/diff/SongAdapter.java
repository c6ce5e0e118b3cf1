/*
 * Shows a diffed list of songs with title, artist and album art through a per-row
 * ArtworkViewModel. A tap on a row goes to a caller-supplied callback as that row's adapter
 * position, so the callback receives only the position, not the song. List contents come from
 * ListAdapter submission, compared by RowDiffCallback.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.diff;

import android.content.ContentUris;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.brameza.irapptvremoteapp.binding.RoundedItemBinding;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.Song;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.ArtworkViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SongAdapter extends ListAdapter<Song,
        RecyclerView.ViewHolder> {
    public final Function1<Integer, Unit> onItemClick;

    public SongAdapter(Function1<? super Integer, Unit> onItemClick) {
        super(new RowDiffCallback());
        this.onItemClick = (Function1<Integer, Unit>) onItemClick;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Reads from the currently submitted list snapshot.
        Song song = getCurrentList().get(i);
        ViewHolder holder = (ViewHolder) viewHolder;
        ArtworkViewModel artworkViewModel = holder.viewModel;
        // A TextView must be selected to run a marquee, if the layout asks for one.
        holder.binding.titleText.setSelected(true);
        holder.binding.subtitleText.setSelected(true);
        artworkViewModel.title.setValue(song.getTitle());
        artworkViewModel.subtitle.setValue(song.getArtist());
        Uri withAppendedId = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), song.getAlbumId());
        artworkViewModel.artworkUri.setValue(withAppendedId);
        holder.binding.setViewModel(holder.viewModel);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RoundedItemBinding binding = (RoundedItemBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.recycler_item_song, viewGroup, false, DataBindingUtil.getDefaultComponent());
        return new ViewHolder(this, binding);
    }

    /**
     * An inner class, so each holder also keeps an implicit reference to its adapter besides the
     * explicit adapter field.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        public final RoundedItemBinding binding;
        public final ArtworkViewModel viewModel = new ArtworkViewModel();
        public final SongAdapter adapter;

        public ViewHolder(SongAdapter songAdapter, RoundedItemBinding roundedItemBinding) {
            super(roundedItemBinding.getRoot());
            this.adapter = songAdapter;
            this.binding = roundedItemBinding;
            roundedItemBinding.setClickListener(new ItemClickListener(this));
        }

        public final class ItemClickListener implements View.OnClickListener {
            public final ViewHolder holder;

            public ItemClickListener(ViewHolder viewHolder) {
                this.holder = viewHolder;
            }

            @Override
            public final void onClick(View view) {
                // The position may be RecyclerView.NO_POSITION (-1) while the row is being
                // removed. It is forwarded as is, so the callback must handle it before indexing
                // the list.
                this.holder.adapter.onItemClick.invoke(Integer.valueOf(this.holder.getAdapterPosition()));
            }
        }
    }
}
