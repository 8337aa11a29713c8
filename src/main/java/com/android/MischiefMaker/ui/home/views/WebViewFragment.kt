/*
 * Shows one content page, picked by a WebViewEnum argument, either as HTML in a WebView or as a
 * PDF. initializeViews turns the type into a header title and a content address.
 * initializeComponents, which needs that result, sets up the WebView and then either asks
 * WebViewViewModel to fetch the address or falls back to a copy stored in SharedPrefMgr. The view
 * model answers through webview_event, and each model is routed by its type field to the HTML
 * path, the PDF path or the not-found layout. PDFs are cached per slug under the app cache
 * directory and downloaded only when missing.
 */
package com.android.MischiefMaker.ui.home.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseFragmentNav
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.model.enums.WebViewEnum
import com.android.MischiefMaker.network.API
import com.android.MischiefMaker.ui.home.event.WebViewEvent
import com.android.MischiefMaker.ui.home.factory.WebViewVMFactory
import com.android.MischiefMaker.ui.home.model.WebViewModel
import com.android.MischiefMaker.ui.home.viewmodel.WebViewViewModel
import com.android.MischiefMaker.util.Applog
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import com.android.MischiefMaker.viewmodel.HomeViewModel
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.github.barteksc.pdfviewer.PDFView

import java.io.File
import java.io.IOException

import javax.inject.Inject

/**
 * Keeps the resolved title and address between initializeViews and the later loading steps, and
 * keeps the drawer locked while the fragment is started.
 */
