/*
 * Shows one image from a URL full screen, with pinch-to-zoom and a back control. newInstance puts
 * the URL in the fragment arguments and url reads it back. initializeComponents must run after
 * onCreateView because it calls requireView; it attaches the zoom touch handler, loads the URL
 * through the app's Glide instance behind a spinner, and wires the back control.
 */
package com.android.MischiefMaker.ui.home.views

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.android.MischiefMaker.AppClass
import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseFragmentNav
import com.android.MischiefMaker.viewmodel.HomeViewModel
import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler

class ImageViewer: BaseFragmentNav<HomeViewModel>() {

      /**
       * Read from the arguments that newInstance sets, so a fragment the system recreates still
       * has it.
       */
      val url: String get() = requireArguments().getString(URL)!!

    companion object{
        private const val URL = "URL"

        /**
         * This is the only shown way to set the URL; reading url without it throws.
         */
        fun newInstance(url: String) = ImageViewer().apply {
            arguments = Bundle().apply { putString(URL, url) }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fr_image_viewer, container, false)
    }

    override fun attachViewModel() {

    }

    override fun initializeComponents() {
        val imageview = requireView().findViewById<ImageView>(R.id.img)

        imageview.setOnTouchListener(ImageMatrixTouchHandler(context))


        // With no context attached, nothing is loaded.
        context?.let {

            val circularProgressDrawable = CircularProgressDrawable(it)
            // CircularProgressDrawable sizes are in pixels, so the spinner looks smaller on denser
            // screens.
            circularProgressDrawable.strokeWidth = 10f
            circularProgressDrawable.centerRadius = 60f
            circularProgressDrawable.setColorFilter(ContextCompat.getColor(it, R.color.black), PorterDuff.Mode.SRC_IN)
            // Without start() the placeholder would be a still arc instead of spinning.
            circularProgressDrawable.start()
            AppClass.appComponent.glide()
                    .load(url).placeholder(circularProgressDrawable)
                    .into(requireView().findViewById<ImageView>(R.id.img))
        }

        requireView().findViewById<ImageView>(R.id.back).setOnClickListener {

            popStack()
        }
    }
}
