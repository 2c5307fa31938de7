/*
 * Robolectric tests for home's makeup stickers. A makeup button opens the sticker bar, which has
 * category buttons and a list; tapping a list item adds a sticker to sticker_layout, and the
 * newest one is the last child. Touches are built around (cx, cy), the centre of the editing area,
 * so touch() and on() take offsets. Dragging on the editing area moves, scales, rotates, hides the
 * border of, or removes a sticker, depending on where it lands. on() probes the sticker's own hit
 * area, which the tests use to measure its size and shape after each gesture.
 */
package best.edtphoto.weddingmakeup_salonartist;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Home's makeup stickers: the sticker bar, its folders, the sticker gestures, and touches beside them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {
    Best_Photo_HomeActivity home;
    ViewGroup stickers, rl, list;
    /**
     * Touch origin for every offset; the gesture test moves cx along with the sticker so that
     * later offsets stay relative to the sticker's centre.
     */
    float cx, cy;
    /**
     * A reusable 320x320 canvas target for drawing a sticker or forcing a frame.
     */
    Bitmap shot = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);

    @Before
    public void openMakeupBar() {
        home = Flow.home(Flow.firstScreen(), 101, new Intent().setData(Flow.photoUri(300, 200)));
        // The makeup button opens the bar; the setup idles afterwards so the list is laid out
        // before tests read sizes.
        click(R.id.addjew);
        idle();
        stickers = home.findViewById(R.id.sticker_layout);
        rl = home.findViewById(R.id.rl_sub_main);
        list = home.findViewById(R.id.recycler_view);
        cx = rl.getWidth() / 2f;
        cy = rl.getHeight() / 2f;
    }

    /** One pointer per (dx, dy) pair from (cx, cy). */
    boolean touch(View v, int action, float... d) {
        // The offsets come in (dx, dy) pairs, so n is half their count; pointer i gets id i.
        int n = d.length / 2;
        PointerProperties[] p = new PointerProperties[n];
        PointerCoords[] c = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            (p[i] = new PointerProperties()).id = i;
            (c[i] = new PointerCoords()).x = cx + d[2 * i];
            c[i].y = cy + d[2 * i + 1];
        }
        // Builds a multi-pointer event with x and y precision 1, then reports whether the view
        // consumed it.
        return v.dispatchTouchEvent(obtain(0, 0, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    void click(int id) {
        home.findViewById(id).performClick();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void drag(float x0, float y0, float x1, float y1) {
        // Sends a down, a single move and an up, so the gesture goes straight from the start point
        // to the end point.
        touch(rl, ACTION_DOWN, x0, y0);
        touch(rl, ACTION_MOVE, x1, y1);
        touch(rl, ACTION_UP, x1, y1);
    }

    View newest() {
        return stickers.getChildAt(stickers.getChildCount() - 1);
    }

    /** Whether the newest sticker takes a touch: body, or handle while bordered. */
    boolean on(float dx, float dy) {
        // A down the sticker returns true for lies inside it or on one of its active handles.
        return touch(newest(), ACTION_DOWN, dx, dy);
    }

    /** Through the RecyclerView's own touch handling. */
    void tap(int item) {
        idle();
        View v = list.getChildAt(item);
        // ACTION_DOWN is 0 and ACTION_UP is 1, so this sends a down then an up, 40 px inside the
        // child's top-left corner.
        for (int a = ACTION_DOWN; a <= ACTION_UP; a++) {
            list.dispatchTouchEvent(obtain(0, 0, a, v.getLeft() + 40, v.getTop() + 40, 0));
        }
        idle();
    }

    /** The newest sticker's centre has that asset's centre colour. */
    void shows(String asset) throws Exception {
        // Cleared first so that an earlier draw cannot match by accident.
        shot.eraseColor(0);
        newest().draw(new Canvas(shot));
        Bitmap b = BitmapFactory.decodeStream(home.getAssets().open(asset));
        // Compares the asset's centre pixel with the pixel drawn at the touch centre.
        assertEquals(b.getPixel(b.getWidth() / 2, b.getHeight() / 2), shot.getPixel((int) cx, (int) cy));
    }

    @Test
    public void makeupOpensOnLipsAddsTheTappedOneAndCloses() throws Exception {
        View bar = home.findViewById(R.id.ll_stickerview), tools = home.findViewById(R.id.bottom);
        assertEquals(View.VISIBLE, home.findViewById(R.id.hsvmakeup).getVisibility());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, tools.getVisibility());
        // The bar opens on the lips folder; row 1 is lips2.
        tap(1);
        shows("lips/lips2.png");
        assertTrue(on(0, 48) && !on(0, 52) && !on(52, 0)); // 100x100, centred
        click(R.id.iv_close_recycler_view);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.VISIBLE, tools.getVisibility());
        // Save hides the border: the hide handle, beside the body, no longer takes a touch.
        click(R.id.save);
        // The border is hidden, so the lower-left handle no longer takes a touch either.
        assertFalse(on(-55, 55));
    }

    @Test
    public void eachCategoryListsItsFolderAndAddsItsImage() throws Exception {
        int n = 0;
        // Ten folders; each button id is built as "iv_" plus the folder name and looked up by
        // name.
        for (String f : "bindi piercing crown ear_ring eye eyebrow eyelashes hair jew lips".split(" ")) {
            click(home.getResources().getIdentifier("iv_" + f, "id", home.getPackageName()));
            tap(0);
            // Every folder lists exactly two items, and each tap adds one more sticker.
            assertEquals(2, list.getChildCount());
            assertEquals(++n, stickers.getChildCount());
            shows(f + "/" + f + "1.png");
            // Half-width 60 and half-height 40: 58 lies inside and 62 outside horizontally, and 42
            // lies outside vertically.
            assertTrue(on(58, 0) && !on(62, 0) && !on(0, 42)); // 120x80
        }
    }

    @Test
    public void stickerGesturesAndTouchesBesideItErase() {
        tap(1);
        // Dragging the body moves the sticker 40 px left.
        drag(0, 0, -40, 0);
        cx -= 40;
        // The width is still 100, so -45 lies inside the left edge at -50 and 85 is well outside.
        assertTrue(on(-45, 0));
        assertFalse(on(85, 0));
        drag(50, 50, 75, 75); // zoom handle: 1.5x
        // At 1.5x the half-width is 75, so 70 now lies inside.
        assertTrue(on(70, 0));
        drag(75, -75, 106, 0); // rotate handle: 45 degrees, a diamond of radius 106
        // In the diamond, |dx| + |dy| must stay below 106: 80 + 20 = 100 is inside and 65 + 65 =
        // 130 is outside.
        assertTrue(on(80, 20));
        assertFalse(on(65, -65));
        touch(rl, ACTION_DOWN, 0, 0); // pinch to half
        // 0x105 is ACTION_POINTER_DOWN for pointer index 1; the two fingers start 60 apart.
        touch(rl, 0x105, 0, 0, 60, 0);
        // Moving the second finger to 30 halves the span, so the sticker halves to a diamond of
        // radius about 53.
        touch(rl, ACTION_MOVE, 0, 0, 30, 0);
        touch(rl, ACTION_UP, 0, 0);
        // 80 + 20 = 100 no longer fits inside radius 53, but 25 + 25 = 50 does.
        assertFalse(on(80, 20));
        assertTrue(on(25, 25));
        drag(-53, 0, -53, 0); // hide-border handle (left corner)
        // With the border hidden, the area beside the body no longer responds.
        assertFalse(on(-63, 0));

        click(R.id.iv_close_recycler_view);
        // A touch beside the sticker now erases the photo instead of selecting the sticker.
        click(R.id.erasephoto);
        idle();
        touch(rl, ACTION_DOWN, 140, 75);
        touch(rl, ACTION_MOVE, 180, 75);
        rl.draw(new Canvas(shot)); // a frame before the lift
        touch(rl, ACTION_UP, 180, 75);
        // 140 px above the finger, mapped onto the photo
        float[] p = {cx + 150, cy + 75 - 140};
        Matrix toPhoto = new Matrix();
        Best_Photo_HomeActivity.photoeraseviewobj.mMatrix1.invert(toPhoto);
        toPhoto.mapPoints(p);
        assertEquals(0, Best_Photo_HomeActivity.photoeraseviewobj.bitmap1.getPixel((int) p[0], (int) p[1]) >>> 24);

        drag(0, 0, 0, 0); // select, then the remove handle (top corner)
        drag(0, -53, 0, -53);
        // The remove handle deletes the only sticker.
        assertEquals(0, stickers.getChildCount());
    }
}
