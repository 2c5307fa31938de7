package best.edtphoto.weddingmakeup_salonartist;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;

/**
 * Frame picker: lists the frames in the weddingmakeup_salon_suit asset folder and returns the
 * tapped one's file name in iname.
 */
public class Best_Photo_SelectAssetActivity extends Activity {
    /**
     * File name of the chosen frame inside weddingmakeup_salon_suit; read by the caller.
     */
    public static String iname;
    /**
     * Same order and length as the urls shown in the grid.
     */
    String[] names;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.best_photo_activity_select_asset);

        ImageLoader imageLoader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton; this check lets whichever screen comes first
        // initialise it, exactly once.
        if (!imageLoader.isInited())
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        try {
            // list returns names relative to the folder. A failed listing is logged and yields an
            // empty grid instead of a null array.
            names = getAssets().list("weddingmakeup_salon_suit");
        } catch (IOException e) {
            Log.e("err", e.getMessage() + "-");
            names = new String[0];
        }
        String[] urls = new String[names.length];
        for (int i = 0; i < names.length; i++)
            urls[i] = "assets://weddingmakeup_salon_suit/" + names[i];

        RecyclerView recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new GridLayoutManager(this, 3));
        recycler_view.setAdapter(new Best_Photo_myCustomAdapter(urls, this, imageLoader));
        recycler_view.addOnItemTouchListener(new Best_Photo_myRecyclerItemClickListener(this, new Best_Photo_myRecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                iname = names[position];
                setResult(RESULT_OK);
                finish();
            }
        }));

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Cancelling leaves iname holding its previous value.
        setResult(RESULT_CANCELED);
        finish();
    }
}
