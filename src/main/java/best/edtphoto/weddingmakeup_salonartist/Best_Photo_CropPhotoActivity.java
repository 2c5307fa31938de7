/*
 * Crop screen: it loads the photo to crop either from the static
 * Best_Photo_Constant.selectedImageUri or, when that is null, from the temp.jpg the camera wrote.
 * It then shows the photo in a free-aspect CropImageView. Done saves the cropped bitmap, publishes
 * it as Best_Photo_Constant.bitmap, and then either moves on to Best_Photo_HomeActivity or returns
 * RESULT_OK to its caller. The isFromMain extra picks between those two routes, and Back follows
 * the same split.
 */
package best.edtphoto.weddingmakeup_salonartist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import best.photo.cutshape.Best_Photo_Constant;

import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

public class Best_Photo_CropPhotoActivity extends Activity {

    CropImageView cropImageView;
    ImageView btnDone, imageViewBack;
    Uri selectedImageUri;
    private File mFileTemp;
    Bitmap bmp;
    String ImagePath;
    TextView textViewTitle;

    int screenHeight, screenWidth;
    Boolean isFromMain = false;
    private InterstitialAd iad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the screen on while cropping; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.best_photo_activity_cut_image);

        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.full));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        iad.loadAd(adRequest);

        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest1);

        findById();
        DisplayMetrics metrics = getApplicationContext().getResources()
                .getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // Set by Best_Photo_AppFirstActivity; without the extra it defaults to false, meaning this
        // screen was opened for a result.
        isFromMain = getIntent().getBooleanExtra("isFromMain", false);

        // A non-null static Uri means a gallery pick; null means the camera branch below.
        if (Best_Photo_Constant.selectedImageUri != null) {
            selectedImageUri = Best_Photo_Constant.selectedImageUri;
            try {
                bmp = Best_Photo_CustomAdjustBitmap.getCorrectlyOrientedImage(getApplicationContext(), selectedImageUri, screenHeight);
                // Copies to a mutable ARGB_8888 bitmap before it is handed to the crop view.
                bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
            } catch (IOException e) {
                e.printStackTrace();
                // Nothing to crop: leave the screen instead of going on with no bitmap.
                finish();
            }
        } else {

            String state = android.os.Environment.getExternalStorageState();
            // Must rebuild the same path the camera wrote to in Best_Photo_AppFirstActivity:
            // external temp.jpg when mounted, else the one in the files dir.
            if (android.os.Environment.MEDIA_MOUNTED.equals(state))
                mFileTemp = new File(
                        Environment.getExternalStorageDirectory(),
                        "temp.jpg");
            else
                mFileTemp = new File(getFilesDir(), "temp.jpg");

            bmp = Best_Photo_CustomAdjustBitmap.decodeFile(mFileTemp, screenHeight, screenWidth);
            bmp = Best_Photo_CustomAdjustBitmap.adjustImageOrientation(mFileTemp, bmp);
            bmp = bmp.copy(Bitmap.Config.ARGB_8888,
                    true);
        }
        cropImageView.setImageBitmap(bmp);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // Opened from the first screen: that screen is brought back with CLEAR_TOP and NEW_TASK.
        // Opened for a result: RESULT_CANCELED is returned instead.
        if (isFromMain){

            finish();
            Intent newIntent = new Intent(this,Best_Photo_AppFirstActivity.class);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(newIntent);

        } else {
            Intent returnIntent = new Intent();
            setResult(RESULT_CANCELED, returnIntent);
            finish();
        }

    }

    void findById() {
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        cropImageView.setFixedAspectRatio(false);
        btnDone = (ImageView) findViewById(R.id.btnDone);
        imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cropped region is written out by saveBitmapImage and also kept in the static
                // Best_Photo_Constant.bitmap for the next screen to read.
                Bitmap finalBitmap = cropImageView.getCroppedImage();
                Best_Photo_Constant.saveBitmapImage(finalBitmap);
                Best_Photo_Constant.bitmap = finalBitmap;

                if (isFromMain) {
                    // Clears the Uri so that the next camera capture is not mistaken for this
                    // gallery pick.
                    Best_Photo_Constant.selectedImageUri = null;
                    finish();
                    Intent newIntent = new Intent(Best_Photo_CropPhotoActivity.this,
                            Best_Photo_HomeActivity.class);
                    newIntent.putExtra("isFromMain", true);
                    startActivity(newIntent);
                } else {
                    Intent returnIntent = new Intent();
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
                // The interstitial is shown after this activity is finished, only if it has loaded
                // by then.
                if (iad.isLoaded()) {
                    iad.show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }
}
