package co.miderel.mahindraholidays.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import core.common.ui.base.BaseActivity;

import java.util.HashMap;

/**
 * Details of one room type of a resort for a voucher holder, read from the local resort
 * database: picture, description and sub-description.
 */
public class ActivityNonMemberRoomTypeDetail extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_member_room_type_detail);
        int resortId = getIntent().getIntExtra("RESORT_ID", 0);
        String roomType = getIntent().getStringExtra("SELECTED_ROOM_TYPE");

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setTitle(roomType);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        HashMap<String, String> roomDetails = ResortDatabaseHelper.getInstance(this).getRoomDetails(resortId, roomType);
        ImageLoader.getInstance().displayImageWithPlaceholder((ImageView) findViewById(R.id.iv_room_image),
                roomDetails.get("RESORT_IMAGE"), this, R.drawable.resort1);
        ((TextView) findViewById(R.id.tv_room_description)).setText(roomDetails.get("description"));
        ((TextView) findViewById(R.id.tv_room_sub_description)).setText(roomDetails.get("subDescription"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
