/*
 * Shows testimonials in a RecyclerView. Each row gets the poster's name prefixed with "- ", an
 * optional title, the review text, location, resort name and an image. The image URL is first
 * rewritten by normalizeUrl. That same URL goes both to ImageLoader and to the gallery screen that
 * opens when the image is tapped.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.NonMemberTestimonialGalleryView;
import co.miderel.mahindraholidays.models.nonMember.TestimonialModel;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ImageLoader;

import core.common.util.StringUtils;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;

public class TestimonialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String tag = TestimonialAdapter.class.getSimpleName();
    private Context context;
    private ArrayList<TestimonialModel> testimonials;

    public TestimonialAdapter(ArrayList<TestimonialModel> testimonials, Context context) {
        this.testimonials = testimonials;
        this.context = context;
    }

    /**
     * Rebuilds the URL through the multi-argument URI constructor, which quotes characters not
     * allowed in a URI, so a path "a b.jpg" comes back as "a%20b.jpg". A port of -1 from a URL
     * without one is read by URI as no port. Null, malformed or rejected input is logged and
     * yields the empty string, which is then what the loader and gallery receive.
     */
    private String normalizeUrl(String url) {
        String normalizedUrl = "";
        try {
            URL newUrl = new URL(url);
            URI uri = new URI(newUrl.getProtocol(), newUrl.getUserInfo(),
                    newUrl.getHost(), newUrl.getPort(), newUrl.getPath(),
                    newUrl.getQuery(), newUrl.getRef());
            normalizedUrl = uri.toURL().toString();
        } catch (Exception e) {
            Logger.logError(tag, e.toString());
        }
        return normalizedUrl;
    }

    @Override
    public int getItemCount() {
        // The list is read directly, so it must not be null.
        return testimonials.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only returns TestimonialViewHolder.
        TestimonialViewHolder holder = (TestimonialViewHolder) viewHolder;
        TestimonialModel testimonial = testimonials.get(position);
        // A poster value P shows as "- P".
        holder.userNameText.setText("- " + testimonial.getPostedBy());
        // The title view is hidden when StringUtils.isEmpty is true for the title. It is set visible again
        // otherwise, because rows are recycled.
        if (StringUtils.isEmpty(testimonial.getReviewTitle())) {
            holder.titleText.setVisibility(View.GONE);
        } else {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText(testimonial.getReviewTitle());
        }
        holder.descriptionText.setText(testimonial.getReviewText());
        holder.locationText.setText(testimonial.getLocation());
        holder.resortNameText.setText(testimonial.getResortName());
        // Computed once per bind and captured by the click listener, so the gallery gets exactly
        // the URL used in the row, including the empty string when normalising failed.
        String imageUrl = normalizeUrl(testimonial.getImgURL());
        ImageLoader.getInstance().displayImageWithPlaceholder(holder.testimonialImage, imageUrl, context, R.drawable.usericon);
        holder.testimonialImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL goes into a Bundle under the key IMG_URL_SERVICE, and putExtras copies
                // the Bundle's entries onto the Intent.
                Bundle bundle = new Bundle();
                bundle.putString("IMG_URL_SERVICE", imageUrl);
                Intent galleryimageintent = new Intent(context, NonMemberTestimonialGalleryView.class);
                galleryimageintent.putExtras(bundle);
                context.startActivity(galleryimageintent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_nonmember_testimonial, parent, false);
        return new TestimonialViewHolder(itemView);
    }

    public class TestimonialViewHolder extends RecyclerView.ViewHolder {
        private final TextView resortNameText;
        private final TextView locationText;
        private final TextView userNameText;
        private final TextView descriptionText;
        private final TextView titleText;
        private final ImageView testimonialImage;

        /**
         * Looks each of the six views up once per inflated row.
         */
        TestimonialViewHolder(View itemView) {
            super(itemView);
            resortNameText = (TextView) itemView.findViewById(R.id.testimonialResortNameTv);
            locationText = (TextView) itemView.findViewById(R.id.testimonialResortLocationTv);
            userNameText = (TextView) itemView.findViewById(R.id.testimonialUserNameTv);
            descriptionText = (TextView) itemView.findViewById(R.id.testimonialDescriptionTv);
            titleText = (TextView) itemView.findViewById(R.id.testimonialTitleTv);
            testimonialImage = (ImageView) itemView.findViewById(R.id.testimonialImageIv);
        }
    }
}
