/*
 * Wraps an inflated standings row and exposes its position, name and points texts, looked up once
 * in bind so the row's views need no further searches.
 */
package com.cyrero.f1timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.cyrero.f1timer.R;

/** View binding of layout/standing_item, written by hand like R.java: the build runs no binding generator. */
public final class StandingItemBinding {

    private final LinearLayout rootView;

    public final TextView standingItemPosition;
    public final TextView standingItemName;
    public final TextView standingItemPoints;

    private StandingItemBinding(LinearLayout rootView, TextView standingItemPosition, TextView standingItemName, TextView standingItemPoints) {
        this.rootView = rootView;
        this.standingItemPosition = standingItemPosition;
        this.standingItemName = standingItemName;
        this.standingItemPoints = standingItemPoints;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Only bind exists, so the row is inflated elsewhere and passed in; the casts throw if a
     * view's type differs, and an absent id leaves its field null.
     */
    public static StandingItemBinding bind(View rootView) {
        return new StandingItemBinding((LinearLayout) rootView,
                (TextView) rootView.findViewById(R.id.standing_item_position),
                (TextView) rootView.findViewById(R.id.standing_item_name),
                (TextView) rootView.findViewById(R.id.standing_item_points));
    }
}
