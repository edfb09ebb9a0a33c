/*
 * Wraps one shared Picasso instance that loads images into image views with a placeholder,
 * optionally passing each result through a transformation. The two nested transformations crop the
 * image to its centre square. One draws that square with rounded corners, and the circle reuses it
 * with a radius of half the side.
 */
package com.valtetro.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/**
 * Loads the ordering screens' images with Picasso, showing the placeholder until the image (or
 * for a null url, for good) is there.
 */
public class MImageLoader {
    private static Picasso picasso;

    /**
     * Builds the Picasso instance on first use from the application context, so it does not hold
     * on to a screen; synchronized so concurrent first calls build only one.
     */
    public static synchronized Picasso getPicasso(Context context) {
        if (picasso == null) {
            picasso = new Picasso.Builder(context.getApplicationContext()).build();
        }
        return picasso;
    }

    public static void displayImage(Context context, String url, ImageView imageView, int placeholderResId) {
        // Same as the full form, with no callback and no transformation.
        displayImage(context, url, imageView, placeholderResId, null, null);
    }

    public static void displayImage(Context context, String url, ImageView imageView, int placeholderResId,
                                    Callback callback, Transformation transformation) {
        RequestCreator request = getPicasso(context).load(url).placeholder(placeholderResId);
        if (transformation != null) {
            // The transformation is attached only when one is given.
            request.transform(transformation);
        }
        request.into(imageView, callback);
    }

    /**
     * The image's centre square with rounded corners.
     */
    public static class RoundRectTransformation implements Transformation {
        private final int radius;

        public RoundRectTransformation(int radius) {
            this.radius = radius;
        }

        /**
         * Rounded corners use the fixed radius whatever the size; subclasses may derive it from
         * the side.
         */
        protected float getRadius(int size) {
            return radius;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            // The side is the shorter edge, so a 300 by 200 image becomes a 200 square.
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix centre = new Matrix();
            // Shifting by half the excess centres the crop: for 300 by 200 the shader moves left
            // by 50 and samples columns 50 to 250.
            centre.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
            shader.setLocalMatrix(centre);
            paint.setShader(shader);
            new Canvas(result).drawRoundRect(new RectF(0, 0, size, size), getRadius(size), getRadius(size), paint);
            // The source is recycled because a new bitmap is returned in its place.
            source.recycle();
            return result;
        }

        @Override
        public String key() {
            // Picasso uses the key to tell transformed results apart in its cache, so the radius
            // is part of it.
            return "round-rect-" + radius;
        }
    }

    /**
     * The image's centre square as a circle.
     */
    public static class CircleTransformation extends RoundRectTransformation {
        public CircleTransformation() {
            super(0);
        }

        @Override
        protected float getRadius(int size) {
            // Half the side as the corner radius turns the square into a circle, for example a
            // radius of 100 for a 200 square.
            return size / 2f;
        }

        @Override
        public String key() {
            return "circle";
        }
    }
}
