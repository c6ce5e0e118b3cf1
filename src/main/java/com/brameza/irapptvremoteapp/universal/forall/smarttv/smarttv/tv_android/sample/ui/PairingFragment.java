/*
 * Dialog that collects the pairing secret and reports to its host activity. The host is taken in
 * onAttach and cleared in onDetach, and both buttons check it first, so clicks after detach do
 * nothing. OK passes on the trimmed text; Cancel reports the connection as lost.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.PhilcoSmartTv.irappTvRemoteApp.R;

/**
 * Asks for the secret the TV shows while pairing. OK hands it to the host, Cancel gives up the
 * connection. The host activity must implement PairingHost.
 */
public class PairingFragment extends DialogFragment {
    /**
     * Set only between onAttach and onDetach.
     */
    private PairingHost host;

    public interface PairingHost {
        /**
         * The secret the user typed.
         */
        void onVoiceTextReceived(String secret);

        void onConnectionLost();

        /**
         * Not called from this dialog.
         */
        void onScanStarted();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the activity does not implement PairingHost, so a wrong
        // host fails as soon as the dialog is attached.
        this.host = (PairingHost) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.host = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pairing_android, container, false);
        final EditText pin = (EditText) v.findViewById(R.id.pairing_pin);
        TextView ok = (TextView) v.findViewById(R.id.pairing_ok);
        TextView cancel = (TextView) v.findViewById(R.id.pairing_cancel);
        ok.setOnClickListener(view -> {
            // The text is trimmed, so an entry of only spaces counts as empty and shows a toast
            // instead of reaching the host.
            String secret = pin.getText().toString().trim();
            if (TextUtils.isEmpty(secret)) {
                Toast.makeText(getContext(), R.string.please_enter_valid_text, Toast.LENGTH_SHORT).show();
            } else if (this.host != null) {
                this.host.onVoiceTextReceived(secret);
            }
        });
        cancel.setOnClickListener(view -> {
            if (this.host != null) {
                // Cancel does not dismiss the dialog itself; what follows is up to the host.
                this.host.onConnectionLost();
            }
        });
        return v;
    }
}
