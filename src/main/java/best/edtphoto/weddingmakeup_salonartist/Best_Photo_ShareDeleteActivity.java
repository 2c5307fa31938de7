/*
 * Loads the file named by the path extra into an image view and offers two actions on that same
 * path: sharing it as a stream through a chooser, or deleting it and closing.
 */
package best.edtphoto.weddingmakeup_salonartist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows one saved picture (intent extra "path") and lets the user share or delete it.
 */
public class Best_Photo_ShareDeleteActivity extends Activity {
    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.best_photo_activity_share_delete);
        path = getIntent().getStringExtra("path");

        ImageView iv_picture = (ImageView) findViewById(R.id.iv_picture);
        // Decoded at full size without sampling. A file that cannot be decoded gives a null bitmap
        // and an empty view.
        iv_picture.setImageBitmap(BitmapFactory.decodeFile(path));

        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A file Uri is passed; the first screen's empty VmPolicy allows it.
                Intent share = new Intent(Intent.ACTION_SEND);
                // The type is always image/jpeg, whatever the file's extension.
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                startActivity(Intent.createChooser(share, "Share Image"));
            }
        });

        findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes right after deleting. The saved-work grid re-reads the folder in
                // onResume, so the entry is gone there.
                new File(path).delete();
                finish();
            }
        });
    }
}
