package best.edtphoto.weddingmakeup_salonartist;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test helper: walks the screens the way a user reaches them. */
class Flow {

    static Best_Photo_AppFirstActivity firstScreen() {
        // Granting all three permissions first lets Start open the dialog at once, without a
        // permission request.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(Best_Photo_AppFirstActivity.class).setup().get();
    }

    static Dialog openDialog(Activity first) {
        first.findViewById(R.id.iv_start).performClick();
        // The latest dialog shown, or null if none has been shown.
        return ShadowDialog.getLatestDialog();
    }

    /** A red photo of that size, written as a PNG. */
    static void writePhoto(File file, int width, int height) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so every pixel reads back as exact Color.RED. A write failure fails
            // the test.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static Uri photoUri(int width, int height) {
        // Always the same file, so each call overwrites the photo of the previous one.
        File file = new File(Environment.getExternalStorageDirectory(), "picked.png");
        writePhoto(file, width, height);
        return Uri.fromFile(file);
    }

    /** Hands a pick (101) or capture (100) result to the first screen and opens the crop screen it starts. */
    static Best_Photo_CropPhotoActivity crop(Best_Photo_AppFirstActivity first, int requestCode, Intent data) {
        // Calls the result handler directly. For a capture (100), data is null and the photo comes
        // from the camera's output file.
        first.onActivityResult(requestCode, Activity.RESULT_OK, data);
        Intent next = shadowOf(first).getNextStartedActivity();
        Best_Photo_CropPhotoActivity crop = Robolectric.buildActivity(Best_Photo_CropPhotoActivity.class, next).setup().get();
        // Runs the crop screen's posted work before it is used.
        shadowOf(Looper.getMainLooper()).idle();
        return crop;
    }

    /** Crops the whole photo with Done, and opens Home as the crop screen starts it. */
    static Best_Photo_HomeActivity home(Best_Photo_AppFirstActivity first, int requestCode, Intent data) {
        Activity crop = crop(first, requestCode, data);
        crop.findViewById(R.id.btnDone).performClick();
        Intent next = shadowOf(crop).getNextStartedActivity();
        // Home is built from the intent the crop screen started, so it sees the same extras.
        return Robolectric.buildActivity(Best_Photo_HomeActivity.class, next).setup().get();
    }
}
