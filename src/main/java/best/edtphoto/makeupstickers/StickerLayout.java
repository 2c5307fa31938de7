package best.edtphoto.makeupstickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Full-size container of the makeup stickers. It gives each new sticker the four handle drawables,
 * keeps only one sticker selected, and hides all borders before a capture.
 */
public class StickerLayout extends FrameLayout implements OnStickerActionListener {
    /**
     * Drawable resource ids for the four handles. Set them before addSticker, since each sticker
     * reads them once, in its constructor.
     */
    private int zoomRes, removeRes, rotateRes, hideBorderRes;

    public StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomRes(int zoomRes) {
        this.zoomRes = zoomRes;
    }

    public void setRemoveRes(int removeRes) {
        this.removeRes = removeRes;
    }

    public void setRotateRes(int rotateRes) {
        this.rotateRes = rotateRes;
    }

    public void setHideBorderRes(int hideBorderRes) {
        this.hideBorderRes = hideBorderRes;
    }

    /**
     * Adds the bitmap as a new full-size sticker, centred once it is laid out, and selects it.
     */
    public void addSticker(Bitmap bitmap) {
        StickerView sticker = new StickerView(getContext(), bitmap, zoomRes, removeRes, rotateRes, hideBorderRes);
        sticker.setOnStickerActionListener(this);
        addView(sticker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Selecting the new sticker also deselects every other one, so at most one sticker shows
        // its handles.
        onEdit(sticker);
    }

    /**
     * Hides every sticker's border and handles, so a capture shows the stickers alone.
     */
    public void getPreview() {
        // Every child is cast to StickerView, so this layout must hold nothing else.
        for (int i = 0; i < getChildCount(); i++) {
            ((StickerView) getChildAt(i)).setEdit(false);
        }
    }

    @Override
    public void onEdit(StickerView stickerView) {
        for (int i = 0; i < getChildCount(); i++) {
            StickerView child = (StickerView) getChildAt(i);
            // Only the given sticker stays in edit mode. A null argument matches no child and
            // deselects them all.
            child.setEdit(child == stickerView);
        }
    }

    @Override
    public void onHideBorder(StickerView stickerView) {
        // Only this sticker changes. The others are already deselected by onEdit.
        stickerView.setEdit(false);
    }

    /**
     * The sticker has already removed itself, so there is nothing left to update.
     */
    @Override
    public void onDelete() {
    }
}
