/*
 * Builds the pages of a ViewPager of loyalty banners from a list. Each page shows a title, a
 * points text, a special-offer label and an image loaded with Glide from the base URL plus the
 * banner's image path. Taps on the image do nothing until setClickEnabled(true) is called; after
 * that the banner's type picks the action: three types open ReactActivity through
 * startRedeemActivity, "Contests" opens ContestActivity directly, and "Brand offers" calls the
 * DataReadyListener. startRedeemActivity launches only after setTotalPoints has supplied a
 * non-null value, otherwise it shows a toast.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import co.miderel.mahindraholidays.Fragments.DataReadyListener;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ContestActivity;
import co.miderel.mahindraholidays.activities.ReactActivity;
import co.miderel.mahindraholidays.models.loyaltybanner.LoyaltyBanner;
import co.miderel.mahindraholidays.utils.AppConfigLoader;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.DataCallback;

import com.bumptech.glide.Glide;

import core.common.util.StringUtils;

import java.util.ArrayList;

public class LoyaltyBannerPagerAdapter extends PagerAdapter {

    private ArrayList<LoyaltyBanner> banners;
    private Context context;
    private DataReadyListener fragment;
    private String hfrpToken;
    /**
     * Stays null until setTotalPoints is called; startRedeemActivity checks it to choose between
     * launching and showing a toast.
     */
    private String totalPoints;
    /**
     * Defaults to false, so banner taps are ignored until setClickEnabled(true). The click lambda
     * reads it at tap time, so a later call also affects pages already built.
     */
    private Boolean clickEnabled = false;
    private String imageBaseUrl;

    LayoutInflater inflater;

    public LoyaltyBannerPagerAdapter(ArrayList<LoyaltyBanner> banners, Context context, String hfrpToken,
                                     DataCallback callback, DataReadyListener fragment, String imageBaseUrl) {
        this.banners = banners;
        this.context = context;
        this.fragment = fragment;
        this.hfrpToken = hfrpToken;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageBaseUrl = imageBaseUrl;
    }


    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing.
        return banners != null ? banners.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);

    }

    public void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View adapterLayout = inflater.inflate(R.layout.loyalty_banner_item, container, false);
        ImageView imgBanner = (ImageView) adapterLayout.findViewById(R.id.imgBanner);

        TextView tvIphone = (TextView) adapterLayout.findViewById(R.id.tvIphone);
        TextView tvSpecialOffer = (TextView) adapterLayout.findViewById(R.id.tvSpecialOffer);
        TextView tvPoints = (TextView) adapterLayout.findViewById(R.id.tvPoints);
        TextView tv_point_static = (TextView) adapterLayout.findViewById(R.id.tv_point_static);


        tvIphone.setText(banners.get(position).getTitle());
        // The points text is set whatever its value; the check below only decides whether the
        // static label beside it shows. Null or "" hides the label, while "500" shows it.
        tvPoints.setText(banners.get(position).getHfrpPoints());

        if (banners != null && banners.get(position).getHfrpPoints() != null && !banners.get(position).getHfrpPoints().equals("")) {
            tv_point_static.setVisibility(View.VISIBLE);
        } else {
            tv_point_static.setVisibility(View.GONE);
        }

        // An isSpecial of 0 hides the label; any other value, such as 1, shows it with the fixed
        // text "Special Offer".
        if (banners.get(position).getIsSpecial() == 0) {
            tvSpecialOffer.setVisibility(View.GONE);
        } else {
            tvSpecialOffer.setVisibility(View.VISIBLE);
            tvSpecialOffer.setText("Special Offer");
        }


        imgBanner.setOnClickListener(v -> {
            if (!clickEnabled) {
                return;
            }

            // The banner type chooses the action, and a type matching no case leaves the tap with
            // no effect. The three redeem cases differ only in the redirectionType extra, and they
            // share startRedeemActivity for the common extras.
            switch (banners.get(position).getType()) {
                case "White Goods":
                    Intent whitegoodIntent = new Intent(context, ReactActivity.class);
                    whitegoodIntent.putExtra("comingFrom", "RedeemPoints");
                    whitegoodIntent.putExtra("redirectionType", "White Goods");
                    whitegoodIntent.putExtra("productID", banners.get(position).getProduct_id());
                    whitegoodIntent.putExtra("hfrpToken", hfrpToken);
                    startRedeemActivity(whitegoodIntent);
                    break;

                case "Contests":
                    Intent contestIntent = new Intent(context, ContestActivity.class);
                    contestIntent.putExtra("hfrpToken", hfrpToken);
                    // Contests bypass startRedeemActivity, so they open without the totalPoints
                    // check and carry only the token and this flag.
                    contestIntent.putExtra("fromadapter", false);
                    context.startActivity(contestIntent);
                    break;


                case "Club Mahindra Exclusive Benefits":
                    Intent clubMahIntent = new Intent(context, ReactActivity.class);
                    clubMahIntent.putExtra("comingFrom", "RedeemPoints");
                    clubMahIntent.putExtra("redirectionType", "Club M Exclusive");
                    clubMahIntent.putExtra("productID", banners.get(position).getProduct_id());
                    clubMahIntent.putExtra("hfrpToken", hfrpToken);
                    startRedeemActivity(clubMahIntent);
                    break;


                case "Holidays Redemption":
                    Intent ReactIntent = new Intent(context, ReactActivity.class);
                    ReactIntent.putExtra("comingFrom", "RedeemPoints");
                    ReactIntent.putExtra("redirectionType", "Holiday Packages");
                    ReactIntent.putExtra("productID", banners.get(position).getProduct_id());
                    ReactIntent.putExtra("hfrpToken", hfrpToken);
                    startRedeemActivity(ReactIntent);
                    break;


                case "Brand offers":
                    // Brand offers start nothing here; the listener given to the constructor
                    // handles them.
                    fragment.onDataReady();
                    break;
            }
        });
        // The URL is a plain concatenation, so base "base/" and image "a.png" give "base/a.png".
        // The placeholder drawable shows until the image loads.
        Glide.with(context).load(imageBaseUrl + banners.get(position).getImage()).placeholder(R.drawable.default_event_image).into(imgBanner);
        imgBanner.setClipToOutline(true);
        // The tag is built from the position, for example "image_tag_2" for the third page.
        imgBanner.setTag("image_tag_" + position);

        // ViewPager expects instantiateItem to attach the page itself. The same view is returned
        // as the key that isViewFromObject compares and that destroyItem later removes.
        container.addView(adapterLayout);
        return adapterLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison is enough because the key returned by instantiateItem is the page
        // view itself.
        return view == object;
    }


    private void startRedeemActivity(Intent intent) {
        // Without totalPoints no activity starts; the user sees only a short toast.
        if (null != totalPoints) {
            intent.putExtra("totalPoints", totalPoints);
            intent.putExtra("baseURLMobAPI", AppConfigLoader.baseUrl);
            intent.putExtra("BASE_URL_CLUB_M_SELECT", AppConfigLoader.baseUrlClubMSelect);
            intent.putExtra("MemberName", AppPreferences.getMemberName(context));
            intent.putExtra("MemberEmail", AppPreferences.getMemberEmail(context));
            String holidayprofile;
            // For a value containing "LTH", the text after the first "LTH" is sent. For example
            // "xLTHabc" gives "abc". A value ending in "LTH" gives the empty text.
            if (!StringUtils.isEmpty(AppPreferences.getHolidayUsageProfileDate(context)) && AppPreferences.getHolidayUsageProfileDate(context).contains("LTH")) {
                // The limit -1 keeps trailing empty parts. Without it, "xLTH".split("LTH") would
                // give just ["x"], and index 1 below would not exist.
                String[] holidayprofilesplit = AppPreferences.getHolidayUsageProfileDate(context).split("LTH", -1);
                holidayprofile = holidayprofilesplit[1];

            } else {
                holidayprofile = AppPreferences.getHolidayUsageProfileDate(context);
            }
            intent.putExtra("HolidayProfile", holidayprofile);
            // The contract season is sent as the enum constant's name.
            intent.putExtra("ContractSeason", AppPreferences.getContractSeason(context).name());
            intent.putExtra("ContractApartmentType", AppPreferences.getContactApartmentType(context));
            context.startActivity(intent);
        } else {
            Toast.makeText(context, R.string.msg_on_null_redeem_points, Toast.LENGTH_SHORT).show();
        }
    }
}
