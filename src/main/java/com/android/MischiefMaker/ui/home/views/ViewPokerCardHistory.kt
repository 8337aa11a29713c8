/*
 * Shows one event's poker result as a title, a hand name and up to eight card images. The event
 * arrives serialized in the fragment arguments through newInstance and is read back in onCreate.
 * The init block injects the factory at construction, before anything can read the lazy viewModel.
 * initializeComponents fills the card slots in order, either from a completed hand's best and
 * discarded cards or from the event's location card ids. Card ids become mipmap resources through
 * getImageDrawable, and the red dummy card is shown when no image matches.
 */
package com.android.MischiefMaker.ui.home.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseFragmentNav
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.extensions.isNotEquals
import com.android.MischiefMaker.extensions.visible
import com.android.MischiefMaker.ui.home.factory.ViewPokerCardHistoryVMFactory
import com.android.MischiefMaker.ui.home.model.EventDetails
import com.android.MischiefMaker.ui.home.model.EventStatus
import com.android.MischiefMaker.ui.home.viewmodel.ViewPokerCardHistoryVM
import com.android.MischiefMaker.viewmodel.HomeViewModel

import javax.inject.Inject

class ViewPokerCardHistory : BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java) {

    @Inject
    lateinit var viewModelFactory: ViewPokerCardHistoryVMFactory

    /**
     * Lazy, so the factory is read only on first access, after the init block has injected it.
     */
    private val viewModel: ViewPokerCardHistoryVM by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(
                ViewPokerCardHistoryVM::class.java
        )
    }

    init {
        val screenComponent = ComponentFactory.createComponent(
                ScreenComponent::class
        )
        screenComponent.inject(this)
    }

    companion object {
        const val EVENT = "EVENT"
        fun newInstance(event: EventDetails): ViewPokerCardHistory {
            val fragment = ViewPokerCardHistory()
            val bundle = Bundle()
            bundle.putSerializable(EVENT, event)
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var event: EventDetails

    private lateinit var homeViewModel: HomeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assumes the fragment was built by newInstance; without an EVENT argument the cast to the
        // non-null type fails.
        this.event = arguments?.getSerializable(EVENT) as EventDetails
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_view_all_card2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.back_button).setOnClickListener {
            popStack()
        }
    }

    override fun attachViewModel() {
        // Scoped to the activity, so this instance is shared with the activity and not owned by
        // the fragment; the activity must be attached here.
        homeViewModel = ViewModelProviders.of(activity!!).get(HomeViewModel::class.java)
    }

    override fun initializeComponents() {
        attachViewModel()
        var index = 0
        val collection = getCardsCollection()

        // The status comparison ignores case, so "completed" matches COMPLETED.name.
        if (event.status != null && event.status.equals(EventStatus.COMPLETED.name, true)){
            event.cards?.let {

                // A null hand, or "DNF" in any case, skips this branch and falls through to the
                // location-based display below.
                if (it.hand?.isNotEquals("DNF", true) == true){

                    requireView().findViewById<TextView>(R.id.titleText).text = if (event.rank?.isNotEmpty() == true) "Rank # ${event.rank}" else "Poker Hand"
                    requireView().findViewById<TextView>(R.id.handName).text = if (event.hand.isNullOrEmpty()) "DNF" else event.cards?.hand ?: ""
                    val allCards = ArrayList<String>()
                    // Best cards fill the first slots and discarded cards the following ones, so
                    // five best cards and two discarded use slots 0 to 6; only eight slots exist.
                    event.cards?.bestCards?.let { it1 -> allCards.addAll(it1) }
                    event.cards?.discardedCards?.let { it1 -> allCards.addAll(it1) }
                    allCards.forEach {card ->
                        collection[index].visible()
                        collection[index].setImageResource(getImageDrawable(card.toString()) ?: R.mipmap.ic_dummy_card_red)
                        index++
                    }
                    // Returning here keeps the fallback below from overwriting the texts and slots
                    // just set.
                    return
                }
            }
        }

        // No completed hand to show: fall back to the event's own rank, hand and card locations
        requireView().findViewById<TextView>(R.id.titleText).text = if (event.rank?.isNotEmpty() == true) "Rank # ${event.rank}" else "Poker Hand"
        requireView().findViewById<TextView>(R.id.handName).text = if (event.hand.isNullOrEmpty()) "DNF" else event.hand ?: ""

        // Every location uses up a slot, even when it or its cardId is null. For example, a null
        // third entry leaves slot 2 visible with its layout image, and the fourth card still lands
        // in slot 3.
        event.locations?.forEach {
            collection[index].visible()
            it?.cardId?.let {
                collection[index].setImageResource(getImageDrawable(it.toString()) ?: R.mipmap.ic_dummy_card_red)
            }
            index++
        }
    }

    /**
     * The order of card1 to card8 sets which ImageView each index fills.
     */
    fun getCardsCollection(): ArrayList<ImageView> {
        val collection: ArrayList<ImageView> = ArrayList()

        collection.add(requireView().findViewById(R.id.card1))
        collection.add(requireView().findViewById(R.id.card2))
        collection.add(requireView().findViewById(R.id.card3))
        collection.add(requireView().findViewById(R.id.card4))
        collection.add(requireView().findViewById(R.id.card5))
        collection.add(requireView().findViewById(R.id.card6))
        collection.add(requireView().findViewById(R.id.card7))
        collection.add(requireView().findViewById(R.id.card8))

        return collection
    }

    /**
     * The name is looked up as a mipmap, so cardId "X" resolves to "card_X_small"; a missing one
     * gives null.
     */
    fun getImageDrawable(cardId: String): Int? {
        // getIdentifier returns 0 when no resource matches, and takeIf turns that into null. A
        // detached fragment with no context also yields null, so callers show the dummy card.
        return context?.resources?.getIdentifier(
                "card_" + cardId + "_small",
                "mipmap",
                context?.packageName
        )?.takeIf { it != 0 }
    }
}
