package best.edtphoto.makeupstickers;

/**
 * Callbacks a sticker view raises for edit, border hiding and removal.
 */
public interface OnStickerActionListener {
        /**
         * Called when the user try to change this sticker
         *
         * @param stickerView
         */
        void onEdit( StickerView stickerView );

        void onHideBorder( StickerView stickerView );

        /**
         * Takes no argument, so the listener cannot tell which sticker was removed.
         */
        void onDelete();
}
