/*
 * Pages through a list of image URLs, inflating one image view per page and loading it with
 * Universal Image Loader. The constructor builds display options and configures the loader's
 * shared singleton, choosing an encrypted downloader when
 * JsonObjectRequestEncrypted.isEncryptionRequired is set. The ViewPager creates and removes pages
 * through instantiateItem and destroyItem, and the inflated layout itself serves as the page key.
 * No paging state is saved or restored.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.utils.EncryptedImageDownloader;
import co.miderel.mahindraholidays.utils.RequestPayloads;

import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.facebook.FacebookSdk;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class SlidingImagePagerAdapter extends PagerAdapter {

    private ArrayList<String> imageUrls;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private Context context;

    public SlidingImagePagerAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
        inflater = LayoutInflater.from(context);
        initImageLoader();
    }

    /**
     * The same drawable covers loading, an empty URI and failure, so a page never shows blank
     * while waiting or on error.
     */
    private void initImageLoader() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.resort1);
        builder.showImageForEmptyUri(R.drawable.resort1);
        builder.showImageOnFail(R.drawable.resort1);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        // Headers from RequestPayloads are handed to the downloader as its extra for each request
        // made with these options.
        builder.extraForDownloader(RequestPayloads.mediaApiHeaders(context));
        // RGB_565 takes 2 bytes per pixel against 4 for ARGB_8888, so a 1000 by 500 image needs
        // about 1,000,000 bytes instead of 2,000,000; it has no alpha channel.
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        displayOptions = builder.build();

        ImageLoaderConfiguration config;
        if (JsonObjectRequestEncrypted.isEncryptionRequired) {
            ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(FacebookSdk.getApplicationContext());
            configBuilder.defaultDisplayImageOptions(displayOptions);
            configBuilder.imageDownloader(new EncryptedImageDownloader(FacebookSdk.getApplicationContext()));
            config = configBuilder.build();
        } else {
            ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(FacebookSdk.getApplicationContext());
            configBuilder.defaultDisplayImageOptions(displayOptions);
            config = configBuilder.build();
        }
        // The singleton is process-wide, and init only takes effect on the first call; later
        // adapters log a warning and keep the earlier configuration, though displayOptions are
        // still passed on each display call.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);
        ImageView imageView = (ImageView) imageLayout
                .findViewById(R.id.image);
        if (imageUrls != null) {
            imageLoader.displayImage(
                    imageUrls.get(position), imageView,
                    displayOptions);
        }

        // Inserted at index 0; the returned layout is what isViewFromObject compares against and
        // what destroyItem later removes.
        view.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returning null means the ViewPager keeps no adapter state across configuration changes.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

}
