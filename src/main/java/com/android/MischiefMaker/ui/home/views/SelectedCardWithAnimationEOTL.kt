/*
 * Shows a check-in location's card spinning about its vertical axis, then swaps in the card's face
 * and slides up a Next button. newInstance packs the CheckInLocation into the arguments, and
 * onCreate reads it back. initializeComponents binds the activity-scoped HomeViewModel, starts the
 * spin and wires the button. Pressing Next opens the location's URL with the profile id attached
 * when event_has is "single"; otherwise it pops the navigation stack.
 */
package com.android.MischiefMaker.ui.home.views

import android.animation.Animator
import android.animation.ObjectAnimator
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Base64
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
import com.android.MischiefMaker.model.home.CheckInLocation
import com.android.MischiefMaker.viewmodel.HomeViewModel

class SelectedCardWithAnimationEOTL : BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java) {

    init {
        (ComponentFactory.createComponent(ScreenComponent::class) as ScreenComponent)
            .inject(this)
    }

    companion object {
        const val CHECKINLOCATION = "CheckInLocation"

        /**
         * The location is stored as a Serializable under CHECKINLOCATION so that onCreate can
         * restore it.
         */
        fun newInstance(checkInLocation: CheckInLocation): SelectedCardWithAnimationEOTL {
            val fragment = SelectedCardWithAnimationEOTL()
            val bundle = Bundle()
            bundle.putSerializable(CHECKINLOCATION, checkInLocation)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var homeViewModel: HomeViewModel? = null

    lateinit var checkInLocation: CheckInLocation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the arguments are missing or hold another type, so the fragment has
        // to be built through newInstance.
        checkInLocation = arguments?.getSerializable(CHECKINLOCATION) as CheckInLocation
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.selected_card_with_animation_eotl, container, false)
    }

    override fun attachViewModel() {
        // Scoping to the activity means this fragment shares one HomeViewModel instance with the
        // activity's other fragments.
        homeViewModel = ViewModelProviders.of(activity!!).get(HomeViewModel::class.java)
    }

    /**
     * The view model is bound before the button that uses it is wired. Both later steps call
     * requireView, so this must run once the view is inflated.
     */
    override fun initializeComponents() {
        attachViewModel()
        animateCard()
        setupListeners()
    }

    override fun setupListeners() {
        requireView().findViewById<Button>(R.id.selectedCardNext).setOnClickListener {
            // The match ignores case, so "SINGLE" also takes the browser path.
            if(checkInLocation.event_has.equals("single",true)){
                // The profile id is UTF-8 encoded, Base64'd on one line (NO_WRAP), then
                // URL-encoded and appended as the scanner_id query parameter.
                homeViewModel?.openBrowserAction("${checkInLocation.urlToOpen}?scanner_id=${Uri.encode(Base64.encodeToString(homeViewModel?.profile?.id?.toByteArray(
                    Charsets.UTF_8), Base64.NO_WRAP))}",true)
            }
            else{
                homeViewModel?.popStack()
            }
        }
    }

    private fun animateCard() {

        // Density falls back to 1 without a context. On a density-2 screen the camera distance
        // becomes 20000 px, so the flip's perspective looks alike across screens.
        val scale = context?.resources?.displayMetrics?.density ?: 1f
        requireView().findViewById<ImageView>(R.id.cardImageView).cameraDistance = 10000 * scale

        // 4320 degrees is twelve full turns, so the card ends at the same angle it started from.
        val animator =
            ObjectAnimator.ofFloat(requireView().findViewById(R.id.cardImageView), "rotationY", 0f, 4320f)

        // The easing makes the 7000 ms spin slowest at its start and end.
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = 7000
        animator.start()

        // Only onAnimationEnd acts. Android also calls it after a cancel, so the face is revealed
        // in either case.
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // The animation can outlive the fragment's view, and requireView would throw once
                // that view is destroyed.
                if (view == null) return
                // The mipmap named card_ plus card_id is looked up, e.g. card_id 7 gives card_7.
                // getIdentifier returns 0 for an unknown name, and that 0 is replaced by the red
                // dummy card.
                requireView().findViewById<ImageView>(R.id.cardImageView).background =
                    ContextCompat.getDrawable(
                        context!!, context?.resources?.getIdentifier(
                            "@mipmap/card_${checkInLocation.card_id}", null,
                            context?.packageName
                        )?.takeIf { it != 0 } ?: R.mipmap.ic_dummy_card_red
                    )
                // The Next button appears only after the face is set.
                startAnimationOfNext()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    /**
     * The slide-up animation is loaded here, then the button is made visible and animated 1 ms
     * later on the current thread's looper.
     */
    private fun startAnimationOfNext() {
        val bottomUp = AnimationUtils.loadAnimation(
            context,
            R.anim.bottom_slide_to_top
        )
        Handler().postDelayed(Runnable {
            requireView().findViewById<Button>(R.id.selectedCardNext).visible()
            requireView().findViewById<Button>(R.id.selectedCardNext).startAnimation(bottomUp)
        },1)

    }
}
