package best.edtphoto.weddingmakeup_salonartist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the chosen frame behind the photo, filling the editing area.
 */
public class Best_Photo_ZoomView extends ImageView {

    public Best_Photo_ZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FIT_XY stretches the frame to the view on both axes, ignoring its aspect ratio.
        setScaleType(ScaleType.FIT_XY);
    }
}
