/*
 * Lists the channels of the category chosen on the previous screen, lets the user filter them by
 * text and hands a tapped channel to the host activity for playback. Channels are fetched for the
 * static categoryId only when AppState.categoryDataList is empty, and each channel is appended to
 * both that list and AppState.favoriteDataList; a ChannelAdapter is then built over the category
 * list. Typing in the search box asks the adapter to filter and toggles between results and the
 * empty-state text. Errors clear both shared lists and open a retry dialog. The options menu leads
 * to the favourites screen.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.iptv;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState;
import com.brameza.irapptvremoteapp.api.ApiClient;
import com.brameza.irapptvremoteapp.api.RemoteApi;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.model.types.MediaType;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.newmodels.getcategorydata.ChannelData;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.newmodels.getcategorydata.Data;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.adapter.ChannelAdapter;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.MediaItem;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.decoration.GridSpacingItemDecoration;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.remote.RemoteCallback;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.DatabaseManager;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.NDKHelper;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Pair;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IPTVSubCategoryFragment extends Fragment implements ItemClickListener {
    /**
     * Written by IPTVMainCategoryFragment.onItemClick before it navigates here, and read only when
     * loadChannels builds its request.
     */
    public static int categoryId;
    RecyclerView recyclerView;
    LinearLayout searchLayout;
    EditText searchInput;
    ChannelAdapter adapter;
    DatabaseManager database;
    TextView permissionText;
    /**
     * Replaced by whatever list adapter.filter returns on each keystroke, so the list allocated in
     * onCreateView is used only until the first edit.
     */
    ArrayList<Data> filteredData;
    LinearLayout loaderLayout;
    /**
     * Set in onAttach only when the host activity implements RemoteCallback; otherwise it stays
     * null and onItemClick throws from requireNonNull.
     */
    public RemoteCallback playbackListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        filteredData = new ArrayList<>();
        View view = inflater.inflate(R.layout.fragment_main_iptv, container, false);
        database = new DatabaseManager(requireContext());

        recyclerView = view.findViewById(R.id.recycler_view);
        loaderLayout = view.findViewById(R.id.iv_loader);
        permissionText = view.findViewById(R.id.permission_text);

        searchLayout = view.findViewById(R.id.lout_search);
        searchInput = view.findViewById(R.id.inputSearch_iptv);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 20, true));
        // The text is cleared before the TextWatcher is attached below, so this reset does not
        // trigger a filter pass.
        searchInput.getText().clear();

        Log.e("IPTVSubCategory", "onCreateView: Share.iptv_sub_category.size() ==> " + AppState.categoryDataList.size());

        // When the list is empty, the loader is shown, the search box is hidden and a fetch
        // starts. A non-empty list, left over from an earlier visit to the same category, is shown
        // again without a request.
        if (AppState.categoryDataList.size() == 0) {
            setViewVisibilities(View.GONE, View.VISIBLE, View.GONE, View.GONE);
            loadChannels();
        } else {
            // An adapter exists only once there is data, which is why onTextChanged checks it for
            // null.
            adapter = new ChannelAdapter(getContext(), AppState.categoryDataList, this, database);
            recyclerView.setAdapter(adapter);
            setViewVisibilities(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE);
        }


        searchInput.setOnClickListener(view1 -> showKeyboard(view1));

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing this list discards the previous results before the new filter runs.
                filteredData.clear();
                if (adapter != null) {
                    if (s.toString() != null) {
                        filteredData = adapter.filter(s.toString());

                        Log.e("IPTVSubCategory", "onTextChanged : arrayList1 ==>  " + filteredData.size());
                        Log.e("IPTVSubCategory", "onTextChanged : arrayList123 ==>  " + AppState.categoryDataList.size());

                        // If the shared list is empty, the loader is shown rather than an
                        // empty-state message. Example: with ten channels loaded and a query of
                        // "xyz" that matches none, filteredData is empty, so the list hides and
                        // the permission text appears while the search box stays visible for
                        // editing.
                        if (AppState.categoryDataList.size() != 0) {
                            if (filteredData.size() == 0) {
                                setViewVisibilities(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
                            } else {
                                setViewVisibilities(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE);
                            }
                        } else {
                            setViewVisibilities(View.GONE, View.VISIBLE, View.GONE, View.GONE);

                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;
    }


    private void loadChannels() {
        loaderLayout.setVisibility(View.VISIBLE);
        RemoteApi remoteApi = new ApiClient().buildRetrofit().create(RemoteApi.class);
        Log.e("IPTVSubCategory", " cat_id ==> " + categoryId);
        // The request carries the category id, a string formed from two NDKHelper values joined by
        // "///", and the platform name "android".
        Call<ChannelData> call = remoteApi.fetchIptvSubCategories(categoryId, NDKHelper.unimplementedStringFromJNI() + "///" + NDKHelper.code(), "android");

        call.enqueue(new Callback<ChannelData>() {
            @Override
            public void onResponse(Call<ChannelData> call, Response<ChannelData> response) {
                loaderLayout.setVisibility(View.GONE);
                try {
                    if (response.isSuccessful()) {
                        Log.i("IPTVSubCategory", "isSuccessful");
                        if (response.body().getResponseCode()==1) {
                            Log.i("IPTVSubCategory", "equalsIgnoreCase");
                            // Items are appended without clearing first. The two shared lists
                            // start empty here because the category screen and showErrorDialog
                            // both clear them before a fetch can run.
                            for (int i = 0; i < response.body().getData().size(); i++) {
                                String channelName = response.body().getData().get(i).getChannel_title();
                                String channelUrl = response.body().getData().get(i).getChannel_url();
                                String channelThumbnail = response.body().getData().get(i).getImage_url();
                                // the first two channels are never marked premium
                                boolean isPremium = false;
                                // With ads enabled and five channels, the items at indexes 2, 3
                                // and 4 are flagged premium. With ads disabled, no item is
                                // flagged.
                                if (AppState.isAdEnabled(requireContext())) {
                                    if (i != 0 && i != 1) {
                                        isPremium = true;
                                    }
                                }

                                // The same Data instance goes into both shared lists.
                                Data d = new Data(channelName, channelUrl, channelThumbnail, isPremium);
                                AppState.categoryDataList.add(d);
                                AppState.favoriteDataList.add(d);
                            }

                            if (AppState.categoryDataList.size() == 0) {
                                setViewVisibilities(View.GONE, View.GONE, View.VISIBLE, View.GONE);
                            } else {
                                // The adapter is built here, not in onCreateView, because there
                                // was no data when the fetch began. IPTVSubCategoryFragment.this
                                // refers to the fragment as the click listener, not to the
                                // anonymous callback.
                                adapter = new ChannelAdapter(getContext(), AppState.categoryDataList, IPTVSubCategoryFragment.this, database);
                                recyclerView.setAdapter(adapter);
                                setViewVisibilities(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE);
                                Log.i("IPTVSubCategory", "iptv notify ==> " + adapter.channels);
                            }

                        } else {
                            Toast.makeText(getActivity(), response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                        }

                    } else
                        Toast.makeText(getActivity(), requireActivity().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    Log.e("IPTVSubCategory", "onResponse: " + e.getLocalizedMessage());

                    // All four views are hidden before the error dialog opens, so no stale loader
                    // or list stays behind it.
                    setViewVisibilities(View.GONE, View.GONE, View.GONE, View.GONE);
                    if (getActivity() != null) {
                        try {
                            showErrorDialog(requireActivity().getString(R.string.network_error), requireActivity().getString(R.string.network_offline), "network");
                        } catch (Exception ee) {
                            Log.e("IPTVSubCategory", "onFailure: " + ee.getLocalizedMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ChannelData> call, Throwable t) {
                Log.e("IPTVSubCategory", "onFailure: " + t.getLocalizedMessage());
                try {
                    setViewVisibilities(View.GONE, View.GONE, View.GONE, View.GONE);
                } catch (Exception ignored) {
                }
                // Uses the same case-sensitive substring test as the category screen, and shows a
                // dialog only while an activity is attached.
                if ((t.toString().contains("connect timed out") || t.toString().contains("timeout")) && getActivity() != null) {
                    showErrorDialog(requireContext().getString(R.string.time_out), requireContext().getString(R.string.connect_time_out), "timeout");
                } else if (getActivity() != null) {
                    try {
                        showErrorDialog(requireActivity().getString(R.string.network_error), requireActivity().getString(R.string.network_offline), "network");

                    } catch (Exception e) {
                        Log.e("IPTVSubCategory", "onFailure: " + e.getLocalizedMessage());

                    }
                }

            }
        });
    }


    private void onRetryClick(DialogInterface dialog, int which) {
        // Everything is hidden first; loadChannels then shows the loader itself. The lists were
        // already emptied when the dialog opened, so the refetch starts from empty lists.
        dialog.dismiss();
        setViewVisibilities(View.GONE, View.GONE, View.GONE, View.GONE);
        loadChannels();
    }


    private void onCancelClick(DialogInterface dialog, int which) {
        // Cancel shows the empty-state text and keeps search hidden, since there is nothing to
        // filter.
        dialog.dismiss();
        setViewVisibilities(View.GONE, View.GONE, View.VISIBLE, View.GONE);
    }


    /**
     * Makes the cursor visible and asks the input method, with SHOW_IMPLICIT, to show the keyboard
     * for the search field.
     */
    private void showKeyboard(View v) {
        searchInput.setCursorVisible(true);
        InputMethodManager imgr = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imgr.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
    }


    /**
     * Both shared lists are emptied even when the dialog is skipped, so the next visit or retry
     * fetches again instead of showing a partial list.
     */
    private void showErrorDialog(String message_title, String message_body, String type) {

        AppState.categoryDataList.clear();
        AppState.favoriteDataList.clear();

        if (getActivity() != null && !getActivity().isFinishing()) {
            if (getActivity() != null) {
                AlertDialog ad = new AlertDialog.Builder(getActivity()).create();
                ad.setTitle(message_title);
                ad.setMessage(message_body);
                ad.setCancelable(false);
                ad.setButton(DialogInterface.BUTTON_POSITIVE, requireActivity().getString(R.string.retry),
                        (dialog, which) -> onRetryClick(dialog, which));


                ad.setButton(DialogInterface.BUTTON_NEGATIVE, requireActivity().getString(R.string.cancel),
                        (dialog, which) -> onCancelClick(dialog, which));

                ad.show();

            }
        }


    }


    @Override
    public void onItemClick(int position) {

        ArrayList<MediaItem> list = new ArrayList<>();

        Data channel = adapter.channels.get(position);
        String channelName = channel.getChannel_title();
        String channelUrl = channel.getChannel_url();
        String channelPoster = channel.getImage_url();
        if (channelPoster == null) {
            channelPoster = "";
        }
        list.add(new MediaItem(channelName, channelUrl, channelPoster, MediaType.VIDEO));

        Objects.requireNonNull(playbackListener).showTracks(list, 0);
    }


    /**
     * The keyboard is hidden using the window token of the given view.
     */
    public void hideKeyboard(View view, Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The arguments follow the order recycler, loader, permission text, search bar, and each takes
     * a View visibility constant.
     */
    public void setViewVisibilities(int recyclerView, int loaderLayout, int permissionText, int searchLayout) {
        this.recyclerView.setVisibility(recyclerView);
        this.loaderLayout.setVisibility(loaderLayout);
        this.permissionText.setVisibility(permissionText);
        this.searchLayout.setVisibility(searchLayout);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RemoteCallback) {
            playbackListener = (RemoteCallback) context;
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("IPTVSubCategory", "onCreate: ========= ");
        // Without this call, onCreateOptionsMenu would not be invoked for this fragment.
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_iptv, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The favourites item navigates with a localized title. Every item, including this one,
        // still returns the result of the superclass method.
        if (item.getItemId() == R.id.menu_favourite) {
            Bundle bundle = BundleKt.bundleOf(new Pair<>("title", requireActivity().getString(R.string.menu_favourite)));
            NavHostFragment.findNavController(this).navigate(R.id.iptv_fav, bundle);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        if (searchInput != null) {
            searchInput.getText().clear();
            searchInput.setCursorVisible(false);
            hideKeyboard(searchInput, requireActivity());
        }
    }

}
