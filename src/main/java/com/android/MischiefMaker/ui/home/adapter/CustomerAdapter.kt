/*
 * Lists customers, each row with a name and a profile image loaded through the app's Glide
 * instance. onBindViewHolder animates the row, fills it through setData and wires a click that
 * passes the position and CustomerModel to the constructor's onClick lambda. The list is only read
 * here, since the adapter has no method that changes it.
 */
package com.android.MischiefMaker.ui.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.android.MischiefMaker.AppClass
import com.android.MischiefMaker.R
import com.android.MischiefMaker.model.home.CustomerModel
import com.android.MischiefMaker.network.API
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.single_item_customer.view.*

class CustomerAdapter(val list: List<CustomerModel>, val onClick: (position: Int, customerModel: CustomerModel) -> Unit) :
    RecyclerView.Adapter<CustomerAdapter.MyViewHolder>() {

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Kept per holder rather than per adapter. A holder slides in whenever it is bound to a
         * position higher than the last one it animated, and each recycled holder carries its own
         * value.
         */
        private var lastPosition = -1 // animation on recycler view ....
        fun setData(position: Int, customerModel: CustomerModel) {
            itemView.txtCustomerName.text = customerModel.name
            // dummy_profile is set as the placeholder shown while the image loads.
            val requestOptions = RequestOptions()
            requestOptions.placeholder(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.dummy_profile
                )
            )
            // A non-null image path is prefixed with API.IMAGE_URL. A null image passes null to
            // load rather than a URL.
            AppClass.appComponent.glide().load(customerModel.image?.let { API.IMAGE_URL + it })
                .apply(requestOptions).into(itemView.img)
        }

        fun setAnimation(viewToAnimate: View, position: Int) {
            if (position > lastPosition) {
                val animation =
                    AnimationUtils.loadAnimation(viewToAnimate.context, android.R.anim.slide_in_left)
                viewToAnimate.startAnimation(animation)
                lastPosition = position
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.single_item_customer, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.setAnimation(holder.itemView, position)
        holder.setData(position, list[position])
        // Captures the position from bind time, so the lambda receives the index and model that
        // this bind used.
        holder.itemView.setOnClickListener {
            onClick(position, list[position])
        }
    }
}
