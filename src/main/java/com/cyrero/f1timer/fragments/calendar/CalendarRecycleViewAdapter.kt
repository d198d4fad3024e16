/*
 * Binds each CalendarItem to a card with a collapsible container, calendarItemInfo, that
 * showDropDown fills on demand. It adds winner rows when the item has winners and one row per
 * session otherwise, and in both cases ends with an underlined link that opens TrackInfoActivity.
 * Tapping a card clears and refills the container, then setVisibility toggles it. Each holder
 * copies currentRaceId from Calendar when created. The card at that position is bound expanded and
 * highlighted, and every other card is bound collapsed by setCardStyle.
 */
package com.cyrero.f1timer.fragments.calendar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cyrero.f1timer.R
import com.cyrero.f1timer.TrackInfoActivity
import com.cyrero.f1timer.databinding.CalendarItemBinding
import com.cyrero.f1timer.databinding.CalendarPracItemBinding

class CalendarRecycleViewAdapter(private val calendarList: List<CalendarItem>) :
    RecyclerView.Adapter<CalendarRecycleViewAdapter.Holder>() {

    class Holder(item: View, val context: Context) : RecyclerView.ViewHolder(item) {
        var binding = CalendarItemBinding.bind(item)
        /**
         * Only used as the parent passed to inflate with attachToRoot false, so rows get layout
         * params; its root is never shown.
         */
        private val pracItemBinding = CalendarPracItemBinding.inflate(LayoutInflater.from(context))
        /**
         * Copied once when the holder is built; a later change to Calendar.currentRaceId does not
         * reach existing holders.
         */
        var currentId = Calendar.currentRaceId

        fun showDropDown(item: CalendarItem) {
            // Winners take priority: a card shows either its ranked winners or its sessions, never
            // both.
            if (item.winners.isNotEmpty()) {
                for ((i, winner) in item.winners.withIndex()) {
                    val view: View =
                        LayoutInflater.from(context)
                            .inflate(R.layout.calendar_prac_item, pracItemBinding.root, false)
                    // Rows are numbered from 1 in list order, for example "№2 name" for the second
                    // winner.
                    view.run { findViewById<TextView>(R.id.pracTitle).text = "№${i + 1} $winner" }
                    binding.calendarItemInfo.addView(view)
                }
            } else {
                for (prac in item.pracs) {
                    val view: View =
                        LayoutInflater.from(context)
                            .inflate(R.layout.calendar_prac_item, pracItemBinding.root, false)
                    view.run {
                        findViewById<TextView>(R.id.pracTitle).text = prac.title
                        findViewById<TextView>(R.id.pracTime).text = prac.time
                        findViewById<TextView>(R.id.pracDay).text = prac.day
                    }

                    binding.calendarItemInfo.addView(view)
                }
            }

            // The track link row is appended after either branch, so it is always the last row.
            val trackInfoView: View =
                LayoutInflater.from(context)
                    .inflate(R.layout.calendar_prac_item, pracItemBinding.root, false)
            val trackInfoTV = trackInfoView.findViewById<TextView>(R.id.pracTitle)
            trackInfoTV.run {
                text = resources.getString(R.string.calendarTrackInfo)
                paintFlags = Paint.UNDERLINE_TEXT_FLAG
                setTextColor(ContextCompat.getColor(context, R.color.primary_500))
                setOnClickListener {
                    val intent = Intent(context, TrackInfoActivity::class.java)
                    // The track text and race title travel to TrackInfoActivity under these two
                    // extra keys.
                    intent.putExtra("trackInfoExtra", item.trackInfo)
                    intent.putExtra("trackTitleExtra", item.title)
                    context.startActivity(intent)
                }
            }
            binding.calendarItemInfo.addView(trackInfoView)
        }

        fun setVisibility(item: View) {
            // Hiding waits for a 50 ms animation to end before setting GONE, while showing is
            // immediate; the arrow is swapped at once in both cases.
            if (item.visibility == View.VISIBLE) {
                item.animate().alpha(1f).setDuration(50)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            item.visibility = View.GONE
                        }
                    })
                binding.calendarItemDropdown.background = AppCompatResources.getDrawable(context, R.drawable.arrow_down)
            } else {
                item.visibility = View.VISIBLE
                binding.calendarItemDropdown.background = AppCompatResources.getDrawable(context, R.drawable.arrow_up)
            }
        }

        /**
         * Called on every bind, so a recycled holder drops the colour, container visibility and
         * arrow of its previous position.
         */
        fun setCardStyle(color: Int, visibility: Int, arrow: Int) {
            binding.calendarItemTitle.setTextColor(ContextCompat.getColor(context, color))
            binding.calendarItemPosition.setTextColor(ContextCompat.getColor(context, color))
            binding.calendarItemInfo.visibility = visibility
            binding.calendarItemDropdown.background = AppCompatResources.getDrawable(context, arrow)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // attachToRoot is false because RecyclerView adds the view itself.
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.calendar_item, parent, false)
        return Holder(view, parent.context)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = calendarList[position]
        val binding = holder.binding

        binding.calendarItemPosition.text = item.position
        binding.calendarItemTitle.text = item.title
        binding.calendarItemSubtitle.text = item.subtitle

        // Replaced on each bind, so the click captures this position's item. showDropDown runs
        // before the toggle, so the rows are rebuilt even when the tap collapses the card.
        binding.calendarCardView.setOnClickListener {
            binding.calendarItemInfo.removeAllViews()
            holder.showDropDown(item)
            holder.setVisibility(binding.calendarItemInfo)
        }
        if (position == holder.currentId) {
            // Clearing first keeps a rebind from appending a second set of rows or keeping another
            // position's rows.
            binding.calendarItemInfo.removeAllViews()
            holder.showDropDown(item)
            holder.setCardStyle(R.color.primary_500, View.VISIBLE, R.drawable.arrow_up)
        } else holder.setCardStyle(R.color.onSurface, View.GONE, R.drawable.arrow_down)

        // A fresh slide_in animation is loaded on every bind, including rebinds of cards already
        // on screen.
        holder.itemView.animation = AnimationUtils.loadAnimation(holder.context, R.anim.slide_in)
    }

    override fun getItemCount(): Int {
        return calendarList.size
    }
}
