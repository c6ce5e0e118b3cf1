/*
 * Shows a full-screen slideshow of the shared playlist and casts the selected item. onCreate
 * copies ChromeActivity.playlist and the intent's "position" extra into a HintCountdownViewModel.
 * It then wires a ViewPager2, the playback buttons and two hint observers to that model, and
 * finally casts the current item through CastManager. The view model, the binding and the helper
 * listener classes all work through this activity, so they share one playlist and one index.
 * Choosing close in the menu tears down the shared CastManager session state before leaving.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.activities;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.connectsdk.service.sessions.LaunchSession;
import com.brameza.irapptvremoteapp.binding.FragmentPlayerBinding;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.AppController;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.listeners.NextPageClickListener;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.listeners.PlayPauseClickListener;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.listeners.PreviousPageClickListener;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.listeners.SlidePageChangeListener;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.listeners.SlidePhotoTitleRunnable;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.listeners.TouchNoOpListener;
import fi.iki.elonen.NanoHTTPD;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.observers.SlideObserver;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.cast.CastManager;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.diff.SlideAdapter;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.HintCountdownViewModel;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.MediaItem;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SlidePhotoActivity extends AppCompatActivity {
    /**
     * Set in onCreate and null until then.
     */
    public FragmentPlayerBinding binding;
    /**
     * Resolved on the first getViewModel call rather than at construction. ViewModelProviders
     * returns the same instance for this activity, including after a configuration change.
     */
    public final Lazy<HintCountdownViewModel> viewModel = LazyKt.lazy(new ViewModelInitializer(this));

    /**
     * A static accessor for helper classes; it throws NullPointerException if called before
     * onCreate has set the binding.
     */
    public static final FragmentPlayerBinding getBinding(SlidePhotoActivity activity) {
        FragmentPlayerBinding binding = activity.binding;
        Objects.requireNonNull(binding);
        return binding;
    }

    public final HintCountdownViewModel getViewModel() {
        return (HintCountdownViewModel)this.viewModel.getValue();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int intData;
        super.onCreate(savedInstanceState);

        ViewDataBinding dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_slide_photo);
        this.binding = (FragmentPlayerBinding)dataBinding;
        this.binding.setPlayerViewModel(this.getViewModel());
        this.binding.setLifecycleOwner(this);

        if (getApplication() == null) {
            throw new NullPointerException();
        }
        ArrayList<MediaItem> playlist;
        // ArrayList.clone gives a shallow copy. The list itself is separate, so later changes to
        // ChromeActivity.playlist do not alter the slideshow, but the MediaItem objects are
        // shared.
        Object playlistCopy = ChromeActivity.playlist.clone();
        if (playlistCopy != null) {
            playlist = (ArrayList<MediaItem>) playlistCopy;
            Intent intent = this.getIntent();
            // Without extras the slideshow starts at index 0, and with extras but no "position"
            // key, getInt also returns 0.
            if (intent != null && intent.getExtras() != null) {
                intData = intent.getExtras().getInt("position");
            } else {
                intData = 0;
            }
        } else {
            intData = 0;
            playlist = null;
        }

        HintCountdownViewModel slideViewModel = this.getViewModel();
        Objects.requireNonNull(slideViewModel);
        // The view model must hold the playlist and the index before the adapter setup and the
        // cast step below read them.
        slideViewModel.items = playlist;
        slideViewModel.currentIndex = intData;
        this.getSupportActionBar();
        this.setSupportActionBar(this.binding.toolbar);

        TypedArray typedArray = this.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        typedArray.getDimension(0, 0.0F);
        typedArray.recycle();
        // runOnUiThread runs the title update immediately here, because onCreate already executes
        // on the UI thread.
        this.runOnUiThread(new SlidePhotoTitleRunnable(this));

        this.binding.toolbar.setNavigationIcon(R.drawable.ic_action_navigation_arrow_back);
        this.binding.toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
        ArrayList<MediaItem> items = this.getViewModel().items;
        this.binding.viewPager.setAdapter(new SlideAdapter(items));
        // Keeps three pages on each side of the current one laid out, so nearby photos are ready
        // before a swipe.
        this.binding.viewPager.setOffscreenPageLimit(3);
        // This is set after the adapter so the index has pages to land on, and false jumps without
        // animation. The page callback is registered afterwards, so this first jump is not
        // reported to it.
        this.binding.viewPager.setCurrentItem(this.getViewModel().currentIndex, false);
        SlidePageChangeListener pageChangeListener = new SlidePageChangeListener(this);
        this.binding.viewPager.registerOnPageChangeCallback(pageChangeListener);
        new androidx.viewpager2.widget.CompositePageTransformer();
        this.binding.buttonPlayPause.setOnClickListener(new PlayPauseClickListener(this));
        this.binding.buttonNext.setOnClickListener(new NextPageClickListener(this));
        this.binding.buttonPrevious.setOnClickListener(new PreviousPageClickListener(this));
        this.binding.seekBar.setOnTouchListener(TouchNoOpListener.INSTANCE);
        Log.e("TAG", "onCreate: intData " + intData);
        // One observer class serves both LiveData streams, told apart by its first argument: 0 for
        // isHintEnabled and 1 for showHint. Observing with this activity as owner stops updates
        // once it is destroyed.
        this.getViewModel().isHintEnabled.observe(this, new SlideObserver<>(0, this));
        this.getViewModel().showHint.observe(this, new SlideObserver<>(1, this));
        // Casting starts only when the model yields a current item; a null result leaves the
        // slideshow local.
        MediaItem currentItem = this.getViewModel().getCurrentItem();
        if (currentItem != null) {
            CastManager.castListener.castMedia(currentItem, this);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.view_pager, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The home id skips the cleanup and goes straight to back, while ids other than home and
        // close go to the default handler.
        if (itemId != android.R.id.home) {
            if (itemId != R.id.menu_close) {
                return super.onOptionsItemSelected(item);
            }
            // Closing stops the cast session before leaving.
            Log.e("TAG", "onOptionsItemSelected: ---======== ");
            // Each teardown step checks for null, so closing works whether or not a cast was ever
            // started.
            Function0<Unit> finishedCallback = CastManager.finishedCallback;
            if (finishedCallback != null) {
                finishedCallback.invoke();
            }

            NanoHTTPD streamServer = CastManager.streamServer;
            if (streamServer != null) {
                streamServer.stop();
                CastManager.streamServer = null;
            }

            LaunchSession launchSession = CastManager.launchSession;
            if (launchSession != null) {
                launchSession.close(null);
            }

            // These static fields are cleared even when no session existed, so the next cast
            // starts from an empty CastManager state.
            CastManager.launchSession = null;
            CastManager.mediaControl = null;
        }
        // Both home and close end here, and returning true marks the item as handled.
        super.onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.getSupportActionBar();
        // This runs on every resume, including the first, so the app-wide ad flag is set to true
        // each time this screen comes to the front.
        AppController.Companion.getAppInstance().setAdEnabled(true);
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * Supplies the lazy view model and keeps the activity, so the lookup happens in the activity's
     * own ViewModel scope.
     */
    public final class ViewModelInitializer implements Function0<HintCountdownViewModel> {

        public final SlidePhotoActivity activity;

        public ViewModelInitializer(SlidePhotoActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public HintCountdownViewModel invoke() {
            // Returns the stored HintCountdownViewModel for this activity if one exists, otherwise
            // creates and stores one.
            return ViewModelProviders.of(this.activity).get(HintCountdownViewModel.class);
        }

    }
}
