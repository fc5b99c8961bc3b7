/*
 * Shows a web page in a plain activity. start packs the title and URL into the intent, and
 * onCreate reads them back into the title bar and into a WebView with JavaScript turned on.
 */
package com.dordefen.kg.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dordefen.kg.R

/** An in-app web page under a title bar with a close button. */
class WebActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_URL = "url"

        @JvmStatic
        fun start(context: Context, title: String?, url: String?) {
            context.startActivity(
                Intent(context, WebActivity::class.java).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_URL, url)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        findViewById<TextView>(R.id.kg_title).text = intent.getStringExtra(EXTRA_TITLE)
        findViewById<android.view.View>(R.id.kg_close).setOnClickListener { finish() }
        val web = findViewById<WebView>(R.id.web_view)
        web.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps the links the page follows inside this WebView instead of
        // handing them to another app.
        web.webViewClient = WebViewClient()
        // A missing URL leaves the WebView blank. A null title shows as empty text.
        intent.getStringExtra(EXTRA_URL)?.let { web.loadUrl(it) }
    }
}
