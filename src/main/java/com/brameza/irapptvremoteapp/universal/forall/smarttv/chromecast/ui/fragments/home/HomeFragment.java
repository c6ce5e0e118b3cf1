/*
 * Home screen that turns photo, video and audio taps into a storage-permission check and then
 * navigation, and hands YouTube and IPTV taps to separate click listeners. A media tap stores the
 * tapped view and a media type, runs a Dexter request for READ_EXTERNAL_STORAGE, and on a grant
 * opens the matching screen. On a refusal it offers the app's system settings page, and
 * onActivityResult retries with the stored view and type. onCreateView also loads a native ad when
 * ads are enabled and a network is present. onResume counts resumes in a lazily created view model
 * to decide when to show an interstitial.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.example.app.ads.helper.NativeAdsSize;
import com.example.app.ads.helper.NativeAdvancedModelHelper;
import com.facebook.FacebookSdk;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState;
import com.brameza.irapptvremoteapp.binding.FragmentHomeBinding;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.AppController;
import com.example.app.ads.helper.InterstitialAdHelper;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.homeclicks.HomeIptvClickListener;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.homeclicks.HomeYoutubeClickListener;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.remote.HomeFragmentListener;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.HomeViewModel;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils;

import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;

/**
 * Home screen that lets the user choose the desired media
 * i.e. (audio/video/photo/youtube/iptv)
 * and navigates to the matching screen.
 */
public final class HomeFragment extends Fragment
{

  /**
   * Set in onCreateView and read only there; onDestroyView does not clear it.
   */
  public FragmentHomeBinding binding;

  /**
   * The view model is built on the first getViewModel call, not at construction, so the fragment
   * is attached by the time ViewModelProviders resolves it.
   */
  public final Lazy<HomeViewModel> viewModel = LazyKt.lazy(new HomeViewModelInitializer(this));
  public HomeFragmentListener listener;
  /**
   * Holds the last requested media type ("photo", "video" or "audio") so the settings round trip
   * can reopen the same screen; an empty value matches no case in openMediaScreen.
   */
  public String mediaType = "";

  public final HomeViewModel getViewModel()
  {
    return this.viewModel.getValue();
  }

  /**
   * Dismisses the dialog before leaving for settings; the action is passed on even though
   * openAppSettings ignores it.
   */
  private void onGotoSettingsClick(String action, DialogInterface dialogInterface, int which) {
    dialogInterface.cancel();
    this.openAppSettings(action);
  }

