/*
 * Shows a list of StandingItem rows in a RecyclerView. onCreateViewHolder inflates standing_item
 * and wraps it in a Holder that keeps its view binding and context. onBindViewHolder copies one
 * row's position, name and points into that binding.
 */
package com.cyrero.f1timer.fragments.standings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.cyrero.f1timer.R
import com.cyrero.f1timer.databinding.StandingItemBinding

class StandingRecycleViewAdapter(private val standingItemsList: MutableList<StandingItem>) :
    RecyclerView.Adapter<StandingRecycleViewAdapter.Holder>() {

    /**
     * The context is kept so that binding can load the row animation without reaching back to the
     * parent.
     */
    class Holder(item: View, val context: Context) : RecyclerView.ViewHolder(item) {
        var binding: StandingItemBinding = StandingItemBinding.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.standing_item, parent, false)
        return Holder(view, parent.context)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val standingItem = standingItemsList[position]
        holder.binding.standingItemPosition.text = standingItem.position
        holder.binding.standingItemName.text = standingItem.name
        holder.binding.standingItemPoints.text = standingItem.points
        // slide_in is assigned on every bind, so recycled holders get it again whenever they show
        // a new row.
        holder.itemView.animation = AnimationUtils.loadAnimation(holder.context, R.anim.slide_in)
    }

    /**
     * The count reads the list the adapter was built with, so changes to that list show up here.
     */
    override fun getItemCount(): Int {
        return standingItemsList.size
    }

}
