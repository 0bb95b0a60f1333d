/*
 * Shows one image per URL in a RecyclerView. onCreateViewHolder inflates row_layout into an
 * ImageViewHolder, and onBindViewHolder has Picasso load the URL at that position into the
 * holder's ImageView. A tap on a row goes to the listener set through setOnItemClickListener, with
 * the position of that row. The adapter keeps the list reference it was given, so getItemCount
 * always reflects that list's current size.
 */
package livewallpaper.pkg.data;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import livewallpaper.pkg.R;

public class ImageAdapter extends RecyclerView.Adapter
{
    private ArrayList<String> imageUrls;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    ImageAdapter(Context context, ArrayList<String> imageUrls)
    {
        this.inflater = LayoutInflater.from(context);
        this.imageUrls = imageUrls;
    }
    @Override
    public int getItemCount() {
        return imageUrls.size();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createImageViewHolder(viewGroup, viewType);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder builds an ImageViewHolder for every viewType.
        ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
        bindImage(imageViewHolder, position);
    }
    public interface OnItemClickListener
    {
        void onItemClick(View view, int position);
    }
    void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public void bindImage(ImageViewHolder viewHolder, int position)
    {
        // Picasso loads asynchronously and targets the holder's ImageView, so a recycled row gets
        // the image for its new position.
        Picasso.get()
                .load(imageUrls.get(position))
                .into(viewHolder.imageView);
    }
    public ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_layout, parent, false);
        return new ImageViewHolder(view);
    }
    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        ImageView imageView;
        ImageViewHolder(View itemView)
        {
            super(itemView);
            imageView =  itemView.findViewById(R.id.img);
            // The holder is the row's click listener, which lets it report its own adapter
            // position.
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v)
        {
            // No listener may be set yet; getAdapterPosition can be -1 (NO_POSITION) if the item
            // was removed before the click was handled.
            if(onItemClickListener !=null)
            {onItemClickListener.onItemClick(v, getAdapterPosition());}
        }
    }
}
