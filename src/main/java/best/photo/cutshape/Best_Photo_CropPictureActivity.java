/*
 * Runs the cropper on the shared static bitmap and writes the crop back to that same field, so the
 * caller finds the result there after RESULT_OK. On cancel the field is left untouched.
 */
package best.photo.cutshape;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import best.edtphoto.weddingmakeup_salonartist.R;

import com.edmodo.cropper.CropImageView;

/**
 * Crops the current photo, Best_Photo_Constant.bitmap; Done puts the cropped part back there and
 * returns RESULT_OK, back returns RESULT_CANCELED.
 */
public class Best_Photo_CropPictureActivity extends Activity {

    CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.best_photo_activity_cut_image);
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        // With a free aspect ratio, the crop box can take any width and height.
        cropImageView.setFixedAspectRatio(false);
        cropImageView.setImageBitmap(Best_Photo_Constant.bitmap);

        findViewById(R.id.imageViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the shared bitmap, so this field no longer holds the uncropped image.
                Best_Photo_Constant.bitmap = cropImageView.getCroppedImage();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
