/*
 * Downsizes and rotates a stored JPEG photo in place. processPhoto maps the path, then loadPhoto
 * decodes the file, scales it to fit a 2592 by 1458 box (1458 by 2592 for portrait) keeping its
 * proportion, applies the EXIF rotation, writes it back as JPEG at quality 99 and returns the
 * bytes, which processPhoto then writes to the path again. Photos not larger than 1458 on both
 * sides, or files that do not decode, are left untouched.
 */
package com.altalio.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class PhotoProcessor {

    public static void processPhoto(String pathToFile) {
        FileOutputStream fos;
        try {
            // Replaces the text external_files with storage/emulated/0 wherever it appears in the
            // given path.
            String path = pathToFile.replace("external_files", "storage/emulated/0");
            byte[] data = loadPhoto(path);
            // Only rewrite the file when a processed image was produced
            if (data != null) {
                fos = new FileOutputStream(path);
                try {
                    fos.write(data);
                } finally {
                    fos.close();
                }
            }
        } catch (IOException e) {
            // The caller must not go on with a photo that was not processed.
            throw new UncheckedIOException(e);
        }
    }

    public static byte[] loadPhoto(String path) throws IOException {
        byte[] data = null;
        Bitmap sourceBitmap = null;
        int reqWidth = 2592;
        int reqHeight = 1458;

        File f = new File(path);

        sourceBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());

        if (sourceBitmap != null) {

            // The photo is processed only when both sides exceed 1458; a 2000 by 1000 image gives
            // null and stays as it is.
            if(sourceBitmap.getHeight() > 1458 && sourceBitmap.getWidth() > 1458) {

                if (sourceBitmap.getHeight() > sourceBitmap.getWidth()) {
                    reqWidth = 1458;
                    reqHeight = 2592;
                }

                // For example, a 4000 by 3000 source gives propSrc 1.333 and propDest 1.778, so
                // reqWidth = round(1458 * 1.333) = 1944, giving 1944 by 1458. A source wider than
                // the box keeps reqWidth and gets the height of its own proportion, so both axes
                // scale alike.
                float propDest = (float)reqWidth / reqHeight;
                float propSrc = (float)sourceBitmap.getWidth() / sourceBitmap.getHeight();

                // Portrait example: 3000 by 4000 gives propDest 0.5625 and propSrc 0.75, so
                // reqHeight = round(1458 / 0.75) = 1944, giving 1458 by 1944.
                if(propDest > propSrc) {
                    reqWidth = Math.round(reqHeight * propSrc);
                } else {
                    reqHeight = Math.round(reqWidth / propSrc);
                }

                ExifInterface ei = new ExifInterface(path);
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                int degree = exifToDegrees(orientation);

                Matrix matrix = new Matrix();
                // The rotation is set before the scale, so with degree 0 the scale maps the source
                // exactly onto reqWidth by reqHeight.
                if (orientation != ExifInterface.ORIENTATION_UNDEFINED)
                    matrix.preRotate(degree);
                matrix.postScale((float) reqWidth / sourceBitmap.getWidth(), (float) reqHeight / sourceBitmap.getHeight());
                Bitmap bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);

                FileOutputStream out = new FileOutputStream(f);
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();

                    // The same compressed bytes go to the file and into the returned array.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 99, baos);
                    baos.writeTo(out);

                    data = baos.toByteArray();

                    out.flush();
                } finally {
                    out.close();
                }
            }
        }

        return data;
    }

    /**
     * Flip orientations and any other value give 0, so only the plain rotations turn the image.
     */
    private static int exifToDegrees(int exifOrientation) {        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) { return 90; }
    else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {  return 180; }
    else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {  return 270; }
    return 0;    } 
}
