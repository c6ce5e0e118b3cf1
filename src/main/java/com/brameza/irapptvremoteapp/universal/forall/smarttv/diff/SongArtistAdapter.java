/*
 * Shows a diffed list of artists by name through a per-row PlaybackViewModel that also carries the
 * artist id. A tap navigates to the songs destination with the artist's name and id. The click
 * path reads these values from the view model bound to the row rather than from the list, so
 * whatever was last bound is what gets sent. List changes come from ListAdapter submission,
 * compared by ItemDiffCallback.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.diff;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.os.BundleKt;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.brameza.irapptvremoteapp.binding.OneButtonBinding;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.Artist;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.PlaybackViewModel;

import kotlin.Pair;

public final class SongArtistAdapter extends ListAdapter<Artist,
        RecyclerView.ViewHolder> {

    public SongArtistAdapter() {
        super(new ItemDiffCallback());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Reads from the currently submitted list snapshot.
        Artist artist = getCurrentList().get(i);
        ViewHolder holder = (ViewHolder) viewHolder;
        PlaybackViewModel playbackViewModel = holder.viewModel;
        // A TextView must be selected to run a marquee, if the layout enables one.
        holder.binding.titleText.setSelected(true);
        playbackViewModel.title.setValue(artist.getName());
        // The artist id is stored in the position field, and the click listener reads it back from
        // there as artist_id, so both places must use the same field.
        playbackViewModel.position.setValue(artist.getId());
        holder.binding.setViewModel(holder.viewModel);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        OneButtonBinding binding = (OneButtonBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.recycler_item_song_artist, viewGroup, false, DataBindingUtil.getDefaultComponent());
        return new ViewHolder(binding);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final OneButtonBinding binding;
        /**
         * One view model per holder, overwritten on each bind.
         */
        public final PlaybackViewModel viewModel = new PlaybackViewModel();

        public ViewHolder(OneButtonBinding oneButtonBinding) {
            super(oneButtonBinding.getRoot());
            this.binding = oneButtonBinding;
            oneButtonBinding.setClickHandler(new ClickListener(this));
        }

        public static final class ClickListener implements View.OnClickListener {
            public final ViewHolder holder;

            public ClickListener(ViewHolder viewHolder) {
                this.holder = viewHolder;
            }

            @Override
            public final void onClick(View view) {
                // Stops without navigating if the view model, the title or the id is missing, e.g.
                // on a row that was never bound.
                PlaybackViewModel viewModel = this.holder.binding.getViewModel();
                if (viewModel == null) {
                    return;
                }
                LiveData titleData = viewModel.title;
                if (titleData == null) {
                    return;
                }
                String title = (String) titleData.getValue();
                if (title == null) {
                    return;
                }
                PlaybackViewModel viewModel2 = this.holder.binding.getViewModel();
                if (viewModel2 == null) {
                    return;
                }
                LiveData idData = viewModel2.position;
                if (idData == null) {
                    return;
                }
                Long artistId = (Long) idData.getValue();
                if (artistId == null) {
                    return;
                }
                long longValue = artistId;
                // Goes to the same songs_fragment destination as the album list, but with an
                // artist_id key in place of album_id.
                Navigation.findNavController(view).navigate(R.id.songs_fragment, BundleKt.bundleOf(new Pair<>("title", title), new Pair<>("artist_id", Long.valueOf(longValue))));
            }
        }
    }
}
