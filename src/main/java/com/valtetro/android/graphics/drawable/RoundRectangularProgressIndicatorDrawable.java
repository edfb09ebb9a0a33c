package com.valtetro.android.graphics.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A rounded frame of the given width inside the bounds; the drawable's level (0..10000) sweeps
 * the elapsed colour along it.
 */
public class RoundRectangularProgressIndicatorDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int color;
    private final int cornerRadius;
    private final int elapsedColor;

    public RoundRectangularProgressIndicatorDrawable(int color, int width, int cornerRadius, int elapsedColor) {
        this.color = color;
        this.cornerRadius = cornerRadius;
        this.elapsedColor = elapsedColor;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
    }

    @Override
    public void draw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        RectF frame = new RectF(getBounds());
        frame.inset(inset, inset);
        Path path = new Path();
        path.addRoundRect(frame, cornerRadius, cornerRadius, Path.Direction.CW);

        paint.setColor(color);
        canvas.drawPath(path, paint);

        PathMeasure measure = new PathMeasure(path, true);
        Path elapsed = new Path();
        measure.getSegment(0, measure.getLength() * getLevel() / 10000, elapsed, true);
        paint.setColor(elapsedColor);
        canvas.drawPath(elapsed, paint);
    }

    @Override
    protected boolean onLevelChange(int level) {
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
