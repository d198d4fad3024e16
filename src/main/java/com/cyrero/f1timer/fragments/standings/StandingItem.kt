/*
 * Holds one standings row as three nullable strings and makes it Parcelable, so whole lists can
 * travel inside fragment argument Bundles.
 */
package com.cyrero.f1timer.fragments.standings

import android.os.Parcel
import android.os.Parcelable

data class StandingItem(val position: String?, val name: String?, val points: String?) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The write order (position, name, points) must match the read order in the Parcel
     * constructor, or the fields come back swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(position)
        parcel.writeString(name)
        parcel.writeString(points)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR: Parcelable.Creator<StandingItem> {
        override fun createFromParcel(parcel: Parcel): StandingItem = StandingItem(parcel)
        override fun newArray(size: Int): Array<StandingItem?> = arrayOfNulls(size)
    }


}
