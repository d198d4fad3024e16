/*
 * Builds the standings screen. It reads the driver and constructor tables from MainActivity and
 * turns each entry into a StandingItem, with a 1-based position and a display name looked up in a
 * string-array dictionary. Both lists go into the shared companion standingList. Only then are the
 * ViewPager2 and TabLayoutMediator wired up, because StandingViewPagerAdapter reads that list when
 * it creates pages.
 */
package com.cyrero.f1timer.fragments.standings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cyrero.f1timer.MainActivity
import com.cyrero.f1timer.R
import com.cyrero.f1timer.databinding.FragmentStandingsBinding
import com.cyrero.f1timer.f1service.StandingsItem

class Standings : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentStandingsBinding.inflate(inflater)

        drivers = MainActivity.driverStandingData.standingsTable
        constructors = MainActivity.constructorStandingData.standingsTable
        val viewPager = binding.viewPager
        val tabLayout = binding.tabLayout

        val driverDictionary: Map<String, String> = getMapFromResArray(activity as Context, R.array.drivers)
        val constructorDictionary: Map<String, String> = getMapFromResArray(activity as Context, R.array.constructors)

        // Index 0 holds drivers and index 1 constructors, matching the tab labels. Position comes
        // from table order: the third entry gets "3". A name missing from the dictionary is shown
        // unchanged.
        standingList = listOf(
            drivers.mapIndexed { index, stand -> StandingItem((index + 1).toString(), getValueFromMap(driverDictionary, stand.name), stand.points) },
            constructors.mapIndexed { index, stand -> StandingItem((index + 1).toString(), getValueFromMap(constructorDictionary, stand.name), stand.points) }
        )


        // This must come after standingList is assigned, since createFragment reads it.
        viewPager.adapter = StandingViewPagerAdapter(childFragmentManager, lifecycle)

        val tabConfigurationStrategy: TabLayoutMediator.TabConfigurationStrategy =
            TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                when (position) {
                    0 -> tab.text = resources.getString(R.string.standingDrivers)
                    1 -> tab.text = resources.getString(R.string.standingConstructors)
                }
            }

        val tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager, tabConfigurationStrategy)
        // attach syncs the tabs with the pager pages and runs the strategy above once per page to
        // set each label.
        tabLayoutMediator.attach()

        tabLayout.animation = AnimationUtils.loadAnimation(context, R.anim.slide_down)
        binding.toolbarContent.animation = AnimationUtils.loadAnimation(context, R.anim.fade_in)

        return binding.root
    }

    companion object {
        @JvmStatic
        fun newInstance() = Standings()

        /**
         * These are reassigned on every onCreateView and are shared by all Standings instances.
         */
        private lateinit var drivers: List<StandingsItem>
        private lateinit var constructors: List<StandingsItem>

        lateinit var standingList: List<List<StandingItem>>

        /**
         * A missing key returns the key itself, e.g. "X" with no entry yields "X".
         */
        fun getValueFromMap(map: Map<String, String>, key: String): String {
            return if (map.containsKey(key)) {
                map.getValue(key)
            } else key
        }

        fun getMapFromResArray(context: Context, arrId: Int): Map<String, String> {
            val map: MutableMap<String, String> = linkedMapOf()
            val resources = context.resources
            // Each entry is split on " | " with the spaces: "a | b" maps "a" to "b". An entry
            // without the separator leaves s[1] out of range and throws. A duplicate key keeps the
            // later value, and the linked map keeps array order.
            val strings = resources.getStringArray(arrId).map { it.split(" | ") }

            for (s in strings) {
                map[s[0]] = s[1]
            }

            return map
        }
    }

}
