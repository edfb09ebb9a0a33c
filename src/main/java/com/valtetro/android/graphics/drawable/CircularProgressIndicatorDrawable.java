/*
 * Draws a full ring in one colour, then an arc in the elapsed colour over it, with one paint whose
 * colour is swapped between the two strokes. The level sets the sweep, and any level change
 * redraws, so callers show progress by calling setLevel.
 */
package com.valtetro.android.graphics.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A ring of the given width inside the bounds; the drawable's level (0..10000) sweeps the
 * elapsed colour over it clockwise from the top.
 */
public class CircularProgressIndicatorDrawable extends Drawable {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final int color;
    protected final int elapsedColor;

    public CircularProgressIndicatorDrawable(int color, int width, int elapsedColor) {
        this.color = color;
        this.elapsedColor = elapsedColor;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
    }

    @Override
    public void draw(Canvas canvas) {
        // Insetting by half the stroke keeps the ring inside the bounds; an 8px stroke on 100px
        // bounds gives an oval from 4 to 96.
        float inset = paint.getStrokeWidth() / 2;
        RectF oval = new RectF(getBounds());
        oval.inset(inset, inset);

        paint.setColor(color);
        canvas.drawOval(oval, paint);
        paint.setColor(elapsedColor);
        // Starts at -90 degrees, the top, and sweeps 360 times level over 10000; level 2500 gives
        // 90 degrees.
        canvas.drawArc(oval, -90, 360f * getLevel() / 10000, false, paint);
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Asks for a redraw, then returns true to report that the look changed.
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
