/*
 * Drives playback and volume of the connected cast device from a control screen. On view creation
 * it wires the buttons and seek bars to listener classes, then shows a native ad or hides its
 * placeholder depending on AppState. It then seeds the CastControlViewModel with volume, duration
 * and play state read through CastManager, and subscribes to volume and play-state changes.
 * Subscriptions are cancelled when the view is destroyed. View-model polling starts with each view
 * but is stopped only when the fragment itself is destroyed.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.castcontrol;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.command.ServiceSubscription;
import com.example.app.ads.helper.NativeAdsSize;
import com.example.app.ads.helper.NativeAdvancedModelHelper;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState;
import com.brameza.irapptvremoteapp.binding.FragmentCastControlBinding;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.castcontrol.listeners.ForwardClickListener;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.castcontrol.listeners.PlayPauseClickListener;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.castcontrol.listeners.PlaybackSeekBarListener;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.castcontrol.listeners.RewindClickListener;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.castcontrol.listeners.VolumeSeekBarListener;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.cast.CastManager;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.CastControlViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class CastControlFragment extends Fragment {
    public FragmentCastControlBinding binding;
   /**
    * Held so onDestroyView can unsubscribe; stays null when the connected device offered no
    * VolumeControl capability.
    */
   private ServiceSubscription<VolumeControl.VolumeListener> volumeSubscription;
   private ServiceSubscription<MediaControl.PlayStateListener> playStateSubscription;
   /**
    * Scoped to this fragment, so the same view model survives view recreation and configuration
    * changes.
    */
   public final Lazy<CastControlViewModel> viewModelLazy = LazyKt.lazy(new CastControlViewModelInitializer(this));

   public final CastControlViewModel getViewModel() {
      return (CastControlViewModel)viewModelLazy.getValue();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.binding = FragmentCastControlBinding.inflate(inflater, container, false);
      // The "title" argument is shown as the song name.
      String title = getArguments().getString("title");
      Log.e("RETURNED", "onCreateView: test-------"+title);
      binding.tvSongName.setText(title);
      this.binding.setViewModel(this.getViewModel());
      this.binding.setLifecycleOwner(this.getViewLifecycleOwner());
      this.binding.buttonPlayPause.setOnClickListener(new PlayPauseClickListener(this));
      // When ads are enabled, the placeholder is made visible right after the load call and both
      // ad callbacks return null. Otherwise it is set to GONE so it takes no space.
      if (AppState.isAdEnabled(requireActivity())) {
         new NativeAdvancedModelHelper(requireActivity()).loadNativeAdvancedAd(
                 NativeAdsSize.Medium,
                 binding.flAdplaceholder,
                 null,
                 true,
                 false,
                 ad -> null,
                 () -> null
         );
         binding.flAdplaceholder.setVisibility(View.VISIBLE);
      }else {
         binding.flAdplaceholder.setVisibility(View.GONE);
      }

      this.binding.seekBarProgress.setOnSeekBarChangeListener(new PlaybackSeekBarListener(this));
      this.binding.seekBarVolume.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
      this.binding.buttonReplay.setOnClickListener(new RewindClickListener(this));
      this.binding.buttonForward.setOnClickListener(new ForwardClickListener(this));

      CastControlViewModel viewModel = this.getViewModel();
      // Reads the volume cached in CastManager. With a cached value the view model is set directly
      // and no device query is made.
      Integer volume = CastManager.volume;
      if (volume == null) {
         // No cached volume yet: ask the connected device for it
         ConnectableDevice device = CastManager.connectedDevice;
         VolumeControl volumeControl = device != null ? device.getCapability(VolumeControl.class) : null;
         if (volumeControl != null) {
            // The answer arrives asynchronously through the view model's volumeListener, the same
            // listener the subscription below uses.
            volumeControl.getVolume(viewModel.volumeListener);
         }
      } else {
         viewModel.volume.setValue(volume);
      }
      // Subscribing happens whether or not a cached volume existed, so later volume changes on the
      // device still reach the view model.
      ConnectableDevice connectedDevice = CastManager.connectedDevice;
      VolumeControl subscribedVolumeControl = connectedDevice != null ? connectedDevice.getCapability(VolumeControl.class) : null;
      if (subscribedVolumeControl != null) {
         volumeSubscription = subscribedVolumeControl.subscribeVolume(viewModel.volumeListener);
      }
      MediaControl mediaControl = CastManager.mediaControl;
      if (mediaControl != null) {
         mediaControl.getDuration(viewModel.durationListener);
      }
      // CastManager.mediaControl is read again before each call instead of reusing the earlier
      // value, so each step sees the current field.
      mediaControl = CastManager.mediaControl;
      if (mediaControl != null) {
         mediaControl.getPlayState(viewModel.playStateListener);
      }
      mediaControl = CastManager.mediaControl;
      if (mediaControl != null) {
         playStateSubscription = mediaControl.subscribePlayState(viewModel.playStateListener);
         // Set only when the play-state subscription was actually made.
         viewModel.isSubscribed = true;
      }
      // Runs on every view creation, while stopPolling is only called from onDestroy.
      viewModel.startPolling();
      return this.binding.getRoot();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      this.getViewModel().stopPolling();
   }


   @Override
   public void onDestroyView() {
      super.onDestroyView();
      if (volumeSubscription != null) {
         volumeSubscription.unsubscribe();
         // Nulled so that a later onDestroyView, after a view recreated without a subscription,
         // does not unsubscribe the old one again.
         volumeSubscription = null;
      }
      if (playStateSubscription != null) {
         playStateSubscription.unsubscribe();
         playStateSubscription = null;
      }
   }

   public final class CastControlViewModelInitializer implements Function0<CastControlViewModel> {
      public final CastControlFragment fragment;

      public CastControlViewModelInitializer(CastControlFragment fragment) {
         this.fragment = fragment;
      }

      @Override
      public CastControlViewModel invoke() {
         return ViewModelProviders.of(this.fragment).get(CastControlViewModel.class);
      }
   }
}
