package com.belravel.nba.mobile.home.recycler.utils

import android.content.Context
import com.belravel.common.android.util.DLog
import com.belravel.nba.mobile.infogate.data.CountryData
import com.belravel.nba.mobile.infogate.data.StateData
import com.google.gson.Gson
import com.oneup.torontofc.R
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Loads the profile form's country and state lists from the sign-in/profile server, off the main
 * thread in the form's coroutine scope. A failed request or an unreadable answer gives null.
 */
class CardSSONetworkHelper(private val coroutineScope: CoroutineScope) {

    suspend fun getCountryList(context: Context): CountryData? =
        fetch(profileUrl(context, R.string.path_profile_countries), CountryData::class.java)

    /** The states of the country with this id (e.g. "CA"). */
    suspend fun getStateList(countryId: String, context: Context): StateData? =
        fetch(
            profileUrl(context, R.string.path_profile_states) + "?country=" + URLEncoder.encode(countryId, "UTF-8"),
            StateData::class.java
        )

    private fun profileUrl(context: Context, path: Int): String =
        context.getString(R.string.profile_server_url) + context.getString(path)

    private suspend fun <T> fetch(url: String, type: Class<T>): T? =
        coroutineScope.async(Dispatchers.IO) {
            try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (response.isSuccessful) Gson().fromJson(response.body?.string(), type) else null
                }
            } catch (e: Exception) {
                DLog.e("Profile server request failed: $url", e)
                null
            }
        }.await()

    companion object {
        private val client = OkHttpClient()
    }
}
