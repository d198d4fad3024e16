package com.cyrero.f1timer

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * Opened from a calendar round's "Track info" row: the circuit page under the round's title.
 */
class TrackInfoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_track_info)

        findViewById<TextView>(R.id.toolbarTitle).text = intent.getStringExtra("trackTitleExtra")

        val webView = findViewById<WebView>(R.id.webView)
        // Links followed on the page stay in this WebView.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra("trackInfoExtra")!!)

        findViewById<android.view.View>(R.id.arrow_back).setOnClickListener { finish() }
    }
}
