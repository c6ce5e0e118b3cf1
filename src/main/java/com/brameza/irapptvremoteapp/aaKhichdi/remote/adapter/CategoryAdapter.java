/*
 * Feeds a RecyclerView of remote categories: each row takes its title from the list, while its
 * background tile and icon are picked by the row's position, not by the category it holds. A click
 * on a row's layout goes through onItemClick to the listener given to setListener, passing the
 * view and the bound position. Each new view holder also builds image-loading options and stores
 * them in the adapter's shared field.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.remote.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState;
import com.brameza.irapptvremoteapp.aaKhichdi.model.Category;
import com.brameza.irapptvremoteapp.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list, keeping a reference rather
     * than a copy, so getItemCount and binding follow that list's current contents.
     */
    private List<Category> categories = new ArrayList<>();
    /**
     * Overwritten with a freshly built option set by every CategoryViewHolder constructor.
     */
    private DisplayImageOptions imageOptions;
    /**
     * Must be set through setListener before any row is clicked, because onItemClick calls it
     * directly.
     */
    OnItemClickListener listener;

    public CategoryAdapter(Context context, List<Category> categories) {
        this.categories = categories;
    }

    /**
     * Reorders the arguments to match the listener's (view, position) signature.
     */
    private void onItemClick(int position, View v) {
        this.listener.onItemClick(v, position);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself, while the
        // parent still supplies layout params during inflation.
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        Log.d("KEYYEYE_STICKER", "" + AppState.selectedRemotePosition);
        Log.d("KEYYEYE_POSITION", "onBindViewHolder: " + position);
        Log.d("KEYYEYE_POSITION", "onBindViewHolder: image : " + this.categories.get(position).getImageNew());
        // Styling depends only on position. Position 0, and any position above 8, falls to the
        // default red tile with the smart TV icon; position 3 gets the blue tile and camera icon
        // whatever category sits there. Every branch sets both background and icon, which matters
        // because holders are recycled and would otherwise keep a previous row's look.
        switch (position) {
            case 1:
                holder.layout.setBackgroundResource(R.drawable.ic_bg_green);
                holder.icon.setImageResource(R.drawable.ic_settop_box_icon);
                break;
            case 2:
                holder.layout.setBackgroundResource(R.drawable.ic_bg_yellow);
                holder.icon.setImageResource(R.drawable.ic_ac_remote_icon);
                break;
            case 3:
                holder.layout.setBackgroundResource(R.drawable.ic_bg_blue);
                holder.icon.setImageResource(R.drawable.ic_camera_remote_icon);
                break;
            case 4:
                holder.layout.setBackgroundResource(R.drawable.ic_bg_green);
                holder.icon.setImageResource(R.drawable.ic_projector_dash_icon);
                break;
            case 5:
                holder.layout.setBackgroundResource(R.drawable.ic_bg_red);
                holder.icon.setImageResource(R.drawable.ic_av_system_icon);
                break;
            case 6:
                holder.layout.setBackgroundResource(R.drawable.ic_bg_blue);
                holder.icon.setImageResource(R.drawable.ic_dvd_icon);
                break;
            case 7:
                holder.layout.setBackgroundResource(R.drawable.ic_bg_yellow);
                holder.icon.setImageResource(R.drawable.ic_fan_remote_icon);
                break;
            case 8:
                holder.layout.setBackgroundResource(R.drawable.ic_bg_green);
                holder.icon.setImageResource(R.drawable.ic_wifi_device_icon);
                break;
            default:
                holder.layout.setBackgroundResource(R.drawable.ic_bg_red);
                holder.icon.setImageResource(R.drawable.ic_smart_tv_icon);
                break;
        }
        holder.title.setText(this.categories.get(position).getTitle());
        // The lambda captures the position passed to this bind, and each rebind replaces the click
        // listener.
        holder.layout.setOnClickListener(view -> onItemClick(position, view));
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        ConstraintLayout layout;
        TextView title;

        /**
         * Looks up the three views once per holder so binding does not search the view tree again.
         * The options built below show a loading placeholder, cache in memory and on disk, and
         * decode to RGB_565, which uses two bytes per pixel instead of four.
         */
        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.iv_cat_img);
            this.layout = itemView.findViewById(R.id.layout);
            this.title = itemView.findViewById(R.id.tv_title);
            DisplayImageOptions.Builder conf = new DisplayImageOptions.Builder();
            conf.showImageOnLoading(R.drawable.progress_animation);
            conf.cacheInMemory(true);
            conf.cacheOnDisk(true);
            conf.bitmapConfig(Bitmap.Config.RGB_565);
            CategoryAdapter.this.imageOptions = conf.build();
        }
    }
}