class WebViewFragment : BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java),
    View.OnClickListener {

    /**
     * Injected by the init block at construction, so it is set before the lazy viewModel first
     * reads it.
     */
    @Inject
    lateinit var fragViewModelFactory: WebViewVMFactory

    /**
     * Scoped to the host activity, so it is shared with the activity rather than owned by this
     * fragment; assigned in attachViewModel.
     */
    private var homeViewModel: HomeViewModel? = null

    @Inject
    lateinit var sharedPrefMgr: SharedPrefMgr

    /**
     * Header text for the type; handleOtherTypes also matches on it to pick the stored page key.
     */
    private var title: String? = null
    /**
     * Stays null for types without a remote address, such as INFO_POPUP_PDF or an unmatched type,
     * which sends initWebView to handleOtherTypes.
     */
    private var loadUrl: String? = null

    /**
     * Runs at construction, before any lifecycle callback reads the injected fields.
     */
    init {
        (ComponentFactory.createComponent(ScreenComponent::class) as ScreenComponent).inject(
            this
        )
    }

    /**
     * Read from the arguments that newInstance sets, so a fragment the system recreates still has
     * it.
     */
    val type: WebViewEnum get() = requireArguments().getSerializable(TYPE) as WebViewEnum

    /**
     * Created on first access with the injected factory and scoped to this fragment, so it lives
     * as long as the fragment does.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, fragViewModelFactory)
            .get(WebViewViewModel::class.java)
    }

    // Creates a new fragment showing the page of the given type
    companion object {
        private const val TYPE = "TYPE"

        fun newInstance(type: WebViewEnum) : WebViewFragment {
            return WebViewFragment().apply {
                arguments = Bundle().apply { putSerializable(TYPE, type) }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachViewModel()
        // Fills title and loadUrl, which initWebView and handleOtherTypes read later.
        initializeViews()

    }

    override fun initializeViews() {
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener(this)

        // For example, HELP sets title from R.string.help and loadUrl from API.url of the help
        // address; INFO_POPUP_PDF sets only title "PDF", so loadUrl stays null.
        when (type){
            WebViewEnum.ABOUT ->{
                title = getString(R.string.about)
                loadUrl = API.url("https://www.content-service.example/api/content/about")
            }
            WebViewEnum.HELP ->{
                loadUrl = API.url("https://www.content-service.example/api/content/help")
                title = getString(R.string.help)
            }
            WebViewEnum.TERMS_OF_SERVICE ->{
                loadUrl = API.url("https://www.content-service.example/api/content/terms")
                title = getString(R.string.term_and_condition)
            }
            WebViewEnum.PRIVACY_NOTICE ->{
                loadUrl = API.url("https://www.content-service.example/api/content/privacy")
                title = getString(R.string.privacy_policy)
            }
            WebViewEnum.WAIVER ->{
                // This literal is one of the keys handleOtherTypes recognises, and it maps to the
                // stored "waiver" page.
                title = "Information"
                loadUrl = API.url("https://www.content-service.example/api/content/waiver")
            }
            WebViewEnum.INFO_POPUP_PDF ->{
                title = "PDF"
            }
            else->{

            }
        }

    }

    override fun attachViewModel() {
        // activity!! throws if the fragment is detached; onViewCreated calls this while attached.
        homeViewModel = ViewModelProviders.of(activity!!)
            .get(HomeViewModel::class.java)
    }

    override fun initializeComponents() {
        Applog.d("WEBVIEW", "initializeComponents")
        observeDataEvents(viewModel)
        setupWebview()
        initWebView()

    }

    private fun setupWebview() {
        // Turns on JavaScript for the loaded HTML and allows pinch zoom, with the on-screen zoom
        // buttons hidden.
        requireView().findViewById<WebView>(R.id.web_view).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.web_view).settings.setSupportZoom(true)
        requireView().findViewById<WebView>(R.id.web_view).settings.builtInZoomControls = true
        requireView().findViewById<WebView>(R.id.web_view).settings.displayZoomControls = false

        requireView().findViewById<WebView>(R.id.web_view).webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(view: WebView, progress: Int) {
                // Lower progress values are ignored; the loader is hidden only once the page
                // reports 100.
                if (progress >= 100) {
                    hideLoader()
                }
            }
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {

            com.mischiefmaker.R.id.back -> {
                popStack()
            }

        }
    }

    override fun startObservingNavEvents() {
        viewModel.webview_event.observe(this) {
            // A value matching neither event, including null, only reaches the logging branch.
            when (val baseEvent = it.eventIfNotHandled) {
                is WebViewEvent.DecideAndShowPageData -> decideAndShowPageData(baseEvent.model)
                WebViewEvent.HandleOtherTypes -> handleOtherTypes()
                else -> {
                    Applog.d("No Events to Handle in WEBVIEW ")
                }
            }
        }
    }

    private fun handleOtherTypes() {
        // The match is on the displayed title text, so a lookup happens only when the title
        // resolves to exactly one of these strings. Anything else clears the header and shows the
        // not-found layout.
        val type = when(title){
            "About Us" -> "about"
            "Help" -> "help"
            "Information" -> "waiver"
            "Privacy Policy" -> "privacy"
            "Terms and Conditions" -> "terms"
            else -> {
                requireView().findViewById<TextView>(R.id.headerText).text = ""
                requireView().findViewById<RelativeLayout>(R.id.noWebPageFoundRR).visibility = View.VISIBLE
                ""
            }
        }
        // An empty string marks "no match", and in that case no stored page is read.
        if(type != ""){
            val model = sharedPrefMgr.getObject(type, WebViewModel::class.java)
            decideAndShowPageData(model)
        }
    }

    private fun decideAndShowPageData(model: WebViewModel?) {
        // Only an empty title is replaced. For example, a model title of "" with fragment title
        // "Help" shows "Help", while a null model title is left null.
        if (model?.title != null && model.title == "") {
            model.title = title
        }
        requireView().findViewById<TextView>(R.id.headerText).text = model?.title
        val typeChk = model?.type
        // A null model, a null type, or a type other than these two falls through to the not-found
        // display below.
        if (model != null && typeChk != null) {
            when (typeChk) {
                "editor" -> {
                    handleEditorLoad(model)
                    return
                }
                "pdf" -> {
                    handlePDFLoad(model)
                    return
                }
            }
        }
        // Resets the header to the fragment title, because the model title set above may be null
        // or missing.
        requireView().findViewById<TextView>(R.id.headerText).text = title
        requireView().findViewById<RelativeLayout>(R.id.noWebPageFoundRR).visibility = View.VISIBLE


    }

    private fun handleEditorLoad(model: WebViewModel) {
        // Null content hides the WebView so only the not-found layout shows.
        if (model.content != null) {
            requireView().findViewById<WebView>(R.id.web_view).visibility = View.VISIBLE
            // A null base URL and a null history URL render the HTML string directly as UTF-8
            // text/html.
            requireView().findViewById<WebView>(R.id.web_view)
                .loadDataWithBaseURL(null, model.content, "text/html", "UTF-8", null)
        } else {
            requireView().findViewById<WebView>(R.id.web_view).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.noWebPageFoundRR).visibility =
                View.VISIBLE

        }
    }

    private fun handlePDFLoad(model: WebViewModel) {

        if (model.pdf != null) {
            val pdfPath = API.url("https://www.content-service.example/pdf/${model.pdf}")
            requireView().findViewById<PDFView>(R.id.pdfView).visibility = View.VISIBLE
            Applog.e("WEBVIEW pdfPath", pdfPath.toString())
            // Local cache path built from slug and file name; for example, slug "guide" and pdf
            // "a.pdf" give <cacheDir>/guide/a.pdf.
            val filePath = "${context!!.cacheDir}/${model.slug}/${model.pdf}"
            val file = File(filePath)
            Applog.e("WEBVIEW filePath", file.toString())

            // slug and pdf come from the model, so a name with ".." could resolve outside the
            // cache. A path that does not stay under cacheDir shows not-found and is neither read
            // nor downloaded.
            if (!isInsideDir(context!!.cacheDir, file)) {
                requireView().findViewById<PDFView>(R.id.pdfView).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.noWebPageFoundRR).visibility = View.VISIBLE
                return
            }

            // An existing cached copy is shown without any network request.
            if (file.exists()) {
                Applog.e("Loading pdf file from local storage.")
                requireView().findViewById<PDFView>(R.id.pdfView).fromFile(file).load()

            } else {
                Applog.e("Loading pdf file from internet.")
                showLoader("")


                // The directory and file name are passed separately but match filePath, so the
                // next visit finds the file locally.
                PRDownloader.download(
                    pdfPath, "${context!!.cacheDir}/${model.slug}",
                    model.pdf
                )
                    .build()
                    .start(object : OnDownloadListener {
                        override fun onDownloadComplete() {
                            // The page may have been left during the download: then only the
                            // loader is hidden.
                            if (view == null) return hideLoader()
                            // Rebuilt from the same slug and name as filePath to open the file
                            // just written.
                            val savedFile =
                                File("${context!!.cacheDir}/${model.slug}", model.pdf)
                            Applog.e("WEBVIEW savedFile", savedFile.toString())

                            requireView().findViewById<PDFView>(R.id.pdfView).fromFile(savedFile)
                                .load()
                            hideLoader()
                        }

                        override fun onError(error: com.downloader.Error?) {
                            hideLoader()
                            if (view == null) return
                            requireView().findViewById<PDFView>(R.id.pdfView).visibility = View.GONE
                            requireView().findViewById<RelativeLayout>(R.id.noWebPageFoundRR).visibility = View.VISIBLE
                        }
                    })

            }
        } else {
            requireView().findViewById<PDFView>(R.id.pdfView).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.noWebPageFoundRR).visibility = View.VISIBLE
        }
    }

    private fun isInsideDir(base: File, target: File): Boolean {
        return try {
            // The trailing separator stops a sibling such as /x/cache2 from matching base
            // /x/cache, and it also makes the base directory itself fail the test. Canonical paths
            // resolve "..", so /x/cache/a/../../evil becomes /x/evil and is rejected. An
            // IOException also counts as outside.
            val basePath = base.canonicalPath + File.separator
            target.canonicalPath.startsWith(basePath)
        } catch (e: IOException) {
            false
        }
    }

    private fun initWebView() {
        // Reads loadUrl, which initializeViews assigns from type, so this must run after
        // initializeViews. A type with no address shows the not-found layout.
        loadUrl?.let { viewModel.getDataForWebview(it) } ?: handleOtherTypes()
    }

    override fun onStart() {
        super.onStart()
        // The drawer stays locked while this page is started and is unlocked again in onStop.
        navViewModel?.lockDrawer()
    }

    override fun onStop() {
        super.onStop()
        navViewModel?.unLockDrawer()
    }
}
