/*
 * Shows one RecyclerView row per resort stay, with the resort name, a days-ago check-in text and
 * either a grid of photos or an upload prompt. Taps are reported through a PicActionListener held
 * by the hosting Activity. For rows with more than one image, onBindViewHolder builds a nested
 * PicGridAdapter that sizes tiles from the outer imageSize and calls the outer listener. Image
 * strings containing "local" act as upload tiles with a camera icon; the others are photos. The
 * grid also reads and clears a captured bitmap shared through static methods of MyPicsActivity.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.MyPicsActivity;
import co.miderel.mahindraholidays.models.MyPicsModel;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ImageLoader;

import core.common.util.StringUtils;

import java.util.ArrayList;

/**
 * An extension of RecyclerView.Adapter which
 * provides the logic to build (item) views
 * for the (photos) data set.<br/>
 *
 * <ul>
 * <li>Designed to provide a mechanism for the requesting of:<br/>
 * <ul>
 * <li>photo-uploads</li>
 * <li>photo-selection</li>
 * </ul>
 * </li>
 * </ul>
 */
public class MyPicsAdapter extends RecyclerView.Adapter<MyPicsAdapter.PicViewHolder> {
    /**
     * Callback interface for communicating (picture-item) event requests.
     */
    public interface PicActionListener {

        /**
         * Invoked when a photo is selected.
         *
         * @param photos the photos being displayed within the resort
         * @param index      the position of the item being selected
         */
        void onPhotoSelected(ArrayList<String> photos, int index);

        /**
         * Invoked when a photo is long clicked.
         *
         * @param model the Mypic model
         * @param position      the position of the item being selected
         */
        void onPhotoLongPress(MyPicsModel model, int position);

        /**
         * Invoked when an image upload action is requested by the user.
         *
         * @param model the model containing upload details
         * @param requestId     the position of the item
         */
        void onUploadRequested(MyPicsModel model, int requestId);
    }

    /**
     * An implementation of BaseAdapter which
     * provides the logic to build (item) views
     * for the (image) data set.
     */
    class PicGridAdapter extends BaseAdapter {
        private String logTag = MyPicsAdapter.PicGridAdapter.class.getSimpleName();
        private ArrayList<String> imageUrls;
        private Context context;
        private MyPicsModel pic;
        /**
         * The outer row position of this stay, passed with upload requests. getView's own position
         * parameter shadows it, so inside getView a plain position is the tile index.
         */
        private int position;

        public PicGridAdapter(ArrayList<String> imageUrlList, Context context, MyPicsModel pic, int position) {
            Logger.logVerbose(logTag, "CustomGrid");
            imageUrls = imageUrlList;
            this.context = context;
            this.pic = pic;
            this.position = position;
        }

        @Override
        public int getCount() {
            Logger.logVerbose(logTag, "getCount");
            return imageUrls.size();
        }

        @Override
        public Object getItem(int position) {
            Logger.logVerbose(logTag, "getItem");
            Logger.logDebug(logTag, "position = " + position);
            // Returns the position itself, boxed, rather than the URL at that position.
            return position;
        }


