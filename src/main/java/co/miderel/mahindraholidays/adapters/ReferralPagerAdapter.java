/*
 * Feeds a ViewPager. instantiateItem inflates one page, fills it from the offer at that position,
 * adds it to the container and returns the view itself as the page key. destroyItem removes that
 * same view, and isViewFromObject matches pages to keys by identity.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.ReferAndEarnPagerModel;

import com.bumptech.glide.Glide;

import core.common.util.StringUtils;

import java.util.ArrayList;

/**
 * Pager adapter with one page per stored refer-and-earn offer: its image, title and description.
 */
public class ReferralPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<ReferAndEarnPagerModel> offers;

    public ReferralPagerAdapter(Context context, ArrayList<ReferAndEarnPagerModel> offers) {
        this.context = context;
        this.offers = offers;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return (offers != null) ? offers.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated without attaching, because it is added to the container explicitly
        // further down.
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.view_viewpager_refer_and_earn1, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvProductTitle);
        TextView tvDescription = (TextView) view.findViewById(R.id.tvSpecialOffer);
        // The points label of the shared layout is hidden on every page.
        view.findViewById(R.id.tvHFRPPoints).setVisibility(View.GONE);
        ReferAndEarnPagerModel offer = offers.get(position);
        // A null or empty title or description shows as empty text.
        tvTitle.setText(!StringUtils.isEmpty(offer.title) ? offer.title : "");
        tvDescription.setText(!StringUtils.isEmpty(offer.OfferDescription) ? offer.OfferDescription : "");
        // With no image URL nothing is loaded, and the layout's own image stays.
        if (!StringUtils.isEmpty(offer.imageUrl)) {
            Glide.with(context).load(offer.imageUrl).into(imageView);
        }
        container.addView(view);
        return view;
    }
}
