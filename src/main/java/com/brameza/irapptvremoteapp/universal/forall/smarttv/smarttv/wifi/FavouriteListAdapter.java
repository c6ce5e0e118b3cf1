/*
 * Shows a filterable list of named items, each with a checkbox whose state is stored in the
 * "UniversalTvRemotePrefsFile" preferences under "CheckBox" plus the item name. getView reads that
 * preference to set each box, and a click flips the stored value and shows a toast. The name
 * filter copies the full list once, matches name prefixes against that copy, and swaps the visible
 * list for the result.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import com.PhilcoSmartTv.irappTvRemoteApp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FavouriteListAdapter extends BaseAdapter implements Filterable {
    public final Activity activity;
    /**
     * A copy of the full list, made on the first filter pass and never updated afterwards, so
     * later filters always search the original items.
     */
    public List<SelectableItem> filteredItems;
    /**
     * The list currently on screen; publishResults replaces it, so count, item and position
     * lookups all refer to the filtered list.
     */
    public ArrayList<SelectableItem> items;

    public FavouriteListAdapter(Activity activity, ArrayList<SelectableItem> arrayList) {
        this.activity = activity;
        this.items = arrayList;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Filter getFilter() {
        return new NameFilter();
    }

    @Override
    public Object getItem(int i) {
        // Returns the item's name rather than the SelectableItem.
        return this.items.get(i).getName();
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    public class ViewHolder {
        protected CheckBox checkBox;
        protected TextView productName;

        public ViewHolder(FavouriteListAdapter adapter) {
        }
    }

    /**
     * Holds the row position it was created for; getView makes a new one on every bind, so a
     * recycled checkbox never keeps an old position.
     */
    class FavouriteToggleListener implements View.OnClickListener {
        final int position;

        FavouriteToggleListener(int i) {
            this.position = i;
        }

        @Override
        public void onClick(View view) {
            CheckBox checkBox = (CheckBox) view;
            ((SelectableItem) checkBox.getTag()).setSelected(checkBox.isChecked());
            SharedPreferences sharedPreferences = FavouriteListAdapter.this.activity.getSharedPreferences("UniversalTvRemotePrefsFile", 0);
            // The new state comes from the stored preference rather than from the checkbox, so the
            // saved value is always inverted: false or missing becomes true, and true becomes
            // false.
            boolean wasFavourite = sharedPreferences.getBoolean("CheckBox" + FavouriteListAdapter.this.items.get(this.position).getName(), false);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            StringBuilder sb;
            String str;
            if (!wasFavourite) {
                edit.putBoolean("CheckBox" + FavouriteListAdapter.this.items.get(this.position).getName(), true);
                edit.apply();
                edit.commit();
                StringBuilder sb2 = new StringBuilder();
                sb2.append("");
                sb2.append(FavouriteListAdapter.this.items.get(this.position).getName());
                str = " added to favourites";
                sb = sb2;
            } else {
                edit.putBoolean("CheckBox" + FavouriteListAdapter.this.items.get(this.position).getName(), false);
                edit.apply();
                edit.commit();
                StringBuilder sb3 = new StringBuilder();
                sb3.append("");
                sb3.append(FavouriteListAdapter.this.items.get(this.position).getName());
                str = " removed from favourites";
                sb = sb3;
            }
            // Duration 0 is Toast.LENGTH_SHORT; the message is the item name followed by the added
            // or removed phrase.
            Toast.makeText(FavouriteListAdapter.this.activity, sb.append(str).toString(), 0).show();
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // Only new rows are inflated; recycled rows get their holder back from the view tag set
        // below.
        if (view == null) {
            view = this.activity.getLayoutInflater().inflate(R.layout.custom_list, (ViewGroup) null);
            viewHolder = new ViewHolder(this);
            viewHolder.productName = (TextView) view.findViewById(R.id.product_name);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.checkBox1);
            view.setTag(viewHolder);
            view.setTag(R.id.product_name, viewHolder.productName);
            view.setTag(R.id.checkBox1, viewHolder.checkBox);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The listener is replaced on every bind because the position changes when the row is
        // recycled.
        viewHolder.checkBox.setOnClickListener(new FavouriteToggleListener(i));
        SelectableItem selectableItem = this.items.get(i);
        viewHolder.productName.setText(selectableItem.getName());
        viewHolder.checkBox.setTag(selectableItem);
        // The checked state always comes from preferences, so a recycled row shows the stored
        // state of the item it now holds.
        viewHolder.checkBox.setChecked(this.activity.getSharedPreferences("UniversalTvRemotePrefsFile", 0).getBoolean("CheckBox" + this.items.get(i).getName(), false));
        return view;
    }

    class NameFilter extends Filter {
        NameFilter() {
        }

        @Override
        public Filter.FilterResults performFiltering(CharSequence charSequence) {
            Filter.FilterResults filterResults = new Filter.FilterResults();
            ArrayList arrayList = new ArrayList();
            // The snapshot is taken lazily on the first filter, from whatever items holds at that
            // moment.
            if (FavouriteListAdapter.this.filteredItems == null) {
                FavouriteListAdapter adapter = FavouriteListAdapter.this;
                adapter.filteredItems = new ArrayList(adapter.items);
            }
            // A null or empty constraint restores the full snapshot.
            if (charSequence == null || charSequence.length() == 0) {
                filterResults.count = FavouriteListAdapter.this.filteredItems.size();
                filterResults.values = FavouriteListAdapter.this.filteredItems;
            } else {
                Locale locale = Locale.getDefault();
                String lowerCase = charSequence.toString().toLowerCase(locale);
                for (int i = 0; i < filteredItems.size(); i++) {
                    SelectableItem selectableItem = (SelectableItem) filteredItems.get(i);
                    // Case-insensitive prefix match using the default locale: "so" matches "Sony"
                    // but not "Cisco".
                    if (selectableItem.getName().toLowerCase(locale).startsWith(lowerCase)) {
                        arrayList.add(selectableItem);
                    }
                }
                filterResults.count = arrayList.size();
                filterResults.values = arrayList;
            }
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
            // The filtered list replaces items outright, and the change is then announced so the
            // list view rebinds.
            items = (ArrayList) filterResults.values;
            notifyDataSetChanged();
        }
    }
}
