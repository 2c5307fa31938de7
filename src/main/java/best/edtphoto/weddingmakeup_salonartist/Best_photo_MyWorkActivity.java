/*
 * Shows saved pictures in a three-column grid. onCreate sets up the loader, layout and tap
 * listener once. onResume rebuilds the path list and a new adapter each time the screen comes
 * back, and a tap sends the path at that position to the share/delete screen. Paths and urls are
 * filled in the same order, so a grid position indexes paths directly.
 */
package best.edtphoto.weddingmakeup_salonartist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Saved work: a grid of the pictures in the app folder on external storage; a tap opens the
 * share/delete screen for that picture.
 */
public class Best_photo_MyWorkActivity extends Activity {
    RecyclerView recycler_view;
    ImageLoader imageLoader;
    /**
     * Absolute paths of the listed images. onResume rebuilds the list in place, and tap handlers
     * read it by grid position.
     */
    ArrayList<String> paths = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.best_photo_activity_my_work);

        imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited())
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new GridLayoutManager(this, 3));
        // Registered once, but it reads paths at tap time, so it always uses the latest list.
        recycler_view.addOnItemTouchListener(new Best_Photo_myRecyclerItemClickListener(this, new Best_Photo_myRecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(Best_photo_MyWorkActivity.this, Best_Photo_ShareDeleteActivity.class);
                intent.putExtra("path", paths.get(position));
                startActivity(intent);
            }
        }));
    }

    /**
     * Re-reads the folder each time, so a picture deleted on the share screen is gone on return.
     * A missing folder gives an empty list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        paths.clear();
        // listFiles returns null when the folder is missing or cannot be read, which is why the
        // null check follows.
        File[] files = new File(Environment.getExternalStorageDirectory(), getString(R.string.folder_name)).listFiles();
        if (files != null) {
            // File ordering compares path strings, so the grid order is lexicographic by file
            // name.
            Arrays.sort(files);
            for (File f : files) {
                // Lower-casing makes the extension test case-insensitive, so IMG.JPG passes.
                // Entries with other endings are skipped.
                String name = f.getName().toLowerCase();
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))
                    paths.add(f.getAbsolutePath());
            }
        }
        String[] urls = new String[paths.size()];
        for (int i = 0; i < urls.length; i++)
            urls[i] = "file://" + paths.get(i);
        // A new adapter is built each time instead of notifying the old one, because urls is a
        // fresh array.
        recycler_view.setAdapter(new Best_Photo_myCustomAdapter(urls, this, imageLoader));
    }
}
