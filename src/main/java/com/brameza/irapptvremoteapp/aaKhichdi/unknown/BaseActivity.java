/*
 * Gives subclasses one shared, non-cancelable progress dialog: showProgress creates and shows it
 * once, and hideProgress dismisses it and clears the field so a later showProgress can create a
 * new one.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.unknown;

import android.app.Activity;
import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
   public  ProgressDialog progressDialog;

    public void showProgress(Activity activity, String message) {
        try {
            // A second call while a dialog exists does nothing, even with a new message. If the
            // activity is finishing, the dialog is created but not shown; hideProgress only clears
            // a dialog that is showing, so later showProgress calls also do nothing.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage(message);
                progressDialog.setCancelable(false);
                if (!activity.isFinishing()) {
                    progressDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideProgress() {
        try{
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }}catch (Exception e){
            e.printStackTrace();
        }
    }
}
