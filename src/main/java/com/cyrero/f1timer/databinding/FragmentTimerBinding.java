/*
 * Inflates or wraps the countdown screen, exposing the race title, four remaining-time fields for
 * days, hours, minutes and seconds, the card around them and the toolbar text; bind finds each by
 * id once.
 */
package com.cyrero.f1timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.cyrero.f1timer.R;

/** View binding of layout/fragment_timer, written by hand like R.java: the build runs no binding generator. */
public final class FragmentTimerBinding {

    private final LinearLayout rootView;

    public final TextView raceTitle;
    /**
     * Each unit has its own TextView, so each is written and read separately; the tests read them
     * as two-digit strings such as 02.
     */
    public final TextView remainsDays;
    public final TextView remainsHours;
    public final TextView remainsMinutes;
    public final TextView remainsSeconds;
    public final CardView timerCard;
    public final TextView toolbarContent;

    private FragmentTimerBinding(LinearLayout rootView, TextView raceTitle, TextView remainsDays, TextView remainsHours, TextView remainsMinutes, TextView remainsSeconds, CardView timerCard, TextView toolbarContent) {
        this.rootView = rootView;
        this.raceTitle = raceTitle;
        this.remainsDays = remainsDays;
        this.remainsHours = remainsHours;
        this.remainsMinutes = remainsMinutes;
        this.remainsSeconds = remainsSeconds;
        this.timerCard = timerCard;
        this.toolbarContent = toolbarContent;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentTimerBinding inflate(LayoutInflater inflater) {
        // Returned unattached with no parent, so the root's layout_ attributes apply only once it
        // is added to one.
        return bind(inflater.inflate(R.layout.fragment_timer, null, false));
    }

    public static FragmentTimerBinding bind(View rootView) {
        // The eight constructor arguments are positional, so swapping two TextView lookups here
        // still compiles but fills the wrong fields.
        return new FragmentTimerBinding((LinearLayout) rootView,
                (TextView) rootView.findViewById(R.id.race_title),
                (TextView) rootView.findViewById(R.id.remains_days),
                (TextView) rootView.findViewById(R.id.remains_hours),
                (TextView) rootView.findViewById(R.id.remains_minutes),
                (TextView) rootView.findViewById(R.id.remains_seconds),
                (CardView) rootView.findViewById(R.id.timerCard),
                (TextView) rootView.findViewById(R.id.toolbarContent));
    }
}
