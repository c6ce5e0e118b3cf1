/*
 * Collects a free-text issue description, plus optional mobile and email, and posts it to
 * RemoteApi.sendRemoteIssue. The request also carries the remote name from the launching intent, a
 * Firebase token and SplashActivity.splashText. onCreate inflates the layout, initViews binds the
 * fields and setListeners routes the back and submit controls to onClick, which only submits when
 * the description is non-blank. The asynchronous Retrofit callback closes the screen when the
 * server answers with code "1". On network failure it opens a retry dialog that runs
 * submitComplaint again. progressDialog is shared between a request and its callbacks.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.brameza.irapptvremoteapp.aaKhichdi.model.RemoteIssuseModel;
import com.brameza.irapptvremoteapp.api.ApiClient;
import com.brameza.irapptvremoteapp.api.RemoteApi;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.SplashActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RemoteNotWorkingActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText id_mobile, id_discription, id_email;
    private ConstraintLayout submit_ticket;
    /**
     * Created for each submission and dismissed from the callbacks; submitComplaint first
     * dismisses any spinner still showing, so retries do not stack them.
     */
    private ProgressDialog progressDialog;
    /**
     * Replaced on every error, so only the most recent error dialog is referenced.
     */
    private AlertDialog alertDialog;
    private ImageView id_back;

    /**
     * Must run after setContentView, because findViewById searches the inflated layout, and before
     * setListeners, which uses id_back and submit_ticket.
     */
    private void initViews() {
        TextView textView = findViewById(R.id.tv_menu_titleDrawMore);
        id_back = findViewById(R.id.id_back);
        LinearLayout ll_remove_ad = findViewById(R.id.ll_remove_ad);
        ImageView iv_remove_ad = findViewById(R.id.iv_remove_ad);
        LinearLayout ll_gift = findViewById(R.id.ll_gift);
        ImageView iv_more_app = findViewById(R.id.iv_more_app);
        ImageView iv_bolst = findViewById(R.id.iv_blast);

        submit_ticket = findViewById(R.id.submit_ticket);

        id_mobile = findViewById(R.id.id_mobile);
        id_discription = findViewById(R.id.id_discription);
        id_email = findViewById(R.id.id_email);
        // Let the description field scroll inside the parent while it is being touched
        id_discription.setOnTouchListener((view, event) -> {
            // The lock starts on the first event and is lifted only on ACTION_UP; masking strips
            // the pointer-index bits so the comparison also holds for multi-touch events.
            // Returning false leaves the EditText to handle the event itself.
            view.getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
            return false;
        });
    }

    private void setListeners() {
        id_back.setOnClickListener(this);
        submit_ticket.setOnClickListener(this);
    }

    /**
     * The button index is ignored; the retry resends whatever the fields hold at that moment.
     */
    private void dismissAndRetry(DialogInterface dialog, int which) {
        dialog.dismiss();
        submitComplaint();
    }

    /**
     * Not cancelable, so the only way out of the dialog is Retry, which dismisses it and submits
     * again.
     */
    private void showErrorDialog(String title, String message) {
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.retry), (dialog, which) -> dismissAndRetry(dialog, which));
        alertDialog.show();
    }

    private void submitComplaint() {

        // On a retry the spinner from the previous attempt may still be up, so it is closed before
        // a new one is created.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // No spinner is shown for an activity that is closing. The arguments make it indeterminate
        // and not cancelable by the user.
        if (!this.isFinishing()) {
            progressDialog = ProgressDialog.show(this, "", getString(R.string.loading), true, false);
        }
        // A fresh Retrofit instance and service proxy are built on every submission, including
        // retries.
        Retrofit retrofit = new ApiClient().buildRetrofit();
        RemoteApi service = retrofit.create(RemoteApi.class);

        // Read from the intent that opened this screen and sent unchanged, null if the extra is
        // absent.
        String remote_name=getIntent().getStringExtra("remoteName");
        String issueDesc = id_discription.getText().toString();
        String issueEmail = id_email.getText().toString();
        String issueMobile = id_mobile.getText().toString();
        String token = FirebaseInstanceId.getInstance().getToken();
        String keyText = SplashActivity.splashText;

        Log.d("TEXTCHECK", "remoteName:  " + remote_name);
        Log.d("TEXTCHECK", "issueDesc:  " + issueDesc);
        Log.d("TEXTCHECK", "issueMobile:  " + issueMobile);
        Log.d("TEXTCHECK", "issueEmail:  " + issueEmail);

        // Argument order must match the RemoteApi parameter order: token, key, remote name,
        // description, mobile, then email. Retrofit on Android runs these callbacks on the main
        // thread, so they can touch views directly.
        service.sendRemoteIssue(token, keyText, remote_name, issueDesc, issueMobile, issueEmail).enqueue(new Callback<RemoteIssuseModel>() {
            @Override
            public void onFailure(Call<RemoteIssuseModel> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                Log.d("TEXTCHECK", "onFailure: " + t.getLocalizedMessage());
                Log.d("TEXTCHECK", "onFailure: " + t.getMessage());
                Log.d("TEXTCHECK", "onFailure: " + t.getStackTrace());

                // Timeouts are told apart by text. For example, a throwable whose toString
                // contains "connect timed out" gets the time-out dialog, while anything else, such
                // as an unreachable host, gets the offline dialog. Both offer Retry.
                if (t.toString().contains("connect timed out") || t.toString().contains("timeout")) {

                    RemoteNotWorkingActivity remoteNotWorkingActivity = RemoteNotWorkingActivity.this;

                    remoteNotWorkingActivity.showErrorDialog(remoteNotWorkingActivity.getString(R.string.time_out), getString(R.string.connect_time_out));

                } else {
                    RemoteNotWorkingActivity remoteNotWorkingActivity2 = RemoteNotWorkingActivity.this;

                    if (remoteNotWorkingActivity2 != null) {
                        remoteNotWorkingActivity2.showErrorDialog(remoteNotWorkingActivity2.getString(R.string.network_error), getString(R.string.network_offline));
                    }
                }
            }

            @Override
            public void onResponse(Call<RemoteIssuseModel> call, Response<RemoteIssuseModel> response) {
                try {

                    boolean isResponse;

                    Log.d("TEXTCHECK", "response:  " + new Gson().toJson(response.body()));

                    // isSuccessful means an HTTP 2xx status; any other status shows the generic
                    // message without reading the body.
                    if (response.isSuccessful()) {
                        isResponse = true;
                    } else {
                        isResponse = false;
                    }

                    if (isResponse) {

                        // The server accepts the ticket only with response code "1", compared
                        // ignoring case. Any other code shows the server's own message and keeps
                        // the form open for editing. A null body throws here and lands in the
                        // catch block.
                        if (response.body().getResponseCode().equalsIgnoreCase("1")) {

                            Toast.makeText(RemoteNotWorkingActivity.this, getString(R.string.compaint_submit_successfully), Toast.LENGTH_SHORT).show();
                            RemoteNotWorkingActivity.this.finish();
                        } else {
                            Toast.makeText(RemoteNotWorkingActivity.this, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        Toast.makeText(RemoteNotWorkingActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }

                    if (progressDialog != null || progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } catch (Exception e) {

                    // Reached when the response body or its fields cannot be read; the user sees
                    // the same generic message as a non-2xx reply.
                    Toast.makeText(RemoteNotWorkingActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.submit_ticket:

                // Trimming rejects whitespace-only text; mobile and email are sent as typed, even
                // when empty.
                if (id_discription.getText().toString().trim().length() > 0) {
                    submitComplaint();
                } else {
                    Toast.makeText(this, getString(R.string.enter_issue_desc), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.id_back:
                // The toolbar arrow behaves exactly like the system back key.
                onBackPressed();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must exist before initViews binds views, and the bound
        // fields must exist before setListeners attaches handlers.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_not_working);
        initViews();
        setListeners();
    }
}
