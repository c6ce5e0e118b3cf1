/*
 * Loads the privacy policy page in a JavaScript-enabled WebView and uses a ViewFlipper that moves
 * to child 1 once the page finishes or fails. initViews, called from onCreate after the layout is
 * set, looks up both views before configuring and loading the WebView, so they exist before any
 * client callback fires. Navigation inside the page opens an email compose intent instead, and the
 * back key steps through WebView history before closing the screen.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.activity

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ViewFlipper
import androidx.appcompat.app.AppCompatActivity
import com.PhilcoSmartTv.irappTvRemoteApp.R

class PrivacyPolicyActivity : AppCompatActivity() {
    private var webView: WebView? = null
    var viewFlipper: ViewFlipper? = null

    private fun initViews() {
        webView = findViewById(R.id.privacyPolicyWebView)
        viewFlipper = findViewById(R.id.view_flipper_privacy)
        setupWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webView!!.settings.javaScriptEnabled = true
        webView!!.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Child 1 is shown on success as well as on error, so child 0 stays up only until
                // one of these callbacks fires.
                viewFlipper!!.setDisplayedChild(1)
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                viewFlipper!!.setDisplayedChild(1)
            }

            // Every URL the page tries to open becomes an ACTION_SEND email to a fixed address
            // with a fixed subject, and returning true keeps the WebView from loading it.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Log.e("URLLLLLL", "shouldOverrideUrlLoading: $url")
                val emailIntent = Intent(Intent.ACTION_SEND)
                emailIntent.type = "text/plain"
                emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("privacy@apps.example"))
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Privacy & Policy")
                startActivity(emailIntent)
                return true
            }

            @TargetApi(Build.VERSION_CODES.M)
            override fun onReceivedError(view: WebView, req: WebResourceRequest, rerr: WebResourceError) {
                viewFlipper!!.setDisplayedChild(1)
                onReceivedError(view, rerr.errorCode, rerr.description.toString(), req.url.toString())
            }
        }
        // The URL comes from the system property when it is set and from the built-in default
        // otherwise, so the non-null assertion cannot fail.
        webView!!.loadUrl(System.getProperty("tvremote.privacyUrl", "https://apps.example/tv-remote-privacy-policy-android")!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)
        initViews()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed on key down: it steps back through WebView history when possible and
        // otherwise finishes, while other keys get the default handling.
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    if (webView!!.canGoBack()) {
                        webView!!.goBack()
                    } else {
                        finish()
                    }
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
