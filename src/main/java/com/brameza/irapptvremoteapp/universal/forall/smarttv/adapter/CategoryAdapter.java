/*
 * Shows the IPTV categories in a RecyclerView. Each row inflates iptv_category_item and puts the
 * category's name in txtTitle. A tap hands the row's position to the ItemClickListener, and the
 * caller uses that position to index its own list.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.newmodels.getcategory.IPTVCategoryDataModel;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.iptv.ItemClickListener;

import java.util.List;

/**
 * The IPTV categories by name; a tap reports the row's position. The list is the caller's and is
 * shown as it changes (after notifyDataSetChanged).
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private final Context context;
    private final List<IPTVCategoryDataModel> categories;
    private final ItemClickListener listener;

    public CategoryAdapter(Context context, List<IPTVCategoryDataModel> categories, ItemClickListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView attaches the row to the parent
        // itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.iptv_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(categories.get(position).getName());
        // The position is read when the tap happens, not when the row is bound, so a row that
        // moved since binding still reports where it is now. During a removal it can be
        // NO_POSITION (-1).
        holder.itemView.setOnClickListener(view -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows. The list must not be null, or this throws.
        return categories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            // The row layout must hold a TextView with the id txtTitle, or onBindViewHolder fails
            // on a null title.
            title = itemView.findViewById(R.id.txtTitle);
        }
    }
}
