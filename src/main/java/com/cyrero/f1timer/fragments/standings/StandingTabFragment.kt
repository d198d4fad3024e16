/*
 * Shows one standings list in a vertical RecyclerView. It reads a parcelable ArrayList from its
 * arguments under mStandingList, hands it to StandingRecycleViewAdapter and shows the
 * standingNoData view when the list is empty.
 */
package com.cyrero.f1timer.fragments.standings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrero.f1timer.databinding.FragmentStandingRvBinding

class StandingTabFragment : Fragment() {

    private lateinit var binding: FragmentStandingRvBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentStandingRvBinding.inflate(inflater)

        // If the arguments lack this key, the list is null and the !! on the next line throws a
        // NullPointerException.
        val standingList: MutableList<StandingItem>? = arguments?.getParcelableArrayList(mStandingList)
        val standingAdapter = StandingRecycleViewAdapter(standingList!!)

        // An empty list still gets an adapter; it just draws no rows beside the no-data view.
        if (standingList.isEmpty()) {
            binding.standingNoData.visibility = View.VISIBLE
        }

        binding.standingRV.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.standingRV.adapter = standingAdapter

        return binding.root
    }

    companion object {
        /**
         * StandingViewPagerAdapter uses this key when it fills the Bundle.
         */
        const val mStandingList = "StandingList"
    }
}
