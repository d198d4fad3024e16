/*
 * Inflates or wraps the calendar screen and exposes its round list and toolbar text as fields,
 * each looked up once in bind.
 */
package com.cyrero.f1timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.cyrero.f1timer.R;

/** View binding of layout/fragment_calendar, written by hand like R.java: the build runs no binding generator. */
public final class FragmentCalendarBinding {

    private final LinearLayout rootView;

    public final RecyclerView calendarRV;
    public final TextView toolbarContent;

    private FragmentCalendarBinding(LinearLayout rootView, RecyclerView calendarRV, TextView toolbarContent) {
        this.rootView = rootView;
        this.calendarRV = calendarRV;
        this.toolbarContent = toolbarContent;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentCalendarBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout unattached, and its root's
        // layout_ attributes stay unapplied until it is added to a parent.
        return bind(inflater.inflate(R.layout.fragment_calendar, null, false));
    }

    public static FragmentCalendarBinding bind(View rootView) {
        // If an id repeats in the tree, findViewById returns the first match it finds.
        return new FragmentCalendarBinding((LinearLayout) rootView,
                (RecyclerView) rootView.findViewById(R.id.calendarRV),
                (TextView) rootView.findViewById(R.id.toolbarContent));
    }
}
