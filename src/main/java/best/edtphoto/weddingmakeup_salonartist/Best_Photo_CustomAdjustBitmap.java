package best.edtphoto.weddingmakeup_salonartist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes picked and captured photos sampled down to the screen, and turns them upright by their
 * EXIF orientation.
 */
public class Best_Photo_CustomAdjustBitmap {

    /**
     * Decodes the image behind the Uri so that its longer side is at most about maxSize, then
     * rotates it by the orientation stored in its EXIF data.
     */
    public static Bitmap getCorrectlyOrientedImage(Context context, Uri uri, int maxSize) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the image size, not the pixels.
        opts.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, opts);
        in.close();
        opts.inSampleSize = sampleSize(opts, maxSize, maxSize);
        opts.inJustDecodeBounds = false;
        in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
        in.close();
        in = context.getContentResolver().openInputStream(uri);
        // A missing orientation tag counts as normal and leaves the bitmap as it is.
        int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        in.close();
        return rotate(bitmap, orientation);
    }

    /**
     * Decodes the file sampled down by a power of two to about height x width.
     */
    public static Bitmap decodeFile(File file, int height, int width) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        // The target is given as height first, then width.
        opts.inSampleSize = sampleSize(opts, height, width);
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
    }

    public static Bitmap adjustImageOrientation(File file, Bitmap bitmap) {
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            return rotate(bitmap, exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
        } catch (IOException e) {
            // If the EXIF data cannot be read, the bitmap is returned unturned.
            return bitmap;
        }
    }

    private static int sampleSize(BitmapFactory.Options opts, int height, int width) {
        int sample = 1;
        // Doubles the sample while halving still leaves a side at or above its target. For
        // 4000x3000 with a 1000x1000 target: 2000 passes, then 1000 passes, then 500 and 375 stop,
        // giving sample 4 and 1000x750.
        while (opts.outHeight / (sample * 2) >= height || opts.outWidth / (sample * 2) >= width) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap rotate(Bitmap bitmap, int orientation) {
        // Mirrored and transposed orientations map to 0 and are not turned.
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // A 90° or 270° turn swaps the width and height of the result.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
