/*
 * Draws one bitmap through a transform matrix and edits that matrix from touch gestures. mapPoints
 * recomputes the four corners and the centre from the matrix and places the handle drawables on
 * them, and onDraw and onTouchEvent both call it before using corners, centre or handle bounds.
 * ACTION_DOWN chooses a mode from the handle or body under the finger and records start values.
 * Each ACTION_MOVE applies only the change since the previous event, so the matrix builds up over
 * the gesture. Selection and removal go through the listener, which has to be set before touches
 * arrive.
 */
package best.edtphoto.makeupstickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * One makeup sticker: a bitmap drawn through a matrix that the user drags, rotates and scales.
 * While selected it shows a border and four corner handles: remove (top left), rotate (top
 * right), zoom (bottom right) and hide border (bottom left). Touches off the sticker are not consumed.
 */
public class StickerView extends View {
    private final Bitmap bitmap;
    /**
     * Maps bitmap pixels to view pixels. It starts as identity, is set to a centring translation
     * on first layout, and after that only gestures change it.
     */
    private final Matrix matrix = new Matrix();
    private final Drawable zoom, remove, rotate, hideBorder;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Corners in view coordinates as x,y pairs in the order top left, top right, bottom right,
     * bottom left. The values are current only after mapPoints runs.
     */
    private final float[] corners = new float[8];
    private final float[] centre = new float[2];
    private OnStickerActionListener listener;
    private boolean edit;
    /**
     * Start values of the current gesture: the last finger position for dragging, plus an angle in
     * degrees and a distance. These are measured from the centre for the single-finger handles, or
     * between the two fingers in ZOOM_MULTI.
     */
    private int mode = ActionMode.NONE;
    private float lastX, lastY, lastAngle, lastDist;

    public StickerView(Context context, Bitmap bitmap, int zoomRes, int removeRes, int rotateRes, int hideBorderRes) {
        super(context);
        this.bitmap = bitmap;
        zoom = context.getDrawable(zoomRes);
        remove = context.getDrawable(removeRes);
        rotate = context.getDrawable(rotateRes);
        hideBorder = context.getDrawable(hideBorderRes);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        // Two density-independent pixels, for example 6 px at density 3.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnStickerActionListener(OnStickerActionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows or hides the border and handles.
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first layout, from zero size, centres the bitmap, so later size changes keep
        // the user's transform. For example, a 400x300 bitmap in a 1080x1920 view is shifted by
        // (340, 810).
        if (oldw == 0 && oldh == 0) {
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
        }
    }

