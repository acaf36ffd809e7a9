/*
 * Shows one offer's heading details and a list of its resorts, built from the extras alone. Resort
 * ids are put in order and member-type ids are turned into labels. Each row looks up its resort in
 * the local resort database as it is drawn. Tapping a row opens ResortDetailActivity, passing on
 * the resort id, the offer id and the navigation source unchanged.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.ResortModel;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;

/**
 * The resorts of one offer (from AvailOfferActivity): the offer's title, validity and who may
 * travel on it, then its resorts; a resort opens ResortDetailActivity with the offer id.
 */
public class OfferResortDetailActivity extends BaseActivity {

    /**
     * This list backs the adapter directly, so its order is the row order; onCreate fills it once.
     */
    private final ArrayList<Integer> resortIds = new ArrayList<>();
    private String offerId = "";
    /**
     * Passed through untouched to ResortDetailActivity; it is -1 when the caller gave none.
     */
    private int navigationSource = -1;

    @Override
    public void getData(int caseNumber) {

    }

    @Override
    public void updateUi(boolean isSuccess, int caseNumber, Object object) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_resort_detail);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        Bundle extras = getIntent().getExtras();
        String offerTitle = "";
        String validTill = "";
        String memberList = "";
        if (extras != null) {
            if (extras.getIntegerArrayList("RESORT_ID_LIST") != null) {
                resortIds.addAll(extras.getIntegerArrayList("RESORT_ID_LIST"));
            }
            // A single resort the offers were opened for comes first.
            int resortId = extras.getInt("RESORT_ID", -1);
            // remove(Integer) removes by value, not by index, and only an id found in the list is
            // moved to the front. For example, [5, 9, 12] with RESORT_ID 12 becomes [12, 5, 9]. An
            // id that is not in the list is not added.
            if (resortId != -1 && resortIds.remove(Integer.valueOf(resortId))) {
                resortIds.add(0, resortId);
            }
            offerTitle = extras.getString("OFFER_TITLE", "");
            offerId = extras.getString("OFFER_ID", "");
            memberList = extras.getString("MEMBER_LIST", "");
            validTill = extras.getString("valid_till", "");
            navigationSource = extras.getInt("isNavigationFromSP", -1);
        }

        ((TextView) findViewById(R.id.tv_offer_title)).setText(offerTitle);
        ((TextView) findViewById(R.id.tv_valid_till)).setText(StringUtils.isEmpty(validTill) ? ""
                : getString(R.string.offer_valid_till, DateUtils2.reformatDate(validTill, "yyyy-MM-dd", "dd MMM yyyy")));
        // The offer's member types arrive as their ids ("45,46"): shown by their labels.
        StringBuilder members = new StringBuilder();
        // An empty member list still splits into one empty string. Labels that come back empty are
        // skipped, and ", " is put only between labels.
        for (String memberType : memberList.split(",")) {
            String label = CommonUtils.getPersonTravelLabel(this, memberType.trim());
            if (!label.isEmpty()) members.append(members.length() > 0 ? ", " : "").append(label);
        }
        ((TextView) findViewById(R.id.tv_member_list)).setText(members);

        final ResortDatabaseHelper resortData = ResortDatabaseHelper.getInstance(this);
        ListView resortList = findViewById(R.id.lv_offer_resorts);
        // The stock two-line row first gets the Integer's text from super.getView, then both lines
        // are overwritten with the resort's name and description. An id with no resort in the
        // database shows no_data and a blank description.
        resortList.setAdapter(new ArrayAdapter<Integer>(this, android.R.layout.simple_list_item_2, android.R.id.text1, resortIds) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                // The lookup runs on every bind; nothing is cached per row.
                ResortModel resort = resortData.getResortModel(resortIds.get(position));
                ((TextView) row.findViewById(android.R.id.text1)).setText(resort != null ? resort.resortName : getString(R.string.no_data));
                ((TextView) row.findViewById(android.R.id.text2)).setText(resort != null ? resort.resorrtDescription : "");
                return row;
            }
        });
        resortList.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(OfferResortDetailActivity.this, ResortDetailActivity.class);
            intent.putExtra("RESORT_ID", resortIds.get(position));
            intent.putExtra("OFFER_ID", offerId);
            intent.putExtra("isNavigationFromSP", navigationSource);
            startActivity(intent);
        });
    }
}
