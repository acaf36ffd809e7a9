/*
 * Fetches the member's credit breakup once on creation and shows it as a divided vertical list.
 * onCreate sets up the list with an empty creditBreakupList, then calls callApi(144), which sends
 * the member and contract ids as an encrypted request. The response comes back through updateUi,
 * which adds the records to creditBreakupList and tells the RecyclerView's adapter to refresh. The
 * back arrow calls onBackPressed.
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
import co.miderel.mahindraholidays.adapters.CreditBreakupAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.HFRPCreditBreakupModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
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
import java.util.List;

public class ReferralPointsActivity extends BaseActivity implements View.OnClickListener {

  private final String tag = ReferralPointsActivity.class.getSimpleName();
  /**
   * Starts empty in onCreate; updateUi adds to it and then refreshes the RecyclerView's adapter,
   * which was built from this list.
   */
  List<HFRPCreditBreakupModel.HFRPCreditBreakupData> creditBreakupList;
  private LinearLayout rootLayout;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_referral_points);
    RecyclerView recycleView = (RecyclerView) findViewById(R.id.recycleView);
    ImageView ivBack = (ImageView) findViewById(R.id.iv_back_arrow);
    rootLayout = (LinearLayout) findViewById(R.id.root_view);

    recycleView.setLayoutManager(new LinearLayoutManager(this));
    recycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    creditBreakupList = new ArrayList<HFRPCreditBreakupModel.HFRPCreditBreakupData>();

    // The adapter must be set before callApi runs, so that a response has a list to refresh.
    recycleView.setAdapter(new CreditBreakupAdapter((ArrayList) creditBreakupList));
    callApi(144);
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
    // Offline, a snackbar is shown and nothing is sent; no progress dialog has been opened yet,
    // and the request is not retried.
    if (!NetworkUtils.isNetworkAvailable(this)) {
      Snackbar.make(rootLayout, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG)
          .show();
      return;
    }
    showProgressDialog(getResources().getString(R.string.please_wait));
    switch (id) {
      case 144:

        // The payload is built from the member id and the contract id stored in AppPreferences.
        final String requestJsonString =
            RequestPayloads.redemptionHistoryJson(AppPreferences.getMemberId(this),
                AppPreferences.getContractId(this)).toString();

        RequestManager.addRequest(
            new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_HFRP_CREDIT_BREAKUP,
                RequestPayloads.requestHeaders(this), requestJsonString,
                HFRPCreditBreakupModel.class, new VolleyErrorListener(this, id),
                new IEncryption<HFRPCreditBreakupModel>() {
                  @Override public void deliverResponseDecrypted(HFRPCreditBreakupModel data) {
                    updateUi(true, 144, data);
                  }
                }));

        break;

      default:
        Logger.logError(tag, getString(R.string.wrong_case_selection));
    }
  }

  @Override public void updateUi(boolean status, int apiID, Object obj) {
    Logger.logVerbose(tag,"updateUi");
    // Responses that arrive after the screen is finishing or destroyed are dropped.
    if (isDestroyed() || isFinishing()) return;
    // CommonUtils handles an expired password; only the dialog is closed here.
    if (CommonUtils.checkPasswordExpired(status, obj, this)) {
      hideProgressDialog();
      return;
    }
    switch (apiID) {
      case 144:
        // The dialog is closed first for id 144, so every outcome below, success or logged
        // failure, leaves it hidden.
        hideProgressDialog();
        if (status) {
          // obj may be the parsed model, a String (logged as the raw response) or anything else,
          // which is logged as a false status.
          if (obj instanceof HFRPCreditBreakupModel) {
            HFRPCreditBreakupModel mGetCreditBreakUpResponse = (HFRPCreditBreakupModel) obj;
            // The response counts as a failure when status is not 1 or data is null, and the
            // server message is logged. On success the data is added to creditBreakupList.
            if (mGetCreditBreakUpResponse.status != 1 || mGetCreditBreakUpResponse.data == null) {
              Logger.logError(tag, mGetCreditBreakUpResponse.responseMessage);
            } else {
              creditBreakupList.addAll(mGetCreditBreakUpResponse.data);
              ((RecyclerView) findViewById(R.id.recycleView)).getAdapter().notifyDataSetChanged();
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
