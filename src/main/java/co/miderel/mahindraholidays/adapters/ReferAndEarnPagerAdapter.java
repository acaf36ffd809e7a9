/*
 * Feeds a ViewPager with one page per trip in the HFRP record model, each page showing the trip's
 * title, points, image and an exclusive-offer label. Every page opens ReactActivity on tap,
 * passing the redeem-points origin and the token given to the constructor. instantiateItem returns
 * the inflated view itself as the page key. isViewFromObject matches that key by identity, and
 * destroyItem removes it from the container.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ReactActivity;
import co.miderel.mahindraholidays.models.hfrp.allReacord.GetAllRecordsHFRPModel;
import co.miderel.mahindraholidays.utils.AmountFormatter;
import co.miderel.mahindraholidays.utils.Logger;

import com.bumptech.glide.Glide;

import core.common.util.StringUtils;

public class ReferAndEarnPagerAdapter extends PagerAdapter {

    private final String logTag = ReferAndEarnPagerAdapter.class.getSimpleName();
    private Context context;
    private GetAllRecordsHFRPModel model;
    /**
     * Passed unchanged to ReactActivity as the hfrpToken extra.
     */
    String hfrpToken;


    public ReferAndEarnPagerAdapter(Context context, GetAllRecordsHFRPModel model, String hfrpToken) {
        Logger.logVerbose(logTag, "ReferAndEarnPagerAdapter");
        this.context = context;
        this.model = model;
        this.hfrpToken = hfrpToken;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object instantiatedPosition) {
        Logger.logVerbose(logTag, "destroyItem");
        // The cast requires the root of the page layout to be a LinearLayout, because the object
        // removed is the view instantiateItem returned.
        container.removeView((LinearLayout) instantiatedPosition);
    }

    @Override
    public int getCount() {
        Logger.logVerbose(logTag, "getCount");
        if (model != null) {
            // Needs the data, HFRP details and trip list to be present whenever the model is set;
            // a null model gives an empty pager.
            return model.getData().getHfrpDetails().getTrip().size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        Logger.logVerbose(logTag, "isViewFromObject");
        return view == (object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Logger.logVerbose(logTag, "instantiateItem");
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.view_viewpager_refer_and_earn1, container, false);
        final LinearLayout rootView = (LinearLayout) view.findViewById(R.id.root_view);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvProductTitle);
        TextView tvSpecialOffer = (TextView) view.findViewById(R.id.tvSpecialOffer);
        TextView tvhfrpPoints = (TextView) view.findViewById(R.id.tvHFRPPoints);
        AmountFormatter amountFormatter = new AmountFormatter();

        for (int i = 0; i < model.getData().getHfrpDetails().getTrip().size(); i++) {
            if (model != null && !StringUtils.isEmpty(model.getData().getHfrpDetails().getTrip().get(position).getProductTitle())) {
                tvTitle.setText(model.getData().getHfrpDetails().getTrip().get(position).getProductTitle());
            }
            if (model != null && !StringUtils.isEmpty(model.getData().getHfrpDetails().getTrip().get(position).getHfrpPoints())) {
                // Points text goes through AmountFormatter; an empty value leaves the layout's
                // default text.
                tvhfrpPoints.setText(amountFormatter.formatAmount(model.getData().getHfrpDetails().getTrip().get(position).getHfrpPoints()));
            }
            if (model != null && !StringUtils.isEmpty(model.getData().getHfrpDetails().getTrip().get(position).getProductImage())) {
                // The trip image path and the product image name are joined directly, so the path
                // has to end with its own separator.
                String imageUrlExt = model.getData().getImgPathTrip() + model.getData().getHfrpDetails().getTrip().get(position).getProductImage();
                Glide.with(context).load(imageUrlExt).into(imageView);
            }
            // Only an isExclusive value of 1 shows the special-offer label; any other value hides
            // it.
            if (model != null && model.getData().getHfrpDetails().getTrip().get(position).getIsExclusive() == 1) {
                tvSpecialOffer.setVisibility(View.VISIBLE);
            } else {
                tvSpecialOffer.setVisibility(View.GONE);
            }
        }
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReactActivity.class);
                intent.putExtra("comingFrom", "RedeemPoints");
                intent.putExtra("hfrpToken", hfrpToken);
                context.startActivity(intent);
            }
        });
        // The page has to be added here, since instantiateItem is responsible for putting its own
        // view into the container.
        container.addView(view);
        return view;
    }
}
