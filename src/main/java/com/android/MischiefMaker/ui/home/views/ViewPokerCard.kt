/*
 * Shows one poker hand passed in as a serialized EventDetails: its title, its hand name, up to
 * eight card images and, when present, a wild card placed after them. The event is read from the
 * arguments in onCreate, then initializeComponents fills the views, while a screen view model
 * decides through nav events whether the get-wild-card button shows. Tapping that button checks
 * camera permission. If it is granted, the activity-scoped HomeViewModel opens the wild card
 * scanner at once; otherwise onRequestPermissionsResult opens it, but only after every permission
 * is granted.
 */
package com.android.MischiefMaker.ui.home.views

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseFragmentNav
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.extensions.gone
import com.android.MischiefMaker.extensions.isNotEquals
import com.android.MischiefMaker.extensions.visible
import com.android.MischiefMaker.ui.home.event.ViewPokerCardNavEvent
import com.android.MischiefMaker.ui.home.factory.ViewPokerCardVMFactory
import com.android.MischiefMaker.ui.home.model.EventDetails
import com.android.MischiefMaker.ui.home.viewmodel.ViewPokerCardVM
import com.android.MischiefMaker.util.Constants
import com.android.MischiefMaker.viewmodel.HomeViewModel

import javax.inject.Inject

