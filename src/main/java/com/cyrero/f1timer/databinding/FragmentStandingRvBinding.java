/*
 * Inflates or wraps one standings page, a FrameLayout holding the standings list and a no-data
 * text, and exposes both as fields looked up once in bind.
 */
package com.cyrero.f1timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.cyrero.f1timer.R;

/** View binding of layout/fragment_standing_rv, written by hand like R.java: the build runs no binding generator. */
public final class FragmentStandingRvBinding {

    private final FrameLayout rootView;

    public final TextView standingNoData;
    public final RecyclerView standingRV;

    private FragmentStandingRvBinding(FrameLayout rootView, TextView standingNoData, RecyclerView standingRV) {
        this.rootView = rootView;
        this.standingNoData = standingNoData;
        this.standingRV = standingRV;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentStandingRvBinding inflate(LayoutInflater inflater) {
        // Returned unattached: with no parent given, the root's layout_ attributes are not applied
        // until it joins one.
        return bind(inflater.inflate(R.layout.fragment_standing_rv, null, false));
    }

    public static FragmentStandingRvBinding bind(View rootView) {
        // The casts throw ClassCastException when a view's type differs from its field, and an
        // absent id leaves the field null.
        return new FragmentStandingRvBinding((FrameLayout) rootView,
                (TextView) rootView.findViewById(R.id.standingNoData),
                (RecyclerView) rootView.findViewById(R.id.standingRV));
    }
}
