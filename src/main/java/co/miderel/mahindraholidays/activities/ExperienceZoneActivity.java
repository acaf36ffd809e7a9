/*
 * Lists experience zones from the data passed in and opens the page of the zone tapped. onCreate
 * copies the banner text and image and fills the zones list. The adapter shows that list, and
 * onZoneClick indexes it by the same position. onZoneClick signs the member id with a time stamp
 * and a configured key, then appends the signed JSON, Base64-encoded, to the zone's URL.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.ExperienceZoneAdapter;
import co.miderel.mahindraholidays.models.ExperianceZoneModel;
import co.miderel.mahindraholidays.utils.AppConfigLoader;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.ImageLoader;

import core.common.ui.base.BaseActivity;
import core.common.util.Base64Utils;
import core.common.util.StringUtils;

/**
 * Curated experiences: the banner of the experience zone data ("experienceZoneKey") and its zones;
 * a zone opens its page with the member's signed id appended, as the explore screen signs it.
 */
public class ExperienceZoneActivity extends BaseActivity implements ExperienceZoneAdapter.OnZoneClickListener {

    /**
     * Shared with the adapter; it is filled once in onCreate and stays empty when no zone data
     * came in.
     */
    private final ArrayList<ExperianceZoneModel.ZoneData> zones = new ArrayList<>();

    @Override
    public void getData(int caseNumber) {

    }

    @Override
    public void updateUi(boolean isSuccess, int caseNumber, Object object) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience_zone);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        ExperianceZoneModel.ExperianceZoneData zoneData = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getSerializable("experienceZoneKey") != null) {
            zoneData = (ExperianceZoneModel.ExperianceZoneData) extras.getSerializable("experienceZoneKey");
        }
        if (zoneData != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(zoneData.bannerTitle);
            ((TextView) findViewById(R.id.tv_description)).setText(zoneData.bannerDescription);
            // The banner image loads only when is_image is exactly 1 and an image URL is present.
            if (zoneData.is_image == 1 && !StringUtils.isEmpty(zoneData.bannerImg)) {
                ImageLoader.getInstance().displayImageWithPlaceholder((ImageView) findViewById(R.id.iv_banner),
                        zoneData.bannerImg, this, R.drawable.resort1);
            }
            if (zoneData.zone_data != null) {
                zones.addAll(zoneData.zone_data);
            }
        }
        RecyclerView zoneRecycler = findViewById(R.id.rv_experience_zone);
        zoneRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is set even with no zones, so the screen then shows an empty list.
        zoneRecycler.setAdapter(new ExperienceZoneAdapter(this, this, zones));
    }

    @Override
    public void onZoneClick(int position) {
        String url = zones.get(position).field_ext_url;
        // A zone without an external URL does nothing when tapped.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        long timeStamp = System.currentTimeMillis();
        String memberId = AppPreferences.getMemberId(this);
        // The hash input is pipe-joined. For example, member M1 at time 1000 hashes
        // "memberId|M1|1000|" followed by the configured key, and the JSON below carries that same
        // time stamp.
        String hash = CommonUtils.sha256Hex("memberId|" + memberId + "|" + timeStamp + "|" + AppConfigLoader.exprienceZoneStaticHashKey);
        String queryParams = "{\"memberId\":\"" + memberId + "\",\"timestamp\":\"" + timeStamp + "\",\"hash\":\"" + hash + "\"}";
        // The encoded JSON becomes one extra path segment: the URL, a slash, then the Base64 of
        // the JSON.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url + "/" + Base64Utils.encode(queryParams))));
    }
}
