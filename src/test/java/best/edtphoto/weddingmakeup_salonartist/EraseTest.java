/*
 * Robolectric tests that reach the home screen with a 300x200 red photo, then drive its eraser
 * view with clicks and synthetic strokes and check that view's bitmap and matrix. Each test calls
 * open() first; open() stores the activity and the eraser view, which it reads from a static field
 * of the activity. Every action is followed by idle(), which runs posted work and draws one frame,
 * because strokes only reach bitmap1 during a draw. alpha() maps a screen point back through the
 * inverse of mMatrix1, so the pixel checks stay correct after the photo has been panned.
 */
package best.edtphoto.weddingmakeup_salonartist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Home: the photo's zoom and erase modes, erase history, and the gallery button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraseTest {
    /**
     * Set by open(); every helper below reads it, so open() must run first.
     */
    Best_Photo_HomeActivity home;
    /**
     * Re-read from the static field whenever the view may have been rebuilt, as the gallery test
     * does after each crop result.
     */
    Best_Photo_HomeActivity.EraserView v;

    void open() {
        // Request code 101 is the pick route. The crop screen's default window keeps 80% of the
        // photo, so bitmap1 is 240x160, which whole() and the width checks depend on.
        home = Flow.home(Flow.firstScreen(), 101, new Intent().setData(Flow.photoUri(300, 200)));
        idle();
        v = Best_Photo_HomeActivity.photoeraseviewobj;
    }

    /** Runs posted work and draws a frame (strokes reach bitmap1 in onDraw), which Robolectric never does. */
    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        View root = home.getWindow().getDecorView();
        // The bitmap drawn into is thrown away; only the side effect of the draw pass matters.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    void click(int id) {
        home.findViewById(id).performClick();
        idle();
    }

    int shown(int id) {
        return home.findViewById(id).getVisibility();
    }

    /** A finger stroke on the editing area, a frame per move. */
    void stroke(float x0, float y0, float x1, float y1) {
        // Sends 12 events: i = 0 is ACTION_DOWN (0), i = 11 is ACTION_UP (1), and the rest are
        // ACTION_MOVE (2), each with event time i ms.
        for (int i = 0; i <= 11; i++) {
            // f runs 0, 0.1 … 1 and is clamped at 1 for i = 11, so the lift lands exactly on (x1,
            // y1).
            float f = Math.min(i, 10) / 10f;
            home.findViewById(R.id.rl_sub_main).dispatchTouchEvent(MotionEvent.obtain(0, i, i == 0 ? 0 : i == 11 ? 1 : 2,
                    x0 + f * (x1 - x0), y0 + f * (y1 - y0), 0));
            // One frame per move, so each segment is applied before the next touch arrives.
            idle();
        }
    }

    /** Alpha of the photo pixel shown at (130, y). */
    int alpha(float y) {
        Matrix inverse = new Matrix();
        // mMatrix1 maps photo coordinates to the screen, so its inverse takes a screen point back
        // to a bitmap pixel.
        v.mMatrix1.invert(inverse);
        float[] p = {130, y};
        inverse.mapPoints(p);
        // An unsigned shift by 24 leaves the alpha byte as 0..255.
        return v.bitmap1.getPixel((int) p[0], (int) p[1]) >>> 24;
    }

    boolean whole() {
        // Walks the 240x160 bitmap row by row: column i % 240, row i / 240. It returns false at
        // the first fully transparent pixel.
        for (int i = 0; i < 240 * 160; i++) if (v.bitmap1.getPixel(i % 240, i / 240) >>> 24 == 0) return false;
        return true;
    }

    @Test
    public void opensOnThePhotoInZoomModeWhereDragsMoveIt() {
        open();
        // The centre of the cropped photo is still the red written by Flow.
        assertEquals(Color.RED, v.bitmap1.getPixel(120, 80));
        assertFalse(v.isToggle());
        // In zoom mode the drag of (-40, -50) pans the photo, and mapping its origin through
        // mMatrix1 shows where it landed.
        stroke(150, 200, 110, 150);
        float[] p = {0, 0};
        v.mMatrix1.mapPoints(p);
        assertArrayEquals(new float[]{-40, -50}, p, 0.01f);

        click(R.id.erasephoto);
        // Switching back to zoom from erase mode hides the options and turns erasing off, so the
        // following stroke must leave every pixel opaque.
        click(R.id.imgZoom);
        assertEquals(View.INVISIBLE, shown(R.id.eraseoptionlay));
        assertFalse(v.isToggle());
        stroke(60, 200, 200, 200);
        assertTrue(whole());
    }

    @Test
    public void strokesEraseUnderTheCursorAndHistoryReplaysThem() {
        open();
        stroke(150, 200, 110, 150); // erasing must follow the moved photo
        click(R.id.erasephoto);
        assertEquals(View.VISIBLE, shown(R.id.eraseoptionlay));
        assertEquals(View.VISIBLE, shown(R.id.linearseekbar));
        SeekBar brush = home.findViewById(R.id.eraserseekbar);
        // Shrinks the brush, which the later alpha(100) check relies on: y 100 must stay opaque,
        // outside the 35..85 band.
        brush.setProgress(20); // 25 or less keeps the 50 px brush
        stroke(60, 200, 200, 200); // the cursor, 140 above the finger, clears y 35..85
        assertEquals(0, alpha(80));
        assertEquals(255, alpha(100));
        assertEquals(255, alpha(200));

        ((SeekBar) home.findViewById(R.id.cursorseekbar)).setProgress(20);
        // At cursor progress 20 the cursor sits 40 above the finger, at y 160. Brush progress 100
        // gives a 100 px brush, which yields the band noted below.
        brush.setProgress(100);
        stroke(60, 200, 200, 200); // clears y 110..210
        assertEquals(0, alpha(120));
        // Undo removes only the last stroke: y 160 becomes opaque again, while y 60 from the first
        // stroke stays cleared.
        click(R.id.undo);
        assertEquals(255, alpha(160));
        assertEquals(0, alpha(60));
        click(R.id.redo);
        assertEquals(0, alpha(160));

        click(R.id.iv_repair);
        // In repair mode the same brush and cursor settings restore pixels instead of clearing
        // them; y 160 lies outside this band and stays erased.
        stroke(60, 100, 200, 100); // paints back y 10..110
        assertEquals(255, alpha(60));
        assertEquals(0, alpha(160));

        // A second tap leaves erase mode but keeps the edits.
        click(R.id.erasephoto);
        assertEquals(View.INVISIBLE, shown(R.id.eraseoptionlay));
        assertFalse(v.isToggle());
        assertEquals(0, alpha(160));
        // Reset puts back every pixel and confirms with a toast.
        click(R.id.iv_reset);
        assertEquals("Reset Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(whole());
    }

    @Test
    public void galleryCropDoneRebuildsThePhotoAndBackKeepsIt() {
        open();
        // Kept so the loop can tell whether the result rebuilt the eraser view.
        Object old = v;
        click(R.id.erasephoto);
        click(R.id.gallary);
        assertFalse(v.isToggle());
        IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1, pick.requestCode);
        // 0 is RESULT_CANCELED and -1 is RESULT_OK, matching what the crop screen reports for its
        // back and Done buttons.
        for (int code : new int[]{0, -1}) { // back, then Done
            // The pick always succeeds with a 200x300 photo; home then starts the crop screen with
            // request 503 and isFromMain false.
            shadowOf(home).receiveResult(pick.intent, -1, new Intent().setData(Flow.photoUri(200, 300)));
            IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(503, next.requestCode);
            assertFalse(next.intent.getBooleanExtra("isFromMain", true));
            Activity crop = Robolectric.buildActivity(Best_Photo_CropPhotoActivity.class, next.intent).setup().get();
            crop.findViewById(code == -1 ? R.id.btnDone : R.id.imageViewBack).performClick();
            assertEquals(code, shadowOf(crop).getResultCode());
            shadowOf(home).receiveResult(next.intent, code, shadowOf(crop).getResultIntent());
            idle();
            v = Best_Photo_HomeActivity.photoeraseviewobj;
            // Cancelling keeps the old view and its 240 px width. Done builds a new view from 80%
            // of the 200 px wide photo, giving 160.
            assertEquals(code == 0, v == old);
            assertEquals(code == 0 ? 240 : 160, v.bitmap1.getWidth());
        }
    }
}
