/*
 * Shows a list of YouTube links as thumbnail rows. Each link is reduced to a video id by
 * CommonUtils.getYoutubeVideoId, its thumbnail is loaded from img.youtube.com through Universal
 * Image Loader, and a tap on the play icon passes the id to the hosting activity. Taps are
 * reported only when that activity implements OnVideoClickListener. One set of display options is
 * built in the constructor and shared by all rows.
 */
package co.miderel.mahindraholidays.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.Fragments.ResortListFragment;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.MalformedURLException;
import java.util.List;

public class ResortVideoAdapter extends RecyclerView.Adapter<ResortVideoAdapter.VideoViewHolder> {
    private List<String> videoIds;
    private String tag = ResortListFragment.class.getSimpleName();
    private final DisplayImageOptions displayOptions;
    private Context context;
    private OnVideoClickListener listener;
    private ImageLoader imageLoader;

    public ResortVideoAdapter(Activity context, List<String> videoIds) {
        Logger.logVerbose(tag, "AllResortListRecyclerAdapter");
        this.context = context;
        this.videoIds = videoIds;
        // The listener is set only when the activity implements the interface; otherwise play taps
        // do nothing.
        if (context instanceof OnVideoClickListener)
            this.listener = (OnVideoClickListener) context;
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // resort1 is shown while loading, for an empty URI and on failure, so a row never shows a
        // blank image.
        builder.showImageOnLoading(R.drawable.resort1);
        builder.showImageForEmptyUri(R.drawable.resort1);
        builder.showImageOnFail(R.drawable.resort1);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory at
        // the cost of alpha.
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        displayOptions = builder.build();
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, final int position) {
        // An out-of-range or null entry skips binding, leaving the holder with whatever an earlier
        // bind set.
        if (videoIds != null && videoIds.size() > position && videoIds.get(position) != null) {
            String vid = "";
            // If parsing throws MalformedURLException, vid stays empty, so the thumbnail URL has
            // an empty id segment and a tap reports "".
            try {
                vid = CommonUtils.getYoutubeVideoId(videoIds.get(position));
            } catch (MalformedURLException e) {
                Logger.logError("Exception", e.toString());
            }
            imageLoader.displayImage("http://img.youtube.com/vi/" + vid + "/0.jpg", holder.thumbnail, displayOptions);
            // vid is reassigned in the try block, so the anonymous listener needs this final copy
            // to capture it.
            final String finalVid = vid;
            holder.playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onVideoClick(finalVid);
                }
            });
        }

    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.logVerbose(tag, "onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_recyler_items, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        Logger.logVerbose(tag, "getItemCount");
        // videoIds must be non-null here, since size() is called without the null check used in
        // onBindViewHolder.
        return videoIds.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnail;
        private final ImageView playButton;

        VideoViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.iv_img_display_youtube);
            playButton = (ImageView) view.findViewById(R.id.imgPlay);
        }
    }

    public interface OnVideoClickListener {
        void onVideoClick(String videoId);
    }
}
