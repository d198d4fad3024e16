/*
 * Inflates or wraps the standings screen, exposing the tab strip, the pager and the toolbar text;
 * bind reads each view once by id and keeps the LinearLayout root for getRoot.
 */
package com.cyrero.f1timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.cyrero.f1timer.R;
import com.google.android.material.tabs.TabLayout;

/** View binding of layout/fragment_standings, written by hand like R.java: the build runs no binding generator. */
public final class FragmentStandingsBinding {

    private final LinearLayout rootView;

    /**
     * ViewPager2 is the androidx pager, a different class from the older ViewPager, so the layout
     * must declare it for the cast in bind to succeed.
     */
    public final ViewPager2 viewPager;
    public final TabLayout tabLayout;
    public final TextView toolbarContent;

    private FragmentStandingsBinding(LinearLayout rootView, ViewPager2 viewPager, TabLayout tabLayout, TextView toolbarContent) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.toolbarContent = toolbarContent;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentStandingsBinding inflate(LayoutInflater inflater) {
        // Unattached result: with no parent, the root's layout_ attributes wait until it is added
        // to one.
        return bind(inflater.inflate(R.layout.fragment_standings, null, false));
    }

    public static FragmentStandingsBinding bind(View rootView) {
        return new FragmentStandingsBinding((LinearLayout) rootView,
                (ViewPager2) rootView.findViewById(R.id.viewPager),
                (TabLayout) rootView.findViewById(R.id.tabLayout),
                (TextView) rootView.findViewById(R.id.toolbarContent));
    }
}
