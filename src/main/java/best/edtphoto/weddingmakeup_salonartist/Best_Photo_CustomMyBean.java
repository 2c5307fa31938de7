/*
 * Holds a snapshot of a drawing stroke: the constructor copies the given path, matrix and paint,
 * so later edits to the caller's objects leave the stored ones unchanged.
 */
package best.edtphoto.weddingmakeup_salonartist;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class Best_Photo_CustomMyBean {
    Path path;
    Matrix matrix;
    Paint paint;

    public Best_Photo_CustomMyBean(Path path, Matrix matrix, Paint paint) {

        this.path = new Path(path);
        this.matrix = new Matrix(matrix);
        this.paint = new Paint(paint);
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public Paint getPaint() {
        return paint;
    }

    public Path getPath() {
        return path;
    }
}
