/*
 * Lists the user's recent remotes in a RecyclerView, giving each row an icon chosen from the
 * remote's category text, plus its saved name. Tapping a row reports its position to the
 * ItemListener. Tapping the row's remove icon opens a yes/no dialog; confirming deletes the remote
 * through DatabaseManager, removes it from the list, calls the listener's onDismiss and redraws
 * every row. Both handlers are DebouncedClickListener instances. The caller's list is the one the
 * adapter changes, so the caller sees removals.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.remote.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.brameza.irapptvremoteapp.aaKhichdi.TVGuide.tvgactivity.DebouncedClickListener;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.DatabaseManager;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.RecentRemote;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.listeners.ItemListener;

import java.util.ArrayList;

public class RecentRemoteAdapter extends RecyclerView.Adapter<RecentRemoteAdapter.RecentRemoteViewHolder> {
    /**
     * Public and shared with the caller; removeItem deletes entries from it directly.
     */
    public ArrayList<RecentRemote> recentRemotes;
    DatabaseManager database;
    Context context;
    ItemListener listener;

    public RecentRemoteAdapter(Context context, ArrayList<RecentRemote> recentRemotes, ItemListener itemListener) {
        this.context = context;
        this.recentRemotes = recentRemotes;
        this.listener = itemListener;
        // Built from the given context; only removeItem uses it, to delete remotes.
        this.database = new DatabaseManager(context);
    }

    @Override
    public void onBindViewHolder(RecentRemoteViewHolder recentRemoteViewHolder, final int i) {
        // remote and i are final because the row, remove and dialog callbacks below capture them.
        final RecentRemote remote = this.recentRemotes.get(i);
        String str = "REMOTECATEGORY";
        Log.e(str, "onBindViewHolder: remote category->" + remote.remoteCategory);
        String str2 = remote.remoteCategory;
        // Matching is exact and case-sensitive on the stored category text, so anything else, such
        // as "TV" or "av receiver", gets the TV icon. A null category throws a
        // NullPointerException, as a Java string switch does on null.
        switch (str2) {
            case "A/V Receiver":
                recentRemoteViewHolder.iconView.setImageResource(R.drawable.ic_av_receiver_icon);
                break;
            case "Set-top Box":
                recentRemoteViewHolder.iconView.setImageResource(R.drawable.ic_stb_icon);
                break;
            case "AC":
                recentRemoteViewHolder.iconView.setImageResource(R.drawable.ic_ac_icon);
                break;
            case "Fan":
                recentRemoteViewHolder.iconView.setImageResource(R.drawable.ic_fan_icon);
                break;
            case "WiFi Device":
                recentRemoteViewHolder.iconView.setImageResource(R.drawable.ic_wifi_icon);
                break;
            case "Projector":
                recentRemoteViewHolder.iconView.setImageResource(R.drawable.ic_projector_icon);
                break;
            case "DVD Player":
                recentRemoteViewHolder.iconView.setImageResource(R.drawable.ic_dvd_player_icon);
                break;
            case "Camera":
                recentRemoteViewHolder.iconView.setImageResource(R.drawable.ic_camera_icon);
                break;
            default:
                recentRemoteViewHolder.iconView.setImageResource(R.drawable.ic_tv_icon);
                break;
        }
        recentRemoteViewHolder.nameView.setText(remote.remoteName);
        // Reports the position captured at bind time, not the holder's current adapter position.
        recentRemoteViewHolder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View view) {
                RecentRemoteAdapter.this.listener.onItemClick(view, i);
            }
        });
        recentRemoteViewHolder.removeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(RecentRemoteAdapter.this.context);
                builder.setMessage(R.string.do_you_want_delete);
                builder.setPositiveButton(RecentRemoteAdapter.this.context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        removeItem(i, remote, dialogInterface, which);
                    }

                    // The size check covers a stale index. The captured i may exceed the list
                    // after earlier removals: with 3 items, removing index 2 leaves size 2, and a
                    // dialog still holding i = 2 then does nothing.
                    private void removeItem(final int i, final RecentRemote remote, final DialogInterface dialogInterface, final int i2) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("onSingleClick: ");
                        sb.append(i);
                        sb.append(" size => ");
                        sb.append(RecentRemoteAdapter.this.recentRemotes.size());
                        Log.e("TAG", sb.toString());
                        if (RecentRemoteAdapter.this.recentRemotes.size() > i) {
                            // The database row is deleted first, then the list entry at the same
                            // index. notifyDataSetChanged rebinds every row, which refreshes the
                            // positions the click handlers captured.
                            RecentRemoteAdapter.this.database.deleteRemote(remote);
                            RecentRemoteAdapter.this.recentRemotes.remove(i);
                            RecentRemoteAdapter.this.listener.onDismiss();
                            RecentRemoteAdapter.this.notifyDataSetChanged();
                        }
                    }
                });
                // Choosing no only closes the dialog; nothing is removed.
                builder.setNegativeButton(RecentRemoteAdapter.this.context.getResources().getString(R.string.no), (dialogInterface, which) -> dialogInterface.dismiss());
                builder.create();
                builder.show();
            }
        });
    }

    @Override
    public RecentRemoteViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RecentRemoteViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recent_remote_item, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.recentRemotes.size();
    }

    public class RecentRemoteViewHolder extends RecyclerView.ViewHolder {
        public ImageView removeButton;
        public ImageView iconView;
        public TextView nameView;

        public RecentRemoteViewHolder(View view) {
            super(view);
            this.removeButton = view.findViewById(R.id.iv_remove);
            this.iconView = view.findViewById(R.id.ivIcon);
            this.nameView = view.findViewById(R.id.rc_name);
        }
    }
}
