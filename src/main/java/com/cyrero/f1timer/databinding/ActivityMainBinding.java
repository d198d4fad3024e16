/*
 * Inflates or wraps the main activity layout and exposes its bottom navigation bar and inner
 * coordinator as fields, keeping the root for getRoot.
 */
package com.cyrero.f1timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.cyrero.f1timer.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** View binding of layout/activity_main, written by hand like R.java: the build runs no binding generator. */
public final class ActivityMainBinding {

    private final CoordinatorLayout rootView;

    public final BottomNavigationView navbar;
    public final CoordinatorLayout coordinator;

    private ActivityMainBinding(CoordinatorLayout rootView, BottomNavigationView navbar, CoordinatorLayout coordinator) {
        this.rootView = rootView;
        this.navbar = navbar;
        this.coordinator = coordinator;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout unattached, and its root's
        // layout_ attributes are not applied until it is added to a parent.
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    public static ActivityMainBinding bind(View rootView) {
        // The root cast throws ClassCastException if the layout's top element is not a
        // CoordinatorLayout; coordinator is looked up by id within that root.
        return new ActivityMainBinding((CoordinatorLayout) rootView,
                (BottomNavigationView) rootView.findViewById(R.id.navbar),
                (CoordinatorLayout) rootView.findViewById(R.id.coordinator));
    }
}
