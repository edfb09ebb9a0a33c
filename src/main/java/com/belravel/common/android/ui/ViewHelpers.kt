/*
 * Kotlin helpers for view visibility and for styling a GradientDrawable in place; each has a
 * static wrapper so Java code can call it under a plain name.
 */
package com.belravel.common.android.ui

import android.graphics.drawable.GradientDrawable
import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    // GONE, not INVISIBLE, so the view also gives up its space in the layout.
    visibility = View.GONE
}

@JvmName("showView")
fun show(view: View) = view.show()

@JvmName("hideView")
fun hide(view: View) = view.hide()

/** A filled rectangle with a border; border width and corner radius in dp. */
fun GradientDrawable.getStyledRectangleDrawable(bgColor: Int, borderColor: Int, borderWidth: Int, cornerRadius: Int): GradientDrawable {
    // The drawable passed in is changed and returned; no new one is made.
    shape = GradientDrawable.RECTANGLE
    setColor(bgColor)
    // The dp values are rounded to whole pixels: a 2 dp border at density 1.5 is 3 px.
    setStroke(UiUtils.dpToPixels(borderWidth), borderColor)
    this.cornerRadius = UiUtils.dpToPixels(cornerRadius).toFloat()
    return this
}

@JvmName("styledRectangleDrawable")
fun getStyledRectangleDrawable(drawable: GradientDrawable, bgColor: Int, borderColor: Int, borderWidth: Int, cornerRadius: Int): GradientDrawable =
    drawable.getStyledRectangleDrawable(bgColor, borderColor, borderWidth, cornerRadius)

/** A filled circle with a border; border width in dp. */
fun GradientDrawable.getStyledCircleDrawable(bgColor: Int, borderColor: Int, borderWidth: Int): GradientDrawable {
    shape = GradientDrawable.OVAL
    setColor(bgColor)
    setStroke(UiUtils.dpToPixels(borderWidth), borderColor)
    return this
}
