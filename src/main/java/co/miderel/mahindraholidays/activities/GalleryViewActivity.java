/*
 * Shows a list of image urls as swipeable full-screen pages, with an "n/total" counter, a share
 * button for the current url and a close button. onCreate fills imageUrls once from the intent
 * extras, and the pager adapter and the counter both read that list. Nothing changes the list
 * after that.
 */
package co.miderel.mahindraholidays.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.resortDetails.ImageModel;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.ImageLoader;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

/**
 * Full-screen image gallery, one image a page, with share and close controls. The images come
 * from the extras: "image_array" (urls, my pics and booking photos), "image_list" (ImageModel,
 * review photos, with "comingFromReviewFragment"), both starting at "my_pic_select"; or
 * "resortId" for the resort's photos stored in the resort database.
 */
public class GalleryViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled once in onCreate and never changed afterwards, so the adapter count stays fixed.
     */
    private final ArrayList<String> imageUrls = new ArrayList<>();
    private ViewPager galleryPager;
    private TextView countText;

    /**
     * Empty because this screen makes no requests; it only reads the intent.
     */
    @Override
    public void getData(int caseNumber) {

    }

    @Override
    public void updateUi(boolean isSuccess, int caseNumber, Object object) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_view);
        galleryPager = findViewById(R.id.vp_gallery);
        countText = findViewById(R.id.tv_count);
        findViewById(R.id.imgShare).setOnClickListener(this);
        findViewById(R.id.imgCancel).setOnClickListener(this);

        int selected = 0;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The sources are tried in order: image_array, then image_list, then resortId. Only
            // the first one present is used.
            if (extras.containsKey("image_array") && extras.getStringArrayList("image_array") != null) {
                imageUrls.addAll(extras.getStringArrayList("image_array"));
            } else if (extras.containsKey("image_list") && extras.getSerializable("image_list") != null) {
                // The serializable extra is cast unchecked to a list of ImageModel, and only the
                // url of each image is kept.
                for (ImageModel image : (ArrayList<ImageModel>) extras.getSerializable("image_list")) {
                    imageUrls.add(image.getImageUrl());
                }
            } else if (extras.containsKey("resortId")) {
                ArrayList<ImageModel> resortImages = ResortDatabaseHelper.getInstance(this)
                        .getResortAboutImages(extras.getInt("resortId"));
                if (resortImages != null) {
                    for (ImageModel image : resortImages) {
                        imageUrls.add(image.getImageUrl());
                    }
                }
            }
            // The start index is read whichever source was used, and defaults to 0.
            selected = extras.getInt("my_pic_select", 0);
        }

        galleryPager.setAdapter(new GalleryPagerAdapter());
        galleryPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCount(position);
            }
        });
        // An out-of-range index is ignored and the pager stays on page 0. For example, index 7
        // with 5 images opens the first image.
        if (selected >= 0 && selected < imageUrls.size()) {
            galleryPager.setCurrentItem(selected, false);
        }
        // Called directly because the page listener does not fire for the starting page. With 5
        // images and index 2, this shows "3/5".
        showCount(galleryPager.getCurrentItem());
    }

    private void showCount(int position) {
        // An empty list shows a blank counter instead of "1/0".
        countText.setText(imageUrls.isEmpty() ? "" : (position + 1) + "/" + imageUrls.size());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgShare:
                // The isEmpty check comes first, so get never runs on an empty list, where the
                // current item is still 0.
                if (!imageUrls.isEmpty() && !StringUtils.isEmpty(imageUrls.get(galleryPager.getCurrentItem()))) {
                    CommonUtils.shareText(imageUrls.get(galleryPager.getCurrentItem()), this);
                } else {
                    ToastUtils.show(this, "No Attachment found!!");
                }
                break;
            case R.id.imgCancel:
                finish();
                break;
            default:
                Logger.logDebug(GalleryViewActivity.class.getSimpleName(), "Wrong case selection");
                break;
        }
    }

    private class GalleryPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Works because instantiateItem returns the ImageView itself as the page key.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page gets a new ImageView that fills the container. A missing or failed image
            // falls back to the no-image drawable.
            ImageView imageView = new ImageView(GalleryViewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.getInstance().displayImageWithPlaceholder(imageView, imageUrls.get(position),
                    GalleryViewActivity.this, R.drawable.default_icon_no_image);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view once the pager lets go of it, so at most the nearby pages stay
            // in the container.
            container.removeView((View) object);
        }
    }
}
