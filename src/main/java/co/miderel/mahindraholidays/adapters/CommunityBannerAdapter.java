/*
 * Binds HomeBanner images to RecyclerView cards. It picks one of two item layouts from layoutType,
 * sets each card's side margins by its position, and loads the banner image with Glide. A tap on a
 * card reports the adapter's layoutType and the holder's current adapter position to the
 * OnBannerClickListener. setBanners swaps the list without any notify call, so the caller must
 * trigger a rebind itself.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.Fragments.ExploreFragment;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.HomeBanner;
import co.miderel.mahindraholidays.utils.CommonUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import core.common.ui.base.BaseActivity;

import java.util.List;

/**
 * Displays the Banners
 */
public class CommunityBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HomeBanner> banners;
    /**
     * The value 1 selects layout_community_banners and any other value selects
     * pager_item_with_imageview. The same value is sent as the first argument of every
     * onItemClick.
     */
    private int layoutType = 0;
    private final Context context;
    private OnBannerClickListener clickListener;

    /**
     * Passing an ExploreFragment as the clickListener compiles only because that fragment is an
     * OnBannerClickListener.
     */
    public CommunityBannerAdapter(int layoutType, BaseActivity context, ExploreFragment clickListener, List<HomeBanner> banners) {
        this.banners = banners;
        this.context = context;
        this.clickListener = clickListener;
        this.layoutType = layoutType;
    }

    /**
     * Only replaces the reference; rows already on screen keep their old content until a notify
     * call.
     */
    public void setBanners(List<HomeBanner> banners) {
        this.banners = banners;
    }

    @Override
    public int getItemCount() {
        return banners != null ? banners.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast cannot fail, because onCreateViewHolder returns only BannerViewHolder
        // instances.
        BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
        // The model and the margins below both use the bound position.
        HomeBanner model = banners.get(position);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first card gets 20dp left and 7dp right, the last gets 7dp left and 20dp right, and
        // inner cards get 7dp on both sides, so neighbours sit 14dp apart. With a single banner
        // the first branch wins, giving 20dp and 7dp.
        if (position == 0) {
            params.setMargins((int) CommonUtils.dpToPx(20), 0, (int) CommonUtils.dpToPx(7), 0);
        } else if (position == banners.size() - 1) {
            params.setMargins((int) CommonUtils.dpToPx(7), 0, (int) CommonUtils.dpToPx(20), 0);
        } else {
            params.setMargins((int) CommonUtils.dpToPx(7), 0, (int) CommonUtils.dpToPx(7), 0);
        }
        bannerViewHolder.rootCard.setLayoutParams(params);
        bannerViewHolder.rootCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read when the tap happens, not at bind time. RecyclerView
                // returns NO_POSITION (-1) if the item is no longer in the adapter.
                CommunityBannerAdapter.this.clickListener.onItemClick(CommunityBannerAdapter.this.layoutType, holder.getAdapterPosition());
            }
        });
        // Glide is tied to the context given at construction, not to the parent view.
        RequestBuilder<Drawable> load = Glide.with(context).load(model.getBannerImage());
        load.thumbnail(0.1f);
        load.into(bannerViewHolder.bannerImage);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (layoutType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_community_banners, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pager_item_with_imageview, parent, false);
        }

        return new BannerViewHolder(view);
    }

    public interface OnBannerClickListener {
        void onItemClick(int position, int childPosition);
    }

    /**
     * Static, so holders keep no reference to the adapter; both views come from the inflated item
     * layout.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        private ImageView bannerImage;
        private CardView rootCard;

        public BannerViewHolder(View itemView) {
            super(itemView);
            bannerImage = (ImageView) itemView.findViewById(R.id.mCommunityBanners);
            rootCard = (CardView) itemView.findViewById(R.id.root_view);

        }
    }
}
