/*
 * Wraps an already inflated calendar card and looks up its position, title, subtitle, info
 * container and dropdown views once, so callers avoid repeated findViewById calls.
 */
package com.cyrero.f1timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.cyrero.f1timer.R;

/** View binding of layout/calendar_item, written by hand like R.java: the build runs no binding generator. */
public final class CalendarItemBinding {

    private final CardView rootView;

    public final CardView calendarCardView;
    public final LinearLayout calendarItemInfo;
    /**
     * The dropdown is kept as a plain View, so any widget type under that id binds without a cast.
     */
    public final View calendarItemDropdown;
    public final TextView calendarItemPosition;
    public final TextView calendarItemTitle;
    public final TextView calendarItemSubtitle;

    private CalendarItemBinding(CardView rootView, CardView calendarCardView, LinearLayout calendarItemInfo, View calendarItemDropdown, TextView calendarItemPosition, TextView calendarItemTitle, TextView calendarItemSubtitle) {
        this.rootView = rootView;
        this.calendarCardView = calendarCardView;
        this.calendarItemInfo = calendarItemInfo;
        this.calendarItemDropdown = calendarItemDropdown;
        this.calendarItemPosition = calendarItemPosition;
        this.calendarItemTitle = calendarItemTitle;
        this.calendarItemSubtitle = calendarItemSubtitle;
    }

    public CardView getRoot() {
        return rootView;
    }

    /**
     * Only bind is offered, so the card must be inflated by the caller. findViewById returns null
     * for an absent id and the cast passes that null through, so a missing view surfaces later as
     * a null field rather than here.
     */
    public static CalendarItemBinding bind(View rootView) {
        return new CalendarItemBinding((CardView) rootView,
                (CardView) rootView.findViewById(R.id.calendar_cardView),
                (LinearLayout) rootView.findViewById(R.id.calendar_item_info),
                rootView.findViewById(R.id.calendar_item_dropdown),
                (TextView) rootView.findViewById(R.id.calendar_item_position),
                (TextView) rootView.findViewById(R.id.calendar_item_title),
                (TextView) rootView.findViewById(R.id.calendar_item_subtitle));
    }
}
