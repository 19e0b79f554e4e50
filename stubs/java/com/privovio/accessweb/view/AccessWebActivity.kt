/* Stand-in written for this project: an in-app web page with a title bar. The member form sends
 * the member's app id, guid and token as request headers and closes when the page goes to urlBack. */
package com.privovio.accessweb.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView

class AccessWebActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = TextView(this).apply {
            text = intent.getStringExtra(EXTRA_TITLE)
            textSize = 18f
            setPadding(24, 24, 24, 24)
            intent.getIntExtra(EXTRA_TITLE_COLOR, 0).takeIf { it != 0 }?.let { setBackgroundColor(it) }
        }
        val urlBack = intent.getStringExtra(EXTRA_URL_BACK)
        val web = WebView(this).apply {
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    if (urlBack != null && request.url.toString().startsWith(urlBack)) {
                        finish()
                        return true
                    }
                    return false
                }
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(web, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        val headers = intent.getBundleExtra(EXTRA_HEADERS)
        val url = intent.getStringExtra(EXTRA_URL).orEmpty()
        if (headers == null) web.loadUrl(url)
        else web.loadUrl(url, headers.keySet().associateWith { headers.getString(it).orEmpty() })
    }

    companion object {
        private const val EXTRA_URL = "access_web_url"
        private const val EXTRA_TITLE = "access_web_title"
        private const val EXTRA_TITLE_COLOR = "access_web_title_color"
        private const val EXTRA_HEADERS = "access_web_headers"
        private const val EXTRA_URL_BACK = "access_web_url_back"

        @JvmStatic
        fun createIntent(context: Context, url: String, title: String): Intent =
            Intent(context, AccessWebActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)

        /** [titleBarColor]: a colour for the title bar, 0 for none. */
        @JvmStatic
        fun createIntent(context: Context, url: String, title: String, titleBarColor: Int): Intent =
            createIntent(context, url, title).putExtra(EXTRA_TITLE_COLOR, titleBarColor)

        /** A page opened as the signed-in member; [fromPath] is not needed by the stand-in. */
        @JvmStatic
        fun createIntent(
            context: Context,
            url: String,
            token: String,
            memberGuid: String,
            appId: String,
            urlBack: String,
            titleName: String,
            fromPath: String?
        ): Intent = createIntent(context, url, titleName)
            .putExtra(EXTRA_URL_BACK, urlBack)
            .putExtra(EXTRA_HEADERS, Bundle().apply {
                putString("appId", appId)
                putString("memberGuid", memberGuid)
                putString("authToken", token)
            })
    }
}
