/*
 * Shows a single testimonial image full screen. onCreate reads the image URL from the
 * "IMG_URL_SERVICE" extra and loads it, falling back to a placeholder drawable. The share icon
 * sends the URL as text, and the cancel icon closes the screen. onResume and onPause log
 * screen-view analytics with true and false. The data hooks getData and updateUi are empty,
 * because nothing here calls the network.
 */
package co.miderel.mahindraholidays.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

public class NonMemberTestimonialGalleryView extends BaseActivity implements View.OnClickListener {

    /**
     * Starts empty so the share check sees no URL when the extra is missing.
     */
    private String imageUrl = "";
    ImageView resortImage, shareImage, cancelImage;

    @Override
    public void getData(int caseNumber) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgShare:
                // When there is no URL, the share button only shows a toast and sends nothing.
                if (!StringUtils.isEmpty(imageUrl)) {
                    CommonUtils.shareText(imageUrl, this);
                } else {
                    // Show an error to user in case of no attachment
                    ToastUtils.show(this, "No Attachment found!!");
                }
                break;
            case R.id.imgCancel:
                finish();
                break;
            default:
                Logger.logDebug(NonMemberTestimonialGalleryView.class.getSimpleName(), "Wrong case selection");
                break;
        }
    }

    @Override
    public void updateUi(boolean isSuccess, int caseNumber, Object object) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_view_testimonial);
        resortImage = (ImageView) findViewById(R.id.imgResort);
        shareImage = (ImageView) findViewById(R.id.imgShare);
        cancelImage = (ImageView) findViewById(R.id.imgCancel);
        cancelImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            if (b.containsKey("IMG_URL_SERVICE")) {
                imageUrl = b.getString("IMG_URL_SERVICE");
            }
        }
        // Runs even when no URL was passed, so the placeholder drawable is what appears in that
        // case.
        ImageLoader.getInstance().displayImageWithPlaceholder(
                resortImage, imageUrl, this, R.drawable.default_icon_no_image);

    }

    @Override
    protected void onPause() {
        super.onPause();
        ScreenAnalytics.logScreenNonMemberTestimonialGallery(this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenNonMemberTestimonialGallery(this, true);
    }
}
