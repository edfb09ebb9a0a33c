/*
 * Tests CardSSOFormH16LayoutInflater, which builds one view per profile form field and reports
 * edits through a ProfileUpdateListener. Most tests call getFieldLayoutView directly on a form
 * tied to a bare activity; the listener records plain updates in updates and action states in
 * actionStates. Field values come from oldProfileData (stored) and newProfileData (pending edits),
 * and a pending value wins. Two tests drive the full NBAHomeActivity instead, using its profile
 * card at position 1. They check that edits survive a new application start and that granting
 * notification permission registers the device.
 */
package com.belravel.nba.mobile.home.recycler.utils

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belravel.nba.mobile.application.TestTFCApplication
import com.belravel.nba.mobile.home.NBAHomeActivity
import com.squareup.picasso.PicassoProvider
import com.belravel.nba.mobile.c2dm.BetterC2DMManager
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.home.recycler.MiscDataProvider
import com.belravel.nba.mobile.infogate.data.InfoGateFieldData
import com.belravel.nba.mobile.infogate.data.InfoGateFieldData.AllowedList
import com.belravel.nba.mobile.infogate.data.InfoGateFieldData.Keys
import com.belravel.nba.mobile.infogate.data.InfoGateFieldData.Option
import com.belravel.nba.mobile.infogate.data.InfoGateFieldData.Validation
import com.oneup.torontofc.R
import java.util.Calendar
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import stubserver.PushRegistration
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class CardSSOFormH16LayoutInflaterTest {
    /**
     * JUnit makes a new instance for each test, so the activity, form and both recorders start
     * fresh every time.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * root is the activity's content view, so field views added to it are in the window's view
     * tree.
     */
    private val root = LinearLayout(activity).also { activity.setContentView(it) }
    private val updates = mutableListOf<Map<String, String>>()
    private val actionStates = mutableMapOf<String, String>()
    private val form = CardSSOFormH16LayoutInflater(
        LayoutInflater.from(activity), activity,
        object : MiscDataProvider {
            override val activityRef: Activity = activity
            override val parentFragmentRef: Fragment? = null
        },
        MainScope(),
        object : ProfileUpdateListener {
            override fun onProfileUpdated(profileData: MutableMap<String, String>) {
                // Keeps a copy of each map passed to the plain update callback.
                updates.add(HashMap(profileData))
            }

            override fun onProfileUpdated(profileData: MutableMap<String, String>, actionState: Boolean) {
                // Action states are merged by key, so a later state for the same key replaces the
                // earlier one.
                actionStates.putAll(profileData)
            }
        })

    companion object {
        // The stub server is started once, before any test in the class.
        @BeforeClass
        @JvmStatic
        fun startStubServer() = StubServer.start()
    }

    /**
     * getFieldLayoutView is a suspend call and may return null; runBlocking waits for it, and !!
     * fails the test on null. The view is then added to root.
     */
    private fun build(field: InfoGateFieldData): View =
        runBlocking { form.getFieldLayoutView(field, root, Style())!! }.also { root.addView(it) }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Mimics a user typing and leaving the field; the tests expect values to be written and
     * checked once focus is cleared.
     */
    private fun blur(input: TextView, value: String) {
        input.requestFocus()
        input.text = value
        input.clearFocus()
    }

    /**
     * Runs main-looper work up to 200 times with 25 ms sleeps and returns as soon as done holds.
     * It does not fail on timeout; the caller's next assertion does.
     */
    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    /** The entries of the picker the view opens. */
    private fun entries(view: View): List<String> {
        // Clicking the field opens an alert dialog, and its items are read from the latest dialog.
        view.performClick()
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).items.map { it.toString() }
    }

    /**
     * Opens the picker anew and clicks the item at the entry's index.
     */
    private fun pick(view: View, entry: String) =
        entries(view).indexOf(entry).let { shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(it) }

    /** The profile card's form on the home, laid out anew, once its twelve fields are built and ready. */
    private fun profileForm(home: NBAHomeActivity, ready: (LinearLayout) -> Boolean = { true }): LinearLayout {
        // The list is measured and laid out again on every poll, so position 1 gets a holder once
        // the feed arrives. The poll ends when the form has its twelve fields and ready holds.
        val list = home.findViewById<RecyclerView>(R.id.cards_home_list)
        var form: LinearLayout? = null
        idleUntil {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 20000)
            form = list.findViewHolderForAdapterPosition(1)?.itemView?.findViewById(R.id.card_sso_form_layout)
            form?.childCount == 12 && ready(form!!)
        }
        // If the poll timed out with no form, this !! fails the test.
        return form!!
    }

    private fun newHome() = Robolectric.buildActivity(NBAHomeActivity::class.java).setup().get()

    private fun icon(row: View) = shadowOf(row.findViewById<ImageView>(R.id.sso_form_action_icon).drawable).createdFromResId

    @Test
    fun theHomesProfileCardKeepsTheUsersEditsForTheNextStart() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val form = profileForm(newHome())
        assertEquals("Your profile", text(form.parent as View, R.id.card_sso_form_title))
        assertEquals("Game-day notifications", text(form.getChildAt(0), R.id.sso_form_action_title))
        // The raw text field at position 3 hides its label.
        assertEquals(View.GONE, form.getChildAt(3).findViewById<View>(R.id.raw_text_label).visibility)
        blur(form.getChildAt(3).findViewById(R.id.raw_text_edit_input), "Grace")
        pick(form.getChildAt(8).findViewById(R.id.dropdown_input), "Sean Johnson")

        // the next start: a new application and home read the stored profile
        val next = TestTFCApplication()
        ReflectionHelpers.callInstanceMethod<Unit>(ContextWrapper::class.java, next, "attachBaseContext",
            ReflectionHelpers.ClassParameter.from(Context::class.java, activity.application.baseContext))
        next.onCreate()
        val again = profileForm(newHome())
        assertEquals("Grace", text(again.getChildAt(3), R.id.raw_text_edit_input))
        assertEquals("Sean Johnson", text(again.getChildAt(8), R.id.dropdown_input))
        // The country picker lists the device locale's country first.
        assertEquals("United States", entries(again.getChildAt(7).findViewById(R.id.address_input_country)).first())
    }

    @Test
    fun aGrantedPushRowRegistersTheDevice() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // Registrations are cleared so single() below sees only this test's registration.
        PushRegistration.REGISTRATIONS.clear()
        val home = newHome()
        val push = profileForm(home).getChildAt(0)
        assertEquals(R.drawable.icon_add, icon(push))
        push.performClick()
        // The tap asks for POST_NOTIFICATIONS and nothing else.
        val asked = shadowOf(home).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        shadowOf(home).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The permission is granted, and the result is delivered by hand with the request code the
        // activity used.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Waits until the push row's icon turns to icon_check.
        profileForm(home) { icon(it.getChildAt(0)) == R.drawable.icon_check }
        assertTrue(PushRegistration.REGISTRATIONS.single().startsWith("enabled=true&tags="))
    }

    @Test
    fun eachFieldTypeRestoresTheSavedValueAndAPendingEditWinsOverIt() {
        form.oldProfileData = mutableMapOf(
            "first" to "Ada", "user" to "ada1", "phone" to "4165550000", "player" to "21",
            "birth" to "2000-05-04T12:00:00Z", "sec" to "112", "row" to "8", "seat" to "3"
        )
        // Pending values exist only for first and player; every other field falls back to the
        // stored value.
        form.newProfileData = mutableMapOf("first" to "Grace", "player" to "1")
        val raw = build(InfoGateFieldData(type = "rawtext", key = "first", editable = true))
        assertEquals("Grace", text(raw, R.id.raw_text_edit_input))
        // A non-editable string field hides the edit input and shows the pending "Grace" as plain
        // text.
        val readOnly = build(InfoGateFieldData(type = "string", key = "first"))
        assertEquals(View.GONE, readOnly.findViewById<View>(R.id.raw_text_edit_input).visibility)
        assertEquals("Grace", text(readOnly, R.id.raw_text_input))
        assertEquals("ada1", text(build(InfoGateFieldData(type = "username", key = "user", editable = true)), R.id.username_edit_input))
        assertEquals("4165550000", text(build(InfoGateFieldData(type = "numeric", key = "phone", editable = true)), R.id.phone_edit_input))
        // The stored "2000-05-04T12:00:00Z" is shown as month/day/year: 05/04/2000.
        assertEquals("05/04/2000", text(build(InfoGateFieldData(type = "date", key = "birth", editable = true)), R.id.date_input))
        val players = listOf(Option("Jonathan Osorio", "21"), Option("Sean Johnson", "1"))
        // The pending value "1" is shown as the name of the option with that value.
        assertEquals("Sean Johnson", text(build(InfoGateFieldData(type = "dropdown", key = "player", options = players)), R.id.dropdown_input))
        // A seating field reads the three keys named in Keys (sec, row, seat), not its own key
        // "s".
        val seating = build(InfoGateFieldData(type = "seating", key = "s", keys = Keys(section = "sec", row = "row", seat = "seat")))
        assertEquals(listOf("112", "8", "3"), listOf(R.id.seating_input_section, R.id.seating_input_row, R.id.seating_input_seat).map { text(seating, it) })
        assertEquals(View.VISIBLE, seating.findViewById<View>(R.id.seating_text_group).visibility)
        // A key listed in hiddenKeyList hides the whole field view.
        val hidden = build(InfoGateFieldData(type = "phone", key = "phone", hiddenKeyList = listOf("phone")))
        assertEquals(View.GONE, hidden.visibility)
    }

    @Test
    fun aBlurWritesAChangedValueAndAnEmptyMandatoryFieldShowsItsError() {
        form.oldProfileData = mutableMapOf("first" to "Ada", "sec" to "112")
        val required = Validation(errorMessage = "Required")
        val raw = build(InfoGateFieldData(type = "rawtext", key = "first", editable = true, mandatory = true, validation = required))
        val input = raw.findViewById<EditText>(R.id.raw_text_edit_input)
        // A changed value is written to newProfileData, and the listener gets a map with only that
        // key.
        blur(input, "Grace")
        assertEquals("Grace", form.newProfileData["first"])
        assertEquals(mapOf("first" to "Grace"), updates.last())
        assertEquals(View.GONE, raw.findViewById<View>(R.id.raw_text_error).visibility)
        // Clearing a mandatory field shows the Validation errorMessage.
        blur(input, "")
        assertEquals(View.VISIBLE, raw.findViewById<View>(R.id.raw_text_error).visibility)
        assertEquals("Required", text(raw, R.id.raw_text_error))

        val seating = build(InfoGateFieldData(type = "seating", key = "s", editable = true, mandatory = true,
            validation = required, keys = Keys(section = "sec", row = "row", seat = "seat")))
        blur(seating.findViewById(R.id.seating_edit_input_section), "114")
        assertEquals("114", form.newProfileData["sec"])
        // Clearing the mandatory row shows the seating error, and row is not written.
        blur(seating.findViewById(R.id.seating_edit_input_row), "")
        assertEquals(View.VISIBLE, seating.findViewById<View>(R.id.seating_info_error).visibility)
        assertFalse(form.newProfileData.containsKey("row"))
    }

    @Test
    fun thePhoneMustMatchItsPatternAndTheDateItsMinimumAge() {
        val phone = build(InfoGateFieldData(type = "phone", key = "phone", editable = true, mandatory = true,
            validation = Validation(regex = "\\d{10}", errorMessage = "Ten digits")))
        val phoneInput = phone.findViewById<EditText>(R.id.phone_edit_input)
        // "416-555" does not match \d{10}, so the error shows and nothing is written; a ten-digit
        // value is written and hides the error.
        blur(phoneInput, "416-555")
        assertEquals("Ten digits", text(phone, R.id.phone_error))
        assertFalse(form.newProfileData.containsKey("phone"))
        blur(phoneInput, "4165551234")
        assertEquals("4165551234", form.newProfileData["phone"])
        assertEquals(View.GONE, phone.findViewById<View>(R.id.phone_error).visibility)

        val date = build(InfoGateFieldData(type = "date", key = "birth", editable = true, mandatory = true,
            validation = Validation(minAge = 18, errorMessage = "18 or older")))
        // The picker dates are built from the device's current year. January 1 of year − 17 is
        // under the 18-year minimum and is shown but not stored. January 1 of year − 19 is stored
        // at midnight.
        val year = Calendar.getInstance()[Calendar.YEAR]
        for (age in listOf(17, 19)) {
            date.findViewById<View>(R.id.date_input).performClick()
            val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
            dialog.updateDate(year - age, 0, 1)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("01/01/${year - age}", text(date, R.id.date_input))
        }
        assertTrue(form.newProfileData["birth"]!!.startsWith("${year - 19}-01-01T00:00:00"))
        // Only the valid date reaches the listener, so exactly one recorded update has birth.
        assertEquals(1, updates.count { it.containsKey("birth") })
        assertEquals(View.GONE, date.findViewById<View>(R.id.date_error).visibility)
    }

    @Test
    fun theDropdownWritesTheValueOfThePickedName() {
        // The stored "21" shows as "Jonathan Osorio".
        form.oldProfileData = mutableMapOf("player" to "21")
        val options = listOf(Option("Jonathan Osorio", "21"), Option("Sean Johnson", "1"))
        val dropdown = build(InfoGateFieldData(type = "dropdown", key = "player", editable = true, options = options))
        assertEquals(listOf("Jonathan Osorio", "Sean Johnson"), entries(dropdown.findViewById(R.id.dropdown_input)))
        pick(dropdown.findViewById(R.id.dropdown_input), "Sean Johnson")
        assertEquals("Sean Johnson", text(dropdown, R.id.dropdown_input))
        // Picking by name writes the option's value, "1", not its name.
        assertEquals(mapOf("player" to "1"), updates.last())
    }

    @Test
    fun checkboxOptionsActAsOneChoiceAndInvertedBoxesShowTheOpposite() {
        // The stored "SMS" checks the option whose value is "sms", which the first assertion
        // expects.
        form.oldProfileData = mutableMapOf("contact" to "SMS", "optout" to "true")
        val options = listOf(Option("Email", "email"), Option("Text", "sms"), Option("Post", "post"))
        val boxes = build(InfoGateFieldData(type = "checkbox", key = "contact", editable = true, options = options))
            .findViewById<LinearLayout>(R.id.checkbox_root_container)
        fun box(i: Int) = boxes.getChildAt(i).findViewById<CheckBox>(R.id.checkbox_input)
        assertEquals(listOf(false, true, false), (0..2).map { box(it).isChecked })
        // Checking one box unchecks the others and writes that option's value.
        box(2).performClick()
        assertEquals(listOf(false, false, true), (0..2).map { box(it).isChecked })
        assertEquals("post", form.newProfileData["contact"])
        // Unchecking the only checked box removes the key from the pending edits.
        box(2).performClick()
        assertFalse(form.newProfileData.containsKey("contact"))

        // Inverted: the stored "true" shows as unchecked, and the click writes "false".
        val single = build(InfoGateFieldData(type = "optinbox", key = "optout", editable = true, inverted = true))
            .findViewById<CheckBox>(R.id.checkbox_input)
        assertFalse(single.isChecked)
        single.performClick()
        assertEquals("false", form.newProfileData["optout"])
        // A field built again reads the pending "false", which shows checked when inverted.
        assertTrue(build(InfoGateFieldData(type = "optinbox", key = "optout", editable = true, inverted = true))
            .findViewById<CheckBox>(R.id.checkbox_input).isChecked)
        // contact has no pending value now, so the stored "SMS" applies, and inversion checks
        // every box except Text.
        val invertedOptions = build(InfoGateFieldData(type = "checkbox", key = "contact", options = options, inverted = true))
            .findViewById<LinearLayout>(R.id.checkbox_root_container)
        assertEquals(listOf(true, false, true), (0..2).map { invertedOptions.getChildAt(it).findViewById<CheckBox>(R.id.checkbox_input).isChecked })
    }

    @Test
    fun theAddressCountryPickerFillsTheStatesFromTheProfileServer() {
        // The address keys name no zip key, and the zip input is hidden.
        form.oldProfileData = mutableMapOf("country" to "Canada", "city" to "Toronto", "state" to "Ontario")
        val address = build(InfoGateFieldData(type = "address", key = "address", editable = true,
            keys = Keys(country = "country", state = "state", city = "city", street1 = "street1"),
            validation = Validation(errorMessage = "Not served", allowedCountries = AllowedList(listOf("CA", "US")))))
        val country = address.findViewById<TextView>(R.id.address_input_country)
        val state = address.findViewById<EditText>(R.id.address_edit_input_state)
        val error = address.findViewById<TextView>(R.id.address_error)
        assertEquals("Canada", country.text.toString())
        assertEquals("Toronto", text(address, R.id.address_edit_input_city))
        assertEquals(View.GONE, address.findViewById<View>(R.id.address_edit_input_zip).visibility)
        // The state picker is set up once the states are loaded from the server, so the test waits
        // for its click listener; Canada then gives 13 states.
        idleUntil { state.hasOnClickListeners() }
        assertEquals(13, entries(state).size)
        pick(state, "Quebec")
        assertEquals("Quebec", form.newProfileData["state"])

        // the device's locale (US) first, then the server's order
        assertEquals(listOf("United States", "Canada", "Mexico", "United Kingdom"), entries(country))
        // Mexico is not in the allowed list of CA and US, so the error shows and country is not
        // written.
        pick(country, "Mexico")
        assertEquals(View.VISIBLE, error.visibility)
        assertFalse(form.newProfileData.containsKey("country"))
        pick(country, "United States")
        assertEquals(View.GONE, error.visibility)
        assertEquals("United States", form.newProfileData["country"])
        // Picking the United States loads its states, so the test waits until California heads the
        // list.
        idleUntil { entries(state).first() == "California" }
        pick(state, "Texas")
        assertEquals("Texas", form.newProfileData["state"])
    }

    @Test
    fun actionRowsShowTheirState() {
        form.oldProfileData = mutableMapOf("tickets" to "TM-1")
        // A deeplink row whose key has a stored value shows icon_check.
        val linked = build(InfoGateFieldData(type = "action", subtype = "deeplink", key = "tickets"))
        assertEquals(R.drawable.icon_check, icon(linked))
        // A deeplink row with no stored value reports "false" through the action-state callback.
        build(InfoGateFieldData(type = "action", subtype = "deeplink", key = "other"))
        assertEquals("false", actionStates["other"])

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // With fine location granted, the location row shows icon_check and reports "true".
        assertEquals(R.drawable.icon_check, icon(build(InfoGateFieldData(type = "action", subtype = "location", key = "loc"))))
        assertEquals("true", actionStates["loc"])

        // notifications already allowed: the tap registers
        val push = build(InfoGateFieldData(type = "action", subtype = "push", key = "push", editable = true))
        // The push row shows icon_add until it is tapped.
        assertEquals(R.drawable.icon_add, icon(push))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        push.performClick()
        assertTrue(BetterC2DMManager.HAS_ACKED)
        // The icon turns to icon_check only after queued work runs, so the test polls; the row
        // then reports "true".
        idleUntil { icon(push) == R.drawable.icon_check }
        assertEquals("true", actionStates["push"])
    }
}
