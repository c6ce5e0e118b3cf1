/*
 * Shows a diffed list of albums, one row per album, each bound through its own MediaInfoViewModel
 * holding the title, artist, artwork URI and album id. Binding fills that view model from the
 * album at the row's position. Tapping a row reads the title and id back out of the bound view
 * model and navigates to the songs destination with them. List changes come from ListAdapter
 * submission, compared by SectionDiffCallback.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.diff;

import android.content.ContentUris;
import android.net.Uri;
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
import com.brameza.irapptvremoteapp.binding.TwoButtonBinding;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.Album;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.MediaInfoViewModel;

import kotlin.Pair;

public final class AlbumAdapter extends ListAdapter<Album,
        RecyclerView.ViewHolder> {
    public AlbumAdapter() {
        super(new SectionDiffCallback());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Reads from the currently submitted list, so the position is only meaningful against that
        // snapshot.
        Album album = getCurrentList().get(i);
        ViewHolder holder = (ViewHolder) viewHolder;
        MediaInfoViewModel mediaInfoViewModel = holder.viewModel;
        // A TextView must be selected to run a marquee, if the layout asks for one.
        holder.binding.secondText.setSelected(true);
        holder.binding.firstText.setSelected(true);
        mediaInfoViewModel.title.setValue(album.getTitle());
        mediaInfoViewModel.artist.setValue(album.getArtist());
        Uri withAppendedId = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), album.getId());
        mediaInfoViewModel.artworkUri.setValue(withAppendedId);
        // The album id is stored in the duration field, and the click listener reads it back from
        // there as album_id, so both places must stay in step.
        mediaInfoViewModel.duration.setValue(album.getId());
        // Set again on every bind; the click listener later reads this same view model back from
        // the binding.
        holder.binding.setViewModel(holder.viewModel);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        TwoButtonBinding binding = (TwoButtonBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.recycler_item_song_album, viewGroup, false, DataBindingUtil.getDefaultComponent());
        return new ViewHolder(binding);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TwoButtonBinding binding;
        /**
         * One view model per holder, overwritten each time the recycled holder is bound to another
         * album.
         */
        public final MediaInfoViewModel viewModel = new MediaInfoViewModel();

        public ViewHolder(TwoButtonBinding twoButtonBinding) {
            super(twoButtonBinding.getRoot());
            this.binding = twoButtonBinding;
            twoButtonBinding.setClickHandler(new ClickListener(this));
        }

        public static final class ClickListener implements View.OnClickListener {
            public final ViewHolder holder;

            public ClickListener(ViewHolder viewHolder) {
                this.holder = viewHolder;
            }

            @Override
            public final void onClick(View view) {
                // Any missing piece ends the click without navigating: no view model, or a null
                // title or id.
                MediaInfoViewModel viewModel = this.holder.binding.getViewModel();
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
                MediaInfoViewModel viewModel2 = this.holder.binding.getViewModel();
                if (viewModel2 == null) {
                    return;
                }
                LiveData idData = viewModel2.duration;
                if (idData == null) {
                    return;
                }
                Long albumId = (Long) idData.getValue();
                if (albumId == null) {
                    return;
                }
                long longValue = albumId;
                // Opens songs_fragment with a bundle holding the keys title and album_id.
                Navigation.findNavController(view).navigate(R.id.songs_fragment, BundleKt.bundleOf(new Pair<>("title", title), new Pair<>("album_id", Long.valueOf(longValue))));
            }
        }
    }
}
