/*
 * Plays the same spinning-card reveal for a card known only by its id string. newInstance stores
 * the id in the arguments, and onCreate reads it. initializeComponents binds the activity-scoped
 * HomeViewModel, starts a 7-second spin and wires the Next button. When the spin ends, the face
 * drawable named after the id is set and the button slides in. Pressing it always pops the
 * navigation stack.
 */
package com.android.MischiefMaker.ui.home.views

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseFragmentNav
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.extensions.visible
import com.android.MischiefMaker.viewmodel.HomeViewModel

class SelectedCardWithAnimationWildcard : BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java) {

    init {
        (ComponentFactory.createComponent(ScreenComponent::class) as ScreenComponent)
            .inject(this)
    }

    companion object {
        const val CARD = "CARD"

        fun newInstance(cardId: String): SelectedCardWithAnimationWildcard {
            val fragment = SelectedCardWithAnimationWildcard()
            val bundle = Bundle()
            bundle.putString(CARD, cardId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var homeViewModel: HomeViewModel? = null

    lateinit var cardId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument leaves cardId as an empty string rather than throwing, so the
        // lateinit field is always initialized here.
        cardId = arguments?.getString(CARD) ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_selected_card_with_animation, container, false)
    }

    override fun attachViewModel() {
        // activity!! throws if the fragment is not attached.
        homeViewModel = ViewModelProviders.of(activity!!).get(HomeViewModel::class.java)
    }

    /**
     * The order matters: the view model must exist before the button can call it, and both later
     * steps need the inflated view.
     */
    override fun initializeComponents() {
        attachViewModel()
        animateCard()
        setupListeners()
    }

    override fun setupListeners() {
        requireView().findViewById<Button>(R.id.selectedCardNext).setOnClickListener {
            // Unlike the check-in variant, Next never opens a URL here.
            homeViewModel?.popStack()
        }
    }

    private fun animateCard() {

        val scale = context?.resources?.displayMetrics?.density ?: 1f
        // The camera distance scales with density (1.5 gives 15000 px), keeping the 3D perspective
        // comparable across screens.
        requireView().findViewById<ImageView>(R.id.cardImageView).cameraDistance = 10000 * scale

        val animator =
            ObjectAnimator.ofFloat(requireView().findViewById(R.id.cardImageView), "rotationY", 0f, 4320f)

        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = 7000
        animator.start()

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // This guards against the spin ending after the view is destroyed, where
                // requireView would throw.
                if (view == null) return
                // For cardId "3" this resolves mipmap card_3. An unknown name gives identifier 0,
                // which takeIf turns into null, so the red dummy card is used.
                requireView().findViewById<ImageView>(R.id.cardImageView)?.background =
                    ContextCompat.getDrawable(
                        context!!, context?.resources?.getIdentifier(
                            "@mipmap/card_${cardId}", null,
                            context?.packageName
                        )?.takeIf { it != 0 } ?: R.mipmap.ic_dummy_card_red
                    )
                // Revealing the Next button is chained to the end of the spin.
                startAnimationOfNext()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    private fun startAnimationOfNext() {
        val bottomUp = AnimationUtils.loadAnimation(
            context,
            R.anim.bottom_slide_to_top
        )
        // The 1 ms post defers showing and animating the button to a later message on this
        // thread's looper.
        Handler().postDelayed(Runnable {
            requireView().findViewById<Button>(R.id.selectedCardNext).visible()
            requireView().findViewById<Button>(R.id.selectedCardNext).startAnimation(bottomUp)
        },1)

    }
}
