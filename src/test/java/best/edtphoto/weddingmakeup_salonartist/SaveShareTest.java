/*
 * Robolectric tests for home's frame, crop and save buttons, the share/delete screen, and the My
 * creation list. home() reaches the home screen through Flow with a 300x200 red photo. tap() sends
 * a down/up pair through a RecyclerView so that the real item touch handling runs, and open()
 * builds the activity that the last start-for-result named, after checking its request code. Files
 * are written under external storage, and saved work is found in the folder named by folder_name.
 */
package best.edtphoto.weddingmakeup_salonartist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import best.photo.cutshape.Best_Photo_Constant;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Home's frame, crop and save tools, the share/delete screen and My creation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Best_Photo_HomeActivity home() {
        Best_Photo_HomeActivity home = Flow.home(Flow.firstScreen(), 101, new Intent().setData(Flow.photoUri(300, 200)));
        idle();
        return home;
    }

    /** Taps a RecyclerView item through the real touch path. */
    static void tap(Activity a, int item) {
        // Runs pending layout work so the RecyclerView has children to hit.
        idle();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // item is an index among the laid-out child views.
        View c = rv.getChildAt(item);
        float x = c.getLeft() + c.getWidth() / 2f, y = c.getTop() + c.getHeight() / 2f;
        // Down at time 0 and up at 50 ms on the same point count as a tap for the list's touch
        // handling.
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static <T extends Activity> T open(Activity from, Class<T> type, int request) {
        // Fails with a null dereference if the source activity started nothing for a result.
        IntentForResult s = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(request, s.requestCode);
        return Robolectric.buildActivity(type, s.intent).setup().get();
    }

    @Test
    public void frameButtonPutsTheTappedFrameBehindThePhoto() {
        Best_Photo_HomeActivity home = home();
        Best_Photo_ZoomView rl = home.findViewById(R.id.rl);
        // Back first: a cancel must not load the default frame a1.
        for (boolean pick : new boolean[]{false, true}) {
            home.findViewById(R.id.frame).performClick();
            // The frame screen opens with request 504.
            Activity select = open(home, Best_Photo_SelectAssetActivity.class, 504);
            if (pick) tap(select, 1); else select.onBackPressed();
            assertTrue(select.isFinishing());
            // Only the result code is passed on, with null data, just as the frame screen leaves
            // it.
            home.onActivityResult(504, shadowOf(select).getResultCode(), null);
            if (!pick) assertNull(rl.getDrawable());
        }
        // Checks one pixel of the chosen frame's bitmap against the colour of the frame tapped at
        // row 1.
        assertEquals(0xFFB2DFDB, ((BitmapDrawable) rl.getDrawable()).getBitmap().getPixel(90, 160));
    }

    @Test
    public void cropButtonShowsTheCroppedPhotoOrAsksForOne() {
        Best_Photo_HomeActivity home = home();
        home.findViewById(R.id.crop).performClick();
        // The crop button opens the other package's crop screen with request 503.
        Activity crop = open(home, best.photo.cutshape.Best_Photo_CropPictureActivity.class, 503);
        idle();
        crop.findViewById(R.id.btnDone).performClick();
        home.onActivityResult(503, shadowOf(crop).getResultCode(), null);
        idle();
        // Done keeps the default 80% window of the 240 px photo, leaving 192.
        assertEquals(192, Best_Photo_HomeActivity.photoeraseviewobj.bitmap1.getWidth());

        // The crop button reads this shared static bitmap; with it null, the button shows a toast
        // instead of starting the crop screen.
        Best_Photo_Constant.bitmap = null;
        // Clears the crop start left from the first half, so the null check below only sees new
        // starts.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.crop).performClick();
        assertEquals("Capture Image First", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void saveWritesTheEditingAreaAndOpensTheShareScreen() {
        Best_Photo_HomeActivity home = home();
        home.findViewById(R.id.save).performClick();
        // The share screen receives the saved file through the "path" extra.
        String path = shadowOf(home).getNextStartedActivity().getStringExtra("path");
        File file = new File(path);
        // The file goes in the folder_name directory directly under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), home.getString(R.string.folder_name)), file.getParentFile());
        // Saving also inserts a MediaStore row whose DISPLAY_NAME is the file name.
        assertEquals(file.getName(), shadowOf(home.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        Bitmap saved = BitmapFactory.decodeFile(path);
        View area = home.findViewById(R.id.rl_sub_main);
        DisplayMetrics m = home.getResources().getDisplayMetrics();
        // The saved image has the full display size.
        assertEquals(m.widthPixels + "x" + m.heightPixels, saved.getWidth() + "x" + saved.getHeight());
        int px = saved.getPixel(area.getWidth() / 2, area.getHeight() / 2);
        // Loose bounds rather than an exact colour: the centre of the editing area must come out
        // mostly red.
        assertTrue(Color.red(px) > 200 && Color.green(px) < 60);
        // Home finishes once the share screen has been started.
        assertTrue(home.isFinishing());
    }

    @Test
    public void shareSendsTheFileAndDeleteRemovesIt() {
        File file = new File(Environment.getExternalStorageDirectory(), "p.jpg");
        Flow.writePhoto(file, 10, 10);
        Activity screen = Robolectric.buildActivity(Best_Photo_ShareDeleteActivity.class,
                new Intent().putExtra("path", file.getPath())).setup().get();
        screen.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share intent sends the file as JPEG through EXTRA_STREAM, inside a chooser.
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));

        screen.findViewById(R.id.btn_delete).performClick();
        // Delete removes the file from disk and closes the screen.
        assertFalse(file.exists());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void myCreationListsSavedPicturesAndDropsDeletedOnes() {
        // Built without granted permissions, so My creation asks for them with request code 102.
        Best_Photo_AppFirstActivity first = Robolectric.buildActivity(Best_Photo_AppFirstActivity.class).setup().get();
        first.findViewById(R.id.iv_myCreation).performClick();
        assertEquals(102, shadowOf(first).getLastRequestedPermission().requestCode);
        first.onRequestPermissionsResult(102, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The controller is kept so that the same screen can be paused and resumed later to reload
        // its list.
        ActivityController<Best_photo_MyWorkActivity> c = Robolectric.buildActivity(Best_photo_MyWorkActivity.class,
                shadowOf(first).getNextStartedActivity()).setup();
        Best_photo_MyWorkActivity work = c.get();
        RecyclerView rv = work.findViewById(R.id.recycler_view);
        // The folder has no files yet, so the list is empty.
        assertEquals(0, rv.getAdapter().getItemCount());

        // Flow grants the permissions, so this time the button opens My creation straight away.
        first = Flow.firstScreen();
        File dir = new File(Environment.getExternalStorageDirectory(), first.getString(R.string.folder_name));
        dir.mkdirs();
        File a = new File(dir, "a.jpg"), b = new File(dir, "b.jpg");
        Flow.writePhoto(a, 10, 10);
        Flow.writePhoto(b, 10, 10);
        first.findViewById(R.id.iv_myCreation).performClick();
        assertEquals(Best_photo_MyWorkActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // The list is only re-read on resume, so the two new files appear only after pause and
        // resume.
        c.pause().resume();
        assertEquals(2, rv.getAdapter().getItemCount());
        // Row 1 opens b.jpg, so the list puts a before b.
        tap(work, 1);
        Intent open = shadowOf(work).getNextStartedActivity();
        assertEquals(b.getPath(), open.getStringExtra("path"));
        Robolectric.buildActivity(Best_Photo_ShareDeleteActivity.class, open).setup().get()
                .findViewById(R.id.btn_delete).performClick();
        c.pause().resume();
        // After the delete, a resume leaves only a's path in the list.
        assertEquals(java.util.Arrays.asList(a.getPath()), work.paths);
    }
}
