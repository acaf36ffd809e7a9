/*
 * Pages through brand offer items in a ViewPager, and each page is a banner image loaded with
 * Glide from imageBaseUrl plus the offer's logo path. Tapping a banner passes the full logo URL,
 * the terms, the redemption text and the offer code to the DataCallback. instantiateItem adds each
 * page to the container and destroyItem removes it, and isViewFromObject matches them by identity
 * because the page view itself serves as the key object.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import co.miderel.mahindraholidays.Fragments.DataReadyListener;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.brandOffersModel.BrandOffersItem;
import co.miderel.mahindraholidays.utils.DataCallback;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BrandOffersPagerAdapter extends PagerAdapter {
    LayoutInflater inflater;
    private ArrayList<BrandOffersItem> offers;
    private Context context;
    private String imageBaseUrl;
    private DataCallback offerClickListener;

    public BrandOffersPagerAdapter(ArrayList<BrandOffersItem> offers, final Context context, final LayoutInflater inflater,
                                   final String imageBaseUrl, DataReadyListener listener, DataCallback offerClickListener) {
        this.offers = offers;
        this.context = context;
        this.inflater = inflater;
        this.imageBaseUrl = imageBaseUrl;
        this.offerClickListener = offerClickListener;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The root of brand_offers_detail_item is cast to RelativeLayout, so that layout's root
        // has to stay a RelativeLayout.
        RelativeLayout tempObj = (RelativeLayout) object;
        container.removeView((View) tempObj);
    }

    @Override
    public int getCount() {
        // A null offers list counts as zero pages.
        return offers != null ? offers.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = inflater.inflate(R.layout.brand_offers_detail_item, container, false);

        final ImageView banner = (ImageView) view.findViewById(R.id.ivBrandBanner);
        banner.setOnClickListener(v -> {
            // The URL is plain concatenation, so a base of "img/" and a logo of "a.png" become
            // "img/a.png"; the base has to carry its own trailing separator.
            offerClickListener.onDataReceived(imageBaseUrl + offers.get(position).getLogo(), offers.get(position).getTnc(), offers.get(position).getHowToRedeemText(),
                    offers.get(position).getOfferCode());
        });
        Glide.with(context)
                .load(imageBaseUrl + offers.get(position).getLogo())
                .placeholder(R.drawable.default_event_image)
                .into(banner);

        banner.setClipToOutline(true);
        // The tag follows the position, so page 2 gets "image_tag_2", and the page's banner can be
        // found with findViewWithTag.
        banner.setTag("image_tag_" + position);

        // ViewPager expects instantiateItem to attach the page itself, and returning the view
        // makes it the key that isViewFromObject compares against.
        container.addView(view);


        return view;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
