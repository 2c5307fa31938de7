/*
 * Turns the typed line into a bitmap cropped to the text and returns only a result code. The
 * bitmap itself travels through the static field, which keeps the last value until it is
 * overwritten.
 */
package best.edtphoto.weddingmakeup_salonartist;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Asks for a line of text and renders it in the theme colour into textbitmap2, which the home
 * screen turns into a text sticker on RESULT_OK.
 */
public class Best_Photo_AddTextActivity extends Activity {

    /**
     * Static, so the bitmap outlives this activity; a cancelled run leaves the previous bitmap in
     * place.
     */
    public static Bitmap textbitmap2;
    EditText et_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.best_photo_activity_add_text);
        et_text = (EditText) findViewById(R.id.et_text);

        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = et_text.getText().toString();
                if (text.length() == 0) {
                    Toast.makeText(Best_Photo_AddTextActivity.this, "Please enter text", Toast.LENGTH_SHORT).show();
                    return;
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(getResources().getColor(R.color.themecolor));
                // The size is in raw pixels, not scaled by density, so a given text gives the same
                // bitmap size on every screen.
                paint.setTextSize(80);
                Rect bounds = new Rect();
                paint.getTextBounds(text, 0, text.length(), bounds);
                // The bitmap is cropped to the text bounds; at least 1px, as createBitmap rejects 0.
                textbitmap2 = Bitmap.createBitmap(Math.max(1, bounds.width()), Math.max(1, bounds.height()), Bitmap.Config.ARGB_8888);
                // Text bounds are relative to the baseline origin, with top negative. Drawing at
                // (-left, -top) puts the glyphs' top-left at (0,0); for example, left 4 and top
                // -60 draws at (-4, 60).
                new Canvas(textbitmap2).drawText(text, -bounds.left, -bounds.top, paint);
                setResult(RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Both back paths return RESULT_CANCELED and leave textbitmap2 unchanged.
        setResult(RESULT_CANCELED);
        finish();
    }
}
