/*
 * Robolectric tests for text stickers. Home's Text button starts the add-text screen with request
 * 502; after a word is typed, Done returns OK and home adds a finger view holding the rendered
 * word to the editing area. press() hands the add-text result back to home through the intent that
 * was stored when the screen opened, and then runs the main looper. Touches sent to the editing
 * area move a sticker's body, or scale and rotate it through the fv_push handle, and they select a
 * sticker; only the selected sticker shows that handle.
 */
package best.edtphoto.weddingmakeup_salonartist;

import static org.junit.Assert.*;
import static android.view.MotionEvent.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.stream.IntStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Home's text stickers: the add-text screen, then moving, resizing and selecting stickers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {
    Best_Photo_HomeActivity home;
    ViewGroup rl;
    /**
     * Set by open() and needed by press() to return the result to the matching request.
     */
    Intent started;

    @Before
    public void setUp() {
        // viewsList is a static list, so it is emptied before each test to keep stickers from an
        // earlier test from carrying over.
        Best_Photo_HomeActivity.viewsList.clear();
        home = Flow.home(Flow.firstScreen(), 101, new Intent().setData(Flow.photoUri(300, 200)));
        rl = home.findViewById(R.id.rl_sub_main);
    }

    /** Home's Text button opens the add-text screen; types the word. */
    Activity open(String word) {
        home.findViewById(R.id.addtext).performClick();
        IntentForResult r = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(502, r.requestCode);
        started = r.intent;
        Activity add = Robolectric.buildActivity(Best_Photo_AddTextActivity.class, started).setup().get();
        ((EditText) add.findViewById(R.id.et_text)).setText(word);
        return add;
    }

    /** Presses the button; hands the result back to Home. */
    int press(Activity add, int button) {
        add.findViewById(button).performClick();
        int code = shadowOf(add).getResultCode();
        shadowOf(home).receiveResult(started, code, null);
        shadowOf(Looper.getMainLooper()).idle();
        return code;
    }

    View addText(String word) {
        assertEquals(Activity.RESULT_OK, press(open(word), R.id.btn_done));
        // The cast checks that the newest child of the editing area is a finger view.
        return (Best_Photo_FingerView) rl.getChildAt(rl.getChildCount() - 1);
    }

    static boolean handle(View v) {
        return v.findViewById(R.id.fv_push).getVisibility() == View.VISIBLE;
    }

    void touch(int action, float x, float y) {
        rl.dispatchTouchEvent(obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void textAddsAStickerOfTheWordAndOnlyTheNewestShowsItsHandle() {
        View first = addText("Hi");
        // The add-text screen leaves the rendered word in a static bitmap, and home shows that
        // same instance.
        Bitmap b = Best_Photo_AddTextActivity.textbitmap2;
        assertSame(b, ((BitmapDrawable) ((ImageView) first.findViewById(R.id.fv_image)).getDrawable()).getBitmap());
        int w = b.getWidth(), theme = home.getResources().getColor(R.color.themecolor);
        // At least one pixel carries the theme colour, which the word is drawn in.
        assertTrue(IntStream.range(0, w * b.getHeight()).anyMatch(i -> b.getPixel(i % w, i / w) == theme));
        assertTrue(handle(first));

        View second = addText("Yo");
        assertTrue(handle(second));
        // Adding a sticker selects it, which hides the earlier sticker's handle.
        assertFalse(handle(first));
    }

    @Test
    public void stickerMovesGrowsTurnsAndIsSelectedByTouch() {
        View first = addText("Hi");
        View push = first.findViewById(R.id.fv_push);
        float cx = first.getLeft() + first.getWidth() / 2f, cy = first.getTop() + first.getHeight() / 2f;
        // lx and ly are the handle's offset from the sticker's centre in unscaled layout
        // coordinates.
        float lx = push.getLeft() + push.getWidth() / 2f - first.getWidth() / 2f;
        float ly = push.getTop() + push.getHeight() / 2f - first.getHeight() / 2f;
        // Handle dragged a quarter turn round, twice as far from the centre.
        touch(ACTION_DOWN, cx + lx, cy + ly);
        // (x, y) becomes (-2y, 2x): turned 90 degrees and twice as far from the centre, which
        // gives scale 2 and rotation 90.
        touch(ACTION_MOVE, cx - 2 * ly, cy + 2 * lx);
        assertEquals(2f, first.getScaleX(), 0.01f);
        assertEquals(90f, first.getRotation(), 0.5f);

        float dx = first.getWidth() * 2;
        touch(ACTION_DOWN, cx, cy);
        // A drag that starts on the body shifts the translation by exactly the finger's movement.
        touch(ACTION_MOVE, cx + dx, cy + 10);
        assertEquals(dx, first.getTranslationX(), 0.01f);
        assertEquals(10f, first.getTranslationY(), 0.01f);

        View second = addText("Yo");
        // Touching where the first sticker now lies selects it, at index 0, and moves the handle
        // to it.
        touch(ACTION_DOWN, cx + dx, cy + 10);
        assertEquals(0, Best_Photo_HomeActivity.selectedPos);
        assertTrue(handle(first));
        assertFalse(handle(second));
    }

    @Test
    public void emptyDoneWarnsAndBackCancels() {
        int children = rl.getChildCount();
        Activity add = open("");
        // Empty text only warns and keeps the screen open.
        add.findViewById(R.id.btn_done).performClick();
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        assertEquals(Activity.RESULT_CANCELED, press(add, R.id.btn_back));
        assertTrue(add.isFinishing());
        // Back returns CANCELED, and home adds no child.
        assertEquals(children, rl.getChildCount());
    }
}
