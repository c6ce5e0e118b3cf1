/*
 * Binds IPTV channels to iptv_sub_item rows. Each row shows the title, the URL, a logo loaded with
 * Glide, a lock on premium channels and a favourite heart backed by DatabaseManager. filter
 * rebuilds channels from allChannels, so narrowing a search never loses channels. The tap position
 * indexes channels, so a caller that keeps filter's returned copy can find the tapped channel at
 * that position.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.bumptech.glide.Glide;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.activity.PremiumActivity;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.newmodels.getcategorydata.Data;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.iptv.ItemClickListener;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.DatabaseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The channels of one IPTV category. channels is what is shown: all channels, or those matching the
 * last filter. A tap on a free channel reports its position in channels; a premium channel shows a
 * lock and opens the premium screen. The heart adds the channel to the favourites or removes it.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {
    private final Context context;
    /**
     * Kept by reference as passed in. Every filter call searches this list, so a narrow filter can
     * be widened again.
     */
    private final List<Data> allChannels;
    private final ItemClickListener listener;
    private final DatabaseManager database;
    /**
     * The list the rows show. The constructor starts it as a copy of every channel, and each
     * filter call replaces it with a new list.
     */
    public ArrayList<Data> channels;

    public ChannelAdapter(Context context, List<Data> channels, ItemClickListener listener, DatabaseManager database) {
        this.context = context;
        this.allChannels = channels;
        this.listener = listener;
        this.database = database;
        this.channels = new ArrayList<>(channels);
    }

    /**
     * Shows only the channels whose title contains the text (any case); an empty text shows all.
     * Returns the channels now shown.
     */
    public ArrayList<Data> filter(String text) {
        // Both the query and each title are lower-cased with the device locale, so "NEWS" matches
        // "news". A null text throws here.
        String query = text.toLowerCase(Locale.getDefault());
        ArrayList<Data> matches = new ArrayList<>();
        for (Data channel : allChannels) {
            String title = channel.getChannel_title();
            // Example: the query "sport" keeps "Sky Sports" and drops a channel whose title is
            // null. An empty query keeps every channel, including those with null titles.
            if (query.isEmpty() || (title != null && title.toLowerCase(Locale.getDefault()).contains(query))) {
                matches.add(channel);
            }
        }
        channels = matches;
        notifyDataSetChanged();
        // Returns a copy, so changes the caller makes to it do not alter the rows shown.
        return new ArrayList<>(matches);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.iptv_sub_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Data channel = channels.get(position);
        holder.title.setText(channel.getChannel_title());
        holder.url.setText(channel.getChannel_url());
        holder.lockIcon.setVisibility(channel.isPremium() ? View.VISIBLE : View.GONE);
        // The heart is redrawn from the database on every bind, so a recycled row never shows the
        // heart of the channel it held before.
        showFavourite(holder, channel);
        Glide.with(context).load(channel.getImage_url()).error(R.drawable.ic_not_found_).into(holder.logo);
        holder.favIcon.setOnClickListener(view -> {
            // Toggles by looking the channel up by title, then redraws the heart from the database
            // again. The icon therefore shows what was actually stored.
            if (isFavourite(channel)) {
                database.deleteChannel(channel);
            } else {
                database.insertChannel(channel);
            }
            showFavourite(holder, channel);
        });
        holder.itemView.setOnClickListener(view -> {
            // A premium channel opens the premium screen and never reaches the listener.
            if (channel.isPremium()) {
                context.startActivity(new Intent(context, PremiumActivity.class));
            } else {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Matches by title, not by object, so two channels with the same title count as one favourite.
     * It scans every stored favourite on each call: once per bind, and twice per heart tap.
     */
    private boolean isFavourite(Data channel) {
        for (Data favourite : database.getChannels()) {
            if (favourite.getChannel_title() != null && favourite.getChannel_title().equals(channel.getChannel_title())) {
                return true;
            }
        }
        return false;
    }

    private void showFavourite(ViewHolder holder, Data channel) {
        holder.favIcon.setImageResource(isFavourite(channel) ? R.drawable.ic_select_favourite : R.drawable.ic_unselect_favourite);
    }

    @Override
    public int getItemCount() {
        // Counts the channels shown after the last filter, not allChannels.
        return channels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView url;
        final ImageView logo;
        final ImageView favIcon;
        final ImageView lockIcon;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtTitle);
            url = itemView.findViewById(R.id.txtUrl);
            logo = itemView.findViewById(R.id.imageview_logo);
            favIcon = itemView.findViewById(R.id.ic_fav);
            lockIcon = itemView.findViewById(R.id.ic_lock);
        }
    }
}
