/*
 * Plain mutable holder for a video's id, name, path and bitmap.
 */
package best.edtphoto.weddingmakeup_salonartist;

import android.graphics.Bitmap;

public class Best_Photo_CustomVideoData {
    public long videoId;
    public String videoName;
    public String videoPath;
    public Bitmap bmp;
}
