/*
 * Binds FavouriteItem rows to a layout with text views for id, name and flags, plus a delete
 * button that only shows in editable mode. Deleting removes the row from FavouriteDbHelper by the
 * id shown in the row and then asks _FirstScreen to refresh the device list. It also works as a
 * SectionIndexer over "#" and A to Z, so fast scrolling can jump to the first model whose name
 * starts with a section's letter.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.DebouncedClickListener;

import java.util.List;

public class ModelListAdapter extends ArrayAdapter<FavouriteItem> implements SectionIndexer {
    /**
     * Index 0 is "#" for names that start with a digit; indexes 1 to 26 are A to Z.
     */
    private String sectionLetters;
    boolean editable;
    Context context;
    FavouriteDbHelper dbHelper;

    /**
     * holder and adapter have to be assigned before a click, because onClick reads both without
     * checking.
     */
    class FavouriteClickListener implements View.OnClickListener {
        ViewHolder holder;
        ModelListAdapter adapter;

        @Override
        public void onClick(View view) {
            adapter.dbHelper.deleteFavourite(holder.idText.getText().toString());
            _FirstScreen.refreshDeviceList(adapter.context, "");
        }
    }

    private static class ViewHolder {
        TextView idText;
        TextView nameText;
        TextView wifiText;
        TextView irText;
        TextView wifiFavouriteText;
        TextView irFavouriteText;
        ImageView deleteButton;

        private ViewHolder() {
        }
    }

    public ModelListAdapter(Context context, List<FavouriteItem> list, boolean z) {
        super(context, R.layout.custom_list, list);
        this.sectionLetters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        this.context = context;
        this.editable = z;
        new TvListDbHelper(context);
        this.dbHelper = new FavouriteDbHelper(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        FavouriteItem item = (FavouriteItem) getItem(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(getContext()).inflate(R.layout.custom_list, viewGroup, false);
            viewHolder.idText = (TextView) view.findViewById(R.id.txt_modal_id);
            viewHolder.nameText = (TextView) view.findViewById(R.id.product_name);
            viewHolder.wifiText = (TextView) view.findViewById(R.id.txt_is_wifi);
            viewHolder.irText = (TextView) view.findViewById(R.id.txt_is_ir);
            viewHolder.wifiFavouriteText = (TextView) view.findViewById(R.id.txt_is_wifi_favourite);
            viewHolder.irFavouriteText = (TextView) view.findViewById(R.id.txt_is_ir_favourite);
            ImageView imageView = (ImageView) view.findViewById(R.id.btnDelete);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linear_parent);
            viewHolder.deleteButton = imageView;
            // Editable mode is decided once, when the row is inflated. The listener reads idText
            // at click time, so on a recycled row it deletes whatever id the row shows now.
            if (this.editable) {
                imageView.setVisibility(0);
                final ViewHolder holder = viewHolder;
                viewHolder.deleteButton.setOnClickListener(new DebouncedClickListener(){
                    @Override
                    public void onDebouncedClick(View view) {
                        ModelListAdapter.this.dbHelper.deleteFavourite(holder.idText.getText().toString());
                        _FirstScreen.refreshDeviceList(ModelListAdapter.this.context, "");
                    }
                });
            } else {
                imageView.setVisibility(View.GONE);
            }
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // All six fields are rebound on every call, so recycled rows show the current item.
        viewHolder.idText.setText(item.id);
        viewHolder.nameText.setText(item.modalName);
        viewHolder.wifiText.setText(item.isWifi);
        viewHolder.irText.setText(item.isIr);
        viewHolder.wifiFavouriteText.setText(item.isWifiFavourite);
        viewHolder.irFavouriteText.setText(item.isIrFavourite);
        return view;
    }

    @Override
    public int getPositionForSection(int i) {
        // Starts at the requested section and steps back to earlier ones until some item's first
        // character matches, using HangulMatcher.matchesInitials. For example, asking for "C" with
        // no C names but some B names returns the first B item. Every modalName must be non-empty,
        // because charAt(0) is read.
        for (int i2 = i; i2 >= 0; i2--) {
            for (int i3 = 0; i3 < getCount(); i3++) {
                if (i2 == 0) {
                    // Section "#" collects names starting with a digit
                    for (int i4 = 0; i4 <= 9; i4++) {
                        if (HangulMatcher.matchesInitials(String.valueOf(((FavouriteItem) getItem(i3)).modalName.charAt(0)), String.valueOf(i4))) {
                            return i3;
                        }
                    }
                } else if (HangulMatcher.matchesInitials(String.valueOf(((FavouriteItem) getItem(i3)).modalName.charAt(0)), String.valueOf(this.sectionLetters.charAt(i2)))) {
                    return i3;
                }
            }
        }
        // Returns 0 when no section at or before the request matches.
        return 0;
    }

    @Override
    public int getSectionForPosition(int i) {
        // Always 0, so every position reports the "#" section.
        return 0;
    }

    @Override
    public Object[] getSections() {
        // One single-character string per letter, 27 in all, in the same order
        // getPositionForSection indexes them.
        String[] strArr = new String[this.sectionLetters.length()];
        for (int i = 0; i < this.sectionLetters.length(); i++) {
            strArr[i] = String.valueOf(this.sectionLetters.charAt(i));
        }
        return strArr;
    }
}
