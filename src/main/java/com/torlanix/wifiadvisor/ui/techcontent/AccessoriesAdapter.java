/*
 * Binds a list of Accessory items to card rows in a RecyclerView. Each row shows the item's cached
 * bitmap, or starts an asynchronous load and shows a spinner until it finishes. Each pending load
 * gets its own ImageLoader handler, stored as the row's tag. When the bitmap arrives, the handler
 * updates the row only if the tag still matches, so a recycled row is not overwritten by an older
 * load. Row clicks go to the AccessoriesParentFragment, which opens the detail view for the row's
 * adapter position.
 */
package com.torlanix.wifiadvisor.ui.techcontent;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AccessoriesAdapter extends RecyclerView.Adapter<AccessoriesAdapter.ViewHolder>{

    private ArrayList<Accessory> mAccessories;
    private final Context mContext;
    private final AccessoriesParentFragment mParent;

    public AccessoriesAdapter(Context context, ArrayList<Accessory> objects){
        mContext = context;
        mAccessories = objects;
        // The context must be a BaseActivity. The parent is looked up by its simple class name
        // used as a fragment tag; if no fragment has that tag, mParent is null and row clicks
        // cannot reach it.
        mParent = ((AccessoriesParentFragment)
                ((BaseActivity)mContext).getSupportFragmentManager().findFragmentByTag(AccessoriesParentFragment.class.getSimpleName()));
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.row_accessory,parent,false);
        return new ViewHolder(v,mParent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(mAccessories.get(position).mBitmap != null) {
            // Clearing the tag makes any earlier ImageLoader still pending for this recycled row
            // skip its update.
            holder.itemView.setTag(null);
            holder.imageView.setImageBitmap(mAccessories.get(position).mBitmap);
            holder.card.setClickable(true);
            holder.progressBar.setVisibility(View.GONE);
        } else {
            // The card stays unclickable and the spinner visible until the handler delivers the
            // bitmap.
            holder.card.setClickable(false);
            holder.progressBar.setVisibility(View.VISIBLE);
            ImageLoader loader = new ImageLoader(holder);
            // The tag is set before the load starts, so the handler's identity check can match
            // when the message arrives.
            holder.itemView.setTag(loader);
            mAccessories.get(position).getBitmap(mContext, loader);
        }
        holder.title.setText(mAccessories.get(position).name);
        // Transition names carry the position so they pair with the names the detail fragment
        // builds from the same index; for example, position 2 gives "card2", "title2" and
        // "image2".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.card.setTransitionName("card" + position);
            holder.title.setTransitionName("title" + position);
            holder.imageView.setTransitionName("image" + position);
            holder.title.setTextSize(mContext.getResources().getInteger(R.integer.accessories_title_font));
        }
    }

    /**
     * Caches the row's child views. The click handler casts the fragment to
     * AccessoriesParentFragment and passes the holder's current adapter position, with these views
     * as shared elements.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private final TextView title;
        private final CardView card;
        private final ProgressBar progressBar;

        public ViewHolder(View itemView, final Fragment frag) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.accessory_card_image);
            title = (TextView) itemView.findViewById(R.id.accessory_card_title);
            card = (CardView) itemView.findViewById(R.id.accessory_card);
            progressBar = (ProgressBar) itemView.findViewById(R.id.accessory_card_progress);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AccessoriesParentFragment)frag).openDetailFragment(getAdapterPosition(), imageView, title, card);
                }
            });
        }
    }

    @Override
    public int getItemCount(){
        return (mAccessories != null) ? mAccessories.size() : 0;
    }

    /**
     * Keeps the given list reference itself rather than a copy, then rebinds every row.
     */
    public void changeItemList(ArrayList<Accessory> newItemList) {
        mAccessories = newItemList;
        notifyDataSetChanged();
    }

    /**
     * Created in onBindViewHolder, so messages are handled on that thread's looper. It holds the
     * holder only weakly, and skips the update once the holder is gone or has been rebound.
     */
    private static class ImageLoader extends Handler {
        private final WeakReference<ViewHolder> mViewHolder;

        ImageLoader(ViewHolder holder) {
            mViewHolder = new WeakReference<>(holder);
        }

        @Override
        public void handleMessage(Message msg) {
            ViewHolder viewHolder = mViewHolder.get();
            if (viewHolder != null && viewHolder.itemView.getTag() == this) {
                // msg.obj carries the Bitmap returned by Accessory.loadBitmap, which substitutes a
                // placeholder drawable when nothing could be loaded.
                viewHolder.imageView.setImageBitmap((Bitmap) msg.obj);
                viewHolder.card.setClickable(true);
                viewHolder.progressBar.setVisibility(View.GONE);
            }
        }
    }
}
