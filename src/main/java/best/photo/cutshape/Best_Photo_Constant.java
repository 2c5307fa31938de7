package best.photo.cutshape;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The photo handed between screens: the picked image's Uri and the current bitmap, shared
 * through static fields.
 */
public class Best_Photo_Constant {
    /**
     * Static fields, so they last only as long as the process.
     */
    public static Uri selectedImageUri;
    public static Bitmap bitmap;

    /**
     * Writes the bitmap as crop.png at the root of external storage, replacing the last one.
     */
    public static void saveBitmapImage(Bitmap bitmap) {
        // The file name is fixed, so each save overwrites the previous one.
        File file = new File(Environment.getExternalStorageDirectory(), "crop.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            // Failures are only logged. The caller is not told.
            Log.e("err", e.getMessage() + "-");
        }
    }
}
