/*
 * Pages through a list of VideoLink entries in a ViewPager, with each page taking 90% of the
 * width. A 360 entry shows the single imageUrl still through the app's own ImageLoader. Any other
 * entry extracts a YouTube video ID and loads its thumbnail with Universal Image Loader. Play taps
 * are sent to the fragment only if that fragment implements VideoClickListener.
 */
package co.miderel.mahindraholidays.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.resortDetails.VideoLink;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import core.common.util.StringUtils;

import java.net.MalformedURLException;
import java.util.ArrayList;

public class ResortImagePagerAdapter extends PagerAdapter {

    private final String TAG = ResortImagePagerAdapter.class.getSimpleName();
    /**
     * May be null; getCount then returns 0, so no page is ever created.
     */
    private ArrayList<VideoLink> mediaList;
    /**
     * Stays null when the fragment does not implement VideoClickListener, and play taps are then
     * ignored.
     */
    private VideoClickListener listener;
    private final ImageLoader imageLoader;
    private final DisplayImageOptions displayOptions;
    private Context context;
    /**
     * The same still image is used for every 360 page.
     */
    private String imageUrl;

    public ResortImagePagerAdapter(Fragment fragment, Context context, ArrayList<VideoLink> videoUrls, String imageUrl) {
        mediaList = videoUrls;
        this.context = context;
        this.imageUrl = imageUrl;
        if (fragment instanceof VideoClickListener) {
            listener = (VideoClickListener) fragment;
        }
        imageLoader = ImageLoader.getInstance();

        // The resort1 drawable covers loading, an empty URI and a failed load. RGB_565 uses 2
        // bytes per pixel instead of 4 for ARGB_8888, halving the memory used by each cached
        // thumbnail.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.resort1)
                .showImageForEmptyUri(R.drawable.resort1)
                .showImageOnFail(R.drawable.resort1)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
        displayOptions = builder.build();
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {

        // object is the view returned by instantiateItem. The cast succeeds only if the inflated
        // layout's root is a LinearLayout; a failure is caught and logged, and the view is not
        // removed.
        try {
            Logger.logVerbose(TAG, "destroyItem");
            if (container != null)
                container.removeView((LinearLayout) object);
        } catch (Exception e) {
            Logger.logError("System exception:", e.toString());
        }
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 90% of the pager width, leaving 10% for the edge of the next page.
        return 0.9f;
    }

    @Override
    public int getCount() {
        Logger.logVerbose(TAG, "getCount");
        if (mediaList != null) {
            return mediaList.size();
        }
        return 0;

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Logger.logVerbose(TAG, "instantiateItem");
        View v = LayoutInflater.from(container.getContext()).inflate(
                R.layout.image_recyler_items, container, false);
        ImageView imgDisplayYtube = (ImageView) v.findViewById(R.id.iv_img_display_youtube);
        ImageView imgPlay = (ImageView) v.findViewById(R.id.imgPlay);
        ImageView img360Play = (ImageView) v.findViewById(R.id.img360Play);
        ImageView img360Image = (ImageView) v.findViewById(R.id.img360webView);
        RelativeLayout imgYoutube = (RelativeLayout) v
                .findViewById(R.id.rl_youtube_video_items);
        RelativeLayout img360 = (RelativeLayout) v
                .findViewById(R.id.rl_web_view_items);

        // The item layout holds both a YouTube container and a 360 container; each branch shows
        // one and hides the other.
        if (mediaList.get(position).is360VideoUrl) {
            imgYoutube.setVisibility(View.GONE);
            img360.setVisibility(View.VISIBLE);
            co.miderel.mahindraholidays.utils.ImageLoader.getInstance().displayImageWithPlaceholder(img360Image, imageUrl, context, R.drawable.default_icon_no_image);
        } else {
            img360.setVisibility(View.GONE);
            imgYoutube.setVisibility(View.VISIBLE);
            // videoID stays empty when the entry is null or ID extraction throws, and then no
            // thumbnail request is made.
            String videoID = "";
            try {
                if (mediaList.get(position) != null)
                    videoID = CommonUtils.getYoutubeVideoId(mediaList.get(position).videoUrl);
            } catch (MalformedURLException exception) {
                Logger.logError("System exception:", exception.toString());
            }
            if (!StringUtils.isEmpty(videoID)) {
                imageLoader.displayImage("http://img.youtube.com/vi/" + videoID + "/0.jpg",
                        imgDisplayYtube, displayOptions);
            }
        }
        // Both play buttons report the entry's URL and its 360 flag for the position captured when
        // this page was built.
        imgPlay.setOnClickListener(view -> {
            if (listener != null && mediaList.get(position) != null)
                listener.onVideoClick(mediaList.get(position).videoUrl, mediaList.get(position).is360VideoUrl);
        });
        img360Play.setOnClickListener(view -> {
            if (listener != null && mediaList != null && mediaList.get(position) != null)
                listener.onVideoClick(mediaList.get(position).videoUrl, mediaList.get(position).is360VideoUrl);
        });
        // A PagerAdapter must add the page to the container itself. The view is returned as the
        // page key, which is why isViewFromObject compares by identity.
        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        Logger.logVerbose(TAG, "isViewFromObject");
        return view == object;
    }

    public interface VideoClickListener {
        void onVideoClick(String url, boolean is360Video);
    }

}