    /**
     * Maps the bitmap corners and centre to view coordinates and places the handles on the corners.
     */
    private void mapPoints() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] src = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(corners, src);
        centre[0] = w / 2;
        centre[1] = h / 2;
        matrix.mapPoints(centre);
        place(remove, corners[0], corners[1]);
        place(rotate, corners[2], corners[3]);
        place(zoom, corners[4], corners[5]);
        place(hideBorder, corners[6], corners[7]);
    }

    private static void place(Drawable d, float x, float y) {
        // The drawable is centred on the point at its intrinsic size, so handles do not rotate or
        // scale with the sticker. A 48x48 handle at (100.7, 50) gets bounds 76,26 to 124,74,
        // because the cast truncates.
        int hw = d.getIntrinsicWidth() / 2, hh = d.getIntrinsicHeight() / 2;
        d.setBounds((int) x - hw, (int) y - hh, (int) x + hw, (int) y + hh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (!edit) {
            return;
        }
        mapPoints();
        // A closed path through the four mapped corners follows rotation, which an axis-aligned
        // rectangle could not.
        Path border = new Path();
        border.moveTo(corners[0], corners[1]);
        for (int i = 2; i < 8; i += 2) {
            border.lineTo(corners[i], corners[i + 1]);
        }
        border.close();
        canvas.drawPath(border, borderPaint);
        remove.draw(canvas);
        rotate.draw(canvas);
        zoom.draw(canvas);
        hideBorder.draw(canvas);
    }

    private boolean hit(Drawable d, float x, float y) {
        return d.getBounds().contains((int) x, (int) y);
    }

    private boolean onBody(float x, float y) {
        // The touch is tested in bitmap space: the inverse matrix takes the view point back onto
        // the unrotated, unscaled bitmap, so the hit area follows rotation exactly. With only a
        // (340, 810) translation, a touch at (500, 900) maps to (160, 90), which is inside a
        // 400x300 bitmap.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    private float angle(float dx, float dy) {
        // atan2 gives -180 to 180 degrees. Because view y grows downward, positive angles run
        // clockwise.
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every gesture starts cleared. Handles are tested only while selected, in the
                // order remove, hide border, rotate, zoom, so where handles overlap the earlier
                // one wins.
                mode = ActionMode.NONE;
                mapPoints();
                if (edit) {
                    if (hit(remove, x, y)) {
                        ((ViewGroup) getParent()).removeView(this);
                        listener.onDelete();
                        return true;
                    }
                    if (hit(hideBorder, x, y)) {
                        listener.onHideBorder(this);
                        return true;
                    }
                    if (hit(rotate, x, y)) {
                        mode = ActionMode.ROTATE;
                    } else if (hit(zoom, x, y)) {
                        mode = ActionMode.ZOOM_SINGLE;
                    }
                }
                // No handle was hit. A touch off the bitmap returns false so the parent can offer
                // the touch to stickers underneath; a touch on the bitmap starts a drag and
                // selects this sticker.
                if (mode == ActionMode.NONE) {
                    if (!onBody(x, y)) {
                        return false;
                    }
                    mode = ActionMode.TRANS;
                    listener.onEdit(this);
                }
                lastX = x;
                lastY = y;
                lastAngle = angle(x - centre[0], y - centre[1]);
                lastDist = (float) Math.hypot(x - centre[0], y - centre[1]);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger during an active gesture switches to two-finger mode, which
                // measures from pointer 0 at (x, y) to pointer 1 instead of from the centre.
                if (mode != ActionMode.NONE && event.getPointerCount() == 2) {
                    mode = ActionMode.ZOOM_MULTI;
                    float dx = event.getX(1) - x, dy = event.getY(1) - y;
                    lastAngle = angle(dx, dy);
                    lastDist = (float) Math.hypot(dx, dy);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Corners and centre are refreshed because the previous move changed the matrix,
                // so the pivots below use the current centre.
                mapPoints();
                float dx = x - centre[0], dy = y - centre[1];
                if (mode == ActionMode.TRANS) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode == ActionMode.ROTATE) {
                    float a = angle(dx, dy);
                    // The sticker rotates by the change in the finger's angle around the centre.
                    // Crossing ±180 gives a step of about 360 degrees, a full turn, so the motion
                    // still looks continuous.
                    matrix.postRotate(a - lastAngle, centre[0], centre[1]);
                    lastAngle = a;
                } else if (mode == ActionMode.ZOOM_SINGLE) {
                    float d = (float) Math.hypot(dx, dy);
                    // Scales by the ratio of new to last distance; for example, 150/100 enlarges
                    // by 1.5 about the centre. Ratios multiply, so the net scale follows the
                    // finger's distance from the centre.
                    matrix.postScale(d / lastDist, d / lastDist, centre[0], centre[1]);
                    lastDist = d;
                } else if (mode == ActionMode.ZOOM_MULTI && event.getPointerCount() >= 2) {
                    dx = event.getX(1) - x;
                    dy = event.getY(1) - y;
                    float a = angle(dx, dy), d = (float) Math.hypot(dx, dy);
                    matrix.postScale(d / lastDist, d / lastDist, centre[0], centre[1]);
                    matrix.postRotate(a - lastAngle, centre[0], centre[1]);
                    lastAngle = a;
                    lastDist = d;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting any finger ends the gesture, and a remaining finger does nothing until a
                // new ACTION_DOWN.
                mode = ActionMode.NONE;
                break;
        }
        return true;
    }
}
