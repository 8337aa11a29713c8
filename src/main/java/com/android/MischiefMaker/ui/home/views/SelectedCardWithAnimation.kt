/*
 * Shows a check-in card spinning in 3D, swaps in that card's own image when the spin ends, and
 * then slides up a next button. Tapping next sends checkInLocation to SelectedCardWithAnimationVM.
 * Its navigation events decide which points popups appear, one or two in a chain, before
 * decideWhereToGo either pops the back stack or asks the activity-scoped HomeViewModel to open the
 * welcome screen. checkInLocation and fromMultiEvent come from the arguments Bundle built by
 * newInstance and are read in onCreate.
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
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseFragmentNav
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.extensions.exhaustive
import com.android.MischiefMaker.extensions.visible
import com.android.MischiefMaker.factory.ViewModelFactory
import com.android.MischiefMaker.model.enums.RateAppStatus
import com.android.MischiefMaker.model.home.CheckInLocation
import com.android.MischiefMaker.ui.home.event.SelectedCardWithAnimationNavEvent
import com.android.MischiefMaker.ui.home.factory.SelectedCardWithAnimationVMFactory
import com.android.MischiefMaker.ui.home.viewmodel.SelectedCardWithAnimationVM
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import com.android.MischiefMaker.viewmodel.HomeViewModel
import kotlinx.android.synthetic.main.fragment_selected_card_with_animation.*
import javax.inject.Inject

/**
 * A simple [Fragment] subclass.
 */
class SelectedCardWithAnimation : BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java) {


    /**
     * Set by the injection in the init block; the lazy viewModel reads it on first access.
     */
    @Inject
    lateinit var viewModelFactory: SelectedCardWithAnimationVMFactory

    /**
     * Set only by attachViewModel; until then, decideWhereToGo's safe call does nothing in the
     * non-multi-event branch.
     */
    private var homeViewModel: HomeViewModel? = null

