/*
 * Shows a web page in a WebView under a header with a title, both taken from the fragment
 * arguments that newInstance stores. onViewCreated sets up the WebView and its client first and
 * then loads the address, so the client already handles the first load. The client shows the
 * loader on each load and blocks touches while resources arrive. When the page finishes or the
 * main page fails, it hides the loader and shows either the WebView or the not-found layout. The
 * back button walks the WebView history before leaving the fragment.
 */
package com.android.MischiefMaker.ui.home.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseFragment

class FaqFragment : BaseFragment() {
    /**
     * Each access reads the value from the arguments again, and both are null if the fragment was
     * built without newInstance.
     */
    private val url: String? get() = arguments?.getString(URL)
    private val title: String? get() = arguments?.getString(TITLE)
    companion object {
        private const val URL = "URL"
        private const val TITLE = "TITLE"

        fun newInstance(url: String,title:String): FaqFragment {
            val fragment = FaqFragment()
            // Kept in the arguments, so a fragment the system recreates still has them.
            fragment.arguments = Bundle().apply { putString(URL, url); putString(TITLE, title) }
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        return inflater.inflate(R.layout.fragment_faq, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before loadUrl so the client and settings apply to the first load.
        setupWebView()
        requireView().findViewById<WebView>(R.id.webview).loadUrl(url)
        // Back steps through the WebView's own history first and pops the fragment only when there
        // is nothing left to go back to.
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener {
            if(requireView().findViewById<WebView>(R.id.webview).canGoBack()) {
                requireView().findViewById<WebView>(R.id.webview).goBack()
            }else {
                popStack()
            }
        }
    }

    override fun attachViewModel() {

    }

    override fun initializeComponents() {
    }

    private fun setupWebView(){
        // The loader shown here is hidden again by onPageFinished or by a main-frame error.
        showLoader("")
        requireView().findViewById<TextView>(R.id.headerText).text = title
        requireView().findViewById<WebView>(R.id.webview).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.webview).settings.javaScriptCanOpenWindowsAutomatically = true
        requireView().findViewById<WebView>(R.id.webview).settings.cacheMode = WebSettings.LOAD_DEFAULT
        // This assignment replaces the one above, so cached copies are used whenever they exist,
        // even expired ones, and the network is used only when nothing is cached.
        requireView().findViewById<WebView>(R.id.webview).settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        requireView().findViewById<WebView>(R.id.webview).webViewClient = object :
            WebViewClient() {
            // Any navigation reloads the FAQ page instead of following the link
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                showLoader("")
                // Here url is the fragment property, not the requested address, and returning true
                // keeps the WebView from loading the requested link itself.
                view!!.loadUrl(url)
                return true
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                // Touches are blocked while the page loads. onPageFinished turns the WebView back
                // on, and a resource loaded after it leaves the page usable.
                if (view?.progress != 100) requireView().findViewById<WebView>(R.id.webview).isEnabled = false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // This also undoes an earlier error screen, because it makes the WebView visible
                // again and hides the not-found layout.
                requireView().findViewById<WebView>(R.id.webview).isEnabled = true
                requireView().findViewById<WebView>(R.id.webview).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.noWebPageFoundRR).visibility =
                    View.GONE
                hideLoader()
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // This callback fires for any failed resource; only a failed main page swaps the
                // WebView for the not-found layout. A later onPageFinished reverses both.
                if (request?.isForMainFrame == false) return
                hideLoader()
                requireView().findViewById<WebView>(R.id.webview).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.noWebPageFoundRR).visibility =
                    View.VISIBLE
            }
        }
    }
}