        @Override
        public long getItemId(int position) {
            Logger.logVerbose(logTag, "getItemId");
            Logger.logDebug(logTag, "position = " + position);
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Logger.logVerbose(logTag, "getView");
            Logger.logDebug(logTag, "position = " + position);
            final LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Reuses the recycled tile view when the GridView offers one, and inflates a new one
            // only otherwise.
            View grid = convertView;
            if (convertView == null) {
                grid = layoutInflater.inflate(R.layout.my_pics_grid_view,
                        null);
            }
            ImageView imageView = (ImageView) grid.findViewById(R.id.imageView);
            // Every tile is forced square at imageSize, the outer adapter's 20%-of-screen-width
            // value.
            imageView.getLayoutParams().height = imageSize;
            imageView.getLayoutParams().width = imageSize;
            if (imageUrls != null && imageUrls.get(position) != null) {
                // An upload tile. Tapping it asks the listener to upload for the whole stay,
                // passing the row position rather than the tile index.
                if (imageUrls.get(position).contains("local")) {
                    imageView.setImageResource(R.drawable.camera_capture);

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onUploadRequested(pic, PicGridAdapter.this.position);
                        }
                    });
                } else {
                    if (imageUrls.contains("file:")) {
                        imageView.setImageURI(Uri.parse(imageUrls.get(position)));
                    } else {
                        // The captured bitmap is used only for the tile whose index matches
                        // MyPicsActivity's selected index. Clearing it right after means other
                        // tiles and later binds start from the default resort image instead.
                        if (MyPicsActivity.getSelectedImageIndex() == position && MyPicsActivity.getCapturedBitmap() != null) {
                            imageView.setImageBitmap(MyPicsActivity.getCapturedBitmap());
                            MyPicsActivity.setCapturedBitmap(null);
                        } else {
                            imageView.setImageResource(R.drawable.resort1);// default image
                        }
                        // Non-empty URLs are handed to ImageLoader with the resort image as
                        // placeholder; an empty one shows that image directly.
                        if (!StringUtils.isEmpty(imageUrls.get(position))) {
                            ImageLoader.getInstance().displayImageWithPlaceholder(imageView, imageUrls.get(position)
                                    , context, R.drawable.resort1);
                        } else {
                            imageView.setImageResource(R.drawable.resort1);
                        }

                    }

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Upload tiles are dropped from the list passed on, and the index is
                            // shifted to match that filtered list.
                            ArrayList<String> imageUrlArr = new ArrayList<>();
                            // For [a, local, b, c] and a tap on c at index 3, the list passed on
                            // is [a, b, c]. The one upload tile before the tap brings the index
                            // down to 2; an upload tile after the tap would leave it unchanged.
                            int selectedIndex = position;
                            for (int i = 0; i < imageUrls.size(); i++) {
                                String image = imageUrls.get(i);
                                if (!image.contains("local")) {
                                    imageUrlArr.add(image);
                                } else if (i < position) {
                                    selectedIndex--;
                                }
                            }
                            listener.onPhotoSelected(imageUrlArr, selectedIndex);
                        }
                    });
                    // Returns true so the long press is consumed and the normal click does not
                    // also fire. The index passed here is the tile index within this stay.
                    imageView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            listener.onPhotoLongPress(pic, position);
                            return true;
                        }
                    });
                }
            }

            return grid;
        }
    }
    /**
     * An implementation of RecyclerView.ViewHolder which
     * extends and wraps through providing references for
     * individual item-view elements in a simple/global manner.
     */
    public class PicViewHolder extends RecyclerView.ViewHolder {

        private final TextView resortNameText;
        private final TextView uploadText;
        private final RelativeLayout uploadLayout;
        private final TextView checkinDateText;
        private final GridView gridView;

        PicViewHolder(View view) {
            super(view);
            resortNameText = (TextView) view.findViewById(R.id.tvResortName);
            checkinDateText = (TextView) view.findViewById(R.id.tvPastTime);
            gridView = (GridView) view.findViewById(R.id.gridview);
            uploadLayout = (RelativeLayout) view.findViewById(R.id.rlUploadImage);
            uploadText = (TextView) view.findViewById(R.id.tvUploadImage);
        }
    }

    private final String logTag = MyPicsAdapter.class.getSimpleName();
    private ArrayList<MyPicsModel> pics;
    /**
     * Stays null unless the Activity implements PicActionListener.
     */
    private PicActionListener listener;
    /**
     * Width and height in pixels of each grid tile, fixed at construction.
     */
    private int imageSize;
    private Context context;

    public MyPicsAdapter(android.app.Activity context, ArrayList<MyPicsModel> pics) {
        Logger.logVerbose(logTag, "MyPicsAdapter");

        this.context = context;
        this.pics = pics;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((android.app.Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        imageSize = 20 * (displayMetrics.widthPixels) / 100;

        if (context instanceof PicActionListener) {
            this.listener = (PicActionListener) context;
        }
    }

    @Override
    public void onBindViewHolder(final PicViewHolder holder, final int position) {
        Logger.logVerbose(logTag, "onBindViewHolder");
        Logger.logDebug(logTag, "position = " + position);
        final MyPicsModel model = pics.get(position);
        if (model != null) {
            holder.resortNameText.setText(model.getResortShortName());
            holder.checkinDateText.setText(DateUtils2.getDaysAgoText(model.getCheckin()));
            // The grid is used only with two or more images. Zero images, one image or a null
            // image list show the upload prompt, whose tap passes the row position.
            if (model.getImages() != null && model.getImages().size() > 1) {
                holder.uploadText.setVisibility(View.GONE);
                holder.uploadLayout.setVisibility(View.GONE);
                holder.gridView.setVisibility(View.VISIBLE);
                // A new grid adapter is built on every bind, tied to this row's model and
                // position.
                PicGridAdapter customGrid = new PicGridAdapter(model.getImages(), context, model, position);
                holder.gridView.setAdapter(customGrid);
            } else {
                holder.uploadText.setVisibility(View.VISIBLE);
                holder.uploadLayout.setVisibility(View.VISIBLE);
                holder.gridView.setVisibility(View.GONE);
                holder.uploadLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onUploadRequested(model, position);
                    }
                });
            }
        }
    }

    @Override
    public PicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.logVerbose(logTag, "onCreateViewHolder");
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_my_pics, parent, false);
        return new PicViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        Logger.logVerbose(logTag, "getItemCount");
        return pics.size();
    }
}
