/*
 * Gson reads the server's JSON into these; absent lists stay null, absent ids and names empty.
 */
package com.belravel.nba.mobile.infogate.data

/** The profile server's country list. */
data class CountryData(val countries: List<CountryItem>? = null) {
    data class CountryItem(val country: Country = Country())

    data class Country(val countryID: String = "", val countryName: String = "")
}
