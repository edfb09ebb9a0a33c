package com.belravel.nba.mobile.home.recycler.utils

/** Hears a profile form's changes. */
interface ProfileUpdateListener {
    /** The form's pending edits, by profile key. */
    fun onProfileUpdated(profileData: MutableMap<String, String>)

    /** An action row's state ("true" or "false" under its key) when actionState is set. */
    fun onProfileUpdated(profileData: MutableMap<String, String>, actionState: Boolean)
}
