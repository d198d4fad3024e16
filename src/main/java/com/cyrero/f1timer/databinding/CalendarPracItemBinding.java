/*
 * Inflates or wraps a practice row, keeping only its root LinearLayout with no child lookups.
 */
package com.cyrero.f1timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import com.cyrero.f1timer.R;

/** View binding of layout/calendar_prac_item, written by hand like R.java: the build runs no binding generator. */
public final class CalendarPracItemBinding {

    private final LinearLayout rootView;

    private CalendarPracItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CalendarPracItemBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.calendar_prac_item, null, false));
    }

    public static CalendarPracItemBinding bind(View rootView) {
        // The cast throws ClassCastException if the row's top element is not a LinearLayout.
        return new CalendarPracItemBinding((LinearLayout) rootView);
    }
}
