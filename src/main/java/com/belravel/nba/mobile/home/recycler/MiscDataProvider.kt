package com.belravel.nba.mobile.home.recycler

import android.app.Activity
import androidx.fragment.app.Fragment

/** Gives a card what it cannot reach from its views: the screen's activity and fragment. */
interface MiscDataProvider {
    val activityRef: Activity?
    val parentFragmentRef: Fragment?
}
