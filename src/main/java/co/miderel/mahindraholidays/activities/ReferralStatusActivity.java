/*
 * Fetches the member's referral history once on creation and lists the entries in a divided
 * vertical list. onCreate sets up the list with an empty historyList and the adapter field, then
 * calls callApi(141), which sends the member id as an encrypted request. Its callback passes the
 * parsed model to updateUi, which adds each returned entry to historyList, hands that list back to
 * the adapter and refreshes it. The back arrow calls onBackPressed.
 */
package co.miderel.mahindraholidays.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.ReferralHistoryAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.ReferralHistoryModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;

import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;

import java.util.ArrayList;

public class ReferralStatusActivity extends BaseActivity implements View.OnClickListener {

  private final String tag = ReferralStatusActivity.class.getSimpleName();
  /**
   * The list of shown entries; it starts empty in onCreate and updateUi appends to it, so a second
   * successful response would add its entries after the first.
   */
  private ArrayList<ReferralHistoryModel.ReferralHistoryData> historyList;
  /**
   * Kept as a field so updateUi can pass it the updated list and notify it without looking up the
   * RecyclerView.
   */
  private ReferralHistoryAdapter adapter;
  private LinearLayout rootLayout;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_referral_status);
    RecyclerView recycleView = (RecyclerView) findViewById(R.id.recycleView);
    rootLayout = (LinearLayout) findViewById(R.id.rootView);
    ImageView ivBack = (ImageView) findViewById(R.id.iv_back_arrow);

    recycleView.setLayoutManager(new LinearLayoutManager(this));
    recycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    historyList = new ArrayList<ReferralHistoryModel.ReferralHistoryData>();

    recycleView.setAdapter(adapter = new ReferralHistoryAdapter(historyList));
    // Called after the adapter is attached, so the response has somewhere to go.
    callApi(141);
    ivBack.setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back_arrow:
        onBackPressed();
        break;
    }
  }

  @Override public void callApi(int id) {
    // Offline, only a snackbar is shown: no dialog, no request and no retry.
    if (!NetworkUtils.isNetworkAvailable(this)) {
      Snackbar.make(rootLayout, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG)
          .show();
      return;
    }
    showProgressDialog(getResources().getString(R.string.please_wait));
    switch (id) {
      case 141:
        // The request body carries only the member id stored in AppPreferences.
        final String requestJsonString = RequestPayloads.memberIdParams(AppPreferences.getMemberId(this)).toString();
        RequestManager.addRequest(
            new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_HFRP_REFERRAL_HISTORY,
                RequestPayloads.requestHeaders(this), requestJsonString,
                ReferralHistoryModel.class, new VolleyErrorListener(this, id),
                new IEncryption<ReferralHistoryModel>() {
                  @Override public void deliverResponseDecrypted(ReferralHistoryModel data) {
                    updateUi(true, 141, data);
                  }
                }));

        break;

      default:
        Logger.logError(tag, getString(R.string.wrong_case_selection));
    }
  }

  @Override public void updateUi(boolean status, int apiID, Object obj) {
    switch (apiID) {
      case 141:
        // The dialog is closed before the response is checked, so it is hidden on every path for
        // id 141.
        hideProgressDialog();
        if (status) {
          if (obj instanceof ReferralHistoryModel) {
            ReferralHistoryModel mReferralHistoryResponse = (ReferralHistoryModel) obj;
            // Entries are shown only when status is 1 and the list is non-null and non-empty; an
            // empty list is handled like a failure and only the server message is logged.
            if (mReferralHistoryResponse.status == 1 && mReferralHistoryResponse.HFRPReferralHistoryData != null
                && mReferralHistoryResponse.HFRPReferralHistoryData.size() > 0) {
              // The message and the first entry are logged at error level even on success.
              Logger.logError(tag,mReferralHistoryResponse.responseMessage);
              Logger.logError(tag,String.valueOf(mReferralHistoryResponse.HFRPReferralHistoryData.get(0)));
              // Each entry is appended in the order the server sent it.
              for (ReferralHistoryModel.ReferralHistoryData referralHistoryData : mReferralHistoryResponse.HFRPReferralHistoryData) {
                historyList.add(referralHistoryData);
              }
              // The same list is given back to the adapter before notifying it, so the adapter
              // shows the appended entries.
              adapter.setReferrals(historyList);
              adapter.notifyDataSetChanged();
            } else {
              Logger.logError(tag, mReferralHistoryResponse.responseMessage);
            }
          } else if (obj instanceof String) {
            Logger.logError(tag, "Response is :-" + obj.toString());
          } else {
            Logger.logError(tag, "status is false");
          }
        } else {
          Logger.logError(tag, "status is false");
        }
        break;
      default:
        Logger.logError(tag, getString(R.string.wrong_case_selection));
    }
  }
}
