/*
 * Builds one pager page per room type passed in the intent and opens the pager at the tapped
 * index. Before the adapter gets the list, each room type's description, long description and
 * image URL are filled in from the resort database.
 */
package co.miderel.mahindraholidays.activities;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import co.miderel.customtwowayscroll.ProcessingModel;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.RoomTypePagerAdapter;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;

import core.common.ui.base.BaseActivity;

/**
 * The room types of a resort, one RoomDetailFragment page each, opened from the availability
 * calendar's header at the tapped room type ("RESORT_ID", "ROOM_TYPE_LIST", "POSITION"). The
 * descriptions and image of each room type come from the resort database.
 */
public class ActivityRoomTypeDetail extends BaseActivity {

    @Override
    public void getData(int caseNumber) {

    }

    @Override
    public void updateUi(boolean isSuccess, int caseNumber, Object object) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_type_detail);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        // Stays empty when there are no extras or no list, which gives an adapter with no pages.
        ArrayList<ProcessingModel> roomTypes = new ArrayList<>();
        int position = 0;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when the key is missing.
            int resortId = extras.getInt("RESORT_ID");
            position = extras.getInt("POSITION", 0);
            if (extras.getSerializable("ROOM_TYPE_LIST") != null) {
                roomTypes.addAll((ArrayList<ProcessingModel>) extras.getSerializable("ROOM_TYPE_LIST"));
            }
            ResortDatabaseHelper resortData = ResortDatabaseHelper.getInstance(this);
            for (ProcessingModel roomType : roomTypes) {
                HashMap<String, String> details = resortData.getRoomDetails(resortId, roomType.RoomType);
                // A room type with no row in the database keeps whatever detail fields it arrived
                // with.
                if (!details.isEmpty()) {
                    roomType.roomDetail = details.get("description");
                    roomType.roomDetailFull = details.get("subDescription");
                    roomType.roomImageUrl = details.get("RESORT_IMAGE");
                }
            }
        }
        ViewPager roomPager = findViewById(R.id.vp_room_types);
        roomPager.setAdapter(new RoomTypePagerAdapter(getSupportFragmentManager(), roomTypes));
        // An out-of-range position is ignored and the pager stays on page 0; for example, with 3
        // room types a POSITION of 3 is skipped.
        if (position >= 0 && position < roomTypes.size()) {
            roomPager.setCurrentItem(position);
        }
    }
}
