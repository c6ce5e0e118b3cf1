/*
 * Shows the list of IPTV categories and opens the channel screen for the one tapped. Categories
 * live in the shared AppState.categoryModels list: onCreateView builds a CategoryAdapter over it
 * and fetches from RemoteApi only when that list is empty, so later visits reuse the earlier
 * result. The asynchronous fetch refills the list, refreshes the adapter and switches between
 * list, loader and empty-state text through setViewVisibilities, while failures open a
 * non-cancelable dialog whose retry button fetches again. A tap stores the category id in
 * IPTVSubCategoryFragment.categoryId, empties the shared channel lists and then navigates with the
 * category name.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.iptv;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState;
import com.brameza.irapptvremoteapp.api.ApiClient;
import com.brameza.irapptvremoteapp.api.RemoteApi;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.newmodels.getcategory.IPTVCategoryModel;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.adapter.CategoryAdapter;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.decoration.GridSpacingItemDecoration;

import java.util.ArrayList;

import kotlin.Pair;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IPTVMainCategoryFragment extends Fragment implements ItemClickListener {
    RecyclerView recyclerView;

    CategoryAdapter adapter;
    LinearLayout loaderLayout;
    TextView permissionText;


    public IPTVMainCategoryFragment() {
        new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_iptv, container, false);


        recyclerView = view.findViewById(R.id.recycler_view);
        loaderLayout = view.findViewById(R.id.iv_loader);
        permissionText = view.findViewById(R.id.permission_text);


        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 20, true));
        setViewVisibilities(View.GONE, View.VISIBLE, View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));


        // Emptying the channel list forces IPTVSubCategoryFragment to fetch channels afresh,
        // because it loads only when that list is empty.
        AppState.categoryDataList.clear();
        // The loader made visible a moment ago is hidden again here; loadCategories shows it
        // itself, and only when a fetch actually starts.
        loaderLayout.setVisibility(View.GONE);

        Log.e("TAG", "onCreateView:iptv_main_category start ==> " + AppState.categoryModels.size());
        // Categories are fetched once and then cached in AppState; a non-empty list skips the
        // network and shows the recycler straight away.
        if (AppState.categoryModels.size() == 0) {
            loadCategories();
        } else {
            setViewVisibilities(View.VISIBLE, View.GONE, View.GONE);

        }

        // The adapter is assigned after loadCategories has enqueued its call, but Retrofit runs
        // the callback on the main thread after onCreateView returns, so onResponse finds it set.
        adapter = new CategoryAdapter(getContext(), AppState.categoryModels, this);
        recyclerView.setAdapter(adapter);


        return view;
    }


    private void loadCategories() {
        loaderLayout.setVisibility(View.VISIBLE);
        // A new Retrofit instance is built for each fetch, and enqueue returns at once, with the
        // result arriving in one of the two callbacks below.
        Call<IPTVCategoryModel> call = new ApiClient().buildRetrofit().create(RemoteApi.class).fetchIptvCategories();
        call.enqueue(new Callback<IPTVCategoryModel>() {
            @Override
            public void onResponse(Call<IPTVCategoryModel> call, Response<IPTVCategoryModel> response) {
                // Hiding the loader before any parsing means it disappears on every outcome,
                // including the exception path.
                loaderLayout.setVisibility(View.GONE);
                try {
                    if (response.isSuccessful()) {
                        Log.i("KEYYEYE_isSuccessful", "isSuccessful");
                        Log.i("KEYYEYE_isSuccessful", "isSuccessful body " + response.body());

                        Log.e("KEYYEYE_isSuccessful", "onResponse: new getData ==> " + response.body().getData());
                        // A response code of 1 counts as success; any other code shows the
                        // server's own message as a toast and leaves the list unchanged.
                        if (response.body().getResponseCode()==1) {
                            Log.i("KEYYEYE_isSuccessful", "equalsIgnoreCase");

                            // Clearing before addAll keeps a retry from appending a second copy of
                            // the categories.
                            AppState.categoryModels.clear();

                            AppState.categoryModels.addAll(response.body().getData());
                            Log.e("KEYYEYE_isSuccessful", "" + response.body().getData().size());
                            // notifyDataSetChanged redraws the adapter, which was constructed over
                            // this same shared list.
                            adapter.notifyDataSetChanged();


                            // An empty result shows the permission text as the empty-state message
                            // instead of a blank list.
                            if (AppState.categoryModels.isEmpty()) {
                                setViewVisibilities(View.GONE, View.GONE, View.VISIBLE);
                            } else {
                                setViewVisibilities(View.VISIBLE, View.GONE, View.GONE);
                            }

                        } else {
                            Toast.makeText(getActivity(), response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Something went wrong!!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    Log.e("CATCH", "onResponse: " + ex.getLocalizedMessage());
                    loaderLayout.setVisibility(View.GONE);
                    if (getActivity() != null) {
                        try {
                            showErrorDialog(getString(R.string.network_error), "You are offline. Please try again", "network");

                        } catch (Exception e) {
                            Log.e("EXCEPTION", "onFailure: " + e.getLocalizedMessage());

                        }
                    }
                }
            }


            @Override
            public void onFailure(Call<IPTVCategoryModel> call, Throwable t) {
                try {
                    loaderLayout.setVisibility(View.GONE);
                } catch (Exception ignored) {
                    loaderLayout.setVisibility(View.GONE);
                }
                // Classification uses a case-sensitive substring test on t.toString(), which
                // carries the class name and message. Both strings are needed, since "connect
                // timed out" does not contain "timeout".
                if (t.toString().contains("connect timed out") || t.toString().contains("timeout")) {
                    if (getContext() != null) {
                        showErrorDialog(requireContext().getString(R.string.time_out), requireContext().getString(R.string.connect_time_out), "timeout");
                    }
                } else if (getActivity() != null) {
                    try {
                        showErrorDialog(getString(R.string.network_error), "You are offline. Please try again", "network");

                    } catch (Exception e) {
                        Log.e("EXCEPTION", "onFailure: " + e.getLocalizedMessage());

                    }
                }
            }
        });
    }

    /**
     * Retry re-runs the whole fetch, which shows the loader again.
     */
    private void onRetryClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        loadCategories();
    }

    // cancel button click method
    private void onCancelClick(DialogInterface dialog, int which) {
        // Cancel leaves no list to show, so the permission text serves as the empty state.
        dialog.dismiss();
        setViewVisibilities(View.GONE, View.GONE, View.VISIBLE);
    }

    private void showErrorDialog(String message_title, String message_body, String type) {
        // Skipping the dialog when there is no activity, or the activity is finishing, avoids
        // showing a window over a screen that is going away.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (getActivity() != null) {
                AlertDialog ad = new AlertDialog.Builder(getActivity()).create();
                ad.setTitle(message_title);
                ad.setMessage(message_body);
                // Non-cancelable, so the user must choose retry or cancel and the screen never
                // stays without a visible state.
                ad.setCancelable(false);
                ad.setButton(DialogInterface.BUTTON_POSITIVE, requireActivity().getString(R.string.retry),
                        (dialog, which) -> onRetryClick(dialog, which));


                ad.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
                        (dialog, which) -> onCancelClick(dialog, which));


                ad.show();

            }
        }


    }


    @Override
    public void onItemClick(int position) {
        Log.e("TAG", "onClickPosition:size ==>iptv_main_category   " + AppState.categoryModels.size());
        AppState.categoryDataList.clear();
        AppState.favoriteDataList.clear();
        String title = AppState.categoryModels.get(position).getName();
        IPTVSubCategoryFragment.categoryId = AppState.categoryModels.get(position).getId();
        AppState.selectedCategory = title;
        navigateToChannels(title, title);
    }

    /**
     * The title is sent under both bundle keys, "title" and "url", with onItemClick passing the
     * category name for each. The channel list is cleared again here so that any caller of this
     * method gets a fresh fetch on the destination screen.
     */
    public final void navigateToChannels(String title, String url) {
        Bundle bundle = BundleKt.bundleOf(new Pair<>("title", title), new Pair<>("url", url));
        NavController navController = NavHostFragment.findNavController(IPTVMainCategoryFragment.this);
        AppState.categoryDataList.clear();
        navController.navigate(R.id.iptv_channels_fragment, bundle);
    }

    /**
     * The arguments follow the order recycler, loader, permission text, and each takes a View
     * visibility constant. The parameters shadow the fields, so the fields are reached through
     * this.
     */
    public void setViewVisibilities(int recyclerView, int loaderLayout, int permissionText) {
        this.recyclerView.setVisibility(recyclerView);
        this.loaderLayout.setVisibility(loaderLayout);
        this.permissionText.setVisibility(permissionText);
    }
}
