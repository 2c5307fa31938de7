/*
 * Passes every intercepted touch to a GestureDetector whose onSingleTapUp returns true, so the
 * detector reports true only on the up event of a tap. At that point the child under the touch and
 * its adapter position go to the callback. It never intercepts, so scrolling works as usual.
 */
package best.edtphoto.weddingmakeup_salonartist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for a RecyclerView that reports a single tap on an item with its adapter
 * position.
 */
public class Best_Photo_myRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    OnItemClickListener mListener;
    GestureDetector mGestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public Best_Photo_myRecyclerItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        // All other gesture callbacks keep the false defaults of SimpleOnGestureListener, so long
        // presses and flings never count as taps.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The child is looked up under the tap's up point; lifting outside any item reports
        // nothing.
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            mListener.onItemClick(child, rv.getChildAdapterPosition(child));
        }
        // Returning false means RecyclerView never routes this gesture to onTouchEvent below.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
