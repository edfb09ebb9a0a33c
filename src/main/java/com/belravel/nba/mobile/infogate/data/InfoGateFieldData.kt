package com.belravel.nba.mobile.infogate.data

/**
 * One field of a profile form, as the profile-form card's data gives it. Every property has a
 * default so Gson (which then uses the no-argument constructor) leaves absent ones at it.
 */
data class InfoGateFieldData(
    val type: String = "",
    val subtype: String = "",
    val title: String = "",
    /** The profile key the field's value is stored under. */
    val key: String = "",
    val editable: Boolean = false,
    val mandatory: Boolean = false,
    val validation: Validation? = null,
    /** The profile keys of an address's or a seat's parts. */
    val keys: Keys = Keys(),
    val hiddenKeyList: List<String> = listOf(),
    val deeplink: String? = null,
    val defaultCountry: String? = null,
    val options: List<Option>? = null,
    val checked: Boolean? = null,
    val inverted: Boolean = false
) {
    data class Validation(
        val errorMessage: String? = null,
        /** Country ids (e.g. "CA") an address may have. */
        val allowedCountries: AllowedList? = null,
        /** State abbreviations (e.g. "ON") an address may have. */
        val allowedStates: AllowedList? = null,
        val minAge: Int? = null,
        /** The pattern a phone number must match as a whole. */
        val regex: String? = null
    )

    data class AllowedList(val elements: List<String>? = null)

    data class Keys(
        val country: String = "",
        val state: String = "",
        val city: String = "",
        val zip: String = "",
        val street1: String = "",
        val street2: String = "",
        val section: String = "",
        val row: String = "",
        val seat: String = ""
    )

    /** A choice: the name shown and the value stored. */
    data class Option(val name: String = "", val value: String = "")
}
