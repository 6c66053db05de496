/*
 * Shows NorthStarVideo rows in a RecyclerView and handles taps in three select modes. With no
 * mode, a tap opens VideoPlayerActivity with the video's URI, or when offline and the video is not
 * downloaded, a dialog. In download or delete mode a tap toggles selection, recording the row's
 * position in that mode's list and its holder in mSelectedVideos. Thumbnails come from a local
 * file or a background fetch. Each bound video gets its holder as download listener, so download
 * events update the row through runOnUiThread on the context, which must be a BaseActivity.
 */
package com.torlanix.wifiadvisor.ui.video;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.utils.BitMapUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.ViewHolder>
{
    /**
     * Rows in display order; positions in the selection lists index into this list.
     */
    List<NorthStarVideo> mVideos;

    public static final int SELECT_MODE_NONE = 0;
    public static final int SELECT_MODE_DOWNLOAD = 1;
    public static final int SELECT_MODE_DELETE = 2;

    private final Context mContext;
    private int mSelectMode;
    /**
     * Adapter positions picked in download mode, with the delete list doing the same for delete
     * mode; both are emptied when the mode returns to none.
     */
    private final ArrayList<Integer> mSelectedVideosIndicesDownload;
    private final ArrayList<Integer> mSelectedVideosIndicesDelete;
    private boolean mIsNetworkConnected;
    /**
     * Holders picked in either mode, added and removed together with their position.
     */
    final ArrayList<ViewHolder> mSelectedVideos;

    public VideosAdapter(Context mContext, boolean isNetworkConnected)
    {
        this.mContext = mContext;
        mVideos = new ArrayList<>();
        mSelectMode = SELECT_MODE_NONE;
        mSelectedVideosIndicesDownload = new ArrayList<>();
        mSelectedVideosIndicesDelete = new ArrayList<>();
        mSelectedVideos = new ArrayList<>();
        mIsNetworkConnected = isNetworkConnected;
    }

    /**
     * Rebinds every row unless a mode other than none is being changed while a download runs.
     * Returning to none empties both position lists by walking copies, since each remove shrinks
     * the live list; download positions are rebound one by one only when not downloading, delete
     * positions always. Example: download list [2, 5] with downloading true ends empty, but rows 2
     * and 5 keep their look until next bound.
     */
    public void setSelectMode(int mode, boolean downloading)
    {
        if (mSelectMode == SELECT_MODE_NONE || !downloading)
        {
            notifyDataSetChanged();
        }
        mSelectMode = mode;
        if (mode == SELECT_MODE_NONE)
        {
            ArrayList<Integer> tempList = new ArrayList<>(mSelectedVideosIndicesDownload);
            for (int i = 0; i < tempList.size(); i++)
            {
                Integer temp = tempList.get(i);
                // temp is an Integer, so this removes the matching value, not the element at that
                // index.
                mSelectedVideosIndicesDownload.remove(temp);
                if (!downloading)
                {
                    notifyItemChanged(temp);
                }
            }

            ArrayList<Integer> tempList1 = new ArrayList<>(mSelectedVideosIndicesDelete);
            for (int i = 0; i < tempList1.size(); i++)
            {
                Integer temp = tempList1.get(i);
                mSelectedVideosIndicesDelete.remove(temp);
                notifyItemChanged(temp);
            }

        }
    }

    /**
     * Rebinds all rows because dimming and the tap action depend on connectivity.
     */
    public void setNetworkConnected(boolean connected)
    {
        mIsNetworkConnected = connected;

        notifyDataSetChanged();

    }

    /**
     * A non-empty list replaces the current one. An empty one instead replaces it with a list
     * holding only a blank placeholder, which the bind shows as the no-video message.
     */
    public void setVideosList(ArrayList<NorthStarVideo> videos)
    {
        if(videos.size()>0){
            // Keeps the caller's list itself, not a copy.
            this.mVideos = videos;
        }else{
            this.mVideos = new ArrayList<>();
            insertBlankVideo();
        }
        notifyDataSetChanged();
    }

    private void insertBlankVideo(){
        NorthStarVideo video = new NorthStarVideo();
        mVideos.add(0, video);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_video, viewGroup, false);
        return new ViewHolder(v, mContext);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        // Rows with no title or thumbnail path, such as the blank placeholder, get the no-video
        // text made visible and their title, runtime, thumbnail and click action cleared.
        if(mVideos.size()>0 && mVideos.get(position).title != null && mVideos.get(position).thumbUri != null){
            holder.video = mVideos.get(position);
            // Underscores become spaces, e.g. "Home_Router_Tips" shows as "Home Router Tips".
            holder.title.setText(holder.video.title.replaceAll("_", " "));
            holder.runtime.setText(getMinSecString(holder.video.runTime));

            // thumbUri is first tried as a local file path and decoded on the UI thread; with no
            // such file it goes to BitMapUtils on a new thread as a URL fetched at 350 by 350.
            File file = new File(holder.video.thumbUri);
            if(file.exists()) {
                try{
                    FileInputStream in = new FileInputStream(file);
                    try {
                        holder.imageView.setImageBitmap(BitmapFactory.decodeStream(in));
                    } finally {
                        in.close();
                    }
                }catch (IOException e){
                    e.printStackTrace();
                }
            }else{
                // download thumbnail image async
                final NorthStarVideo boundVideo = holder.video;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap thumb = BitMapUtils.downloadBitmapFromURL(mContext,
                                boundVideo.thumbUri,
                                350, 350);
                        ((BaseActivity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The holder may have been rebound to another video or cleared
                                // before the fetch ends; this identity check drops the bitmap
                                // then.
                                if (holder.video == boundVideo) {
                                    holder.imageView.setImageBitmap(thumb);
                                }
                            }
                        });
                    }
                }).start();
            }

            // Download selection takes precedence if a position is in both lists.
            boolean downloading_selected = mSelectedVideosIndicesDownload.contains(position);
            boolean deleting_selected = mSelectedVideosIndicesDelete.contains(position);

            if (downloading_selected)
            {
                holder.setSelected(1);
            }
            else if (deleting_selected)
            {
                holder.setSelected(2);
            }
            else
            {
                holder.setSelected(0);
            }


            // Offline, rows not stored on the device are faded and greyed; the mode checks below
            // reuse the same alpha.
            if (!mIsNetworkConnected && !mVideos.get(position).isDownloaded)
            {
                holder.imageView.setAlpha(0.3529412f);
                holder.title.setTextColor(mContext.getResources().getColor(R.color.primary_text_disabled_material_light));
                holder.runtime.setTextColor(mContext.getResources().getColor(R.color.primary_text_disabled_material_light));
            }
            else
            {
                holder.imageView.setAlpha(1.f);
                holder.title.setTextColor(mContext.getResources().getColor(R.color.primary_text_default_material_light));
                holder.runtime.setTextColor(mContext.getResources().getColor(R.color.primary_text_default_material_light));
            }

            if (holder.video.isDownloaded)
            {
                holder.downloaded.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.downloaded.setVisibility(View.INVISIBLE);
            }

            // Makes this holder the video's download listener, so progress and completion reach
            // the row now showing it.
            mVideos.get(position).listener = holder;

            // Read from the video's own flag, so a rebound row picks up a download already
            // running.
            if (mVideos.get(position).isDownloading)
            {
                holder.progressBar.setVisibility(View.VISIBLE);
            }
            else
            {

                holder.progressBar.setVisibility(View.INVISIBLE);
            }


            // Runs after the connectivity styling and can only dim further: download mode greys
            // videos already downloaded, delete mode those not downloaded, matching the rows that
            // taps ignore.
            if (mSelectMode == SELECT_MODE_DOWNLOAD && mVideos.get(position).isDownloaded)
            {
                holder.imageView.setAlpha(0.3529412f);
                holder.title.setTextColor(mContext.getResources().getColor(R.color.primary_text_disabled_material_light));
                holder.runtime.setTextColor(mContext.getResources().getColor(R.color.primary_text_disabled_material_light));
            }
            else if (mSelectMode == SELECT_MODE_DELETE && !mVideos.get(position).isDownloaded)
            {
                holder.imageView.setAlpha(0.3529412f);
                holder.title.setTextColor(mContext.getResources().getColor(R.color.primary_text_disabled_material_light));
                holder.runtime.setTextColor(mContext.getResources().getColor(R.color.primary_text_disabled_material_light));
            }

            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured at bind time. Only rows not yet downloaded
                    // toggle here; look, position list and holder list change together.
                    // Integer.valueOf makes remove match by value, where the int overload would
                    // remove by index.
                    if (mSelectMode == SELECT_MODE_DOWNLOAD && !mVideos.get(position).isDownloaded) {
                        holder.setSelected(holder.selectedType == 0 ? 1 : 0);
                        if (!mSelectedVideosIndicesDownload.contains(position)) {
                            mSelectedVideosIndicesDownload.add(position);
                            mSelectedVideos.add(holder);
                        } else {
                            mSelectedVideosIndicesDownload.remove(Integer.valueOf(position));
                            mSelectedVideos.remove(holder);
                        }
                    } else if (mSelectMode == SELECT_MODE_DELETE && mVideos.get(position).isDownloaded) {
                        holder.setSelected(holder.selectedType == 0 ? 2 : 0);
                        if (!mSelectedVideosIndicesDelete.contains(position)) {
                            mSelectedVideosIndicesDelete.add(position);
                            mSelectedVideos.add(holder);
                        } else {
                            mSelectedVideosIndicesDelete.remove(Integer.valueOf(position));
                            mSelectedVideos.remove(holder);
                        }
                    } else if (mSelectMode == SELECT_MODE_NONE) {
                        // Offline and not downloaded, a dialog whose OK button dismisses it is
                        // shown instead of playing.
                        if (!mIsNetworkConnected && !holder.video.isDownloaded) {
                            final Dialog dialog = new Dialog(mContext, R.style.Dialog);
                            dialog.setTitle(mContext.getString(R.string.not_downloaded));
                            dialog.setContentView(R.layout.dialog_video_not_downloaded);
                            Button ok = (Button) dialog.findViewById(R.id.ok);
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            dialog.show();
                        } else {
                            Bundle extras = new Bundle();
                            // The "Video" key matches the extra VideoPlayerActivity reads.
                            extras.putString("Video", holder.video.videoUri);
                            Intent myIntent = new Intent(mContext, VideoPlayerActivity.class);
                            myIntent.putExtras(extras);
                            mContext.startActivity(myIntent);
                        }
                    }
                }
            });
            // Holders are reused, so text shown earlier for a placeholder must be hidden again.
            holder.mTvNoVideo.setVisibility(View.GONE);
        }else{
            // Clearing video makes any pending thumbnail fetch for this holder discard its result,
            // and removing the listener leaves the placeholder row inert to taps.
            holder.video = null;
            holder.title.setText("");
            holder.runtime.setText("");
            holder.imageView.setImageDrawable(null);
            holder.card.setOnClickListener(null);
            holder.mTvNoVideo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount()
    {
        return mVideos.size();
    }

    @Override
    public long getItemId(int position)
    {
        return mVideos.get(position).id;
    }

    /**
     * Splits milliseconds into hours, minutes and seconds and pads seconds to two digits; hours
     * are subtracted out but not printed. Example: 65,000 ms gives 65 s, 0 h, 1 min, 5 s, so
     * "1:05".
     */
    private String getMinSecString(int millis)
    {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds - hours * 3600) / 60;
        seconds = (seconds - (hours * 3600 + minutes * 60));
        String minutestring = String.valueOf(minutes);
        String secondstring = String.valueOf(seconds);
        if (secondstring.length() == 1) {
            secondstring = "0" + secondstring;
        }

        return minutestring + ':' + secondstring;
    }

    /**
     * Holds one row's views and acts as download listener for the video bound to it. Callbacks may
     * arrive off the UI thread, so each view change is posted through runOnUiThread.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements VideoModel.VideoDownloadListener
    {
        private final ImageView imageView;
        private final TextView title;
        NorthStarVideo video;
        private final CardView card;
        private final ProgressBar progressBar;
        private final ImageView selectImage;
        private final TextView runtime;
        private final ImageView downloaded;
        private final Context mContext;
        /**
         * 0 unselected, 1 download selection, 2 delete selection, as set by setSelected.
         */
        private int selectedType;
        private TextView mTvNoVideo;

        private boolean isDownloading;

        public ViewHolder(View v, Context context)
        {
            super(v);
            imageView = (ImageView)v.findViewById(R.id.video_card_image);
            title = (TextView)v.findViewById(R.id.video_card_title);
            card = (CardView)v.findViewById(R.id.video_card);
            progressBar = (ProgressBar) v.findViewById(R.id.video_card_progress);
            selectImage = (ImageView) v.findViewById(R.id.video_selected);
            runtime = (TextView) v.findViewById(R.id.video_card_runtime);
            downloaded = (ImageView) v.findViewById(R.id.video_card_download);
            mTvNoVideo = (TextView) v.findViewById(R.id.video_card_no_video);
            mContext = context;


            // Sizes come from an integer resource and setTextSize reads them as sp.
            title.setTextSize(context.getResources().getInteger(R.integer.video_title_font));
            runtime.setTextSize(context.getResources().getInteger(R.integer.video_title_font));
        }

        /**
         * Type 1 shows a light blue card with a check, 2 a red card with a cross, both hiding the
         * thumbnail; any other value restores the plain card but is stored as given.
         */
        public void setSelected(int type)
        {
            selectedType = type;
            if (selectedType == 1)
            {
                card.setCardBackgroundColor(mContext.getResources().getColor(R.color.light_blue));
                selectImage.setVisibility(View.VISIBLE);
                selectImage.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(),
                        R.drawable.done_check, mContext.getTheme()));
                imageView.setVisibility(View.INVISIBLE);
            }
            else if (selectedType == 2)
            {
                card.setCardBackgroundColor(mContext.getResources().getColor(R.color.red));
                imageView.setVisibility(View.INVISIBLE);
                selectImage.setVisibility(View.VISIBLE);
                selectImage.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(),
                        R.drawable.failed_x, mContext.getTheme()));
            }
            else
            {
                card.setCardBackgroundColor(mContext.getResources().getColor(R.color.cardview_light_background));
                selectImage.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onDownloadStart()
        {
            // Stops RecyclerView from reusing this holder for another row while the download runs;
            // RecyclerView counts these calls, so each start needs one matching complete or
            // failed.
            setIsRecyclable(false);
            isDownloading = true;

            ((BaseActivity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                    // A started download clears any selection look.
                    setSelected(0);
                }
            });
        }

        @Override
        public void onProgressUpdate(final int progress)
        {
            ((BaseActivity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The value goes straight to the bar, on the UI thread.
                    progressBar.setProgress(progress);
                }
            });
        }

        @Override
        public void onDownloadComplete()
        {
            // Balances the call made in onDownloadStart.
            setIsRecyclable(true);
            isDownloading = false;
            ((BaseActivity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    downloaded.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public void onDeleteComplete(NorthStarVideo video)
        {
            ((BaseActivity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the downloaded icon changes here.
                    downloaded.setVisibility(View.INVISIBLE);
                }
            });

        }

        @Override
        public void onDownloadFailed()
        {
            // Balances onDownloadStart like completion does, but leaves the downloaded icon
            // hidden.
            setIsRecyclable(true);
            isDownloading = false;
            ((BaseActivity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    downloaded.setVisibility(View.INVISIBLE);
                }
            });
        }
    }
}
