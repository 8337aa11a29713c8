/*
 * Shows a PDF for a url inside a fragment. onAttach injects the view-model factory, and
 * onViewCreated wires the back button, builds PDFViewerViewModel from that factory and asks it to
 * fetch the url. initializeComponents observes the fetched stream and hands it to the PDFView,
 * with a loader covering the load; it also observes error messages, which reveal the not-found
 * layout. The viewModel field is lateinit and set only in onViewCreated, so initializeComponents
 * must run after onViewCreated.
 */
package com.android.MischiefMaker.ui.home.views

import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseFragmentNav
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.extensions.visible
import com.android.MischiefMaker.ui.home.factory.PDFViewerVMFactory
import com.android.MischiefMaker.ui.home.viewmodel.PDFViewerViewModel
import com.android.MischiefMaker.viewmodel.HomeViewModel
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnDrawListener
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import javax.inject.Inject

/**
 * The url is kept in the arguments bundle, so a fragment the system recreates still has it.
 */
class PDFViewer : BaseFragmentNav<HomeViewModel>() {

    companion object {
        /**
         * Bundle key under which newInstance stores the url and from which the url property reads
         * it.
         */
        private const val URL = "URL"

        /**
         * The caller must go through this factory: url is read from the arguments in
         * onViewCreated, so a fragment made without them throws there.
         */
        fun newInstance(url: String): PDFViewer {
            val fragment = PDFViewer()
            fragment.arguments = Bundle().apply { putString(URL, url) }
            return fragment
        }
    }

    /**
     * Filled in onAttach, so it is ready before onViewCreated uses it to build the view model.
     */
    @Inject
    lateinit var factory: PDFViewerVMFactory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fr_pdf_viewer, container, false)
    }

    /**
     * Left empty: the view model is built in onViewCreated, after injection has supplied the
     * factory.
     */
    override fun attachViewModel() {

    }

    /**
     * Reads the url from the arguments on every access rather than caching it.
     */
    val url: String get() = requireArguments().getString(URL)!!

    override fun setupListeners() {
        // view!! is non-null only between onCreateView and onDestroyView, so this is called from
        // onViewCreated.
        view!!.findViewById<ImageView>(R.id.back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                popStack()
            }
        })
    }

    override fun initializeComponents() {

        observeDataEvents(viewModel)

        viewModel.obPdfStream.observe(this, Observer {

            // The loader is shown once for each emitted stream, and any of the three callbacks
            // below hides it.
            showLoader("Please wait...")

            view!!.findViewById<PDFView>(R.id.pdfView)
                .fromStream(it)
                .onLoad(object : OnLoadCompleteListener {
                    override fun loadComplete(nbPages: Int) {
                        hideLoader()
                    }
                })
                .onError(object : OnErrorListener {
                    override fun onError(t: Throwable?) {
                        hideLoader()
                    }
                })
                .onDrawAll(object : OnDrawListener {
                    // onDrawAll fires for each drawn layer, so hideLoader can run many times after
                    // the loader is already gone.
                    override fun onLayerDrawn(canvas: Canvas, pageWidth: Float, pageHeight: Float, displayedPage: Int) {
                        hideLoader()
                    }
                })
                .load()
        })

        viewModel.obErrors.observe(this, Observer {
            // Replaces the PDF area with the not-found layout and puts the view model's message in
            // its text.
            view!!.findViewById<RelativeLayout>(R.id.noWebPageFoundRR).visible()
            view!!.findViewById<TextView>(R.id.noEventFound).text = it
        })

    }

    lateinit var viewModel: PDFViewerViewModel


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        // Uses the injected factory, so this must stay after onAttach has injected it.
        viewModel = ViewModelProvider(this, factory).get(PDFViewerViewModel::class.java)

        // Only starts the fetch; the result reaches the screen through obPdfStream or obErrors.
        viewModel.getInputStream(url)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ComponentFactory.createComponent(ScreenComponent::class).inject(this)
    }

}
