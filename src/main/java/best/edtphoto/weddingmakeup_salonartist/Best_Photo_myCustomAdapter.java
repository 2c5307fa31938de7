/*
 * Binds each url to an item view through the shared ImageLoader. The item count is the length of
 * the url array, so that array fixes the grid contents until a new adapter is set, which the
 * saved-work screen does on every onResume.
 */
package best.edtphoto.weddingmakeup_salonartist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Recycler adapter that shows one image per url ("assets://..." or "file://...") through the
 * shared ImageLoader.
 */
public class Best_Photo_myCustomAdapter extends RecyclerView.Adapter<Best_Photo_myCustomAdapter.ViewHolder> {
    String[] imageUrls;
    Context context;
    ImageLoader imageLoader;

    public Best_Photo_myCustomAdapter(String[] imageUrls, Context context, ImageLoader imageLoader) {
        this.imageUrls = imageUrls;
        this.context = context;
        this.imageLoader = imageLoader;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself;
        // passing parent still applies the item layout's params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.best_photo_item_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The image loads asynchronously and fills the view when it is ready.
        imageLoader.displayImage(imageUrls[position], holder.iv_item);
    }

    @Override
    public int getItemCount() {
        return imageUrls.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_item;

        ViewHolder(View itemView) {
            super(itemView);
            // The lookup runs once per holder, so binding skips findViewById.
            iv_item = (ImageView) itemView.findViewById(R.id.iv_item);
        }
    }
}
