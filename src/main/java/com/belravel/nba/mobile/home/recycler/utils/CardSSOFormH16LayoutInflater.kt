/*
 * Builds Android views for a profile form, one per field description, prefills them from saved
 * values and collects the user's edits. getFieldLayoutView picks an inflate method from the
 * field's type. Each method inflates its layout unattached, colours it from the Style and shows an
 * editable or a read-only widget. When the field is editable, it wires focus and click listeners
 * that validate input, write accepted values into newProfileData and pass that whole map to the
 * listener. Action rows instead show push, location or stored-value status through an icon.
 * Country and state lists load through networkHelper in suspend calls, so inflation runs in a
 * coroutine, and oldProfileData must be set beforehand.
 */
package com.belravel.nba.mobile.home.recycler.utils

import android.Manifest
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.oneup.torontofc.R
import com.belravel.common.android.ui.getStyledCircleDrawable
import com.belravel.common.android.ui.getStyledRectangleDrawable
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.util.DLog
import com.belravel.common.android.util.DateFormatter
import com.belravel.common.android.util.Popup
import com.belravel.nba.mobile.c2dm.BetterC2DMManager
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.home.recycler.CardsHomeFragment
import com.belravel.nba.mobile.home.recycler.MiscDataProvider
import com.belravel.nba.mobile.infogate.data.InfoGateFieldData
import com.belravel.nba.mobile.infogate.data.StateData
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nba.mobile.widget.TextPicker
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds the state of one form across every field it inflates. Both profile maps are shared by all
 * the views one instance returns, so those views see each other's edits. A null inflater makes
 * every inflate method, and so getFieldLayoutView, return null. listener, when present, receives
 * every accepted change. provider supplies the activity and fragment that pickers, dialogs and
 * permission requests need; when it or those references are null, those actions are skipped.
 */
