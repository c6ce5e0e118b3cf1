/*
 * Lets the user pick an air-conditioner brand from a searchable list and then downloads that
 * brand's remote layout. The list comes from the shared AppState.savedRemotes, or, when the
 * activity is launched with the isFromNotification extra, from a category request whose first
 * entry fills AppState. Tapping a row sends a second request with that row's id. A status of "1"
 * stores the parsed layout in AppState, then either saves it to PreferenceStore and finishes (when
 * AppState.isConnected is set) or opens the next screen. Failed requests show dialogs whose Retry
 * button repeats the same request.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.remote.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.example.app.ads.helper.InterstitialAdHelper;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.Remotelistactivity;
import com.brameza.irapptvremoteapp.aaKhichdi.model.CategoryListResponse;
import com.brameza.irapptvremoteapp.aaKhichdi.model.RemoteDataResponse;
import com.brameza.irapptvremoteapp.aaKhichdi.unknown.PreferenceStore;
import com.brameza.irapptvremoteapp.adapter.TvBrandAdapter;
import com.brameza.irapptvremoteapp.api.ApiClient;
import com.brameza.irapptvremoteapp.api.RemoteApi;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.NDKHelper;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectAcActivity extends AppCompatActivity {

	EditText searchInput;
	ImageView clearButton;
	LinearLayout searchLayout;
	TextView noDataView;
	ListView brandList;
	TvBrandAdapter brandAdapter;
	ProgressDialog progressDialog;
	/**
	 * Static reference used as the Context inside the network callbacks and dialogs. onDestroy
	 * clears it only while it still points to this activity, so a newer instance keeps its
	 * reference.
	 */
	public static SelectAcActivity instance;
	AlertDialog alertDialog;
	/**
	 * Blocks a second remote request while one is running. onBrandItemClick sets it to false, and
	 * both callbacks of loadRemoteData set it back to true.
	 */
	boolean clickEnabled = true;

	@Override
	public void onBackPressed() {
		// When launched from a notification or with the isFromOfflineData extra, back goes to the
		// home screen through AppUtils instead of the default back behaviour.
		if (getIntent().getBooleanExtra("isFromNotification", false)) {
			AppUtils.redirectToHome(this);
		} else if (getIntent().getBooleanExtra("isFromOfflineData", false)) {
			AppUtils.redirectToHome(this);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// When AppState.isSplashKeyEmpty is true, the app is restarted and onCreate returns before
		// setContentView, so no views or listeners exist. onResume and onPause null-check
		// searchInput for this case.
		if (AppState.isSplashKeyEmpty()) {
			AppState.restartApp(this);
			return;
		}

		setContentView(R.layout.activity_select_ac_new);

		if (AppState.isAdEnabled(getApplicationContext())) {
			InterstitialAdHelper.Companion.loadInterstitialAd(this, false, () -> null);
		}

		LinearLayout brandListLayout = (LinearLayout) findViewById(R.id.get_more_ac_brands);
		noDataView = (TextView) findViewById(R.id.nodata);
		ImageView backButton = (ImageView) findViewById(R.id.id_back);
		searchLayout = findViewById(R.id.ll_search);

		instance = this;

		// The search box shows only when a list is already at hand. In the notification path it
		// becomes visible only after loadBrands succeeds.
		if (AppState.savedRemotes.size() > 0) {
			searchLayout.setVisibility(View.VISIBLE);
		} else {
			searchLayout.setVisibility(View.GONE);
		}
		findViewById(R.id.id_more).setOnClickListener(
				v -> showDeviceNotSupported(v));
		((TextView) findViewById(R.id.header_select)).setText(R.string.select_ac_brand);
		backButton.setOnClickListener(v -> {
			onBackClicked(v);
		});
		brandList = (ListView) findViewById(R.id.listviewACBrand);
		searchInput = findViewById(R.id.ed_search);
		clearButton = findViewById(R.id.id_cross);
		searchInput.setCursorVisible(false);

		// Opened from a notification: the brand list has to be fetched first
		if (!getIntent().getBooleanExtra("isFromNotification",false))
		{
			// Initialize adapter with the saved remotes
			brandAdapter = new TvBrandAdapter(SelectAcActivity.this, AppState.savedRemotes);
			brandList.setAdapter(brandAdapter);
		} else {
			// brandAdapter stays null until the category response arrives, and the text watcher
			// returns early until then.
			loadBrands();
		}

		searchInput.setOnClickListener(v -> {
			showSearchKeyboard(v);
		});

		searchInput.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {
				if (brandAdapter == null) {
					return;
				}
				// The filter result replaces the shared list, so a later tap at position n reads
				// the nth filtered entry. If "da" matches three brands, tapping row 1 loads
				// savedRemotes.get(1) of those three.
				AppState.savedRemotes=brandAdapter.filter(s.toString());
				if (searchInput.getText().toString().equalsIgnoreCase("")) {
					clearButton.setVisibility(View.GONE);
				} else {
					clearButton.setVisibility(View.VISIBLE);
				}
				// An empty filter result hides the list and shows the no-data view; any match
				// reverses this.
				if (AppState.savedRemotes.size() == 0) {
					noDataView.setVisibility(View.VISIBLE);
					brandList.setVisibility(View.GONE);
				} else {
					noDataView.setVisibility(View.GONE);
					brandList.setVisibility(View.VISIBLE);
				}
			}

			public void afterTextChanged(Editable ed) {
			}
		});

		clearButton.setOnClickListener(v -> clearSearch(v));

		brandList.setOnItemClickListener((parent, view, position, id) -> onBrandItemClick(parent, view, position, id));
	}

	@Override
	@SuppressLint("LongLogTag")
	protected void onResume() {
		super.onResume();
		// Each return to the foreground hides the cursor and keyboard, so the search field looks
		// inactive until it is tapped again.
		if (searchInput != null) {
			searchInput.setCursorVisible(false);
			hideKeyboard(searchInput, instance);
		}
	}

	public void hideKeyboard(View view, Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (searchInput != null) {
			searchInput.setCursorVisible(false);
			hideKeyboard(searchInput, instance);
		}
	}

	@Override
	protected void onDestroy() {
		// The reference is compared with this so that an older instance being destroyed does not
		// clear the reference of a newer one.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	private void showDeviceNotSupported(View v) {
		// The dialog is built only when AppUtils.isContextValid returns false for instance. Button
		// -1 is DialogInterface.BUTTON_POSITIVE.
		if (!AppUtils.isContextValid(instance)) {
			AlertDialog dialog = new AlertDialog.Builder(instance).create();
			dialog.setTitle(getString(R.string.device_not_supported));
			dialog.setMessage(getString(R.string.sorry_your_device_not_supported_Infrared_sensor_for_connecting_remote));
			dialog.setButton(-1, getString(R.string.ok_), (dialog1, which) -> dialog1.dismiss());
			dialog.show();
		}
	}

	private void onBackClicked(View v) {
		onBackPressed();
	}

	private void showSearchKeyboard(View v) {
		searchInput.setCursorVisible(true);
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
	}

	private void clearSearch(View v) {
		searchInput.setText("");
	}

	private void onBrandItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (clickEnabled) {
			// The bounds check uses the current, possibly filtered, list. clickEnabled becomes
			// false only when a request actually starts.
			if (AppState.savedRemotes.size() > position) {
				clickEnabled = false;
				loadRemoteData(AppState.savedRemotes.get(position).getId(),AppState.savedRemotes.get(position).getName());
			}
		}
	}

	private void loadBrands() {
		if (instance != null && !instance.isFinishing()) {
			// The last two arguments make the progress dialog indeterminate and not cancelable, so
			// it stays up until a callback dismisses it.
			progressDialog = ProgressDialog.show(this, "", getString(R.string.loading), true, false);
		}
		RemoteApi api = new ApiClient().buildRetrofit().create(RemoteApi.class);

		// Concatenating "" turns a null Firebase token into the string "null". The second argument
		// joins two NDKHelper values with "///", and the language falls back to "english".
		Call<CategoryListResponse> request = api.fetchCategories(""+FirebaseInstanceId.getInstance().getToken(), NDKHelper.unimplementedStringFromJNI()+"///"+NDKHelper.code(), PreferenceStore.readStringOrDefault(SelectAcActivity.this, "APP_LANGUAGE", "english"));
		request.enqueue(new Callback<CategoryListResponse>() {
			@Override
			public void onResponse(Call<CategoryListResponse> call, Response<CategoryListResponse> response) {
				// The progress dialog is dismissed before parsing, so it closes whatever the
				// outcome.
				if (progressDialog != null && !isFinishing()) {
					progressDialog.dismiss();
				}
				Log.i("KEYYEYE_onResponse",new Gson().toJson(response.body()));
				try {
					if (response.isSuccessful()) {
						Log.i("KEYYEYE_isSuccessful","isSuccessful");
						// The status is compared with "1" ignoring case. Any other status shows
						// the server's message as a toast and leaves the list unchanged.
						if (response.body().getStatus().equalsIgnoreCase("1")) {
							Log.i("KEYYEYE_isSuccessful","equalsIgnoreCase");
							// deviceModels is replaced by the response data, and only the first
							// category is used: its name, and its remotes for both savedRemotes
							// and defaultRemotes. An empty data list makes get(0) throw, which
							// lands in the catch below.
							AppState.deviceModels.clear();
							AppState.deviceModels.addAll(response.body().getData());
							AppState.currentRemoteName = AppState.deviceModels.get(0).getName();
							AppState.savedRemotes = AppState.deviceModels.get(0).getRemotes();
							AppState.defaultRemotes = AppState.deviceModels.get(0).getRemotes();
							brandAdapter = new TvBrandAdapter(SelectAcActivity.this, AppState.savedRemotes);
							brandList.setAdapter(brandAdapter);
							searchLayout.setVisibility(View.VISIBLE);
							Log.i("KEYYEYE_isSuccessful",""+response.body().getData().size());
						} else {
							Toast.makeText(SelectAcActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(SelectAcActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Log.e("CATCH", "onResponse: "+e.getLocalizedMessage() );
					progressDialog.dismiss();

					if (SelectAcActivity.this != null) {
						try {
							showErrorDialog(getString(R.string.network_error), getString(R.string.network_offline), "network");
						} catch (Exception e2) {
							Log.e("EXCEPTION", "onFailure: " + e2.getLocalizedMessage());
						}
					}
				}
			}

			@Override
			public void onFailure(Call<CategoryListResponse> call, Throwable t) {
				try {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				} catch (Exception exception) {
					progressDialog.dismiss();
				}
				Log.d("FAILURE", "onFailure: " + t.getLocalizedMessage());
				Log.d("FAILURE", "onFailure: " + t.getMessage());
				Log.d("FAILURE", "onFailure: " + t.getStackTrace());
				// Failures whose text contains "connect timed out" or "timeout" get the time-out
				// dialog. For example, "java.net.SocketTimeoutException: timeout" matches; every
				// other failure gets the network dialog.
				if (!t.toString().contains("connect timed out") && !t.toString().contains("timeout")) {

					if (SelectAcActivity.this != null)
						try {
							showErrorDialog(getString(R.string.network_error),
									getString(R.string.network_offline), "network");
						} catch (Exception exception) {
							Log.e("EXCEPTION", "onFailure: " + exception.getLocalizedMessage());
						}
				} else {
					showErrorDialog(getString(R.string.time_out),
							getString(R.string.connect_time_out), "timeout");
				}
			}
		});

	}

	private void loadRemoteData(int type, String remoteName) {
		// A retry dialog left over from an earlier failure is dismissed before the new request
		// starts.
		if (alertDialog != null && alertDialog.isShowing()){
			alertDialog.dismiss();
		}
		if (instance != null && !isFinishing()) {
			progressDialog = ProgressDialog.show(instance, "", getString(R.string.loading), true, false);
		}
		RemoteApi api = new ApiClient().buildRetrofit().create(RemoteApi.class);
		String lock = NDKHelper.unimplementedStringFromJNI()+"///"+NDKHelper.code();

		Log.e("TAG", "helping_data: id => "+type );

		// The row's id goes in as type, together with the same joined NDKHelper value that
		// loadBrands sends.
		Call<RemoteDataResponse> request = api.fetchRemote(
				FirebaseInstanceId.getInstance().getToken(),
				lock,
				type);
		request.enqueue(new Callback<RemoteDataResponse>() {
			@Override
			public void onResponse(Call<RemoteDataResponse> call, Response<RemoteDataResponse> response) {
				// Clicks are re-enabled first, so the list stays tappable on every path below.
				clickEnabled = true;
				if (!isFinishing() && instance != null) {
					if (progressDialog != null || !progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
				searchLayout.setVisibility(View.VISIBLE);
				try {
					if (response.isSuccessful()) {
						if (response.body().getStatus().equalsIgnoreCase("1")) {
							Log.e("TAG", "onResponse: remoteData -=>"+ response.body().getData() );
							Log.e("TAG", "onResponse: remoteData -=>"+ response.body().getData().getRemoteJson() );
							// The remote JSON string is passed through NDKHelper.gethelp and
							// parsed as a JSON array. A JSONException goes to the catch and offers
							// a retry with the same id. currentRemoteId keeps the string before
							// that step.
							AppState.remoteDataArray = new JSONArray(NDKHelper.gethelp(response.body().getData().getRemoteJson()));
							AppState.currentRemoteId = response.body().getData().getRemoteJson();
							Log.e("TAG", "onResponse: remote_json_data-=-> "+AppState.currentRemoteId);

							// bannerIndex gets the number of array entries, so a 12-entry layout
							// gives 12.
							AppState.bannerIndex = AppState.remoteDataArray.length();
							AppState.lastErrorCode = response.body().getData().getCode();
							// When AppState.isConnected is set, the processed layout and brand
							// name are saved, the code key is blanked and the flag is reset.
							// finish then returns to the calling screen, and the next selection
							// takes the other branch.
							if (AppState.isConnected) {
								PreferenceStore.writeString(SelectAcActivity.instance, PreferenceStore.acLayoutJsonKey, NDKHelper.gethelp(response.body().getData().getRemoteJson()));
								PreferenceStore.writeString(getApplicationContext(),PreferenceStore.acRemoteNameKey,remoteName);
								AppState.isConnected = false;
								PreferenceStore.writeString(SelectAcActivity.instance, PreferenceStore.acCodeKey, "");
								finish();
							} else {
								// The next screen depends on AppUtils.isContextValid(instance):
								// false opens Remotelistactivity and true opens
								// RemoteLetsStartActivity. Both receive type "ac" and the chosen
								// remote_name.
								if (!AppUtils.isContextValid(instance)){
									Intent intent = new Intent(instance, Remotelistactivity.class);
									intent.putExtra("type","ac");
									intent.putExtra("remote_name",remoteName);
									startActivity(intent);
								}else {
									Intent intent = new Intent(instance, RemoteLetsStartActivity.class);
									intent.putExtra("type","ac");
									intent.putExtra("remote_name",remoteName);
									startActivity(intent);
								}
							}
						} else {


							Toast.makeText(instance, response.body().getMessage(), Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(instance, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// The search box's visibility is restored from savedRemotes, and the retry
					// dialog carries the same id and name.
					Log.d("EXCEPTION", "onResponse: " + e.getLocalizedMessage());
					progressDialog.dismiss();
					if (AppState.savedRemotes.size() > 0) {
						searchLayout.setVisibility(View.VISIBLE);
					} else {
						searchLayout.setVisibility(View.GONE);
					}
					if (instance != null) {
						showRetryDialog(type,remoteName, getString(R.string.network_error),
								getString(R.string.network_offline), "network");
					}
				}
			}

			@Override
			public void onFailure(Call<RemoteDataResponse> call, Throwable t) {
				clickEnabled = true;
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (AppState.savedRemotes.size() > 0) {
					searchLayout.setVisibility(View.VISIBLE);
				} else {
					searchLayout.setVisibility(View.GONE);
				}
				Log.d("FAILURE", "onFailure: " + t.getLocalizedMessage());
				Log.d("FAILURE", "onFailure: " + t.getMessage());
				Log.d("FAILURE", "onFailure: " + t.getStackTrace());
				// Timeouts are split from other failures the same way as in loadBrands, but Retry
				// here repeats loadRemoteData.
				if (!t.toString().contains("connect timed out") && !t.toString().contains("timeout")) {

					if (SelectAcActivity.instance != null)
						showRetryDialog(type,remoteName, getString(R.string.network_error),
								getString(R.string.network_offline), "network");
				} else {
					showRetryDialog(type,remoteName, getString(R.string.time_out),
							getString(R.string.connect_time_out), "timeout");
				}
			}
		});
	}

	/**
	 * Only the "network" kind is cancelable, so the time-out dialog can be left only through
	 * Retry, which reruns loadBrands.
	 */
	private void showErrorDialog(String title, String message, String network) {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setCancelable(network.equals("network"));
		dialog.setButton(-1, getString(R.string.retry), (dialog1, which) -> retryLoadBrands(dialog1, which));
		dialog.show();
	}

	/**
	 * The dialog is kept in alertDialog so that loadRemoteData can dismiss it. The lambda captures
	 * type and remoteName so that Retry requests the same remote.
	 */
	private void showRetryDialog(int type, String remoteName, String title, String message, String network) {
		alertDialog = new AlertDialog.Builder(instance).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setCancelable(network.equals("network"));
		alertDialog.setButton(-1, getString(R.string.retry), (dialog1, which) -> retryLoadRemoteData(type, remoteName, dialog1, which));
		alertDialog.show();
	}

	/**
	 * The dialog is dismissed before the request is reissued. loadBrands then shows its own
	 * progress dialog.
	 */
	private void retryLoadBrands(DialogInterface dialog, int which) {
		dialog.dismiss();
		loadBrands();
	}

	/**
	 * The dialog is dismissed first. loadRemoteData also dismisses alertDialog if it is still
	 * showing before it sends the request again.
	 */
	private void retryLoadRemoteData(int type, String remoteName, DialogInterface dialog, int which) {
		dialog.dismiss();
		loadRemoteData(type, remoteName);
	}
}
