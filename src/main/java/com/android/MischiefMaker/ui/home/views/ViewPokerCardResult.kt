/*
 * Shows one poker hand result: a title, the hand name, up to five card images and an optional
 * sixth wild card. A PokerResult.UserPokerResult enters through newInstance as a Serializable
 * argument and is read back in onCreate into result. initializeComponents then binds it to the
 * inflated layout, so it depends on both the view and result already existing. getImageDrawable
 * turns each card id into a mipmap resource, and getCardsCollection fixes which slot each check-in
 * fills.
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
import com.android.MischiefMaker.extensions.popStack
import com.android.MischiefMaker.extensions.isNotEquals
import com.android.MischiefMaker.extensions.visible
import com.android.MischiefMaker.ui.home.factory.ViewPokerCardResultVMFactory
import com.android.MischiefMaker.ui.home.model.PokerResult
import com.android.MischiefMaker.ui.home.viewmodel.ViewPokerCardResultVM
import com.android.MischiefMaker.viewmodel.HomeViewModel

import javax.inject.Inject

class ViewPokerCardResult : BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java) {

    companion object{
        const val POKERRESULT ="POKERRESULT"
        /**
         * Creating the fragment any other way leaves no POKERRESULT argument, and the cast in
         * onCreate would then fail.
         */
        fun newInstance(pokerResultModel : PokerResult.UserPokerResult): ViewPokerCardResult {
            val pokerCardResult = ViewPokerCardResult()
            val bundle = Bundle()
            bundle.putSerializable(POKERRESULT, pokerResultModel)
            pokerCardResult.arguments = bundle
            return pokerCardResult
        }
    }

    /**
     * Set in onCreate and read in initializeComponents, so it must not be read before onCreate has
     * run.
     */
    lateinit var result : PokerResult.UserPokerResult

    @Inject
    lateinit var viewModelFactory: ViewPokerCardResultVMFactory

    private val viewModel: ViewPokerCardResultVM? by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(ViewPokerCardResultVM::class.java)
    }

    /**
     * Injection runs at construction, so viewModelFactory is set before the lazy viewModel can
     * first be read.
     */
    init {
       ComponentFactory.createComponent(ScreenComponent::class).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        result = arguments?.getSerializable(POKERRESULT) as PokerResult.UserPokerResult
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate( R.layout.fragment_view_all_card_result2, container, false)
    }

    override fun initializeComponents() {
        requireView().findViewById<ImageView>(R.id.back_button).setOnClickListener {
            screenTransactions().popStack()
        }
        // A null or empty rank gives "Poker Hand"; a rank of "3" gives "Rank # 3".
        val title = if(result.rank?.isNotEmpty() == true) "Rank # ${result.rank}" else "Poker Hand"

        requireView().findViewById<TextView>(R.id.titleText).text = title

        requireView().findViewById<TextView>(R.id.handName).text = result.hand

        // bind cards

        val cards = getCardsCollection()
        // The position in checkIns picks the slot: the first entry fills card1, the second card2,
        // and so on.
        var index = 0
        result.checkIns?.forEach {
            if(it != null)
                // The fallback image applies only when getImageDrawable returns null, which
                // happens when the fragment has no context or no matching mipmap exists.
                it.cardId?.let { _ -> cards[index].setImageResource(getImageDrawable(it.cardId.toString()) ?: R.mipmap.ic_dummy_card_red) }
            // The index advances even for null entries, so a gap leaves its slot with the layout's
            // own image.
            index+=1
        }

        val wildCard = result.wildCard
        // The sixth slot stays hidden unless wildCard is present and isNotEquals reports that it
        // differs from "0".
        if(wildCard != null && wildCard.isNotEquals("0", true)){
            requireView().findViewById<ImageView>(R.id.card6).visible()
            requireView().findViewById<ImageView>(R.id.card6).setImageResource(getImageDrawable(wildCard.toString()) ?: R.mipmap.ic_dummy_card_red)
        }

    }

    override fun attachViewModel() {
    }

    // Card Processing

    fun getImageDrawable(cardId: String) : Int? {
        // A card id of "12" looks up card_12_small. getIdentifier returns 0 when no such mipmap
        // exists, and takeIf maps that to null.
        return context?.resources?.getIdentifier("card_${cardId}_small", "mipmap", context?.packageName)?.takeIf { it != 0 }
    }


    /**
     * The add order sets the slot order used by the check-in loop, and requireView makes this
     * valid only once the view exists.
     */
    fun getCardsCollection() : ArrayList<ImageView>{
        val cards = arrayListOf<ImageView>()
        cards.add(requireView().findViewById<ImageView>(R.id.card1))
        cards.add(requireView().findViewById<ImageView>(R.id.card2))
        cards.add(requireView().findViewById<ImageView>(R.id.card3))
        cards.add(requireView().findViewById<ImageView>(R.id.card4))
        cards.add(requireView().findViewById<ImageView>(R.id.card5))
        return cards
    }

}
