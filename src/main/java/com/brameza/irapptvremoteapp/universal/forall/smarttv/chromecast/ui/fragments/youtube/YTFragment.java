/*
 * Shows the configured mobile video site in a WebView and, once a watch page has loaded, finds a
 * stream URL for it and hands one video item to the host's RemoteCallback. onAttach captures the
 * callback. onCreateView sets up the WebView and installs a WebChromeClient. At 100 percent
 * progress on a URL under siteUrl() + "/watch?v=", that client shows a progress dialog and starts
 * a YouTubeExtractor. The extractor's onExtractionComplete picks one file from its result and
 * posts showResult to the UI thread, which dismisses the dialog and calls showTracks.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.youtube;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import at.huber.youtubeExtractor.YouTubeExtractor;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.model.types.MediaType;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.model.util.Holder;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.MediaItem;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.remote.RemoteCallback;

import java.util.ArrayList;

public class YTFragment extends Fragment {
	RemoteCallback listener;
	public WebView webView;

	/** The mobile site shown, from the tvremote.youtubeUrl setting; its watch pages are cast. */
	static String siteUrl() {
		// Falls back to the mobile site when the system property is unset; the watch-page test in
		// onProgressChanged reads the same value, so changing the property also changes which
		// pages are cast.
		return System.getProperty("tvremote.youtubeUrl", "https://m.youtube.com");
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The listener stays null when the host does not implement RemoteCallback, and showResult
		// then sends nothing.
		if(context instanceof RemoteCallback){
			listener = (RemoteCallback) context;
		}
	}

	@SuppressLint("StaticFieldLeak")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragement_youtube, container, false);
		webView = view.findViewById(R.id.webView);
		webView.loadUrl(siteUrl());
		webView.getSettings().setJavaScriptEnabled(true);
		AppState.isSearching = true;
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view,   int progress) {
				if (progress == 100) {
					final Context context = getContext();
					String url=view.getUrl();
					Log.e("TAG", "onProgressChanged: iurl ==> "+url);
					Log.e("TAG", "onProgressChanged: check condition [][][][][][][] ==> "+url.contains("https://m.youtube.com/watch?v="));
					boolean isTv=   url.startsWith(siteUrl() + "/watch?v=");
					if(isTv){

						if (context != null) {

							LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							if (inflater != null) {
								View layout = inflater.inflate(R.layout.progress_bar, null);
								  TextView title = (TextView) layout.findViewById(R.id.cp_title);
								layout.findViewById(R.id.cp_bg_view).setBackgroundColor(Color.parseColor("#60000000"));
								CardView cardView = layout.findViewById(R.id.cp_cardview);
								cardView.setCardBackgroundColor(Color.parseColor("#B3000000"));

								ProgressBar pBar = layout.findViewById(R.id.cp_pbar);
								// Tints the spinner with colorPrimary, using the getColor overload
								// that takes a theme on API 23 (M) and above and the older
								// overload below it.
								pBar.getIndeterminateDrawable().setColorFilter(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
										context.getResources().getColor(R.color.colorPrimary, null) :
										context.getResources().getColor(R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_ATOP);

								TextView txtTitle = (TextView) layout.findViewById(R.id.cp_title);
								txtTitle.setTextColor(Color.WHITE);

								// The dialog is final so that the extractor callback and
								// showResult can dismiss it once extraction finishes.
								final Dialog progressBar = new Dialog(context, R.style.CustomProgressBarTheme);
								progressBar.setContentView(layout);
								progressBar.show();
								// The override of onExtractionComplete runs showResult through runOnUiThread, so the
								// dialog and listener are touched on the UI thread whichever
								// thread calls it.
								YouTubeExtractor mExtractor = new YouTubeExtractor(context) {
									@Override
									protected void onExtractionComplete(SparseArray<at.huber.youtubeExtractor.YtFile> sparseArray, final at.huber.youtubeExtractor.VideoMeta
											meta) {
										// When the fragment no longer has an activity, the
										// extraction result is dropped here.
										if (getActivity() != null) {
											// Holder carries the chosen URL into the Runnable. It
											// stays null when none of the listed keys is present,
											// and showResult still sends an item with that null
											// URL if meta is present.
											final Holder<String> value = new Holder<>();
											value.value = null;
											if (sparseArray != null) {
												at.huber.youtubeExtractor.YtFile file;
												// Keys are tried in this fixed order and the first
												// one present wins; for example, a result holding 18
												// and 43 but not 22 uses 18.
												if (sparseArray.get(22) != null) {
													file = sparseArray.get(22);
												} else if (sparseArray.get(18) != null) {
													file = sparseArray.get(18);
												} else if (sparseArray.get(43) != null) {
													file = sparseArray.get(43);
												} else if (sparseArray.get(96) != null) {
													file = sparseArray.get(96);
												} else if (sparseArray.get(95) != null) {
													file = sparseArray.get(95);
												} else if (sparseArray.get(94) != null) {
													file = sparseArray.get(94);
												} else if (sparseArray.get(137) != null) {
													file = sparseArray.get(137);
												} else if (sparseArray.get(136) != null) {
													file = sparseArray.get(136);
												} else {
													file = null;
												}
												if (file != null) {
													value.value = file.getUrl();
												}
											}//if
											final Activity activity = getActivity();
											if (activity != null) {
												activity.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														showResult(progressBar, meta, value);
													}
												});
											}
										}//if
									}
								};
								// Extraction uses the page URL at the moment of the call, and
								// onExtractionComplete delivers the outcome later.
								mExtractor.extract(view.getUrl());
								// Returning here skips the super call below for the watch page
								// that started extraction.
								return;
							}
						}
					}
				}
				super.onProgressChanged(view, progress);
			}

			// Dismisses the dialog, then sends one VIDEO MediaItem built from meta.getTitle(), the chosen
			// URL and meta.getThumbUrl(), starting at index 0. Nothing is sent when meta is null.
			private void showResult(final Dialog progressBar, final at.huber.youtubeExtractor.VideoMeta meta, final Holder<String> value) {
				if (progressBar != null) {
					progressBar.dismiss();
					if (meta != null) {
						ArrayList<MediaItem> list=new ArrayList<>();
						list.add(new MediaItem(meta.getTitle(), value.value, meta.getThumbUrl(), MediaType.VIDEO));
						if(listener!=null)
							listener.showTracks(list,0);
					}
				}
			}
		});
		return view;
	}
}
