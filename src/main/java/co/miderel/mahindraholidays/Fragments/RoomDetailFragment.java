/*
 * Shows one room type's details from a ProcessingModel stored in the fragment arguments under
 * "ROOM_TYPE_DATA". newInstance stores the arguments, onCreate reads the model, and onCreateView
 * fills the image, the expanded room type name, a badge for the user's own membership type and one
 * row per description line. The request hooks getData and updateUi only log. Both onAttach
 * overloads store the host activity, which the preference read and the image loader use.
 */
package co.miderel.mahindraholidays.Fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import co.miderel.customtwowayscroll.ProcessingModel;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ImageLoader;

import core.base.ui.fragment.BaseFragment;
import core.common.util.StringUtils;

public class RoomDetailFragment extends BaseFragment {

    /**
     * Set in onAttach and used as the Context for reading preferences and loading the room image.
     */
    private FragmentActivity host;
    private final String logTag = RoomDetailFragment.class.getSimpleName();
    private ProcessingModel roomData;

    public RoomDetailFragment() {

    }

    /**
     * Creates a new instance of this fragment with the given arguments.
     *
     * @return a newly created instance of this fragment with data if any
     */
    public static RoomDetailFragment newInstance(Bundle data) {
        RoomDetailFragment roomDetailFragment = new RoomDetailFragment();
        roomDetailFragment.setArguments(data);
        return roomDetailFragment;
    }

    /**
     * Inflates one row per description line with no parent, so the layout's root params are not
     * applied. An empty line stays blank.
     */
    private View createDescriptionView(String desc) {
        // Uses the activity's inflater service, so it must only be called while the fragment is
        // attached.
        View view = ((LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.room_description_layout, null);
        TextView description = view.findViewById(R.id.tv_room_type_desc);
        if (!StringUtils.isNullOrEmpty(desc)) {
            description.setText(desc);
        }
        return view;
    }

    @Override
    public void getData(int requestCode) {
        Logger.logVerbose(logTag, "getData");
    }

    @Override
    public void updateUi(boolean isSuccess, int requestCode, Object response) {
        Logger.logVerbose(logTag, "updateUi");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.host = (FragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logVerbose(logTag, "onCreate");
        // getArguments must be non-null, so the fragment should come from newInstance. A missing
        // key leaves roomData null, and the view keeps its layout defaults.
        roomData = (ProcessingModel) getArguments().getSerializable(
                "ROOM_TYPE_DATA");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.logVerbose(logTag, "onCreateView");
        // Passing the container but false lets the layout get the container's parameters, while
        // the fragment manager attaches the view itself.
        View view = inflater.inflate(R.layout.fragment_room_detail, container,
                false);

        ImageView roomImage = view.findViewById(R.id.iv_room_image);
        TextView roomType = view.findViewById(R.id.tv_room_type);
        TextView customerMembership = view.findViewById(R.id.tv_membership_type);
        TextView roomTypeDesc = view.findViewById(R.id.tv_room_type_desc);
        LinearLayout lnrItterative = view.findViewById(R.id.lnr_itterative);

        if (this.roomData != null) {

            if (!StringUtils.isNullOrEmpty(this.roomData.RoomType)) {
                roomType.setText(CommonUtils
                        .expandRoomType(this.roomData.RoomType));
            }

            // The badge appears only when the stored contact apartment type equals RoomType
            // exactly, with case counted.
            String roomTypeCustomerMembershipStr = AppPreferences.getContactApartmentType(host);
            if (roomTypeCustomerMembershipStr != null && this.roomData.RoomType != null &&
                    this.roomData.RoomType.equals(roomTypeCustomerMembershipStr)) {
                customerMembership.setText(R.string.your_membership_text);
                customerMembership.setVisibility(View.VISIBLE);
            } else {
                customerMembership.setVisibility(View.GONE);
            }

            // The short detail is always applied, unlike the room type, which is only set when
            // non-empty.
            roomTypeDesc.setText(this.roomData.roomDetail);

            // the full description is a "#$$#"-separated list of lines
            if (!StringUtils.isNullOrEmpty(this.roomData.roomDetailFull) && this.roomData.roomDetailFull.contains("#$$#")) {
                // Swaps each separator for "@" and splits on it, so "A#$$#B" gives rows A and B.
                // Any "@" already in the text also splits, and trailing empty pieces are dropped.
                // A full description with no separator adds no rows.
                String roomDescriptionString = this.roomData.roomDetailFull.replace("#$$#", "@");
                String[] roomDescriptionStrings = roomDescriptionString.split("@");
                if (roomDescriptionStrings.length > 0) {
                    for (String roomDescriptionString1 : roomDescriptionStrings) {
                        lnrItterative.addView(createDescriptionView(roomDescriptionString1));
                    }
                }
            }

            if (!StringUtils.isNullOrEmpty(this.roomData.roomImageUrl)) {
                // The URL is trimmed before loading, and a resort drawable serves as the
                // placeholder.
                ImageLoader.getInstance().displayImageWithPlaceholder(roomImage, this.roomData.roomImageUrl.trim(), host, R.drawable.resort1);
            }


        }
        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        Logger.logVerbose(logTag, "onDetach");
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.host = (FragmentActivity) activity;
    }


}
