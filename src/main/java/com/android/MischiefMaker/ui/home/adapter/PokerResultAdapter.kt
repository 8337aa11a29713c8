/*
 * Shows each player's poker result as a card in a RecyclerView list, reading rows from the view
 * model's list and matching them against the signed-in profile's id. Binding fills in the name and
 * hand, tints the player's own row, shows rank 1 to 3 as an image and any other rank as text, and
 * fills five card slots from the player's check-ins. Tapping the card strip hands the result back
 * to the view model through viewResultCards. Each bind sets both states of every toggled view
 * because views are recycled between rows.
 */
package com.android.MischiefMaker.ui.home.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.android.MischiefMaker.R
import com.android.MischiefMaker.extensions.gone
import com.android.MischiefMaker.extensions.setSafeOnClickListener
import com.android.MischiefMaker.extensions.visible
import com.android.MischiefMaker.ui.home.model.PokerResult
import com.android.MischiefMaker.ui.home.viewmodel.PokerResultVM

// Results in poker result screen
class PokerResultAdapter(val viewmodel: PokerResultVM, val profileId:String) : RecyclerView.Adapter<PokerResultAdapter.PokerResultAdapterViewHolder>() {

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): PokerResultAdapter.PokerResultAdapterViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.single_item_poker_result, parent, false)
        return PokerResultAdapterViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The row count follows the view model's list as it stands when RecyclerView asks, so the
        // adapter must be notified whenever that list changes.
        return viewmodel.list.size
    }

    override fun onBindViewHolder(holder: PokerResultAdapter.PokerResultAdapterViewHolder, position: Int) {
        // Every entry in the list must be a UserPokerResult; the cast throws for any other
        // PokerResult type.
        holder.setData(viewmodel.list[position] as PokerResult.UserPokerResult)
    }

    inner class PokerResultAdapterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun setData(result: PokerResult.UserPokerResult) {

            itemView.findViewById<TextView>(R.id.userName).text = result.fullname
            itemView.findViewById<TextView>(R.id.hand).text = result.hand

            // The id is turned into a string and compared with profileId, ignoring case. A match
            // marks the viewer's own row. Both branches set a colour so that a recycled row does
            // not keep the tint from an earlier bind.
            if (result.id.toString().equals(profileId,true)) {
                itemView.findViewById<CardView>(R.id.rootCardViewResultPoker).setCardBackgroundColor(Color.parseColor("#def9e5"))
            }else{
                itemView.findViewById<CardView>(R.id.rootCardViewResultPoker).setCardBackgroundColor(Color.parseColor("#ffffff"))
            }

            // Rank is a string. "1", "2" and "3" show their medal image and hide the text. Any
            // other value, such as "7", is written into rankingTv and the image is hidden.
            when (result.rank) {
                "1" -> {
                    itemView.findViewById<ImageView>(R.id.ranking).setImageResource(R.mipmap.result_1)
                    itemView.findViewById<TextView>(R.id.rankingTv).gone()
                    itemView.findViewById<ImageView>(R.id.ranking).visible()
                }
                "2" -> {
                    itemView.findViewById<ImageView>(R.id.ranking).setImageResource(R.mipmap.result_2)
                    itemView.findViewById<TextView>(R.id.rankingTv).gone()
                    itemView.findViewById<ImageView>(R.id.ranking).visible()
                }
                "3" -> {
                    itemView.findViewById<ImageView>(R.id.ranking).setImageResource(R.mipmap.result_3)
                    itemView.findViewById<TextView>(R.id.rankingTv).gone()
                    itemView.findViewById<ImageView>(R.id.ranking).visible()
                }
                else -> {
                    itemView.findViewById<TextView>(R.id.rankingTv).text = result.rank
                    itemView.findViewById<ImageView>(R.id.ranking).gone()
                    itemView.findViewById<TextView>(R.id.rankingTv).visible()
                }
            }

            // i keeps step with the slots. Slot 0 shows checkIns[0], slot 1 shows checkIns[1], and
            // so on, so at most five check-ins appear.
            val cardList = cardsCollection
            var i = 0
            for (cardView in cardList) {
                // Only cards with a known check-in get an image
                result.checkIns?.getOrNull(i)?.cardId?.let { cardId ->
                    val drawable = getImageDrawable(cardId.toString())
                    // getIdentifier returns 0 when no resource matches, and the call gives null
                    // when there is no context. Both cases fall back to the dummy card image.
                    cardView.setImageResource(drawable?.takeIf { it != 0 } ?: R.mipmap.ic_dummy_card_red_small)
                } ?: cardView.setImageDrawable(null)
                i++
            }

            // The listener is set again on every bind so that it captures the result for the row
            // now shown.
            itemView.findViewById<LinearLayout>(R.id.resultPokerCard).setSafeOnClickListener {
                viewmodel.viewResultCards(result)
            }
        }

        /**
         * Builds a new list on each read. The order one through five sets which check-in index
         * each slot shows.
         */
        private val cardsCollection: ArrayList<ImageView>
            get() {
                val imageCards = ArrayList<ImageView>()

                imageCards.add(itemView.findViewById(R.id.resultCardOne))
                imageCards.add(itemView.findViewById(R.id.resultCardTwo))
                imageCards.add(itemView.findViewById(R.id.resultCardThree))
                imageCards.add(itemView.findViewById(R.id.resultCardFour))
                imageCards.add(itemView.findViewById(R.id.resultCardFive))
                return imageCards
            }

        private fun getImageDrawable(cardId: String): Int? {
            // Builds the name "card_" + cardId + "_small" and looks it up in the app's mipmap
            // resources. For example, cardId 7 gives card_7_small.
            return itemView.context?.resources?.getIdentifier("card_" + cardId + "_small", "mipmap", itemView.context?.packageName)
        }
    }
}
