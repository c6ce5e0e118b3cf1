/*
 * Backs a list view with titled entries, where each row shows the entry's title and an icon picked
 * from its parent id. filter rebuilds the shown list from the shared AppState.defaultRemotes by
 * case-insensitive title match and swaps it in through updateBrands, which triggers a redraw.
 * getCount, getItem and getView all read whichever list was swapped in last.
 */
package com.brameza.irapptvremoteapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState;
import com.brameza.irapptvremoteapp.aaKhichdi.model.SubCategory2;

import java.util.ArrayList;
import java.util.List;

public class TvBrandAdapter extends BaseAdapter {
    LayoutInflater inflater;
    List<SubCategory2> brands;
    Context context;

    public TvBrandAdapter(Context context, List<SubCategory2> brands) {
        this.brands = brands;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Each call starts from AppState.defaultRemotes, not from the list currently shown, so typing
     * more letters after an earlier filter still searches the full set. s must be non-null because
     * its length is read first. For example, s "tv" keeps a title "Smart TV", since both sides are
     * lowercased before contains. The returned list is the same object the adapter now displays.
     */
    public ArrayList<SubCategory2> filter(String s) {
        Log.d("SUBDATA", "filter: ===>St " + s);


        ArrayList<SubCategory2> remotesFiltered = new ArrayList<>();

        // An empty query copies every default entry, which restores the unfiltered list.
        if (s.length() == 0) {
            remotesFiltered.addAll(AppState.defaultRemotes);
        } else {
            for (SubCategory2 itemSubData : AppState.defaultRemotes) {
                Log.d("ALLCHILD", "filter:=======> "+itemSubData.getTitle().toLowerCase()+"////"+s.toLowerCase());
                if (itemSubData.getTitle().toLowerCase().contains(s.toLowerCase())) {
                    Log.d("ALLCHILD", "filter: "+itemSubData.getTitle());
                    remotesFiltered.add(itemSubData);
                }
            }
        }
        Log.d("SUBDATA", "filter: "+remotesFiltered.size());
        updateBrands(remotesFiltered);
        return remotesFiltered;

    }


    /**
     * Replaces the backing list by reference and asks the attached view to re-query the count and
     * rows.
     */
    public void updateBrands(ArrayList<SubCategory2> brands) {
        this.brands = brands;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A row is inflated only when no recycled view is offered. A recycled view carries its
        // ViewHolder as its tag, so the findViewById lookups run once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tv_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String brand = brands.get(position).getTitle();

        holder.name.setText(brand);
        // Every branch sets an icon, so a recycled row never keeps the previous entry's image.
        // Parent ids 2 through 9 each get their own drawable, for example 5 gives the projector
        // icon; any other id falls to the TV icon.
        switch (brands.get(position).getParentId()) {
            case 2:
                holder.icon.setImageResource(R.drawable.ic_stb_icon);
                break;
            case 3:
                holder.icon.setImageResource(R.drawable.ic_ac_icon);
                break;

            case 4:
                holder.icon.setImageResource(R.drawable.ic_camera_icon);
                break;
            case 5:
                holder.icon.setImageResource(R.drawable.ic_projector_icon);
                break;

            case 6:
                holder.icon.setImageResource(R.drawable.ic_av_receiver_icon);
                break;

            case 7:
                holder.icon.setImageResource(R.drawable.ic_dvd_player_icon);
                break;

            case 8:
                holder.icon.setImageResource(R.drawable.ic_fan_icon);
                break;

            case 9:
                holder.icon.setImageResource(R.drawable.ic_wifi_icon);
                break;

            default:
                holder.icon.setImageResource(R.drawable.ic_tv_icon);
                break;


        }
        return convertView;
    }

    private class ViewHolder {
        TextView name;
        ImageView icon;


        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.txt_tvbranname);
            icon = (ImageView) view.findViewById(R.id.ivIcon);

        }
    }
}
