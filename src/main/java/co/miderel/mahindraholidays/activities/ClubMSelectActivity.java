/*
 * Shows a member's Club M Select offers, from data handed in or stored earlier. onCreate picks the
 * data and leaves at once when there is none. It then fills the banner and text and hands the card
 * groups to ClubMSelectAdapter with this screen as listener. The two click callbacks look back
 * into the same clubMSelectData by position and open the chosen link with an ACTION_VIEW intent.
 * Both therefore rely on onCreate having set that data, and on the adapter's positions matching
 * its card list.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.CardSelectAdapter;
import co.miderel.mahindraholidays.adapters.ClubMSelectAdapter;
import co.miderel.mahindraholidays.models.ClubMSelectModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ImageLoader;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

/**
 * Club M Select landing: the banner, title and description of the member's Club M Select data
 * ("ClubMSelectDataKey", else the stored copy), then its card categories; "explore all" of a
 * category opens that category's offers link.
 */
public class ClubMSelectActivity extends BaseActivity implements ClubMSelectAdapter.OnExploreClickListener, CardSelectAdapter.OnCardClickListener {

    private static final String TAG = ClubMSelectActivity.class.getSimpleName();
    /**
     * Set once in onCreate and non-null whenever onCreate gets past its early exit; both click
     * callbacks index into its cards.
     */
    private ClubMSelectModel.ClubMSelectData clubMSelectData;

    @Override
    public void getData(int caseNumber) {

    }

    @Override
    public void updateUi(boolean isSuccess, int caseNumber, Object object) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_m_select);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        Bundle extras = getIntent().getExtras();
        // The extra takes priority; the copy in AppPreferences is read only when the extra is
        // absent.
        if (extras != null && extras.getSerializable("ClubMSelectDataKey") != null) {
            clubMSelectData = (ClubMSelectModel.ClubMSelectData) extras.getSerializable("ClubMSelectDataKey");
        } else {
            clubMSelectData = AppPreferences.getClubMSelectData(this);
        }
        // With neither source, the screen toasts the server error and closes. The return stops the
        // code below from reading a null model.
        if (clubMSelectData == null) {
            ToastUtils.showToast(this, getString(R.string.server_error_from_api));
            finish();
            return;
        }

        ImageView bannerImage = findViewById(R.id.iv_banner);
        // The banner loads only when the flag is exactly 1 and an image URL is present; otherwise
        // the layout's image stays.
        if (clubMSelectData.isBannerExist == 1 && !StringUtils.isEmpty(clubMSelectData.bannerImage)) {
            ImageLoader.getInstance().displayImageWithPlaceholder(bannerImage, clubMSelectData.bannerImage, this, R.drawable.resort1);
        }
        // Title and description come from memberDetails and are skipped when that block is null.
        if (clubMSelectData.memberDetails != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(clubMSelectData.memberDetails.clubmTitle);
            ((TextView) findViewById(R.id.tv_description)).setText(clubMSelectData.memberDetails.clubmDescription);
        }

        RecyclerView cardRecycler = findViewById(R.id.rv_club_m_select);
        cardRecycler.setLayoutManager(new LinearLayoutManager(this));
        cardRecycler.setAdapter(new ClubMSelectAdapter(this, clubMSelectData.cards));
    }

    @Override
    public void onExploreClicked(int position) {
        // Null cards or a position past the end are ignored; for example, position 3 on a list of
        // 3 cards returns here.
        if (clubMSelectData.cards == null || position >= clubMSelectData.cards.size()) {
            return;
        }
        String link = clubMSelectData.cards.get(position).explore_all_offers_link;
        // A group without an offers link only logs, instead of opening an empty URI.
        if (StringUtils.isEmpty(link)) {
            Logger.logDebug(TAG, "no offers link");
            return;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /** A card of a category (the category's card list is built with this screen as its listener) opens the card's link. */
    @Override
    public void onCardClick(int groupPosition, int cardPosition, boolean isVoucherApplicable) {
        // groupPosition picks the category in cards, and cardPosition picks the card in that
        // category's details list.
        String link = clubMSelectData.cards.get(groupPosition).details.get(cardPosition).card_redirect_url;
        if (StringUtils.isEmpty(link)) {
            Logger.logDebug(TAG, "no card link");
            return;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
