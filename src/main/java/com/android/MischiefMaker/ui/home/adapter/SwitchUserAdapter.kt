/*
 * Binds one list row per stored session in a RecyclerView, showing the profile's name, email and
 * image plus a mark on the active session. Tapping a row that is not active clears every session's
 * active flag, sets it on the tapped one, redraws the whole list and then passes that session to
 * onSessionChanged. Rows hold no state of their own; each bind and each click reads the shared
 * sessions list by position.
 */
package com.android.MischiefMaker.ui.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.MischiefMaker.R
import com.android.MischiefMaker.extensions.gone
import com.android.MischiefMaker.extensions.visible
import com.android.MischiefMaker.room.session.Session
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView

/**
 * The adapter changes isActiveSession on the list it was given rather than on a copy, so the
 * caller's list shows the new active session once the callback fires.
 */
class SwitchUserAdapter(
    var sessions: MutableList<Session>,
    var onSessionChanged: (Session) -> Unit
) :
    RecyclerView.Adapter<SwitchUserAdapter.SwitchUserViewHolder>() {


    /**
     * The holder caches no view references, so every bind looks up each child view by id on
     * itemView.
     */
    class SwitchUserViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * attachToRoot is false because RecyclerView adds the row to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwitchUserViewHolder {
        return SwitchUserViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.li_switch_user, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return sessions.size
    }

    override fun onBindViewHolder(holder: SwitchUserViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.txtUser2Name).text =
            sessions.get(position).profileModel.fullname
        holder.itemView.findViewById<TextView>(R.id.txtUser2Email).text =
            sessions.get(position).profileModel.email

        // dummy_profile shows while the image loads and again if the load fails, so a row is never
        // left without an image.
        Glide.with(holder.itemView.context)
            .load(sessions.get(position).profileModel.profileImage)
            .placeholder(R.drawable.dummy_profile)
            .error(R.drawable.dummy_profile)
            .into(holder.itemView.findViewById<RoundedImageView>(R.id.imgViewUser2))
        // The else branch is needed because row views are reused, and a row that once showed the
        // active session would otherwise keep its mark.
        if (sessions.get(position).isActiveSession) {
            holder.itemView.findViewById<ImageView>(R.id.user2ActiveMark).visible()
        } else {
            holder.itemView.findViewById<ImageView>(R.id.user2ActiveMark).gone()
        }

        holder.itemView.setOnClickListener({
            // Tapping the row that is already active does nothing: no redraw and no callback.
            if (sessions.get(position).isActiveSession) {
                return@setOnClickListener
            }
            // Clearing every flag first leaves exactly one session active after the tap, whatever
            // state the list was in before.
            for (session in sessions) {
                session.isActiveSession = false
            }
            sessions.get(position).isActiveSession = true
            // The whole list is redrawn because the row that was active before could be anywhere
            // in it.
            notifyDataSetChanged()
            onSessionChanged(sessions.get(position))
        })
    }
}
