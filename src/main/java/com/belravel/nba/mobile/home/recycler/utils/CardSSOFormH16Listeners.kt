package com.belravel.nba.mobile.home.recycler.utils

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.nba.mobile.c2dm.BetterC2DMManager
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.infogate.data.InfoGateFieldData
import com.belravel.nba.mobile.widget.TextPicker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Writes what the user types into a raw text field under its key while the field has focus, so
 * text set by the form itself is not reported.
 */
fun rawTextWatcher(
    input: EditText,
    formInflater: CardSSOFormH16LayoutInflater,
    field: InfoGateFieldData
): TextWatcher = object : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (input.hasFocus()) {
            formInflater.newProfileData[field.key] = s.toString()
            formInflater.listener?.onProfileUpdated(formInflater.newProfileData)
        }
    }
}

/** Marks the push row enabled once the opt-in has registered with the push server. */
fun pushRegistrationListener(
    formInflater: CardSSOFormH16LayoutInflater,
    field: InfoGateFieldData,
    container: View,
    style: Style
): BetterC2DMManager.OptInListener = BetterC2DMManager.OptInListener { registered ->
    if (registered) formInflater.updateActionIconStyle(field, container, style, true)
}

/**
 * Sets the picked country; one outside the allowed country ids shows the error and is not kept.
 * A country other than the current one is written under the country key and reloads the states.
 */
fun addressCountryListener(
    countryText: TextView,
    countryMap: Map<String, String>,
    oldCountryId: String,
    allowedCountries: List<String>,
    formInflater: CardSSOFormH16LayoutInflater,
    field: InfoGateFieldData,
    error: TextView,
    stateEdit: TextView,
    allowedStates: List<String>,
    oldState: String
): TextPicker.TextPickerListener {
    var countryId = oldCountryId
    return TextPicker.TextPickerListener { name ->
        countryText.text = name
        val pickedId = countryMap.entries.firstOrNull { it.value == name }?.key.orEmpty()
        if (isAllowed(pickedId, allowedCountries, error, field) && pickedId != countryId) {
            countryId = pickedId
            formInflater.newProfileData[field.keys.country] = name
            formInflater.listener?.onProfileUpdated(formInflater.newProfileData)
            formInflater.coroutineScope.launch(Dispatchers.Main) {
                formInflater.setStatePicker(pickedId, stateEdit, error, field, allowedStates, oldState)
            }
        }
    }
}

/**
 * Sets the picked state; one outside the allowed abbreviations shows the error and is not kept,
 * another than the saved one is written under the state key.
 */
fun setStatePickerListener(
    stateEdit: TextView,
    stateMap: Map<String, String>,
    oldState: String,
    allowedStates: List<String>,
    formInflater: CardSSOFormH16LayoutInflater,
    field: InfoGateFieldData,
    error: TextView
): TextPicker.TextPickerListener = TextPicker.TextPickerListener { name ->
    stateEdit.text = name
    val abbreviation = stateMap.entries.firstOrNull { it.value == name }?.key.orEmpty()
    if (isAllowed(abbreviation, allowedStates, error, field) && name != oldState) {
        formInflater.newProfileData[field.keys.state] = name
        formInflater.listener?.onProfileUpdated(formInflater.newProfileData)
    }
}

/** Shows the picked option's name and writes its value under the field's key when it changed. */
fun dropDownPickerListener(
    textInput: TextView,
    field: InfoGateFieldData,
    oldValue: String,
    formInflater: CardSSOFormH16LayoutInflater,
    error: TextView
): TextPicker.TextPickerListener = TextPicker.TextPickerListener { name ->
    textInput.text = name
    error.hide()
    val value = field.options?.firstOrNull { it.name == name }?.value.orEmpty()
    if (value != oldValue) {
        formInflater.newProfileData[field.key] = value
        formInflater.listener?.onProfileUpdated(formInflater.newProfileData)
    }
}

/** Whether the code is in the allowed list (any code is when the list is empty); shows the error when not. */
private fun isAllowed(code: String, allowed: List<String>, error: TextView, field: InfoGateFieldData): Boolean {
    if (allowed.isNotEmpty() && !allowed.contains(code)) {
        error.show()
        if (!field.validation?.errorMessage.isNullOrEmpty()) error.text = field.validation?.errorMessage
        return false
    }
    error.hide()
    return true
}
