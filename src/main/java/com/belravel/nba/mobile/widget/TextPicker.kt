package com.belravel.nba.mobile.widget

import android.app.Activity
import android.app.AlertDialog

/** A dialog listing texts; a tap on one closes it and gives that text to the listener. */
class TextPicker(
    private val activity: Activity,
    private val entries: ArrayList<String>,
    private val listener: TextPickerListener
) {
    fun interface TextPickerListener {
        fun onTextPicked(text: String)
    }

    fun showTextPicker() {
        AlertDialog.Builder(activity)
            .setItems(entries.toTypedArray()) { _, which -> listener.onTextPicked(entries[which]) }
            .show()
    }
}
