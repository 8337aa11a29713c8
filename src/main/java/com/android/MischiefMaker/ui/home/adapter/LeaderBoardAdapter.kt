/*
 * Binds leaderboard entries to recycled row views, one row per entry in list order. Each bind
 * tints the row whose numeric id matches the given user id. It also fills the name and points and
 * loads the profile picture through the shared Glide instance with a placeholder. The rank is
 * taken from the adapter position, so the list must already be sorted best first. Every branch
 * sets both the card colour and the visibility of the medal and number views, because row views
 * are reused. clear empties the backing list in place and redraws.
 */
package com.android.MischiefMaker.ui.home.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.android.MischiefMaker.AppClass
import com.android.MischiefMaker.R
import com.android.MischiefMaker.network.API
import com.android.MischiefMaker.ui.home.model.LeaderBoardModel
import com.bumptech.glide.request.RequestOptions
import com.makeramen.roundedimageview.RoundedImageView

/**
 * The list is kept by reference and emptied by clear, so any caller holding the same list sees it
 * emptied too. If userId is null, no row is highlighted.
 */
class LeaderBoardAdapter(
    private val list: MutableList<LeaderBoardModel.Model>,
    private val userId: String?
) : RecyclerView.Adapter<LeaderBoardAdapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.single_item_leaderboard,parent,false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
       return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.setData(list[position],position)
    }


    inner class MyViewHolder(itemView:View) : RecyclerView.ViewHolder(itemView){

        fun setData(
            leaderBoardModel: LeaderBoardModel.Model,
            position: Int
        ) {
            // id must be non-null and numeric: a null id throws, and non-numeric text throws
            // NumberFormatException. userId.toInt() below likewise throws if the user id is not
            // numeric.
            val id = leaderBoardModel.id!!.toInt()
            // Highlight the row of the current user
            if (userId != null && id == userId.toInt()) {
                itemView.findViewById<CardView>(R.id.rootCardViewLeaderBoard)
                    .setCardBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.poker_root_color
                        )
                    )
            }
            else{
                // Resetting to white matters because a recycled view that was tinted for the
                // current user would otherwise keep that tint on another entry.
                itemView.findViewById<CardView>(R.id.rootCardViewLeaderBoard)
                    .setCardBackgroundColor(
                        Color.parseColor(
                            "#ffffff"
                        )
                    )

            }

            itemView.findViewById<TextView>(R.id.userName).text = leaderBoardModel.fullname
            itemView.findViewById<TextView>(R.id.txtLokiPoints).text =
                leaderBoardModel.lokiPoints.toString()

            val options =
                RequestOptions().placeholder(
                    ContextCompat.getDrawable(itemView.context,R.drawable.dummy_profile)
                )
            // A null image passes null to load, so only the placeholder shows. Otherwise the image
            // path is appended to API.IMAGE_URL.
            AppClass.appComponent.glide()
                .load(leaderBoardModel.image?.let { API.IMAGE_URL + it })
                .apply(options)
                .into(itemView.findViewById<RoundedImageView>(R.id.userProfileImageLeaderBoard))

            // Top three ranks show a medal image, the rest show the rank number
            when (position + 1) {
                // Position 0 is rank 1, so positions 0 to 2 get medals. Position 5, for example,
                // falls to else and shows "6".
                1 -> {
                    itemView.findViewById<ImageView>(R.id.ranking).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.ranking)
                        .setImageResource(R.mipmap.result_1)
                    itemView.findViewById<TextView>(R.id.rankingTv).visibility = View.GONE
                }
                2 -> {
                    itemView.findViewById<ImageView>(R.id.ranking).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.ranking)
                        .setImageResource(R.mipmap.result_2)
                    itemView.findViewById<TextView>(R.id.rankingTv).visibility = View.GONE
                }
                3 -> {
                    itemView.findViewById<ImageView>(R.id.ranking).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.ranking)
                        .setImageResource(R.mipmap.result_3)

                    itemView.findViewById<TextView>(R.id.rankingTv).visibility = View.GONE
                }

                else -> {

                    // Both views get explicit visibility because a recycled row may have been
                    // showing a medal before.
                    itemView.findViewById<TextView>(R.id.rankingTv).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.rankingTv).text =
                        (position + 1).toString()
                    itemView.findViewById<ImageView>(R.id.ranking).visibility = View.GONE
                }
            }


        }
    }
    /**
     * Every row goes at once, so a full notifyDataSetChanged redraws the now empty list.
     */
    fun clear(){
        this.list.clear()
        notifyDataSetChanged()
    }
}
