package com.belravel.nba.mobile.home.recycler.utils

import android.Manifest
import androidx.fragment.app.Fragment
import com.belravel.common.android.util.Popup
import com.oneup.torontofc.R

/** Asks the user for the device's location on behalf of a fragment. */
class LocationPermissionHelper {

    /** Says why the location is wanted; Allow then asks for the permission from the fragment. */
    fun showLocationPermissionPopUp(fragment: Fragment) {
        val context = fragment.requireContext()
        Popup.actionPopup(
            context,
            context.getString(R.string.location_permission_title),
            context.getString(R.string.location_permission_message),
            {
                fragment.requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    REQUEST_LOCATION_PERMISSION
                )
            },
            context.getString(R.string.location_permission_allow),
            null,
            context.getString(R.string.location_permission_cancel)
        )
    }

    companion object {
        const val REQUEST_LOCATION_PERMISSION = 7
    }
}
