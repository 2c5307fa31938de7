/*
 * Home screen with three entry points: Start opens a camera-or-gallery chooser, My Creation opens
 * Best_photo_MyWorkActivity, and a menu icon opens a share, rate and notice popup. On API 23 and
 * up, both entry points first pass through checkAndRequestPermissions. If anything is missing, the
 * action is replayed from onRequestPermissionsResult under the same request code once the user
 * answers. A chosen photo reaches Best_Photo_CropPhotoActivity either through the static
 * Best_Photo_Constant.selectedImageUri (gallery) or, when that is null, through the fixed temp.jpg
 * file that the camera writes. Back shows an exit confirmation instead of leaving at once.
 */
package best.edtphoto.weddingmakeup_salonartist;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.os.StrictMode.VmPolicy;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import best.photo.cutshape.Best_Photo_Constant;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Best_Photo_AppFirstActivity extends Activity {

    ImageView iv_start, iv_myCreation, more;
    /**
     * Camera output file: external storage when it is mounted, else the app's files dir. The crop
     * screen rebuilds this same path on its own, so both places must keep the name temp.jpg and
     * the same choice rule.
     */
    File mFileTemp;
    /**
     * Last gallery Uri; it is copied into Best_Photo_Constant.selectedImageUri, which is what the
     * crop screen actually reads.
     */
    Uri selectedImageUri;
    TextView tv_Start, tv_myCreation;
    TextView textViewTitle;

    /**
     * Recreated on every tap of the menu icon; the item listeners dismiss whatever popup this
     * field holds when they are clicked.
     */
    PopupWindow pwindow;

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.best_photo_activity_app_first);

        VmPolicy.Builder builder = new VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);


        iv_start = (ImageView) findViewById(R.id.iv_start);
        iv_myCreation = (ImageView) findViewById(R.id.iv_myCreation);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);

        iv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 23 (M), a false return means a permission request is now in flight, and
                // case 101 of onRequestPermissionsResult opens the dialog after the grant. Below
                // M, permissions are granted at install, so the dialog opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkAndRequestPermissions(101)) {

                        opencameragallerydialog();
                    }

                } else {
                    opencameragallerydialog();

                }
            }
        });


        iv_myCreation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Same pattern as Start, but under request code 102, whose result handler
                    // opens the saved-works screen.
                    if (checkAndRequestPermissions(102)) {
                        Intent intentMain = new Intent(getApplicationContext(), Best_photo_MyWorkActivity.class);
                        startActivity(intentMain);
                    }

                } else {
                    Intent intentMain = new Intent(getApplicationContext(), Best_photo_MyWorkActivity.class);
                    startActivity(intentMain);
                }

            }
        });



        more = (ImageView) findViewById(R.id.more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pwindow = new PopupWindow(Best_Photo_AppFirstActivity.this);
                // A background drawable is set so that, together with focusable and
                // outside-touchable below, a touch outside the popup or Back dismisses it.
                pwindow.setBackgroundDrawable(new BitmapDrawable());
                View contentView = getLayoutInflater().inflate(R.layout.best_photo_pop_window, null);
                pwindow.setContentView(contentView);
                LinearLayout llShare = (LinearLayout) contentView.findViewById(R.id.tuf);
                LinearLayout llRate = (LinearLayout) contentView.findViewById(R.id.rate);
                LinearLayout llNotice = (LinearLayout) contentView.findViewById(R.id.pp);

                llShare.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        // The share text is built from the app name and this package's name, so
                        // the store link it carries always points at the installed package.
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Try this awesome application " + Best_Photo_AppFirstActivity.this.getResources().getString(R.string.app_name) + " .click the link to download now http://play.google.com/store/apps/details?id="
                                + Best_Photo_AppFirstActivity.this.getPackageName());
                        startActivity(Intent.createChooser(sharingIntent, "Share using"));
                        pwindow.dismiss();
                    }

                });

                llRate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pwindow.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id="
                                        + getPackageName())));
                    }
                });


                llNotice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pwindow.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://studio-pages.example/notice.html/")));
                    }
                });
                pwindow.setFocusable(true);
                pwindow.setWindowLayoutMode(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                pwindow.setOutsideTouchable(true);
                // Anchored under the tapped menu icon, 20 px lower.
                pwindow.showAsDropDown(v, 0, 20);

            }
        });


    }


    /**
     * Builds the photo-source dialog: gallery launches a pick under request 101, camera launches a
     * capture under request 100, and close only dismisses. Each button dismisses the dialog after
     * starting its activity.
     */
    void opencameragallerydialog() {

        final Dialog cameragallerydialog = new Dialog(this);
        cameragallerydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cameragallerydialog.setContentView(R.layout.best_photo_appcamgaldialog);
        // Non-cancelable, so Back and outside touches do nothing; only the close image dismisses
        // it.
        cameragallerydialog.setCancelable(false);

        ImageView closedialog, gallarydialog, cameradialog;

        closedialog = (ImageView) cameragallerydialog.findViewById(R.id.closedialog);
        gallarydialog = (ImageView) cameragallerydialog.findViewById(R.id.gallarydialog);
        cameradialog = (ImageView) cameragallerydialog.findViewById(R.id.cameradialog);

        gallarydialog.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                photoPickerIntent.setType("image/*");
                // Code 101 is also a permission request code, but activity results and permission
                // results arrive in separate callbacks, so the two uses do not collide.
                startActivityForResult(photoPickerIntent, 101);
                cameragallerydialog.dismiss();

            }
        });

        cameradialog.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String state = android.os.Environment.getExternalStorageState();
                // This choice has to match the one in Best_Photo_CropPhotoActivity, which reads
                // the photo back from the same temp.jpg.
                if (android.os.Environment.MEDIA_MOUNTED.equals(state))
                    mFileTemp = new File(
                            Environment.getExternalStorageDirectory(),
                            "temp.jpg");
                else
                    mFileTemp = new File(getFilesDir(), "temp.jpg");

                try {
                    // Blocks the main thread for 500 ms before the capture intent is built; an
                    // interrupt is only logged.
                    Thread.sleep(500);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT set, the camera writes the full image to mFileTemp, so the
                // result branch for 100 does not read the returned Intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(mFileTemp));

                startActivityForResult(intent, 100);
                cameragallerydialog.dismiss();
            }
        });

        closedialog.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                cameragallerydialog.dismiss();
            }
        });

        cameragallerydialog.show();
    }

    /**
     * Routes results by request code: 100 (camera) and 101 (gallery) both open the crop screen,
     * and 503 opens Best_Photo_HomeActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and captures are ignored.
        if (resultCode == RESULT_OK) {

            if (requestCode == 100) {

                try {
                    // A null Uri is the signal that tells the crop screen to decode temp.jpg
                    // instead of a gallery Uri.
                    Best_Photo_Constant.selectedImageUri = null;
                    Intent newIntent = new Intent(this, Best_Photo_CropPhotoActivity.class);
                    // isFromMain=true makes the crop screen's Done go on to
                    // Best_Photo_HomeActivity and its Back return here.
                    newIntent.putExtra("isFromMain", true);
                    startActivity(newIntent);

                } catch (Exception e) {
                    Log.e("err1", e.getMessage() + "-");
                }

            } else if (requestCode == 101) {
                // With no returned data there is no Uri to crop, so nothing happens.
                if (data != null) {
                    selectedImageUri = data.getData();

                    Best_Photo_Constant.selectedImageUri = selectedImageUri;
                    Intent newIntent = new Intent(this, Best_Photo_CropPhotoActivity.class);
                    newIntent.putExtra("isFromMain", true);
                    startActivity(newIntent);

                }
            } else if (requestCode == 503) {
                Intent intentMain = new Intent(this, Best_Photo_HomeActivity.class);
                startActivity(intentMain);
            }
        }
    }

    /**
     * An empty grantResults array, as when the permission request is interrupted, falls through
     * with no action and no toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults != null && grantResults.length > 0) {
            switch (requestCode) {
                case 101:
                    if (grantResults.length > 0) {
                        // The dialog offers the camera too, so every requested permission must be
                        // granted.
                        boolean allGranted = true;
                        // Example: results [GRANTED, DENIED] make allGranted false, and only the
                        // toast is shown; the user has to tap Start again.
                        for (int grantResult : grantResults)
                            allGranted &= grantResult == PackageManager.PERMISSION_GRANTED;

                        if (allGranted) {


                            opencameragallerydialog();


                        } else {
                            Toast.makeText(Best_Photo_AppFirstActivity.this, "Please allow permission", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Best_Photo_AppFirstActivity.this, "Please allow permission", Toast.LENGTH_SHORT).show();
                    }
                    break;


                case 102:
                    if (grantResults.length > 0) {
                        // Index 0 is the first permission that was missing, in the order write,
                        // read, camera. If only camera was missing, this reads the camera result.
                        boolean readStorageGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                        if (readStorageGranted) {


                            Intent intentMain = new Intent(getApplicationContext(), Best_photo_MyWorkActivity.class);
                            startActivity(intentMain);


                        } else {
                            Toast.makeText(Best_Photo_AppFirstActivity.this, "Please allow permission", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Best_Photo_AppFirstActivity.this, "Please allow permission", Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        }
    }

    //       For Android 6.0(Marshmallow) Runtime Permissions
    private boolean checkAndRequestPermissions(int reqcode) {

        // Returns true only when write storage, read storage and camera are all granted already.
        // Otherwise it requests just the missing ones under reqcode and returns false, leaving the
        // follow-up to onRequestPermissionsResult.
        int readStoragePermission = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStoragePermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);

        List<String> listPermissionsNeeded = new ArrayList<>();

        // The order of these adds fixes the order of grantResults that onRequestPermissionsResult
        // indexes into.
        if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {

            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), reqcode);
            return false;
        }
        return true;
    }


    /**
     * Back never leaves directly; it shows a confirmation dialog whose exit image finishes this
     * activity.
     */
    @Override
    public void onBackPressed() {
        final Dialog exitdialog = new Dialog(Best_Photo_AppFirstActivity.this);
        exitdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitdialog.setContentView(R.layout.best_photo_appexitdialog);
        // Non-cancelable, so a second Back press does not close the dialog; only its two images
        // do.
        exitdialog.setCancelable(false);


        ImageView canceldialog, exitimg;
        canceldialog = (ImageView) exitdialog.findViewById(R.id.canceldialog);
        exitimg = (ImageView) exitdialog.findViewById(R.id.exitdialog);

        canceldialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exitdialog.dismiss();
            }
        });

        exitimg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exitdialog.dismiss();
                Best_Photo_AppFirstActivity.this.finish();
            }
        });

        exitdialog.show();
    }
}
