/*
 * Fills a RecyclerView in SecongPage with one thumbnail per image URL, loaded by Glide with a 200
 * ms cross-fade. Tapping an item opens WallpaerPagerActivity with the whole URL list under "list"
 * and the tapped index under "pos", then asks SecongPage to show its interstitial.
 */
package com.Telsalor.rainbow;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ImageViewHolder> {


    SecongPage secongPage;
    ArrayList<String> imgArrylist;

    public RecyclerViewAdapter(SecongPage secongPage, ArrayList<String> imgArrylist) {

        this.imgArrylist = imgArrylist;
        this.secongPage = secongPage;

    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(secongPage).inflate(R.layout.recycler_imgae_item, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {

        // The position is taken from the holder rather than the parameter; the placeholder stays
        // until the image arrives.
        Glide.with(secongPage)
                .load(imgArrylist.get(holder.getAbsoluteAdapterPosition()))
                .placeholder(R.drawable.loading)
                .transition(DrawableTransitionOptions.withCrossFade(200))
                .into(holder.imageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(secongPage, WallpaerPagerActivity.class);
                // The ArrayList<String> goes through the Serializable overload of putExtra.
                intent.putExtra("list", imgArrylist);
                // Read at tap time, so the index matches the item's current place even if the list
                // changed after binding.
                intent.putExtra("pos", holder.getAbsoluteAdapterPosition());
                secongPage.startActivity(intent);
                // The interstitial is requested right after the pager activity is started.
                secongPage.showInterstitial();
            }
        });
    }

    @Override
    public int getItemCount() {
        return imgArrylist.size();
    }


    class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView);
            textView = itemView.findViewById(R.id.textLoading);
        }
    }
}
