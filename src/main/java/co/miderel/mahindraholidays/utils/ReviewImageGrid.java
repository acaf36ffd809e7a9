/*
 * Fills a container with a single row of fixed-width review thumbnails once the container has been
 * laid out. populateImageGrid copies the list and registers a global layout listener, because the
 * container width is only known after layout. The listener clears the container and adds tiles
 * built by createReviewImageView until another tile would not fit. The last tile that fits then
 * shows a "+N" overlay counting the items not shown. Video items get a play icon and a thumbnail
 * URL from getVideoThumbnailUrl. A tap sends the full list and the tapped index to the fragment,
 * if the fragment implements OnImageClickListener.
 */
package co.miderel.mahindraholidays.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.resortDetails.ImageModel;

import core.common.util.StringUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ReviewImageGrid {
    /**
     * Populates grid
     */
    public static void populateImageGrid(final Context activity, final ArrayList<ImageModel> imageList,
                                         Fragment listener, final ViewGroup mainImageGrid) {
        final ArrayList<ImageModel> imageModels = new ArrayList<>();
        // A null list is treated as empty, which produces an empty grid. A fragment that does not
        // implement OnImageClickListener leaves taps with no effect.
        final ArrayList<ImageModel> listImage = imageList != null ? imageList : new ArrayList<ImageModel>();
        final OnImageClickListener onImageClickListener = listener instanceof OnImageClickListener ? (OnImageClickListener) listener : null;
        imageModels.clear();
        imageModels.addAll(listImage);
        // The context must be an Activity, because of the cast below; any other Context throws
        // ClassCastException here.
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) activity).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        final Object sync = new Object();
        // Tiles are built in the listener because getWidth returns the real width only after a
        // layout pass.
        mainImageGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                synchronized (sync) {
                    // Clearing first keeps tiles from being added twice if the listener runs again
                    // before it is removed.
                    mainImageGrid.removeAllViews();
                    float layoutWidth = mainImageGrid.getWidth();

                    float imageWidth = activity.getResources().getDimension(R.dimen.widthHeight75dp);
                    // totalWidth is the width used once tile i is placed, so at index i it equals (i+1)*imageWidth.
                    // The check asks whether another tile would still fit after this one.
                    float totalWidth = 0;

                    int remaining = imageModels.size();
                    for (int i = 0; i < imageModels.size(); i++) {
                        totalWidth += imageWidth;
                        remaining--;
                        // Example: width 400 and images 75 wide with 10 items. At i=4, totalWidth
                        // is 375 and 400-375=25 < 75, so tile 5 is the "+5" tile (remaining =
                        // 10-5) and the loop stops.
                        if ((layoutWidth - totalWidth) < imageWidth) {
                            // When the tile that reaches the edge is also the last item, no "+"
                            // tile is needed. For example, with width 400, 75-wide tiles and 5
                            // items, at i=4 the width used is 375 and the size equals i+1, so a
                            // normal tile is added and the loop ends.
                            if (imageModels.size() != (i + 1)) // i is still 0 index
                            {
                                mainImageGrid.addView(createReviewImageView(imageModels.get(i), activity, onImageClickListener, imageModels, i, true, remaining));
                                mainImageGrid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                break;
                            }
                        }
                        mainImageGrid.addView(createReviewImageView(imageModels.get(i), activity, onImageClickListener, imageModels, i, false, remaining));
                    }
                    // Removing the listener after the first full pass means later layout changes
                    // do not rebuild the row.
                    mainImageGrid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

    }

    private static String getVideoThumbnailUrl(String videoUrl) {
        if (!StringUtils.isEmpty(videoUrl)) {
            String[] videoSplit = videoUrl.split("/");
            if (videoSplit.length > 0) {
                String youTube = "http://i1.ytimg.com/vi/" + videoSplit[videoSplit.length - 1] + "/hqdefault.jpg";
                // "watch" can only come from the copied path segment, as in "watch?v=abc" from a
                // "/watch?v=abc" URL, whose segment would otherwise put the query string into the
                // thumbnail path.
                if (youTube.contains("watch")) {
                    String videoId = null;
                    try {
                        URL ytUrl = new URL(videoUrl);
                        String query = ytUrl.getQuery();
                        String[] param = query.split("&");
                        for (String row : param) {
                            String[] param1 = row.split("=");
                            if (param1[0].equals("v")) {
                                videoId = param1[1];
                            }
                        }
                    } catch (MalformedURLException exception) {
                        Logger.logError("MalformedURLException", exception.toString());
                        return "";
                    }

                    return "http://i1.ytimg.com/vi/" + videoId + "/hqdefault.jpg";
                } else {
                    return youTube;
                }

            }
        }
        return "";
    }


    /**
     * Creates views for images
     */
    private static View createReviewImageView(ImageModel imageModel, Context context,
                                              final OnImageClickListener onImageClickListener,
                                              final ArrayList<ImageModel> imageModels,
                                              final int pos,
                                              final boolean showMore,
                                              int remaining) {
        // Inflated with a null parent, so the layout root gets no parent layout params until
        // populateImageGrid adds it with addView.
        View slideItem = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.review_image_layout, null);
        ImageView imageView = (ImageView) slideItem.findViewById(R.id.ivImg);
        View imgPlay = slideItem.findViewById(R.id.imgPlay);
        View moreView = slideItem.findViewById(R.id.fl_more);
        // Videos show the play icon and use default_icon_no_image as the placeholder; images use
        // resort1 and load their own URL.
        if (imageModel.isVideoUrl()) {
            imgPlay.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImageWithPlaceholder(imageView, getVideoThumbnailUrl(imageModel.getVideoUrl()), context, R.drawable.default_icon_no_image);
        } else {
            imgPlay.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImageWithPlaceholder(imageView, imageModel.getImageUrl(), context, R.drawable.resort1);
        }

        if (showMore) {
            TextView countText = (TextView) slideItem.findViewById(R.id.tv_count);
            // remaining is the number of items after this tile, for example "+5" when the sixth of
            // 11 items is the last tile that fits.
            countText.setText("+" + remaining);
            moreView.setVisibility(View.VISIBLE);
        } else {
            moreView.setVisibility(View.GONE);
        }
        // The click hands over the whole list and this tile's index, so the receiver can show
        // items that did not fit in the row.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImageClickListener != null) {
                    onImageClickListener.onImageClick(imageModels, pos);
                }
            }
        });
        return slideItem;
    }


    /**
     * Implemented by the fragment passed to populateImageGrid to receive tile taps.
     */
    public interface OnImageClickListener {
        void onImageClick(ArrayList<ImageModel> imageModels, int pos);
    }
}
