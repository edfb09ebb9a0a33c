/*
 * Builds a rounded-rectangle path on each draw and strokes it in the base colour. It then cuts
 * from the path's start a piece whose length is the level's share of the perimeter and strokes
 * that in the elapsed colour.
 */
package com.valtetro.android.graphics.drawable;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

/**
 * A rounded frame of the given width inside the bounds; the drawable's level (0..10000) sweeps
 * the elapsed colour along it.
 */
public class RoundRectangularProgressIndicatorDrawable extends CircularProgressIndicatorDrawable {
    private final int cornerRadius;

    public RoundRectangularProgressIndicatorDrawable(int color, int width, int cornerRadius, int elapsedColor) {
        super(color, width, elapsedColor);
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void draw(Canvas canvas) {
        // Uses the same half-stroke inset as the ring, so the frame's outer edge meets the bounds.
        float inset = paint.getStrokeWidth() / 2;
        RectF frame = new RectF(getBounds());
        frame.inset(inset, inset);
        Path path = new Path();
        path.addRoundRect(frame, cornerRadius, cornerRadius, Path.Direction.CW);

        paint.setColor(color);
        canvas.drawPath(path, paint);

        PathMeasure measure = new PathMeasure(path, true);
        Path elapsed = new Path();
        // Level 5000 takes half the path's length, so the elapsed part covers half the frame.
        measure.getSegment(0, measure.getLength() * getLevel() / 10000, elapsed, true);
        paint.setColor(elapsedColor);
        canvas.drawPath(elapsed, paint);
    }
}
