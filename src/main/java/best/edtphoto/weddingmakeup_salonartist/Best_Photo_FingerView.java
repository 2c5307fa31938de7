package best.edtphoto.weddingmakeup_salonartist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Text sticker on the home screen. Dragging the image moves it; dragging the push handle at its
 * bottom-right corner scales and rotates it about its centre. Touching it selects it.
 */
public class Best_Photo_FingerView extends FrameLayout {

    ImageView iv_image, iv_push;
    // 1 while moving, 2 while resizing with the handle, 0 otherwise.
    int mode;
    float downX, downY, startTx, startTy;
    // Screen centre, and the handle's offset from the centre in unscaled layout coordinates.
    float centerX, centerY, startLen, startAngle;

    public Best_Photo_FingerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iv_image = (ImageView) findViewById(R.id.fv_image);
        iv_push = (ImageView) findViewById(R.id.fv_push);
    }

    public void setDrawable(Drawable drawable) {
        iv_image.setImageDrawable(drawable);
    }

    public void showPushView() {
        iv_push.setVisibility(View.VISIBLE);
    }

    /** INVISIBLE rather than GONE, so the sticker keeps its size. */
    public void hidePushView() {
        iv_push.setVisibility(View.INVISIBLE);
    }

    static boolean hit(View v, float x, float y) {
        // Uses layout bounds, ignoring translation, scale and rotation. Right and bottom are
        // exclusive.
        return x >= v.getLeft() && x < v.getRight() && y >= v.getTop() && y < v.getBottom();
    }

    /**
     * Event coordinates are in unrotated, unscaled layout space, so they are hit-tested against
     * the children directly. Movement uses raw coordinates, which do not shift as the view moves.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates, used for movement and for the resize geometry.
        float rx = event.getRawX(), ry = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX(), y = event.getY();
                // The handle is tested before the image, so it wins where they overlap. A hidden
                // handle is never hit.
                if (iv_push.getVisibility() == View.VISIBLE && hit(iv_push, x, y)) {
                    mode = 2;
                    // Handle offset from the view centre, in unscaled layout units. A 200x100 view
                    // touched at (190, 90) gives (90, 40), startLen ≈ 98.5 and startAngle ≈ 24°.
                    float lx = x - getWidth() / 2f, ly = y - getHeight() / 2f;
                    startLen = (float) Math.hypot(lx, ly);
                    startAngle = (float) Math.toDegrees(Math.atan2(ly, lx));
                    // Finds the screen centre by turning and scaling that offset the way the view
                    // is drawn, then subtracting it from the raw touch. Scale is always set on X
                    // and Y together, so scaleX stands for both.
                    double a = Math.toRadians(startAngle + getRotation());
                    centerX = rx - (float) (startLen * getScaleX() * Math.cos(a));
                    centerY = ry - (float) (startLen * getScaleX() * Math.sin(a));
                } else if (hit(iv_image, x, y)) {
                    mode = 1;
                    downX = rx;
                    downY = ry;
                    startTx = getTranslationX();
                    startTy = getTranslationY();
                } else {
                    mode = 0;
                    // Touches outside the children fall through to views below. This view gets no
                    // more events of the gesture.
                    return false;
                }
                for (Best_Photo_FingerView v : Best_Photo_HomeActivity.viewsList)
                    if (v != this)
                        v.hidePushView();
                showPushView();
                // The tag must be an Integer. It becomes the home screen's selected index.
                Best_Photo_HomeActivity.selectedPos = (Integer) getTag();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    // Absolute, not incremental: the start translation plus the total raw
                    // movement.
                    setTranslationX(startTx + rx - downX);
                    setTranslationY(startTy + ry - downY);
                } else if (mode == 2) {
                    float dx = rx - centerX, dy = ry - centerY;
                    // Absolute scale: the finger's distance from the centre over startLen. A
                    // distance of 197 over 98.5 gives 2.0. Subtracting startAngle keeps the handle
                    // under the finger.
                    float scale = (float) Math.hypot(dx, dy) / startLen;
                    setScaleX(scale);
                    setScaleY(scale);
                    setRotation((float) Math.toDegrees(Math.atan2(dy, dx)) - startAngle);
                }
                return mode != 0;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = mode != 0;
                mode = 0;
                return handled;
        }
        return mode != 0;
    }
}