  /**
   * Sets the AppState flags and records the action before the asynchronous check, so they are in
   * place whichever listener callback fires.
   */
  private void requestStoragePermission(final View view, final String action) {
    AppState.isPermissionRequested = true;
    AppState.isRemoteSelection = false;
    this.mediaType = action;
    Dexter.withContext((Context)this.requireActivity()).withPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}).withListener((MultiplePermissionsListener)(new MultiplePermissionsListener() {
      @Override
      public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
        // Continues straight to the system prompt instead of showing a custom rationale first.
        token.continuePermissionRequest();
      }

      @Override
      public void onPermissionsChecked(MultiplePermissionsReport report) {
        // Only a full grant navigates; both denial branches show the same settings dialog.
        if (report.areAllPermissionsGranted()) {
          openMediaScreen(view, action);
        } else if (report.isAnyPermissionPermanentlyDenied()) {
          showPermissionDialog(view, action);
        } else {
          showPermissionDialog(view, action);
        }

      }
    })).check();
  }

  /**
   * The dialog offers two buttons: the positive one goes to app settings and the negative one only
   * closes the dialog.
   */
  private void showPermissionDialog(View view, final String action) {
    AlertDialog.Builder builder = new AlertDialog.Builder((Context)this.requireActivity());
    builder.setTitle(this.requireActivity().getString(R.string.need_permission));
    builder.setMessage(this.requireActivity().getString(R.string.grant_permission_setting));
    builder.setPositiveButton(R.string.goto_setting, (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
      public final void onClick(DialogInterface dialogInterface, int i) {
        onGotoSettingsClick(action, dialogInterface, i);
      }
    }));
    builder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.cancel());
    builder.show();
  }

  /**
   * Opens this app's details page in system settings, where the user can grant storage access by
   * hand.
   */
  private void openAppSettings(String action) {
    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
    Uri uri = Uri.fromParts("package", this.requireActivity().getPackageName(), (String)null);
    intent.setData(uri);
    // Request code 1011 is the value onActivityResult checks before retrying navigation.
    this.requireActivity().startActivityForResult(intent, 1011);
  }

  /**
   * Each media click first stores the view, because after a settings round trip only clickedView
   * remains to find the nav controller.
   */
  private void onPhotoClick(View view) {
    this.clickedView = view;
    this.requestStoragePermission(view, "photo");
  }

  private void onVideoClick(View view) {
    this.clickedView = view;
    this.requestStoragePermission(view, "video");
  }

  private void onAudioClick(View view) {
    this.clickedView = view;
    this.requestStoragePermission(view, "audio");
  }

  /**
   * Finds the nav controller from the tapped view and passes the localized menu title under the
   * "title" key; for example "video" navigates to videos_fragment with the menu_video string.
   */
  private void openMediaScreen(View view, String action) {
    switch(action) {
      case "audio":
        AppUtils.logOpenEvent(this.requireContext(), "AudioFragment");
        Bundle bundleAudio = BundleKt.bundleOf(new Pair<>("title", this.requireActivity().getString(R.string.menu_audio)));
        Navigation.findNavController(view).navigate(R.id.audios_fragment, bundleAudio);
        break;

      case "photo":
        AppUtils.logOpenEvent(this.requireContext(), "PhotoFragment");
        Bundle bundlePhoto = BundleKt.bundleOf(new Pair<>("title", this.requireActivity().getString(R.string.menu_photo)));
        Navigation.findNavController(view).navigate(R.id.photos_fragment, bundlePhoto);
        break;

      case "video":
        AppUtils.logOpenEvent(this.requireContext(), "VideoFragment");
        Bundle bundleVideo = BundleKt.bundleOf(new Pair<>("title", this.requireActivity().getString(R.string.menu_video)));
        Navigation.findNavController(view).navigate(R.id.videos_fragment, bundleVideo);
    }

    // Runs after the switch for every action, including one that matched no case and so did not
    // navigate.
    this.requireActivity().overridePendingTransition(17432576, 17432577);
  }

  /**
   * Last tapped media button; it stays null until a photo, video or audio tap.
   */
  public View clickedView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Keeps the binding in the field and in a local that the rest of the method uses.
    FragmentHomeBinding binding = this.binding = FragmentHomeBinding.inflate(inflater, container, false);
    Objects.requireNonNull(binding);
    // Marks the description texts selected, which a TextView with marquee ellipsizing needs before
    // it scrolls.
    binding.photoDescText.setSelected(true);
    binding.videoDescText.setSelected(true);
    binding.audioDescText.setSelected(true);
    binding.iptvDescText.setSelected(true);
    binding.youtubeDescText.setSelected(true);
    binding.photoButton.setOnClickListener(view -> onPhotoClick(view));
    binding.videoButton.setOnClickListener(view -> onVideoClick(view));
    binding.audioButton.setOnClickListener(view -> onAudioClick(view));
    binding.youtubeButton.setOnClickListener(new HomeYoutubeClickListener(this));
    binding.iptvButton.setOnClickListener(new HomeIptvClickListener(this));
    // The ad loads only when both checks pass; otherwise the placeholder is collapsed so it takes
    // no layout space.
    if (AppState.isAdEnabled(this.requireActivity().getApplicationContext()) && com.example.appcenter.ui.AppUtils.isNetworkAvailable(FacebookSdk.getApplicationContext())) {
      Log.e("HomeFragment", "onCreateView: 1st");
      NativeAdvancedModelHelper nativeAdvancedModelHelper = new NativeAdvancedModelHelper(this.requireActivity());
      nativeAdvancedModelHelper.loadNativeAdvancedAd(NativeAdsSize.Big, binding.adPlaceholder, null, true, false, result -> null, () -> null);
      binding.adPlaceholder.setVisibility(View.VISIBLE);
    } else {
      Log.e("HomeFragment", "onCreateView: 2nd");
      binding.adPlaceholder.setVisibility(View.GONE);
    }

    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Keeps the host as a listener only if it implements HomeFragmentListener; any other host
    // leaves the field unchanged.
    HomeFragmentListener homeListener = context instanceof HomeFragmentListener ? (HomeFragmentListener)context : null;
    if (homeListener != null) {
      this.listener = homeListener;
    }

  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Drops the host reference so the fragment does not hold the activity after detaching.
    this.listener = null;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Log.e("HomeFragment", "onActivityResult:requestCode ==>  " + requestCode);
    Log.e("HomeFragment", "onActivityResult:data ==>  " + data);
    // Back from the app settings screen: continue if the permission is now granted
    if (requestCode == 1011 && ContextCompat.checkSelfPermission(this.requireActivity(), "android.permission.READ_EXTERNAL_STORAGE") == 0) {
      this.openMediaScreen(this.clickedView, this.mediaType);
    }

  }

  @Override
  public void onResume() {
    super.onResume();
    // A resume is counted only when neither the view model's one-shot skip nor the app-wide skip
    // flag is set.
    if (!this.getViewModel().skipNextResume && !AppController.Companion.getInstance().isResumeAdSkipped()) {
      this.getViewModel().resumeCount++;
      // Every tenth counted resume shows an interstitial ad
      if (this.getViewModel().resumeCount % 10 == 0 && this.getActivity() != null && !this.requireActivity().isFinishing()) {
        // For example, a count going from 9 to 10 gives 10 % 10 == 0, so an interstitial is shown
        // if the activity is present and not finishing.
        InterstitialAdHelper.showInterstitialAd(this.requireActivity(), true, null);
      }
    }

    // Both flags are set after every resume, so the following resume is counted only if the
    // app-wide flag has been cleared again in the meantime.
    this.getViewModel().skipNextResume = false;
    AppController.Companion.getInstance().setResumeAdSkipped(true);
  }

  /**
   * Supplies the lazy initializer for viewModel by resolving HomeViewModel through
   * ViewModelProviders for the given fragment.
   */
  public final class HomeViewModelInitializer implements Function0<HomeViewModel>
  {
    public final HomeFragment fragment;

    public HomeViewModelInitializer(HomeFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public HomeViewModel invoke() {
      // Scoping to the fragment means resumeCount and skipNextResume survive configuration changes
      // as long as the fragment's ViewModelStore does.
      return ViewModelProviders.of(this.fragment).get(HomeViewModel.class);
    }
  }
}
