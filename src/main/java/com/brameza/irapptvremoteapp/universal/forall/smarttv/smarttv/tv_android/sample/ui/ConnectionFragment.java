/*
 * Turns a numeric connection status into a message and a progress indicator inside the remote's
 * waiting screen. The views are bound in onCreateView, and updateStatus only has an effect after
 * that.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.PhilcoSmartTv.irappTvRemoteApp.R;

/**
 * Shows how the connection to the TV stands while the remote waits for it. The status codes are
 * RemoteActivity_Android's: 1 connected, 2 connecting, 3 disconnected, 4 no connection, 5 and 6
 * starting, 7 no service.
 */
public class ConnectionFragment extends Fragment {
    private TextView statusView;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_connection_android, container, false);
        this.statusView = (TextView) v.findViewById(R.id.connection_status);
        this.progressBar = (ProgressBar) v.findViewById(R.id.connection_progress);
        return v;
    }

    public void updateStatus(int status) {
        // Before onCreateView has run the views are null, so earlier status updates are dropped,
        // not queued.
        if (this.statusView == null) {
            return;
        }
        int text;
        // Codes 5 and 6 and any unknown code fall to the default starting text. For example, 7
        // shows the no-connection text with the progress bar hidden, as 4 does.
        switch (status) {
            case 1:
                text = R.string.connection_successful;
                break;
            case 2:
                text = R.string.atv_status_connecting;
                break;
            case 3:
                text = R.string.status_disconnected;
                break;
            case 4:
            case 7:
                text = R.string.atv_status_no_connection;
                break;
            default:
                text = R.string.atv_status_starting;
                break;
        }
        this.statusView.setText(text);
        // Shows the progress bar only while a connection is in progress, which means status 2, 5
        // or 6. INVISIBLE keeps its space in the layout.
        this.progressBar.setVisibility(status == 2 || status == 5 || status == 6 ? View.VISIBLE : View.INVISIBLE);
    }
}