class ViewPokerCard :
    BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java),
    View.OnClickListener {

    companion object {
        const val EVENT = "EVENT"
        /**
         * Stores the event under EVENT so onCreate can read it back; fragment arguments survive
         * fragment re-creation, unlike constructor fields.
         */
        fun newInstance(event: EventDetails): ViewPokerCard {
            val viewAllCard = ViewPokerCard()
            val args = Bundle()

            args.putSerializable(EVENT, event)

            viewAllCard.arguments = args
            return viewAllCard
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewPokerCardVMFactory

    /**
     * Built lazily because viewModelFactory is injected in init; the first access is in
     * initializeComponents, after injection has run.
     */
    private val viewModel: ViewPokerCardVM by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(ViewPokerCardVM::class.java)
    }

    /**
     * Scoped to the activity and shared with other screens of that activity; it stays null until
     * attachViewModel runs, so the safe calls below do nothing before then.
     */
    private var homeViewModel: HomeViewModel? = null

    init {
        // Runs at construction, so viewModelFactory is set before any lifecycle method can touch
        // viewModel.
        val screenComponent = ComponentFactory.createComponent(ScreenComponent::class)
        screenComponent.inject(this)
    }

    lateinit var event: EventDetails

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without the EVENT argument, so create it through
        // newInstance.
        event = arguments?.getSerializable(EVENT) as EventDetails
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_view_all_card2, container, false)
    }

    override fun initializeComponents() {
        // Must run first so that homeViewModel exists before the button clicks below can use it.
        attachViewModel()
        requireView().findViewById<Button>(R.id.btnGetWildCard).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.back_button).setOnClickListener {
            popStack()
        }
        viewModel.decideAndShowWildCard(event)
        // For example, rank "3" gives "Rank # 3"; a null or empty rank gives "Poker Hand".
        val title =
            if (event.rank != null && event.rank!!.length > 0) "Rank # ${event.rank}" else "Poker Hand"
        requireView().findViewById<TextView>(R.id.titleText).text = title
        requireView().findViewById<TextView>(R.id.handName).text = event.hand

        val cardsCollection = getCardsCollection()

        // Each location fills the slot with the same index. Null entries or null card ids leave
        // their slot untouched, so later cards keep their positions. Only eight slots exist, so an
        // index of eight or more throws.
        event.locations?.forEachIndexed { index, location ->
            if (location != null) {
                if (location.cardId != null) {
                    val currentCard = cardsCollection[index]
                    currentCard.visible()
                    // Falls back to the red dummy card when no small image matches the id.
                    cardsCollection[index].setImageResource(
                        getImageDrawable(
                            location.cardId.toString()
                        ) ?: R.mipmap.ic_dummy_card_red
                    )
                }
            }
        }

        event.wildCardId?.let { cardId ->
            // the wild card is shown in the slot after the located cards
            if (event.locations != null && cardId.isNotEquals("0", true)) {
                // For example, three locations put the wild card at index 3, the fourth slot, and
                // null entries count toward that size. A wild card id of "0" or a missing
                // locations list shows nothing.
                val currentCard = cardsCollection[event.locations!!.size]
                currentCard.visible()
                val res = getImageDrawable(cardId) ?: R.mipmap.ic_dummy_card_red
                currentCard.setImageResource(
                    res
                )
            }
        }
    }

    override fun attachViewModel() {
        // Scoped to the activity rather than to this fragment, so the scanner request reaches the
        // shared model.
        homeViewModel = ViewModelProviders.of(requireActivity()).get(HomeViewModel::class.java)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.mischiefmaker.R.id.back -> popStack()
            com.mischiefmaker.R.id.btnGetWildCard -> {
                val cameraPermission = arrayOf(Manifest.permission.CAMERA)
                // When granted, the scanner opens at once with the extra true argument; otherwise
                // the result arrives in onRequestPermissionsResult, which calls it without that
                // argument.
                if (checkHasPermissions(cameraPermission)) {
                    homeViewModel?.openWildCardScanner(event,true)
                } else {
                    requestForPermission(this, cameraPermission, Constants.SUB_WILD_CARD_PERMISSION_LANDSCAPE)
                }
            }
        }
    }

    fun getImageDrawable(cardId: String): Int? {
        // The name is built as card_<id>_small; for example, id 12 looks up card_12_small. The
        // result is null when the fragment has no context or no such image exists.
        return context?.resources?.getIdentifier("card_" + cardId + "_small", "mipmap", context?.packageName)
            ?.takeIf { it != 0 }
    }

    /**
     * Slot order matches location indexes: card1 is index 0 and card8 is index 7. The list is
     * rebuilt from the current view on each call.
     */
    fun getCardsCollection(): ArrayList<ImageView> {
        val cardsCollection: ArrayList<ImageView> = ArrayList()
        cardsCollection.add(requireView().findViewById(R.id.card1))
        cardsCollection.add(requireView().findViewById(R.id.card2))
        cardsCollection.add(requireView().findViewById(R.id.card3))
        cardsCollection.add(requireView().findViewById(R.id.card4))
        cardsCollection.add(requireView().findViewById(R.id.card5))
        cardsCollection.add(requireView().findViewById(R.id.card6))
        cardsCollection.add(requireView().findViewById(R.id.card7))
        cardsCollection.add(requireView().findViewById(R.id.card8))
        return cardsCollection
    }

    override fun startObservingNavEvents() {
        viewModel.obViewPokerCardEvent.observe(this, Observer {
            it.eventIfNotHandled?.let { navEvent ->
                when {
                    // Only these two events act; any other nav event is ignored, and the button
                    // only changes visibility here.
                    navEvent == ViewPokerCardNavEvent.ShowWildCardButton -> {
                        requireView().findViewById<Button>(R.id.btnGetWildCard).visible()
                    }
                    navEvent == ViewPokerCardNavEvent.HideWildCardButton -> {
                        requireView().findViewById<Button>(R.id.btnGetWildCard).gone()
                    }
                }
            }

        })
    }


    /**
     * Check whether application is granted all params permission.
     *
     * @param permissions params the permission to check.
     * @return true grant all permission, false exits one of the permission
     * is not granted.
     */
    private fun checkHasPermissions(permissions: Array<String>): Boolean {
        // Checks every permission without stopping early; one denial makes the result false, and
        // an empty array yields true.
        var result = true
        for (p in permissions) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    p
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                result = false
            }
        }
        return result
    }

    /**
     * Request the given permissions.
     *
     * @param attachedFragment   params request permission fragment
     * @param permissions        params request permission collection
     * @param requestCode fragment request code
     */
    private fun requestForPermission(
        attachedFragment: Fragment?,
        permissions: Array<String>,
        requestCode: Int
    ) {
        // A null fragment makes this do nothing.
        attachedFragment?.requestPermissions(permissions, requestCode)

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        var isAllGranted = true

        // check if all permissions are granted
        if (grantResults.isNotEmpty()) {
            for (grantResult in grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false
                    break
                }
            }

            // after all permissions are granted, open the wild card scanner
            if (isAllGranted) {
                // Only this request code opens the scanner; results for other codes still go to
                // super below.
                if (requestCode == Constants.SUB_WILD_CARD_PERMISSION_LANDSCAPE) {
                    homeViewModel?.openWildCardScanner(event)
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