class CardSSOFormH16LayoutInflater(
    val inflater: LayoutInflater?,
    val context: Context,
    val provider: MiscDataProvider?,
    val coroutineScope: CoroutineScope,
    val listener: ProfileUpdateListener?
) {

    /**
     * Saved profile values keyed by profile key, read only while inflating to prefill fields and
     * to decide action icons. Nothing in this class writes to it, so the caller must fill it
     * before calling getFieldLayoutView. An empty map leaves all inputs blank. For address and
     * seating fields, an empty map also skips their whole show and hide setup.
     */
    var oldProfileData: MutableMap<String, String> = mutableMapOf()
    /**
     * Edits accepted so far, keyed by profile key; listeners write into it, and the whole map goes
     * to listener after each change. When a field is inflated again while its key is in both maps,
     * the value here wins over oldProfileData, so pending edits survive re-inflation. Option check
     * boxes remove their key when unchecked rather than storing an empty value.
     */
    var newProfileData: MutableMap<String, String> = mutableMapOf()
    /**
     * Supplies the country list and per-country state lists; it is called only from the suspend
     * functions inflateAddressFormField and setStatePicker.
     */
    var networkHelper: CardSSONetworkHelper = CardSSONetworkHelper(coroutineScope)
    /**
     * Shows the location permission popup for location action rows; one instance serves all of
     * them.
     */
    val locationPermissionHelper: LocationPermissionHelper = LocationPermissionHelper()

    /**
     * Returns an unattached view for one field, or null when inflater is null. ssoFormLayout only
     * supplies layout parameters, so the caller must add the returned view itself. The type is
     * compared in lower case, so "Date" and "date" reach the same branch. "string", "rawtext" and
     * any unknown type share the raw text field. "phone" and "numeric" share the phone field, and
     * "optinbox" and "checkbox" share the check box field. It is suspend because the address
     * branch fetches country and state data.
     */
    suspend fun getFieldLayoutView(
        field: InfoGateFieldData,
        ssoFormLayout: ViewGroup,
        style: Style
    ): View? {
        return when (field.type.lowercase()) {
            "action" -> {
                inflateActionFormField(field, ssoFormLayout, style)
            }
            "address" -> {
                inflateAddressFormField(
                    field,
                    ssoFormLayout,
                    style
                )
            }
            "string" -> {
                inflateRawTextFormField(
                    field,
                    ssoFormLayout,
                    style
                )
            }
            "dropdown" -> {
                inflateDropDownFormField(
                    field,
                    ssoFormLayout,
                    style
                )
            }
            "username" -> {
                inflateUserNameFormField(
                    field,
                    ssoFormLayout,
                    style
                )
            }
            "optinbox" -> {
                inflateCheckboxFormField(
                    field,
                    ssoFormLayout,
                    style
                )
            }
            "date" -> {
                inflateDateFormField(
                    field,
                    ssoFormLayout,
                    style
                )
            }
            "phone", "numeric" -> {
                inflatePhoneFormField(
                    field,
                    ssoFormLayout,
                    style
                )
            }
            "rawtext" -> {
                inflateRawTextFormField(
                    field,
                    ssoFormLayout,
                    style
                )
            }
            "seating" -> {
                inflateSeatingFormField(
                    field,
                    ssoFormLayout,
                    style
                )
            }
            "checkbox" -> {
                inflateCheckboxFormField(
                    field,
                    ssoFormLayout,
                    style
                )
            }
            else -> {
                inflateRawTextFormField(
                    field,
                    ssoFormLayout,
                    style
                )
            }
        }
    }

    /**
     * Builds a tappable action row: the title in the primary tint colour, then a status icon and
     * click behaviour chosen by the field's subtype.
     */
    private fun inflateActionFormField(
        field: InfoGateFieldData,
        ssoFormLayout: ViewGroup,
        style: Style
    ): View? {
        // Colours resolve against this class's context, not the inflated view's
        val context = this.context
        return inflater?.let {
            inflater.inflate(R.layout.form_field_type_action, ssoFormLayout, false).apply {
                findViewById<TextView>(R.id.sso_form_action_title).apply {
                    text = field.title
                    setTextColor(style.getCardPrimaryTintColor(context))
                }
                // The whole inflated row is passed as container, so the click listener set by each
                // handler covers the full row, not just the icon.
                setUpStatusAndAction(field, this, style)
            }
        }
    }

    /**
     * Chooses the status source from the lower-cased subtype. Any subtype other than "push",
     * "deeplink" or "location" leaves the row with its title only, no icon styling and no click
     * listener.
     */
    private fun setUpStatusAndAction(field: InfoGateFieldData, container: View, style: Style) {
        when (field.subtype.lowercase()) {
            "push" -> {
                handlePush(field, container, style)
            }
            "deeplink" -> {
                handleDeeplink(field, container, style)
            }
            "location" -> {
                handleLocation(field, container, style)
            }
        }
    }

    /**
     * Sets the action row's icon and title colour for on or off, and reports the state to listener
     * as a one-entry map from field key to "true" or "false". It runs on every inflation of an
     * action row, so the listener hears the current state even when the user has done nothing. It
     * is internal, so other code in the same module can call it too.
     */
    internal fun updateActionIconStyle(
        field: InfoGateFieldData,
        container: View,
        style: Style,
        enable: Boolean
    ) {
        //Update icon
        val statusIcon = container.findViewById<ImageView>(R.id.sso_form_action_icon)
        val actionTitle = container.findViewById<TextView>(R.id.sso_form_action_title)
        // A fresh map rather than newProfileData, so action states are kept out of the edited
        // profile values held by this class.
        val actionState = mutableMapOf(field.key to enable.toString())
        Log.d(
            "SSOFormViewInflater",
            "updateActionIconStyle() called with: field = ${field.key}, " +
                "enable = ${actionState[field.key]}"
        )
        // This is the only call that passes a second argument; every text, date and check box edit
        // calls onProfileUpdated with the map alone.
        listener?.onProfileUpdated(actionState, true)

        // On: check icon on a circle in the secondary tint text colour, with the title in the
        // primary text colour. Off: add icon on a circle in the primary tint colour, with the
        // title in that same tint. Both states tint the glyph white, so only the glyph and the
        // circle's colour change.
        if (enable) {
            statusIcon.setImageResource(R.drawable.icon_check)
            statusIcon.setColorFilter(Color.WHITE)
            actionTitle.setTextColor(
                style.getCardPrimaryTextColor(
                    context
                )
            )
            statusIcon.background = GradientDrawable().getStyledCircleDrawable(
                style.getCardSecondaryTintTextColor(context),
                style.getCardSecondaryTintTextColor(context),
                1
            )
        } else {
            statusIcon.setImageResource(R.drawable.icon_add)
            statusIcon.setColorFilter(Color.WHITE)
            actionTitle.setTextColor(
                style.getCardPrimaryTintColor(
                    context
                )
            )
            statusIcon.background = GradientDrawable().getStyledCircleDrawable(
                style.getCardPrimaryTintColor(context),
                style.getCardPrimaryTintColor(context),
                1
            )
        }
    }

    /**
     * The icon shows whether BetterC2DMManager reports a registration at the moment the row is
     * built. Only editable rows get a click listener. A tap does nothing once registration is
     * reported, so a registered user cannot turn push off from this row.
     */
    private fun handlePush(field: InfoGateFieldData, container: View, style: Style) {
        updateActionIconStyle(field, container, style, BetterC2DMManager.isRegistered())
        if (field.editable) {
            container.setOnClickListener {
                if (!BetterC2DMManager.isRegistered()) {
                    // From API 33 (TIRAMISU) notifications need the POST_NOTIFICATIONS runtime
                    // permission, so this branch goes through the system request. Older versions
                    // have no such permission, and the else branch asks with an in-app popup
                    // instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // onAcked is called on every tap while unregistered, before the permission
                        // is checked and whatever the outcome.
                        BetterC2DMManager.onAcked()
                        // Without the grant, the request goes through the provider's activity with
                        // CardsHomeFragment.REQUEST_PUSH_PERMISSION. When provider or its activity
                        // is null, the tap does nothing further.
                        if (ActivityCompat.checkSelfPermission(
                                context,
                                Manifest.permission.POST_NOTIFICATIONS
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            // Permission is not granted
                            provider?.activityRef?.let { activity ->
                                ActivityCompat.requestPermissions(
                                    activity,
                                    arrayOf(
                                        Manifest.permission.POST_NOTIFICATIONS
                                    ),
                                    CardsHomeFragment.REQUEST_PUSH_PERMISSION
                                )
                            }
                        } else {
                            // Already allowed: registers as the popup's Enable does. A grant
                            // comes back to the asking activity (CardsHomeFragment registers).
                            BetterC2DMManager.optIn(
                                true,
                                pushRegistrationListener(this@CardSSOFormH16LayoutInflater, field, container, style)
                            )
                        }
                    } else {
                        // The popup text names the app through the push_app_name string resource.
                        val appName: String =
                            context.getString(R.string.push_app_name)
                        // Enable opts in with a registration listener bound to this row, field and
                        // style. Cancel only sets HAS_ACKED and leaves the row unregistered, so
                        // the next tap shows the popup again.
                        Popup.actionPopup(
                            provider?.activityRef,
                            "Push Notifications",
                            "$appName would like to send you push notifications.  Would you like to enable now?",
                            {
                                BetterC2DMManager.optIn(
                                    true,
                                    pushRegistrationListener(
                                        this@CardSSOFormH16LayoutInflater,
                                        field,
                                        container,
                                        style
                                    )
                                )
                            },
                            "Enable",
                            {
                                BetterC2DMManager.HAS_ACKED = true
                            },
                            "Cancel"
                        )
                    }
                }
            }
        }
    }

    /**
     * The icon shows whether ACCESS_FINE_LOCATION was granted when the row is built. Unlike push,
     * every location row gets a click listener, and it checks editable at tap time. An editable
     * row without the grant opens the permission popup through the provider's parent fragment. A
     * tap after the grant does nothing.
     */
    private fun handleLocation(field: InfoGateFieldData, container: View, style: Style) {
        updateActionIconStyle(
            field, container, style, ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        )
        container.setOnClickListener {
            if (field.editable) {
                if (ActivityCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    provider?.parentFragmentRef?.let { fragment ->
                        locationPermissionHelper.showLocationPermissionPopUp(fragment)
                    }
                }
            }
        }
    }

    /**
     * The row counts as on when oldProfileData holds a non-empty value under the field key;
     * newProfileData is not consulted. For example, a stored "" or a missing key both give the off
     * icon.
     */
    private fun handleDeeplink(field: InfoGateFieldData, container: View, style: Style) {
        updateActionIconStyle(
            field, container, style,
            !oldProfileData.isNullOrEmpty()
                    && oldProfileData.containsKey(field.key) && !oldProfileData[field.key].isNullOrEmpty()
        )

        // Editable rows with a non-empty deeplink hand it to YCUrlResolver on tap; when the
        // resolver instance is null, the tap does nothing.
        container.setOnClickListener {
            if (field.editable) {
                if (!field.deeplink.isNullOrEmpty())
                    YCUrlResolver.get()?.resolveUrl(field.deeplink, context)
            }
        }
    }

    /**
     * Builds a free-text field from two widgets, an EditText for editing and a TextView for
     * display, and shows only one of them depending on editable. Both get the title as hint, the
     * same text and hint colours and the same bordered background.
     */
    private fun inflateRawTextFormField(
        field: InfoGateFieldData,
        ssoFormLayout: ViewGroup,
        style: Style
    ): View? {
        // Colours resolve against this class's context, not the inflated view's
        val context = this.context
        return inflater?.let {
            inflater.inflate(R.layout.form_field_type_raw_text, ssoFormLayout, false).apply {
                val textEditInput = findViewById<EditText>(R.id.raw_text_edit_input)
                val textInput = findViewById<TextView>(R.id.raw_text_input)
                val textError = findViewById<TextView>(R.id.raw_text_error)
                // Everything starts hidden so that only the editable branch further down decides
                // which widget is visible.
                textError.hide()
                textEditInput.hide()
                textInput.hide()
                textEditInput.hint = field.title
                textInput.hint = field.title
                textEditInput.setTextColor(style.getCardPrimaryTextColor(context))
                textInput.setTextColor(style.getCardPrimaryTextColor(context))
                textEditInput.setHintTextColor(style.getCardSecondaryTextColor(context))
                textInput.setHintTextColor(style.getCardSecondaryTextColor(context))

                textEditInput.background = GradientDrawable().getStyledRectangleDrawable(
                    style.getCardBGColor(context),
                    style.getCardBorderColor(context),
                    1,
                    4
                )

                textInput.background = GradientDrawable().getStyledRectangleDrawable(
                    style.getCardBGColor(context),
                    style.getCardBorderColor(context),
                    1,
                    4
                )

                // Starting value, used for prefill and to detect a change on focus loss. It comes
                // from oldProfileData and is replaced by newProfileData's value when that map also
                // has the key. If oldProfileData lacks the key, newProfileData is not checked and
                // the field starts empty. Example: old "x1" and new "x2" give "x2"; old missing
                // and new "x2" give "".
                var oldValue = ""
                if (!oldProfileData.isNullOrEmpty() && oldProfileData.containsKey(field.key)
                ) {
                    oldValue = oldProfileData[field.key].orEmpty()
                    if (!newProfileData.isNullOrEmpty() && newProfileData.containsKey(field.key)) {
                        oldValue = newProfileData[field.key].orEmpty()
                    }
                    textInput.text = oldValue
                    textEditInput.setText(oldValue)
                }

                // Editable fields show the EditText, tagged with the field key. Read-only fields
                // show the TextView and get no listeners.
                if (field.editable) {
                    textEditInput.show()
                    textInput.hide()
                    textEditInput.tag = field.key

                    // The watcher is given the EditText, this instance and the field. Only raw
                    // text fields get one; username and phone fields do not.
                    textEditInput.addTextChangedListener(rawTextWatcher(textEditInput, this@CardSSOFormH16LayoutInflater, field))

                    // Validation runs only when focus leaves the field. A value is accepted only
                    // if it is non-empty and differs from the starting value; accepted values go
                    // into newProfileData, and the whole map goes to listener. Otherwise the error
                    // shows only for mandatory fields, using the validation message when one is
                    // set and keeping its current text when not. Example: starting "abc" and
                    // leaving "abc" stores nothing, and a mandatory field shows the error.
                    textEditInput.setOnFocusChangeListener { _, hasFocus ->
                        if (!hasFocus) {
                            val newValue = textEditInput.text.toString()
                            if (newValue.isNotEmpty() && newValue != oldValue) {
                                newProfileData[field.key] = newValue
                                listener?.onProfileUpdated(newProfileData)
                                textError.hide()
                            } else {
                                if (field.mandatory) {
                                    textError.show()
                                    if (!field.validation?.errorMessage.isNullOrEmpty())
                                        textError.text = field.validation?.errorMessage
                                }
                            }
                            // Turning touch focus off again makes the next tap reach the click
                            // listener instead of only moving focus, and that listener is what
                            // brings the keyboard back.
                            textEditInput.isFocusableInTouchMode = false
                            hideKeyboard(textEditInput)
                        }
                    }

                    // A tap re-enables touch focus and posts the focus request, so it runs after
                    // the current touch event has been handled. The keyboard is then requested for
                    // this EditText.
                    textEditInput.setOnClickListener {
                        textEditInput.isFocusableInTouchMode = true
                        textEditInput.post {
                            textEditInput.requestFocus()
                            textEditInput.requestFocusFromTouch()
                            showKeyboard(textEditInput)
                        }
                    }
                } else {
                    textEditInput.hide()
                    textInput.show()
                }
                // A field whose own key is in hiddenKeyList is still fully built and wired; only
                // then is its whole row hidden.
                if (field.hiddenKeyList.contains(field.key)) this.hide()
            }
        }
    }

    /**
     * Builds a username field the same way as a raw text field, with three differences. Only a
     * non-empty stored value counts as a starting value. Hint colour and background are left to
     * the layout. No text watcher is added.
     */
    private fun inflateUserNameFormField(
        field: InfoGateFieldData,
        ssoFormLayout: ViewGroup,
        style: Style
    ): View? {
        // Colours resolve against this class's context, not the inflated view's
        val context = this.context
        return inflater?.let {
            inflater.inflate(R.layout.form_field_type_username, ssoFormLayout, false).apply {
                val textEditInput = findViewById<EditText>(R.id.username_edit_input)
                val textInput = findViewById<TextView>(R.id.username_text_input)
                val textError = findViewById<TextView>(R.id.username_error)
                textError.hide()
                textEditInput.hide()
                textInput.hide()
                textEditInput.hint = field.title
                textInput.hint = field.title
                textEditInput.setTextColor(style.getCardPrimaryTextColor(context))
                textInput.setTextColor(style.getCardPrimaryTextColor(context))

                // Requires a non-empty stored value; newProfileData's value then replaces it when
                // that map has the key.
                var oldValue = ""
                if (!oldProfileData.isNullOrEmpty() && oldProfileData.containsKey(field.key) && !oldProfileData[field.key]
                        .isNullOrEmpty()
                ) {
                    oldValue = oldProfileData[field.key].orEmpty()
                    if (!newProfileData.isNullOrEmpty() && newProfileData.containsKey(field.key)) {
                        oldValue = newProfileData[field.key].orEmpty()
                    }
                    textInput.text = oldValue
                    textEditInput.setText(oldValue)
                }

                if (field.editable) {
                    textEditInput.show()
                    textInput.hide()
                    textEditInput.tag = field.key
                    textEditInput.setOnFocusChangeListener { _, hasFocus ->
                        if (!hasFocus) {
                            val newValue = textEditInput.text.toString()
                            if (newValue.isNotEmpty() && newValue != oldValue) {
                                newProfileData[field.key] = newValue
                                listener?.onProfileUpdated(newProfileData)
                                textError.hide()
                            } else {
                                if (field.mandatory) {
                                    textError.show()
                                    if (!field.validation?.errorMessage.isNullOrEmpty())
                                        textError.text = field.validation?.errorMessage
                                }
                            }
                            textEditInput.isFocusableInTouchMode = false
                            hideKeyboard(textEditInput)
                        }
                    }
                    textEditInput.setOnClickListener {
                        textEditInput.isFocusableInTouchMode = true
                        textEditInput.post {
                            textEditInput.requestFocus()
                            textEditInput.requestFocusFromTouch()
                            showKeyboard(textEditInput)
                        }
                    }
                } else {
                    textEditInput.hide()
                    textInput.show()
                }
                if (field.hiddenKeyList.contains(field.key)) this.hide()
            }
        }
    }

    /**
     * Builds a multi-part address field: country, state, city, zip and two street lines, each with
     * an edit widget and a display widget. Which parts appear depends on field.keys and
     * field.hiddenKeyList, and this is decided only when oldProfileData is non-empty. The function
     * suspends while fetching the country list. The state list is fetched in a launched coroutine,
     * or directly when the country is hidden and a default country is set. Each part writes to
     * newProfileData under its own key from field.keys, not under field.key.
     */
    private suspend fun inflateAddressFormField(
        field: InfoGateFieldData,
        ssoFormLayout: ViewGroup,
        style: Style
    ): View? {
        // Colours resolve against this class's context, not the inflated view's
        val context = this.context
        return inflater?.let {
            inflater.inflate(R.layout.form_field_type_address, ssoFormLayout, false).apply {
                val label = findViewById<TextView>(R.id.address_label)
                val address1Edit = findViewById<EditText>(R.id.address_edit_input_address1)
                val address2Edit = findViewById<EditText>(R.id.address_edit_input_address2)
                val cityEdit = findViewById<EditText>(R.id.address_edit_input_city)
                val stateEdit = findViewById<EditText>(R.id.address_edit_input_state)
                val zipEdit = findViewById<EditText>(R.id.address_edit_input_zip)
                val countryText = findViewById<TextView>(R.id.address_input_country)
                val address1Text = findViewById<TextView>(R.id.address_input_address1)
                val address2Text = findViewById<TextView>(R.id.address_input_address2)
                val cityText = findViewById<TextView>(R.id.address_input_city)
                val stateText = findViewById<TextView>(R.id.address_input_state)
                val zipText = findViewById<TextView>(R.id.address_input_zip)
                val addressError = findViewById<TextView>(R.id.address_error)
                val addressEditGroup = findViewById<LinearLayout>(R.id.address_edit_group)
                val addressTextGroup = findViewById<LinearLayout>(R.id.address_text_group)

                addressError.hide()
                label.text = field.title
                label.setTextColor(style.getCardPrimaryTextColor(context))
                address1Edit.setTextColor(style.getCardPrimaryTextColor(context))
                address2Edit.setTextColor(style.getCardPrimaryTextColor(context))
                cityEdit.setTextColor(style.getCardPrimaryTextColor(context))
                stateEdit.setTextColor(style.getCardPrimaryTextColor(context))
                countryText.setTextColor(style.getCardPrimaryTextColor(context))
                address1Text.setTextColor(style.getCardPrimaryTextColor(context))
                address2Text.setTextColor(style.getCardPrimaryTextColor(context))
                cityText.setTextColor(style.getCardPrimaryTextColor(context))
                zipText.setTextColor(style.getCardPrimaryTextColor(context))
                stateText.setTextColor(style.getCardPrimaryTextColor(context))
                zipEdit.setTextColor(style.getCardPrimaryTextColor(context))

                // The allowed lists stay empty unless the validation supplies non-empty ones; here
                // they are only passed on to the picker listeners.
                var allowedCountries: List<String> = arrayListOf()
                var allowedStates: List<String> = arrayListOf()
                field.validation?.allowedCountries?.elements?.let { countries ->
                    if (countries.isNotEmpty())
                        allowedCountries = countries
                }
                field.validation?.allowedStates?.elements?.let { states ->
                    if (states.isNotEmpty())
                        allowedStates = states
                }


                // Starting values for each part, read only from oldProfileData; newProfileData is
                // never consulted in this function. They are compared on focus loss to detect
                // changes. oldCountryId stays empty unless the fetched list has a country whose
                // name equals the stored country name.
                var oldCountryId = ""
                var oldCountryName = ""
                var oldState = ""
                var oldCity = ""
                var oldZip = ""
                var oldAddress1 = ""
                var oldAddress2 = ""
                // Maps country ID to display name. mutableMapOf keeps insertion order, and that
                // order becomes the order shown in the country picker.
                val countryMap = mutableMapOf<String, String>()

                // Parts are shown or hidden only inside this block. With null keys or an empty
                // oldProfileData, every part keeps the visibility set in the layout.
                field.keys?.let { keys ->

                    if (!oldProfileData.isNullOrEmpty()) {
                        // Here a part is hidden by its literal name, such as "country" or "city",
                        // in hiddenKeyList, whereas the seating field checks the configured key
                        // values.
                        if (!keys.country.isNullOrEmpty() && !field.hiddenKeyList.contains("country")) {
                            countryText.show()
                            if (oldProfileData.containsKey(keys.country) && !oldProfileData[keys.country]
                                    .isNullOrEmpty()
                            ) {
                                oldCountryName = oldProfileData[keys.country].orEmpty()
                                countryText.text = oldCountryName
                            }

                            // The device locale's country code, for example "US", decides which
                            // entry goes first in the picker.
                            val locale: String = context.resources.configuration.locale.country
                            val response =
                                networkHelper.getCountryList(context)
                            val countries = response?.countries
                            if (!countries.isNullOrEmpty()) {
                                // Putting the locale code in first with an empty name reserves the
                                // first slot, and the insertion-ordered map keeps that slot when
                                // the name is filled in later. Example: locale "CA" and a list of
                                // US, CA, MX give the order CA, US, MX. If no fetched country has
                                // that ID, the first entry keeps an empty name.
                                countryMap[locale] = ""
                                // The stored country's ID is found by exact, case-sensitive name
                                // match; when several countries share that name, the last one
                                // wins.
                                countries.forEach { c ->
                                    if (c.country.countryName.equals(oldCountryName)) oldCountryId =
                                        c.country.countryID
                                    if (c.country.countryID.equals(locale)) {
                                        countryMap[locale] = c.country.countryName
                                    } else {
                                        countryMap[c.country.countryID] = c.country.countryName
                                    }
                                }
                            } else {
                                // With no country data, only the locale entry, with an empty name,
                                // is left in the map.
                                countryMap[locale] = ""
                            }

                        } else {
                            countryText.hide()
                        }

                        // Each remaining part follows the same rule. It is shown when its key is
                        // set and its literal name is not in hiddenKeyList, and prefilled from a
                        // non-empty stored value; otherwise both of its widgets are hidden.
                        if (!keys.city.isNullOrEmpty() && !field.hiddenKeyList.contains("city")) {
                            cityEdit.show()
                            cityText.show()
                            if (oldProfileData.containsKey(keys.city) && !oldProfileData[keys.city]
                                    .isNullOrEmpty()
                            ) {
                                oldCity = oldProfileData[keys.city].orEmpty()
                                cityEdit.setText(oldCity)
                                cityText.text = oldCity
                            }
                        } else {
                            cityEdit.hide()
                            cityText.hide()
                        }

                        if (!keys.state.isNullOrEmpty() && !field.hiddenKeyList.contains("state")) {
                            stateEdit.show()
                            stateText.show()
                            if (oldProfileData.containsKey(keys.state) && !oldProfileData[keys.state]
                                    .isNullOrEmpty()
                            ) {
                                oldState = oldProfileData[keys.state].orEmpty()
                                stateEdit.setText(oldState)
                                stateText.text = oldState
                            }

                            // The state picker is set up in a separate coroutine on the main
                            // thread, so this function returns without waiting for the state list.
                            // The coroutine uses oldCountryId as found from the country list
                            // above.
                            coroutineScope.launch(Dispatchers.Main) {
                                setStatePicker(
                                    oldCountryId,
                                    stateEdit,
                                    addressError,
                                    field,
                                    allowedStates,
                                    oldState
                                )
                            }
                        } else {
                            stateEdit.hide()
                            stateText.hide()
                        }

                        if (!keys.zip.isNullOrEmpty() && !field.hiddenKeyList.contains("zip")) {
                            zipEdit.show()
                            zipText.show()
                            if (oldProfileData.containsKey(keys.zip) && !oldProfileData[keys.zip]
                                    .isNullOrEmpty()
                            ) {
                                oldZip = oldProfileData[keys.zip].orEmpty()
                                zipEdit.setText(oldZip)
                                zipText.text = oldZip
                            }
                        } else {
                            zipEdit.hide()
                            zipText.hide()
                        }

                        if (!keys.street1.isNullOrEmpty() && !field.hiddenKeyList.contains("street1")) {
                            address1Edit.show()
                            address1Text.show()
                            if (oldProfileData.containsKey(keys.street1) && !oldProfileData[keys.street1]
                                    .isNullOrEmpty()
                            ) {
                                oldAddress1 = oldProfileData[keys.street1].orEmpty()
                                address1Edit.setText(oldAddress1)
                                address1Text.text = oldAddress1
                            }
                        } else {
                            address1Edit.hide()
                            address1Text.hide()
                        }

                        if (!keys.street2.isNullOrEmpty() && !field.hiddenKeyList.contains("street2")) {
                            address2Edit.show()
                            address2Text.show()
                            if (oldProfileData.containsKey(keys.street2) && !oldProfileData[keys.street2]
                                    .isNullOrEmpty()
                            ) {
                                oldAddress2 = oldProfileData[keys.street2].orEmpty()
                                address2Edit.setText(oldAddress2)
                                address2Text.text = oldAddress2
                            }
                        } else {
                            address2Edit.hide()
                            address2Text.hide()
                        }
                    }
                }
                // In edit mode the display group and street text views are hidden and the edit
                // group is shown.
                if (field.editable) {
                    address1Text.hide()
                    address2Text.hide()
                    addressEditGroup.show()
                    addressTextGroup.hide()

                    // With the country hidden and a default country set, states for that default
                    // are loaded straight away and the country picker is not wired. Otherwise the
                    // country TextView becomes a tappable picker.
                    if (field.hiddenKeyList.contains("country") && !field.defaultCountry.isNullOrEmpty()) {
                        setStatePicker(
                            field.defaultCountry.toString(),
                            stateEdit,
                            addressError,
                            field,
                            allowedStates,
                            oldState
                        )

                    } else {
                        // The tag carries the country's profile key, as the other inputs carry
                        // theirs.
                        countryText.tag = field.keys.country
                        countryText.isFocusableInTouchMode = true
                        countryText.isClickable = true


                        // One listener instance serves every picker opened from this field. It
                        // receives the country map, the allowed lists, the error view, the state
                        // widget and this instance.
                        val dataPickerListener =
                            addressCountryListener(
                                countryText,
                                countryMap,
                                oldCountryId,
                                allowedCountries,
                                this@CardSSOFormH16LayoutInflater,
                                field,
                                addressError,
                                stateEdit,
                                allowedStates,
                                oldState
                            )

                        // Only shows or hides the error; this block never writes the country value
                        // to newProfileData.
                        countryText.setOnFocusChangeListener { _, hasFocus ->
                            if (!hasFocus) {
                                val newValue = countryText.text.toString()
                                if (newValue.isNotEmpty() && newValue != oldCountryName) {
                                    addressError.hide()
                                } else {
                                    if (field.mandatory) {
                                        addressError.show()
                                        if (!field.validation?.errorMessage.isNullOrEmpty())
                                            addressError.text = field.validation?.errorMessage
                                    }
                                }
                                countryText.isFocusableInTouchMode = false
                            }
                        }

                        // Each tap builds a new picker over the map's names in insertion order. It
                        // opens only when an activity is available and the map has entries.
                        countryText.setOnClickListener {
                            provider?.activityRef?.let { activity ->
                                val picker = TextPicker(
                                    activity,
                                    ArrayList(countryMap.values),
                                    dataPickerListener
                                )
                                if (countryMap.values.isNotEmpty())
                                    picker.showTextPicker()
                            }

                        }
                    }

                    // City, zip and both street lines repeat the raw text pattern. On focus loss,
                    // a non-empty changed value is stored under that part's key from field.keys
                    // and sent to listener. An empty or unchanged value shows the shared address
                    // error if the field is mandatory. All parts share one error view, so a later
                    // valid part hides an error raised by an earlier one.
                    cityEdit.setOnFocusChangeListener { _, hasFocus ->
                        if (!hasFocus) {
                            val newValue = cityEdit.text.toString()
                            if (newValue.isNotEmpty() && newValue != oldCity) {
                                newProfileData[field.keys.city] = newValue
                                listener?.onProfileUpdated(newProfileData)
                                addressError.hide()
                            } else {
                                if (field.mandatory) {
                                    addressError.show()
                                    if (!field.validation?.errorMessage.isNullOrEmpty())
                                        addressError.text = field.validation?.errorMessage
                                }
                            }
                            cityEdit.isFocusableInTouchMode = false
                            hideKeyboard(cityEdit)
                        }
                    }
                    cityEdit.setOnClickListener {
                        cityEdit.isFocusableInTouchMode = true
                        cityEdit.post {
                            cityEdit.requestFocus()
                            cityEdit.requestFocusFromTouch()
                            showKeyboard(cityEdit)
                        }
                    }

                    zipEdit.setOnFocusChangeListener { _, hasFocus ->
                        if (!hasFocus) {
                            val newValue = zipEdit.text.toString()
                            if (newValue.isNotEmpty() && newValue != oldZip) {
                                newProfileData[field.keys.zip] = newValue
                                listener?.onProfileUpdated(newProfileData)
                                addressError.hide()
                            } else {
                                if (field.mandatory) {
                                    addressError.show()
                                    if (!field.validation?.errorMessage.isNullOrEmpty())
                                        addressError.text = field.validation?.errorMessage
                                }
                            }
                            zipEdit.isFocusableInTouchMode = false
                            hideKeyboard(zipEdit)
                        }
                    }
                    zipEdit.setOnClickListener {
                        zipEdit.isFocusableInTouchMode = true
                        zipEdit.post {
                            zipEdit.requestFocus()
                            zipEdit.requestFocusFromTouch()
                            showKeyboard(zipEdit)
                        }
                    }

                    address1Edit.setOnFocusChangeListener { _, hasFocus ->
                        if (!hasFocus) {
                            val newValue = address1Edit.text.toString()
                            if (newValue.isNotEmpty() && newValue != oldAddress1) {
                                newProfileData[field.keys.street1] = newValue
                                listener?.onProfileUpdated(newProfileData)
                                addressError.hide()
                            } else {
                                if (field.mandatory) {
                                    addressError.show()
                                    if (!field.validation?.errorMessage.isNullOrEmpty())
                                        addressError.text = field.validation?.errorMessage
                                }
                            }
                            address1Edit.isFocusableInTouchMode = false
                            hideKeyboard(address1Edit)
                        }
                    }
                    address1Edit.setOnClickListener {
                        address1Edit.isFocusableInTouchMode = true
                        address1Edit.post {
                            address1Edit.requestFocus()
                            address1Edit.requestFocusFromTouch()
                            showKeyboard(address1Edit)
                        }
                    }

                    address2Edit.setOnFocusChangeListener { _, hasFocus ->
                        if (!hasFocus) {
                            val newValue = address2Edit.text.toString()
                            if (newValue.isNotEmpty() && newValue != oldAddress2) {
                                newProfileData[field.keys.street2] = newValue
                                listener?.onProfileUpdated(newProfileData)
                                addressError.hide()
                            } else {
                                if (field.mandatory) {
                                    addressError.show()
                                    if (!field.validation?.errorMessage.isNullOrEmpty())
                                        addressError.text = field.validation?.errorMessage
                                }
                            }
                            address2Edit.isFocusableInTouchMode = false
                            hideKeyboard(address2Edit)
                        }
                    }
                    address2Edit.setOnClickListener {
                        address2Edit.isFocusableInTouchMode = true
                        address2Edit.post {
                            address2Edit.requestFocus()
                            address2Edit.requestFocusFromTouch()
                            showKeyboard(address2Edit)
                        }
                    }

                } else {
                    // Read-only mode hides the edit group and shows the display group; no
                    // listeners are attached.
                    address2Edit.hide()
                    address1Edit.hide()
                    addressEditGroup.hide()
                    addressTextGroup.show()
                }
            }
        }
    }

    /**
     * Builds a date field shown as MM/dd/yyyy and stored as ISO 8601 text through DateFormatter.
     * Editing uses a DatePickerDialog opened on tap. The chosen date is checked against a cut-off
     * and, if it passes and differs from the starting value, written to newProfileData.
     */
    private fun inflateDateFormField(
        field: InfoGateFieldData,
        ssoFormLayout: ViewGroup,
        style: Style
    ): View? {
        // Colours and the date dialog use this class's context, not the inflated view's
        val context = this.context
        return inflater?.let {
            inflater.inflate(R.layout.form_field_type_date, ssoFormLayout, false).apply {
                val textInput = findViewById<TextView>(R.id.date_input)
                val textError = findViewById<TextView>(R.id.date_error)

                textError.hide()
                textInput.hint = field.title
                textInput.setTextColor(style.getCardPrimaryTextColor(context))


                // get calendar
                val startCalendar = Calendar.getInstance()
                // Compared later with the new ISO 8601 string. It is taken from oldProfileData and
                // replaced by newProfileData when both maps have the key, as in the raw text
                // field.
                var oldValue = ""

                // startCalendar is the cut-off: now, or, when minAge is set, the same month and
                // day minAge years earlier. Example: minAge 18 puts it eighteen years before
                // today, so a date one day after that is rejected for a mandatory field.
                if (field.validation?.minAge != null) {
                    startCalendar.set(
                        Calendar.getInstance()[Calendar.YEAR] - field.validation.minAge,
                        Calendar.getInstance()[Calendar.MONTH],
                        Calendar.getInstance()[Calendar.DAY_OF_MONTH]
                    )
                }

                if (!oldProfileData.isNullOrEmpty() && oldProfileData.containsKey(field.key)) {
                    oldValue = oldProfileData[field.key].orEmpty()
                    if (!newProfileData.isNullOrEmpty() && newProfileData.containsKey(field.key)) {
                        oldValue = newProfileData[field.key].orEmpty()
                    }

                    // A stored value that fails to parse is logged and skipped, which leaves the
                    // hint visible.
                    val inputDateServer = DateFormatter.DATE_FORMATTER_ISO_8601
                    try {
                        textInput.text = DateFormatter.formatDate(
                            inputDateServer.parse(oldValue),
                            SimpleDateFormat("MM/dd/yyyy")
                        )
                    } catch (e: Exception) {
                        e.message?.let { Log.e("SSOFormViewInflater", it) }
                        e.printStackTrace()
                    }
                }

                // Only editable dates get a tag, focusability and listeners; read-only ones stay
                // display-only.
                if (field.editable) {
                    textInput.tag = field.key
                    textInput.isFocusableInTouchMode = true
                    textInput.isClickable = true

                    // get calendar
                    val mCalendar = Calendar.getInstance()

                    // The dialog is created once per field from this class's context and first
                    // opens on today's date, because mCalendar starts at the current time.
                    val mDatePicker = DatePickerDialog(context, { _, year, month, day ->
                        mCalendar[year, month, day, 0, 0] = 0
                        // The indexed set above is Calendar.set(year, month, day, 0, 0, 0). Hour,
                        // minute and second go to zero while milliseconds keep their earlier
                        // value. Month is zero-based in both the dialog and Calendar, so it passes
                        // through unchanged.
                        try {
                            textInput.text = DateFormatter.formatDate(
                                mCalendar.getTime(),
                                SimpleDateFormat("MM/dd/yyyy")
                            )
                            // Selected midnight is compared with the cut-off. A later date shows
                            // the error for a mandatory field and is not stored. A non-mandatory
                            // field accepts any date.
                            val selectedDate = mCalendar.timeInMillis
                            val toDay = startCalendar.timeInMillis

                            //Validation check
                            if (field.mandatory && selectedDate > toDay) {
                                textError.show()
                                if (!field.validation?.errorMessage.isNullOrEmpty())
                                    textError.text = field.validation?.errorMessage
                            } else {
                                textError.hide()
                                val newValue =
                                    DateFormatter.DATE_FORMATTER_ISO_8601.format(mCalendar.time)

                                // Re-picking the starting date stores nothing, because its ISO
                                // string equals oldValue.
                                if (newValue != oldValue) {
                                    newProfileData[field.key] = newValue
                                    listener?.onProfileUpdated(newProfileData)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }, mCalendar[Calendar.YEAR], mCalendar[Calendar.MONTH], mCalendar[Calendar.DAY_OF_MONTH])

                    // Cancelling only logs the calendar's current date; the text and stored data
                    // stay as they were.
                    val dateCancelListener = DialogInterface.OnCancelListener { dialog ->
                        DLog.v(
                            "H16", "Date picker CANCELED with date: "
                                    + "year: " + mCalendar[Calendar.YEAR]
                                    + " month: " + mCalendar[Calendar.MONTH]
                                    + " day: " + mCalendar[Calendar.DAY_OF_MONTH]
                        )
                    }
                    mDatePicker.setOnCancelListener(dateCancelListener)

                    // On focus loss this only checks that some date text is shown; the date itself
                    // is validated in the dialog callback.
                    textInput.setOnFocusChangeListener { _, hasFocus ->
                        if (!hasFocus) {
                            if (textInput.text.toString().isNotEmpty()) {
                                textError.hide()
                            } else {
                                if (field.mandatory) {
                                    textError.show()
                                    if (!field.validation?.errorMessage.isNullOrEmpty())
                                        textError.text = field.validation?.errorMessage
                                }
                            }
                            textInput.isFocusableInTouchMode = false
                        }
                    }

                    // The dialog opens only when the provider has an activity, although the dialog
                    // itself is built on this class's context.
                    textInput.setOnClickListener {
                        provider?.activityRef?.let { activity ->
                            mDatePicker.show()
                        }
                    }
                }
                if (field.hiddenKeyList.contains(field.key)) this.hide()
            }
        }
    }

    /**
     * Builds the field used for "phone" and "numeric" types. It has the same edit and display pair
     * as raw text, but acceptance follows validation.regex when one is given.
     */
    private fun inflatePhoneFormField(
        field: InfoGateFieldData,
        ssoFormLayout: ViewGroup,
        style: Style
    ): View? {
        // Colours resolve against this class's context, not the inflated view's
        val context = this.context
        return inflater?.let {
            inflater.inflate(R.layout.form_field_type_phone, ssoFormLayout, false).apply {
                val textEditInput = findViewById<EditText>(R.id.phone_edit_input)
                val textInput = findViewById<TextView>(R.id.phone_text_input)
                val textError = findViewById<TextView>(R.id.phone_error)
                textError.hide()
                textEditInput.hide()
                textInput.hide()
                textEditInput.hint = field.title
                textInput.hint = field.title
                textInput.setTextColor(style.getCardPrimaryTextColor(context))
                textEditInput.setTextColor(style.getCardPrimaryTextColor(context))

                var oldValue = ""
                // Stays empty when validation or its regex is absent, which selects the
                // change-only rule below.
                var phonePattern = ""

                field.validation?.let {
                    phonePattern = it.regex ?: ""
                }

                // As for usernames, only a non-empty stored value counts, and newProfileData
                // overrides it when both maps have the key.
                if (!oldProfileData.isNullOrEmpty() && oldProfileData.containsKey(field.key) && !oldProfileData[field.key]
                        .isNullOrEmpty()
                ) {
                    oldValue = oldProfileData[field.key].orEmpty()
                    if (!newProfileData.isNullOrEmpty() && newProfileData.containsKey(field.key)) {
                        oldValue = newProfileData[field.key].orEmpty()
                    }
                    textInput.text = oldValue
                    textEditInput.setText(oldValue)
                }

                if (field.editable) {
                    textEditInput.show()
                    textInput.hide()
                    textEditInput.tag = field.key
                    textEditInput.setOnFocusChangeListener { _, hasFocus ->
                        if (!hasFocus) {
                            val newValue = textEditInput.text.toString()
                            // Without a pattern only a changed value counts; with one, any match does
                            val isValid = (newValue != oldValue && phonePattern.isEmpty())
                                    || (phonePattern.isNotEmpty() && Regex(
                                phonePattern
                            ).matches(newValue))
                            // Examples: with no pattern, starting "123" and leaving "123" is
                            // rejected. Leaving "" is also rejected if the start was "", but
                            // accepted and stored as empty if the start was "123". With pattern
                            // [0-9]+, "123" is accepted even when unchanged, and "12a" is
                            // rejected. Regex.matches requires the whole text to match.
                            if (isValid) {
                                newProfileData[field.key] = newValue
                                listener?.onProfileUpdated(newProfileData)
                                textError.hide()
                            } else {
                                // Rejected values are not stored, and the error appears only for
                                // mandatory fields.
                                if (field.mandatory) {
                                    textError.show()
                                    if (!field.validation?.errorMessage.isNullOrEmpty())
                                        textError.text = field.validation?.errorMessage
                                }
                            }
                            textEditInput.isFocusableInTouchMode = false
                            hideKeyboard(textEditInput)
                        }
                    }
                    textEditInput.setOnClickListener {
                        textEditInput.isFocusableInTouchMode = true
                        textEditInput.post {
                            textEditInput.requestFocus()
                            textEditInput.requestFocusFromTouch()
                            showKeyboard(textEditInput)
                        }
                    }
                } else {
                    textEditInput.hide()
                    textInput.show()
                }
                if (field.hiddenKeyList.contains(field.key)) this.hide()
            }
        }
    }

    /**
     * Builds one of two check box forms. Without options it is a single boolean box saved as
     * "true" or "false". With options it is a set of boxes that act like radio buttons, saving the
     * chosen option's value under field.key. field.inverted flips how the single box maps to its
     * stored value and how each option box starts.
     */
    private fun inflateCheckboxFormField(
        field: InfoGateFieldData,
        ssoFormLayout: ViewGroup,
        style: Style
    ): View? {
        // Colours resolve against this class's context, not the inflated views'
        val context = this.context
        return inflater?.let {
            inflater.inflate(R.layout.form_field_type_checkbox, ssoFormLayout, false).apply {
                val checkboxLayout = findViewById<LinearLayout>(R.id.checkbox_root_container)
                // In the single-box form the new row is added to checkbox_root_container beside
                // whatever the layout already holds; the option form clears the container first.
                if (field.options.isNullOrEmpty()) {
                    inflater.inflate(R.layout.card_checkbox, checkboxLayout, false).apply {
                        checkboxLayout.addView(this)
                        val boxText = findViewById<TextView>(R.id.checkbox_text)
                        val boxInput = findViewById<CheckBox>(R.id.checkbox_input)
                        val colorStateList = ColorStateList.valueOf(
                            style.getCardPrimaryTintColor(
                                context
                            )
                        )
                        boxInput.buttonTintList = colorStateList
                        boxInput.setTextColor(style.getCardPrimaryTintTextColor(context))
                        boxText.text = field.title
                        boxText.setTextColor(style.getCardSecondaryTextColor(context))

                        // Starting state: newProfileData's value when both maps have the key,
                        // otherwise the stored value, parsed with toBoolean, so only "true" in any
                        // case gives true. With no non-empty stored value, field.checked is used.
                        // A null result leaves the box as the layout set it.
                        val boxValue: Boolean? =
                            if (!oldProfileData.isNullOrEmpty() && oldProfileData.containsKey(field.key) && !oldProfileData[field.key]
                                    .isNullOrEmpty()
                            ) {
                                if (!newProfileData.isNullOrEmpty() && newProfileData.containsKey(
                                        field.key
                                    )
                                )
                                    newProfileData[field.key]?.toBoolean()
                                else
                                    oldProfileData[field.key]?.toBoolean()
                            } else {
                                field.checked
                            }
                        // With inverted set, the box shows the opposite of the value. Example:
                        // stored "true" with inverted gives an unchecked box.
                        boxValue?.let {
                            boxInput.isChecked = if (field.inverted) {
                                !boxValue
                            } else {
                                boxValue
                            }
                        }

                        // Attached after the initial isChecked, so prefilling does not fire it.
                        // The stored value is isChecked != inverted: checked and not inverted
                        // gives "true", and checked and inverted gives "false".
                        boxInput.setOnCheckedChangeListener { compoundButton, _ ->
                            newProfileData[field.key] = (compoundButton.isChecked != field.inverted).toString()
                            listener?.onProfileUpdated(newProfileData)
                        }
                    }
                } else {
                    // Collects every box of this field so that checking one can clear the others.
                    val boxViewList = arrayListOf<CheckBox>()
                    checkboxLayout.removeAllViews()
                    field.options.forEach { option ->
                        inflater.inflate(R.layout.card_checkbox, checkboxLayout, false).apply {
                            checkboxLayout.addView(this)
                            val boxText = findViewById<TextView>(R.id.checkbox_text)
                            val boxInput = findViewById<CheckBox>(R.id.checkbox_input)
                            boxInput.tag = option.name
                            boxViewList.add(boxInput)
                            boxText.text = option.name
                            boxText.setTextColor(style.getCardSecondaryTextColor(context))
                            // For each option, the box is checked when the effective stored value
                            // equals option.value, ignoring case; newProfileData wins when both
                            // maps have the key. With no non-empty stored value, every box starts
                            // from field.checked, so all boxes start the same.
                            var boxValue: Boolean? =
                                if (!oldProfileData.isNullOrEmpty() && oldProfileData.containsKey(field.key) && !oldProfileData[field.key]
                                        .isNullOrEmpty()
                                ) {
                                    if (!newProfileData.isNullOrEmpty() && newProfileData.containsKey(
                                            field.key
                                        )
                                    )
                                        newProfileData[field.key]?.equals(
                                            option.value,
                                            ignoreCase = true
                                        )
                                    else
                                        oldProfileData[field.key]?.equals(
                                            option.value,
                                            ignoreCase = true
                                        )
                                } else {
                                    field.checked
                                }
                            // inverted flips each box's start state. With inverted set, the
                            // matching option starts unchecked and every other option starts
                            // checked.
                            boxValue?.let {
                                if (field.inverted) {
                                    boxValue = !boxValue
                                }
                                boxInput.isChecked = boxValue
                            }
                            // Checking a box first unchecks every other checked box. Each of those
                            // fires its own listener, which removes field.key and notifies
                            // listener, before this box stores its option.value and notifies
                            // again. Unchecking the only checked box removes the key, so listener
                            // then sees no entry for the field. inverted is not applied to what is
                            // stored here.
                            boxInput.setOnCheckedChangeListener { compoundButton, _ ->
                                if (compoundButton.isChecked) {
                                    boxViewList.forEach { checkbox ->
                                        if (checkbox != compoundButton) {
                                            checkbox.isChecked = false
                                        }
                                    }

                                    if (newProfileData.containsKey(field.key)) newProfileData.remove(
                                        field.key
                                    )

                                    newProfileData[field.key] = option.value
                                } else {
                                    if (newProfileData.containsKey(field.key)) newProfileData.remove(
                                        field.key
                                    )
                                }

                                listener?.onProfileUpdated(newProfileData)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a seating field with section, row and seat parts, each an edit and display pair,
     * saving every part under its own key from field.keys. Visibility and prefill come only from
     * oldProfileData and run only when that map is non-empty.
     */
    private fun inflateSeatingFormField(
        field: InfoGateFieldData,
        ssoFormLayout: ViewGroup,
        style: Style
    ): View? {
        // Colours resolve against this class's context, not the inflated view's
        val context = this.context
        return inflater?.let {
            inflater.inflate(R.layout.form_field_type_seating_info, ssoFormLayout, false).apply {
                val seatingInfoLabel = findViewById<TextView>(R.id.seating_info_label)
                val sectionEdit = findViewById<EditText>(R.id.seating_edit_input_section)
                val rowEdit = findViewById<EditText>(R.id.seating_edit_input_row)
                val seatEdit = findViewById<EditText>(R.id.seating_edit_input_seat)

                val sectionText = findViewById<TextView>(R.id.seating_input_section)
                val rowText = findViewById<TextView>(R.id.seating_input_row)
                val seatText = findViewById<TextView>(R.id.seating_input_seat)
                val seatingError = findViewById<TextView>(R.id.seating_info_error)

                val seatingEditGroup = findViewById<LinearLayout>(R.id.seating_edit_group)
                val seatingTextGroup = findViewById<LinearLayout>(R.id.seating_text_group)

                seatingError.hide()
                seatingInfoLabel.text = field.title
                seatingInfoLabel.setTextColor(style.getCardPrimaryTextColor(context))
                sectionEdit.setTextColor(style.getCardPrimaryTextColor(context))
                rowEdit.setTextColor(style.getCardPrimaryTextColor(context))
                seatEdit.setTextColor(style.getCardPrimaryTextColor(context))
                rowText.setTextColor(style.getCardPrimaryTextColor(context))
                seatText.setTextColor(style.getCardPrimaryTextColor(context))
                sectionText.setTextColor(style.getCardPrimaryTextColor(context))


                var oldSection = ""
                var oldRow = ""
                var oldSeat = ""

                field.keys?.let { keys ->
                    if (!oldProfileData.isNullOrEmpty()) {
                        // Here hiddenKeyList is checked against the configured key values, so a
                        // seating part is hidden by listing its profile key, not a literal part
                        // name.
                        if (!keys.section.isNullOrEmpty() && !field.hiddenKeyList.contains(keys.section)) {
                            sectionEdit.show()
                            sectionText.show()
                            if (oldProfileData.containsKey(keys.section) && !oldProfileData[keys.section]
                                    .isNullOrEmpty()
                            ) {
                                oldSection = oldProfileData[keys.section].orEmpty()
                                sectionEdit.setText(oldSection)
                                sectionText.text = oldSection
                            }
                        } else {
                            sectionEdit.hide()
                            sectionText.hide()
                        }

                        if (!keys.row.isNullOrEmpty() && !field.hiddenKeyList.contains(keys.row)) {
                            rowEdit.show()
                            rowText.show()
                            if (oldProfileData.containsKey(keys.row) && !oldProfileData[keys.row]
                                    .isNullOrEmpty()
                            ) {
                                oldRow = oldProfileData[keys.row].orEmpty()
                                rowEdit.setText(oldRow)
                                rowText.text = oldRow
                            }
                        } else {
                            rowEdit.hide()
                            rowText.hide()
                        }

                        if (!keys.seat.isNullOrEmpty() && !field.hiddenKeyList.contains(keys.seat)) {
                            seatEdit.show()
                            seatText.show()
                            if (oldProfileData.containsKey(keys.seat) && !oldProfileData[keys.seat]
                                    .isNullOrEmpty()
                            ) {
                                oldSeat = oldProfileData[keys.seat].orEmpty()
                                seatEdit.setText(oldSeat)
                                seatText.text = oldSeat
                            }
                        } else {
                            seatEdit.hide()
                            seatText.hide()
                        }
                    }
                }

                // Each part follows the raw text rule on focus loss. All parts share seatingError,
                // so a valid later part hides an error raised by an earlier one.
                if (field.editable) {
                    seatingEditGroup.show()
                    seatingTextGroup.hide()

                    sectionEdit.setOnFocusChangeListener { _, hasFocus ->
                        if (!hasFocus) {
                            val newValue = sectionEdit.text.toString()
                            if (newValue.isNotEmpty() && newValue != oldSection) {
                                newProfileData[field.keys.section] = newValue
                                listener?.onProfileUpdated(newProfileData)
                                seatingError.hide()
                            } else {
                                if (field.mandatory) {
                                    seatingError.show()
                                    if (!field.validation?.errorMessage.isNullOrEmpty())
                                        seatingError.text = field.validation?.errorMessage
                                }
                            }
                            sectionEdit.isFocusableInTouchMode = false
                            hideKeyboard(sectionEdit)
                        }
                    }
                    sectionEdit.setOnClickListener {
                        sectionEdit.isFocusableInTouchMode = true
                        sectionEdit.post {
                            sectionEdit.requestFocus()
                            sectionEdit.requestFocusFromTouch()
                            showKeyboard(sectionEdit)
                        }
                    }

                    rowEdit.setOnFocusChangeListener { _, hasFocus ->
                        if (!hasFocus) {
                            val newValue = rowEdit.text.toString()
                            if (newValue.isNotEmpty() && newValue != oldRow) {
                                newProfileData[field.keys.row] = newValue
                                listener?.onProfileUpdated(newProfileData)
                                seatingError.hide()
                            } else {
                                if (field.mandatory) {
                                    seatingError.show()
                                    if (!field.validation?.errorMessage.isNullOrEmpty())
                                        seatingError.text = field.validation?.errorMessage
                                }
                            }
                            rowEdit.isFocusableInTouchMode = false
                            hideKeyboard(rowEdit)
                        }
                    }
                    rowEdit.setOnClickListener {
                        rowEdit.isFocusableInTouchMode = true
                        rowEdit.post {
                            rowEdit.requestFocus()
                            rowEdit.requestFocusFromTouch()
                            showKeyboard(rowEdit)
                        }
                    }

                    seatEdit.setOnFocusChangeListener { _, hasFocus ->
                        if (!hasFocus) {
                            val newValue = seatEdit.text.toString()
                            if (newValue.isNotEmpty() && newValue != oldSeat) {
                                newProfileData[field.keys.seat] = newValue
                                listener?.onProfileUpdated(newProfileData)
                                seatingError.hide()
                            } else {
                                if (field.mandatory) {
                                    seatingError.show()
                                    if (!field.validation?.errorMessage.isNullOrEmpty())
                                        seatingError.text = field.validation?.errorMessage
                                }
                            }
                            seatEdit.isFocusableInTouchMode = false
                            hideKeyboard(seatEdit)
                        }
                    }
                    seatEdit.setOnClickListener {
                        seatEdit.isFocusableInTouchMode = true
                        seatEdit.post {
                            seatEdit.requestFocus()
                            seatEdit.requestFocusFromTouch()
                            showKeyboard(seatEdit)
                        }
                    }

                } else {
                    // Read-only mode shows the display group and attaches no listeners.
                    seatingEditGroup.hide()
                    seatingTextGroup.show()
                }
            }
        }
    }

    /**
     * Builds a single-choice field that shows an option name and is picked from a TextPicker
     * listing all option names in order. The saved value is the option's value; what the picker
     * writes back is handled by dropDownPickerListener.
     */
    private fun inflateDropDownFormField(
        field: InfoGateFieldData,
        ssoFormLayout: ViewGroup,
        style: Style
    ): View? {
        // Colours resolve against this class's context, not the inflated view's
        val context = this.context
        return inflater?.let {
            inflater.inflate(R.layout.form_field_type_dropdown, ssoFormLayout, false).apply {
                val textInput = findViewById<TextView>(R.id.dropdown_input)
                val textError = findViewById<TextView>(R.id.dropdown_error)
                textError.hide()
                textInput.hint = field.title
                textInput.setHintTextColor(style.getCardSecondaryTextColor(context))
                textInput.setTextColor(style.getCardPrimaryTextColor(context))

                // Starting value: the stored value when non-empty, replaced by newProfileData's
                // value when that map also has the key.
                var oldValue = ""
                if (!oldProfileData.isNullOrEmpty() && oldProfileData.containsKey(field.key) && !oldProfileData[field.key]
                        .isNullOrEmpty()
                ) {
                    oldValue = oldProfileData[field.key].orEmpty()
                    if (!newProfileData.isNullOrEmpty() && newProfileData.containsKey(field.key)) {
                        oldValue = newProfileData[field.key].orEmpty()
                    }
                }

                val opList = arrayListOf<String>()
                if (!field.options.isNullOrEmpty()) {
                    field.options.forEach { op ->
                        opList.add(op.name)
                        // Shows the name of the option whose value exactly equals the starting
                        // value. If several match, the last name wins; with no match, the hint
                        // stays.
                        if (!oldValue.isNullOrEmpty() && oldValue == op.value) {
                            textInput.text = op.name
                        }
                    }
                }

                // Touch focus starts enabled, so the first tap gives focus and the focus listener
                // opens the picker. Once focus leaves, touch focus is off, and later taps reach
                // the click listener, which opens the picker instead.
                if (field.editable) {
                    textInput.tag = field.key
                    textInput.isFocusableInTouchMode = true
                    textInput.isClickable = true

                    val dataPickerListener =
                        dropDownPickerListener(
                            textInput,
                            field,
                            oldValue,
                            this@CardSSOFormH16LayoutInflater,
                            textError
                        )

                    // On focus loss this compares the displayed option name with the starting
                    // value and only shows or hides the error; it never writes data.
                    textInput.setOnFocusChangeListener { _, hasFocus ->
                        if (!hasFocus) {
                            val newValue = textInput.text.toString()
                            if (newValue.isNotEmpty() && newValue != oldValue) {
                                textError.hide()
                            } else {
                                if (field.mandatory) {
                                    textError.show()
                                    if (!field.validation?.errorMessage.isNullOrEmpty())
                                        textError.text = field.validation?.errorMessage
                                }
                            }
                            textInput.isFocusableInTouchMode = false
                        } else {
                            provider?.activityRef?.let { activity ->
                                val picker = TextPicker(activity, opList, dataPickerListener)
                                if (opList.isNotEmpty())
                                    picker.showTextPicker()
                            }
                        }
                    }
                    textInput.setOnClickListener {
                        provider?.activityRef?.let { activity ->
                            val picker = TextPicker(activity, opList, dataPickerListener)
                            if (opList.isNotEmpty())
                                picker.showTextPicker()
                        }
                    }
                }
                // As in the text fields, a field listed by its own key in hiddenKeyList is built
                // and then hidden.
                if (field.hiddenKeyList.contains(field.key)) this.hide()
            }
        }
    }

    /**
     * Loads the states of one country and turns stateEdit into a picker over their names. Address
     * inflation calls it either in a launched coroutine with the country ID found from the stored
     * name, or directly with the default country. If the fetch returns null or no states,
     * stateEdit is left untouched and keeps whatever text and listeners it had.
     */
    internal suspend fun setStatePicker(
        oldCountryId: String,
        stateEdit: TextView,
        error: TextView,
        field: InfoGateFieldData,
        allowedStates: List<String>,
        oldState: String
    ) {
        val response: StateData? =
            networkHelper.getStateList(oldCountryId, context)

        val states = response?.states

        if (!states.isNullOrEmpty()) {
            // Maps state abbreviation to name in list order. A repeated abbreviation keeps its
            // first position but takes the last name.
            val stateMap = mutableMapOf<String, String>()
            states.forEach { state ->
                stateMap[state.stateAbbreviation] = state.stateName
            }
            // One listener instance serves every picker opened from this state field. It receives
            // the map, the starting state, the allowed states, this instance and the error view.
            val dataPickerListener =
                setStatePickerListener(
                    stateEdit,
                    stateMap,
                    oldState,
                    allowedStates,
                    this@CardSSOFormH16LayoutInflater,
                    field,
                    error
                )
            // Same focus and tap pattern as the dropdown: the first tap focuses and opens the
            // picker from the focus listener, and later taps open it from the click listener.
            // Focus loss only shows or hides the error and never stores data.
            stateEdit.tag = field.keys.state
            stateEdit.isFocusableInTouchMode = true
            stateEdit.isClickable = true
            stateEdit.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    val newValue = stateEdit.text.toString()
                    if (newValue.isNotEmpty() && newValue != oldState) {
                        error.hide()
                    } else {
                        if (field.mandatory) {
                            error.show()
                            if (!field.validation?.errorMessage.isNullOrEmpty())
                                error.text = field.validation?.errorMessage
                        }
                    }

                    stateEdit.isFocusableInTouchMode = false
                } else {
                    // Each open builds a new picker over the map's names, and only when an
                    // activity is available and the map has entries.
                    provider?.activityRef?.let { activity ->
                        val picker = TextPicker(
                            activity,
                            ArrayList(stateMap.values),
                            dataPickerListener
                        )
                        if (stateMap.values.isNotEmpty())
                            picker.showTextPicker()
                    }
                }
            }
            stateEdit.setOnClickListener {
                provider?.activityRef?.let { activity ->
                    val picker = TextPicker(
                        activity,
                        ArrayList(stateMap.values),
                        dataPickerListener
                    )
                    if (stateMap.values.isNotEmpty())
                        picker.showTextPicker()
                }
            }
        }
    }

    /**
     * Uses this class's context to reach the input method service and requests the keyboard for
     * the given view with no extra flags.
     */
    private fun showKeyboard(input: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(input, 0)
    }

    /**
     * Hides the keyboard through the view's window token, so it acts on whichever window currently
     * holds that view.
     */
    private fun hideKeyboard(input: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(input.windowToken, 0)
    }
}