    /**
     * Lazy, so the provider runs only after injection and on first use. It is scoped to this
     * fragment, unlike homeViewModel, which is scoped to the activity.
     */
    private val viewModel: SelectedCardWithAnimationVM by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(SelectedCardWithAnimationVM::class.java)
    }

    @Inject
    lateinit var activityViewModelFactory: ViewModelFactory


    @Inject
    lateinit var sharedPrefMgr: SharedPrefMgr

    init {
        val fragmentComponent = ComponentFactory.createComponent(ScreenComponent::class)
        fragmentComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_selected_card_with_animation, container, false)
    }

    override fun initializeComponents() {
        // Runs first so homeViewModel is ready before any popup callback can reach
        // decideWhereToGo.
        attachViewModel()
        animateCard()
        selectedCardNext.setOnClickListener {
            // Each tap sends the current location; the answer comes back through
            // obSelectedCardWithAnimationEvent.
            viewModel.checkThresholdLokiPointsPopup(checkInLocation)
        }
    }

    override fun startObservingNavEvents() {
        viewModel.obSelectedCardWithAnimationEvent.observe(this, Observer { event ->
            event.eventIfNotHandled?.let {
                // Only events whose eventIfNotHandled is non-null reach this branch.
                when (it) {
                    is SelectedCardWithAnimationNavEvent.ShowOnlyThresholdPopup -> {
                        // One popup showing loki_points; its trailing lambda continues the
                        // navigation.
                        showLokiPointsPopup(
                            String.format(
                                getString(R.string.you_have_earned_loki_points),
                                it.checkInLocation.loki_points.toString()
                            )
                        ) {
                            decideWhereToGo(it.checkInLocation, true, fromMultiEvent)
                        }
                    }
                    is SelectedCardWithAnimationNavEvent.ShowOnlyEventPopup -> {
                        // The message has two lines, the earned event_points and then the
                        // for_completing text holding event_name.
                        showLokiPointsPopup(
                            String.format(
                                getString(R.string.you_have_earned_loki_points),
                                it.checkInLocation.event_points.toString()
                            ) + "\n${String.format(
                                getString(R.string.for_completing),
                                it.checkInLocation.event_name
                            )}"
                        ) {
                            decideWhereToGo(it.checkInLocation, true, fromMultiEvent)
                        }
                        // Written right after the popup is requested, not when it is closed.
                        sharedPrefMgr.putString(
                            "RATE_APP_STATUS",
                            RateAppStatus.ONCE_EVENT_COMPLETED.toString()
                        )
                    }
                    is SelectedCardWithAnimationNavEvent.ShowThresholdAndEventPopup -> {
                        // Chained: the event popup is created only inside the first popup's
                        // callback, so decideWhereToGo runs once, after both.
                        showLokiPointsPopup(
                            String.format(
                                getString(R.string.you_have_earned_loki_points),
                                it.checkInLocation.loki_points.toString()
                            )
                        ) {
                            showLokiPointsPopup(
                                String.format(
                                    getString(R.string.you_have_earned_loki_points),
                                    it.checkInLocation.event_points.toString()
                                ) + "\n${String.format(
                                    getString(R.string.for_completing),
                                    it.checkInLocation.event_name
                                )}"
                            ) {
                                decideWhereToGo(it.checkInLocation, true, fromMultiEvent)
                            }

                        }
                        sharedPrefMgr.putString(
                            "RATE_APP_STATUS",
                            RateAppStatus.ONCE_EVENT_COMPLETED.toString()
                        )

                    }

                    is SelectedCardWithAnimationNavEvent.ShowWelcomeScreen -> {
                        // No popup here; the flow goes straight to the next step.
                        decideWhereToGo(it.checkInLocation, true, fromMultiEvent)
                    }

                }.exhaustive
            }
        })
    }

    /**
     * popStack is used only in the else branch; in the multi-event case the stack is popped
     * whatever popStack says.
     */
    internal fun decideWhereToGo(checkInLocation: CheckInLocation, popStack: Boolean, fromMultiEvent:Boolean) {

        if(fromMultiEvent) {
            popStack()
        } else {
            homeViewModel?.openWelcomeScreen(checkInLocation, popStack)
        }

    }


    private fun animateCard() {
        val density = context?.resources?.displayMetrics?.density ?: 1f
        // Scaling the camera distance by screen density keeps the perspective of the Y rotation
        // about the same on different screens.
        cardImageView.cameraDistance = 10000f * density;
        val oa =
            ObjectAnimator.ofFloat(cardImageView, "rotationY", 0f, 360f * 12)
        // Speeds up, then slows down, over the 7000 ms.
        oa.interpolator = AccelerateDecelerateInterpolator()
        oa.duration = 7000
        oa.start()
        oa.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // cardImageView is safe-called because the view may be gone when the seven-second
                // spin ends.
                cardImageView?.background =
                    ContextCompat.getDrawable(
                        getContext()!!,
                        context?.resources?.let {
                            // The mipmap name comes from the card id, e.g. card_id 5 looks up
                            // "@mipmap/card_5". The red dummy card is used when the context
                            // resources are null or no such card exists.
                            it.getIdentifier(
                                "@mipmap/card_" + checkInLocation.card_id,
                                null,
                                context?.packageName
                            )
                        }?.takeIf { it != 0 } ?: R.mipmap.ic_dummy_card_red
                    )

                // The next button animates only after the spin has finished.
                startAnimationOfNext()
            }

            override fun onAnimationCancel(animation: Animator) {
                //nothing to handle on cancel.
            }

            override fun onAnimationStart(animation: Animator) {
                //nothing to handle on start.
            }
        })
    }

    private fun startAnimationOfNext() {
        // Skipped when the fragment has no activity.
        activity?.let {
            val slideUpAnimation =
                AnimationUtils.loadAnimation(activity ?: context, R.anim.bottom_slide_to_top)
            // The 1 ms delay posts the work to a later pass of the Handler's looper instead of
            // running it inside the animation-end callback.
            Handler().postDelayed({
                selectedCardNext.visible()
                selectedCardNext.startAnimation(slideUpAnimation)
            }, 1)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null cast, so it throws if the arguments or the serialized location are missing.
        checkInLocation = arguments?.getSerializable(CHECKINLOCATION) as CheckInLocation
        // False when there are no arguments; getBoolean also gives false when the key is absent.
        fromMultiEvent = arguments?.getBoolean(FROMMULTILOC) ?: false
    }

    companion object {
        /**
         * The default of false leads decideWhereToGo to the welcome screen instead of popping the
         * stack.
         */
        fun newInstance(checkInLocation: CheckInLocation, fromMultiEvent:Boolean = false) =
            SelectedCardWithAnimation().apply {
                arguments = Bundle().apply {
                    putSerializable(CHECKINLOCATION, checkInLocation)
                    putBoolean(FROMMULTILOC, fromMultiEvent)
                }
            }
        /**
         * Bundle keys shared by newInstance and onCreate.
         */
        const val CHECKINLOCATION = "CheckInLocation"
        const val FROMMULTILOC = "FROMMULTILOC"
    }

    lateinit var checkInLocation: CheckInLocation

    var fromMultiEvent:Boolean = false

    override fun attachViewModel() {
        // activity!! throws if the fragment is detached; an activity-scoped provider shares one
        // HomeViewModel with the activity's other fragments.
        homeViewModel = ViewModelProviders.of(activity!!).get(HomeViewModel::class.java)
    }
}
