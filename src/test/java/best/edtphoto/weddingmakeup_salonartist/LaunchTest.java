/*
 * Robolectric tests for the launch path: the splash delay, the first screen's permission check
 * before its dialog opens, pick and camera results flowing through cropping into home, back on the
 * crop screen, the "more" popup, and the exit confirmation. Most tests start from
 * Flow.firstScreen(), which grants the permissions. The permission test builds the activity
 * directly so that nothing is granted. Results are fed in by calling the activities' callbacks
 * directly, and the intents they start are read from Robolectric shadows.
 */
package best.edtphoto.weddingmakeup_salonartist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The launch screens: splash, first screen, its dialogs and popup, and the crop screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void splashOpensTheFirstScreenAfterFiveSeconds() {
        Activity splash = Robolectric.buildActivity(Best_Photo_AppSplashActivity.class).setup().get();
        // Advances the main looper clock by 4.9 s; anything posted for later has not run yet, so
        // the splash is still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(splash.isFinishing());
        // Another 200 ms passes the five-second mark, so the delayed start fires and the splash
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Best_Photo_AppFirstActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startAsksForPermissionsAndOpensTheDialogOnlyWhenGranted() {
        // Built without Flow, so no permission is granted and the start button has to request them
        // with code 101.
        Best_Photo_AppFirstActivity first = Robolectric.buildActivity(Best_Photo_AppFirstActivity.class).setup().get();
        first.findViewById(R.id.iv_start).performClick();
        assertEquals(101, shadowOf(first).getLastRequestedPermission().requestCode);
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Storage granted but camera denied: the dialog, which offers the camera, stays shut.
        first.onRequestPermissionsResult(101,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("Please allow permission", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // A single denied permission also only warns.
        first.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please allow permission", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Only a result in which everything asked is granted opens the dialog.
        first.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.closedialog).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void galleryPickIsCroppedAndOpensHome() {
        Best_Photo_AppFirstActivity first = Flow.firstScreen();
        Flow.openDialog(first).findViewById(R.id.gallarydialog).performClick();
        // The dialog's gallery button starts a pick for a result.
        Intent pick = shadowOf(first).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // Request 101 makes the first screen treat the intent's data as a picked photo.
        Best_Photo_HomeActivity home = Flow.home(first, 101, new Intent().setData(Flow.photoUri(300, 200)));
        // The crop window starts at 80% of the photo.
        assertEquals(240, Best_Photo_HomeActivity.photoeraseviewobj.bitmap1.getWidth());
        // The crop screen writes its output as crop.png at the root of external storage.
        assertTrue(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "crop.png").exists());
        assertFalse(home.isFinishing());
    }

    @Test
    public void cameraCaptureIsCroppedFromTempJpg() throws Exception {
        Best_Photo_AppFirstActivity first = Flow.firstScreen();
        Flow.openDialog(first).findViewById(R.id.cameradialog).performClick();
        Intent capture = shadowOf(first).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Writes a 240x160 red photo to the file the capture intent names in EXTRA_OUTPUT, so the
        // capture result can find it.
        Flow.writePhoto(new java.io.File(((android.net.Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 240, 160);

        // Request 100 with null data makes the first screen read that file rather than the intent.
        Flow.home(first, 100, null);
        // 80% of 240 is 192.
        assertEquals(192, Best_Photo_HomeActivity.photoeraseviewobj.bitmap1.getWidth());
    }

    @Test
    public void backOnTheCropScreenReturnsToTheFirstScreen() {
        Best_Photo_AppFirstActivity first = Flow.firstScreen();
        Activity crop = Flow.crop(first, 101, new Intent().setData(Flow.photoUri(100, 100)));
        crop.onBackPressed();
        assertTrue(crop.isFinishing());
        // Back does not just pop: it explicitly starts the first screen again.
        assertEquals(Best_Photo_AppFirstActivity.class.getName(),
                shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void morePopupSharesRatesAndOpensTheNotice() {
        Best_Photo_AppFirstActivity first = Flow.firstScreen();
        // Parallel arrays: the share item goes through a chooser, and the rate and pp items each
        // send a VIEW intent.
        int[] items = {R.id.tuf, R.id.rate, R.id.pp};
        String[] actions = {Intent.ACTION_CHOOSER, Intent.ACTION_VIEW, Intent.ACTION_VIEW};
        for (int i = 0; i < items.length; i++) {
            // Reopened on each pass because tapping an item closes the popup, as checked just
            // after.
            first.findViewById(R.id.more).performClick();
            View item = first.pwindow.getContentView().findViewById(items[i]);
            item.performClick();
            assertFalse(first.pwindow.isShowing());
            Intent sent = shadowOf(first).getNextStartedActivity();
            assertEquals(actions[i], sent.getAction());
            if (i == 0) {
                Intent share = sent.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SEND, share.getAction());
                assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(first.getPackageName()));
            } else {
                // The rate link carries "id=" plus the package name, and the pp link points to a
                // notice page.
                assertTrue(sent.getData().toString().contains(i == 1 ? "id=" + first.getPackageName() : "notice"));
            }
        }
    }

    @Test
    public void backAsksBeforeExiting() {
        Best_Photo_AppFirstActivity first = Flow.firstScreen();
        // Back shows a confirmation dialog instead of finishing.
        first.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.canceldialog).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(first.isFinishing());

        first.onBackPressed();
        // Only the exit button finishes the first screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.exitdialog).performClick();
        assertTrue(first.isFinishing());
    }
}
