/*
 * Five distinct int constants, 0 through 4, naming the action modes.
 */
package best.edtphoto.makeupstickers;

public interface ActionMode {
        int NONE        = 0x00;
        int TRANS       = 0x01;
        int ROTATE      = 0x02;
        int ZOOM_SINGLE = 0x03;
        int ZOOM_MULTI  = 0x04;
}
