/*
 * A Picasso transformation that centre-crops to a square, paints it through a shader as a filled
 * circle, and optionally strokes a ring inside the edge. The key includes the colour, so
 * differently ringed copies are cached separately.
 */
package com.altalio.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Crops the picture to a circle and rings it with the given colour; colour 0 draws no ring.
 */
public class CircleTransform implements Transformation {

    private final int borderColor;

    public CircleTransform(Integer borderColor) {
        this.borderColor = borderColor;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // Centre crop: a 300 by 200 source gives size 200 and an x offset of 50.
        Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                (source.getHeight() - size) / 2, size, size);
        if (squared != source)
            source.recycle();

        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);

        if (borderColor != 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(borderColor);
            // The stroke scales with the image, and the ring's radius is pulled in by half the
            // stroke so it stays within the bitmap: size 150 gives stroke 10 and ring radius 70.
            border.setStrokeWidth(size / 15f);
            canvas.drawCircle(radius, radius, radius - border.getStrokeWidth() / 2, border);
        }
        squared.recycle();
        return bitmap;
    }

    @Override
    public String key() {
        return "circle(" + borderColor + ")";
    }
}
