/*
 * Feeds the two standings tabs to a ViewPager2. Each page position indexes Standings.standingList,
 * so that list must be assigned before any page is created.
 */
package com.cyrero.f1timer.fragments.standings

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.util.ArrayList

class StandingViewPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * This count must match the two lists in Standings.standingList and the two tab labels set
     * there.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        val standingTabFragment = StandingTabFragment()

        val bundle = Bundle()
        // The cast succeeds only if the list is an ArrayList at runtime; any other List type
        // throws a ClassCastException.
        bundle.putParcelableArrayList(StandingTabFragment.mStandingList, Standings.standingList[position] as ArrayList<out Parcelable>)

        standingTabFragment.arguments = bundle

        return standingTabFragment
    }
}
