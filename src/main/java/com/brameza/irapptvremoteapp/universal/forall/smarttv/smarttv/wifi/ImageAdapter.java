/*
 * Lists apps by title, with each row's icon loaded through Glide from the item's url after
 * rewriting its scheme and port. Rows are inflated from the layout given to the constructor, and
 * sortByTitle orders the items by title.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.Comparator;

public class ImageAdapter
        extends ArrayAdapter<AppItem> {
    Context context;
    /**
     * Layout resource inflated for every new row.
     */
    int layoutRes;

    public ImageAdapter(Context context, int n) {
        super(context, n);
        this.layoutRes = n;
        this.context = context;
    }

    /**
     * Sorts the backing list in place by title.
     */
    public void sortByTitle() {
        this.sort(new NameComparator());
    }

    public void setQuery(String string) {
    }

    @Override
    public View getView(int n, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        // Only a missing view is inflated; a recycled row has its title and image replaced.
        if (convertView == null) {
            view = View.inflate(this.getContext(), layoutRes, null);
        }
        // The URL rewrite replaces every occurrence of "https" and "3001" in the string.
        // DiskCacheStrategy.NONE keeps loaded icons out of Glide's disk cache.
        AppItem item = this.getItem(n);
        ((TextView) view.findViewById(R.id.itemTitle)).setText(item.getTitle());
        // Icons are loaded over plain http on port 3000 instead of https on 3001
        Glide.with(this.context).load(item.url.replace("https", "http").replace("3001", "3000")).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into((ImageView) view.findViewById(R.id.itemCheck));
        return view;
    }

    class NameComparator
            implements Comparator<AppItem> {
        NameComparator() {
        }

        @Override
        public int compare(AppItem appItem, AppItem appItem2) {
            // String.compareTo is case-sensitive, so "Zoo" sorts before "apps" because uppercase
            // letters come before lowercase.
            return appItem.getTitle().compareTo(appItem2.getTitle());
        }
    }

}
