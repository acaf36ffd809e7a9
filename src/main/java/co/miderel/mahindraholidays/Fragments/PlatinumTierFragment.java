/*
 * Shows the platinum tier benefits as a horizontal card list with page dots and lets the member
 * activate some vouchers from a detail dialog. onCreate unpacks the Bundle stored by newInstance
 * into the tier list, heading text, lock flag, selection, address and token, which onCreateView
 * needs when it binds views and builds the list. A tap arriving through onClick opens the dialog,
 * and its claim button runs placeOrder, whose outcome is posted to result as a status and message
 * pair. requestData fetches tier data (219) or the profile (27), and onResponse folds a profile
 * into the order address.
 */
package co.miderel.mahindraholidays.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.LoyaltyTierAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.interfaces.TrackingEventListener;
import co.miderel.mahindraholidays.models.GetMyProfileModel;
import co.miderel.mahindraholidays.models.brandOffersModel.BrandBannerModel;
import co.miderel.mahindraholidays.models.clubMSelect.RedeemResponse;
import co.miderel.mahindraholidays.models.loyaltyProgram.LoyaltyProgramPlatinumTierModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;

import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.gson.Gson;
import com.kingfisher.easyviewindicator.RecyclerViewIndicator;

import core.common.ui.base.BaseActivity;
import core.base.ui.fragment.BaseFragment;
import core.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PlatinumTierFragment extends BaseFragment implements TrackingEventListener {

    private static final String TAG = PlatinumTierFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    /**
     * Assigned in onAttach. Every request, the adapter and the progress dialog take their Context
     * from it.
     */
    private BaseActivity host;
    /**
     * Loaded in onCreate under the R.string.platinum_tier key. Its size decides whether the page
     * dots show.
     */
    private ArrayList<LoyaltyProgramPlatinumTierModel> platinumTiers;
    private LoyaltyTierAdapter adapter;
    private RecyclerViewIndicator indicator;
    String tabText;
    TextView exclusiveOfferText;
    private TextView unlockText;
    private boolean isLocked;
    private Dialog dialog;
    private String token;
    /**
     * Order address. The claim flow puts this very builder into the parameters map, so rewriting
     * it also changes what that map refers to.
     */
    private StringBuilder address = new StringBuilder();
    /**
     * Replaced in onCreate by getInt("clubMSelect"), which yields 0 when the key is absent. Only 0
     * allows the claim button.
     */
    private int selection = -1;
    /**
     * Observers receive ("Success" or "Failed", message) after a voucher order. An outer
     * responseMessage other than "Success" posts nothing.
     */
    public MutableLiveData<Pair<String, String>> result = new MutableLiveData<>();

    /**
     * Required empty public constructor
     */
    public PlatinumTierFragment() {
    }


    /**
     * Must follow onCreate, as it reads tabText, isLocked and platinumTiers, then builds the list.
     */
    private void bindViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.recyclerViewPlatinumTier);
        indicator = rootView.findViewById(R.id.recyclerViewIndicator);
        exclusiveOfferText = rootView.findViewById(R.id.platinumExclusiveOfferText);
        unlockText = rootView.findViewById(R.id.tvUnlockText);
        // The "" + prefix converts a null tabText to the word "null", so fromHtml always receives
        // a String.
        exclusiveOfferText.setText(Html.fromHtml("" + tabText));
        if (isLocked) {
            unlockText.setVisibility(View.GONE);
        } else {
            unlockText.setVisibility(View.GONE);
        }
        setupList();
    }

    public static PlatinumTierFragment newInstance(Bundle bundle) {
        PlatinumTierFragment fragment = new PlatinumTierFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Every call replaces the dialog field with a new dialog. Both the order callback and
     * onResponse dismiss whichever dialog it holds last. The parameters map from onClick gains an
     * "address" entry and is then sent as is by the claim button.
     */
    private void showBenefitDialog(String voucher, String termAndCondition, final HashMap<String, Object> parameters) {
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.know_more_benefit_item);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView voucherDetails = dialog.findViewById(R.id.tv_voucher_details);
        TextView tvTermCondition = dialog.findViewById(R.id.tv_tnc);
        ImageView imageCross = dialog.findViewById(R.id.imageCross);
        imageCross.setOnClickListener(v -> dialog.dismiss());
        tvTermCondition.setText(Html.fromHtml(termAndCondition));
        voucherDetails.setText(voucher);
        TextView claim_voucher = dialog.findViewById(R.id.btn_click_to_activate);
        parameters.put("address", address);
        claim_voucher.setOnClickListener(v -> placeOrder(220, parameters));
        // only products 4 and 8 can be activated straight from the dialog
        if (parameters.containsKey("ProductId") && parameters.get("ProductId") instanceof Integer && selection == 0) {
            if ((Integer) parameters.get("ProductId") == 4 || (Integer) parameters.get("ProductId") == 8) {
                claim_voucher.setVisibility(View.VISIBLE);
            } else {
                claim_voucher.setVisibility(View.GONE);
            }
        } else {
            claim_voucher.setVisibility(View.GONE);
        }
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * The progress dialog appears for any code, but a request is queued only for 220. On a decoded
     * response the progress and benefit dialogs close before the null check, so they close
     * whatever the response holds.
     */
    private void placeOrder(int requestCode, HashMap<String, Object> parameters) {
        host.showProgressDialog(getResources().getString(R.string.please_wait));
        if (requestCode == 220) {
            String jsonBody = RequestPayloads.voucherOrderParams(AppPreferences.getMemberId(host), AppPreferences.getContactId(host), parameters).toString();
            RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.POST_CLUB_M_ORDER_PLACE, RequestPayloads.bearerHeaders3(token), jsonBody, RedeemResponse.class, new VolleyErrorListener(this, requestCode), (IEncryption<RedeemResponse>) response -> {
                host.hideProgressDialog();
                dialog.dismiss();
                if (response == null)
                    return;
                try {
                    // Success needs responseMessage and redeemStatus both equal to "Success".
                    // Example: "Success" then "Declined", with statusMessage "Limit reached",
                    // posts ("Failed", "Limit reached").
                    if (response.getResponseMessage().equals("Success")) {
                        if (response.getData().getRedeemStatus().equals("Success")) {
                            result.setValue(new Pair<>("Success", response.getData().getStatusMessage()));
                        } else {
                            if (response.getData().getStatusMessage() != null) {
                                result.setValue(new Pair<>("Failed", response.getData().getStatusMessage()));
                            } else {
                                result.setValue(new Pair<>("Failed", "Some error occurred. Please try again!"));

                            }
                        }
                    }
                } catch (Exception e) {
                    // Exceptions such as a null data object end here as a toast, and result keeps
                    // its previous value.
                    ToastUtils.showToast(host, "Something went wrong!");
                    e.printStackTrace();
                }
            }));
        }
    }

    /**
     * Cards run horizontally, and the adapter is built with this fragment as its listener plus
     * isLocked and selection. With fewer than two tiers the indicator is hidden but still
     * attached, so its count stays current.
     */
    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LoyaltyTierAdapter(host, platinumTiers, this, isLocked, selection);
        recyclerView.setAdapter(adapter);
        if (platinumTiers.size() < 2) {
            indicator.setVisibility(View.GONE);
        }
        indicator.setRecyclerView(recyclerView);
        indicator.forceUpdateItemCount();
    }

    /**
     * Code 219 sends the member-track payload (fixed "1", "10", "all") with the bearer token. Code
     * 27 sends the profile payload with requestHeaders(host). Each decoded result goes to
     * onResponse under the same code, and other codes send nothing.
     */
    @Override
    public void requestData(int requestCode) {
        if (requestCode == 219) {
            String jsonBody = RequestPayloads.memberTrackParams(AppPreferences.getMemberId(host), AppPreferences.getContactId(host), "1", "10", "all").toString();
            RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_HOW_REFER_BENEFITS_TIER, RequestPayloads.bearerHeaders3(token), jsonBody, BrandBannerModel.class, new VolleyErrorListener(this, requestCode), new IEncryption<BrandBannerModel>() {
                @Override
                public void deliverResponseDecrypted(BrandBannerModel object) {
                    Log.e("Testing221", new Gson().toJson(object));
                    onResponse(true, 219, object);

                }
            }));
        }
        if (requestCode == 27) {
            String jsonBody = RequestPayloads.profileParams(AppPreferences.getMemberId(host)).toString();
            RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_MY_PROFILE, RequestPayloads.requestHeaders(host), jsonBody, GetMyProfileModel.class, new VolleyErrorListener(this, requestCode), new IEncryption<GetMyProfileModel>() {
                @Override
                public void deliverResponseDecrypted(GetMyProfileModel object) {
                    Logger.logVerbose(TAG, "deliverResponse");
                    onResponse(true, 27, object);
                }
            }));

        }
    }


    /**
     * For 220 the two dialogs are closed, and any exception, such as a null dialog, is printed and
     * ignored. For 27 the first MemberInfo entry, if the list is non-empty, replaces address.
     */
    @Override
    public void onResponse(boolean status, int requestCode, Object object) {

        if (requestCode == 220) {
            try {
                host.hideProgressDialog();
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (requestCode == 27 && (object instanceof GetMyProfileModel)) {
                GetMyProfileModel pojo = (GetMyProfileModel) object;
                if (pojo.data.MemberInfo.size() > 0) {
                    String resPincode = pojo.data.MemberInfo.get(0).tResPinCode;
                    String resArea = pojo.data.MemberInfo.get(0).tResArea;
                    String resDoorNo = pojo.data.MemberInfo.get(0).tResDoorNo;
                    String resStreet = pojo.data.MemberInfo.get(0).tResStreet;
                    String resCity = pojo.data.MemberInfo.get(0).tResCity;
                    String resState = pojo.data.MemberInfo.get(0).tResState;
                    String resCountry = pojo.data.MemberInfo.get(0).tResCountry;
                    // Earlier text is discarded. Example: D, S, A, C, T, K and P for door, street,
                    // area, city, state, country and pin become "D S A, C, T, K-P".
                    address.setLength(0);
                    address.append(resDoorNo).append(" ").append(resStreet).append(" ").append(resArea).append(", ").append(resCity).append(", ").append(resState).append(", ").append(resCountry).append("-").append(resPincode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Throws ClassCastException unless the hosting activity is a BaseActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.host = (BaseActivity) context;
    }

    /**
     * Called through TrackingEventListener with the voucher text, HTML terms and order parameters,
     * and just opens the benefit dialog.
     */
    @Override
    public void onClick(String voucher, String termsAndConditions, HashMap<String, Object> parameters) {
        showBenefitDialog(voucher, termsAndConditions, parameters);
    }

    /**
     * Reads the arguments from newInstance. address becomes a new builder seeded with the
     * "address" string, or with "null" when that key is missing.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logVerbose(TAG, "onCreate");
        if (getArguments() != null) {
            tabText = getArguments().getString("finalTabText");
            isLocked = getArguments().getBoolean("isLockPlatinum");
            platinumTiers = (ArrayList<LoyaltyProgramPlatinumTierModel>) getArguments().getSerializable(getResources().getString(R.string.platinum_tier));
            selection = getArguments().getInt("clubMSelect");
            address = new StringBuilder();
            address.append(getArguments().getString("address"));
        }
        token = getArguments().getString("token");
    }

    /**
     * Inflates and binds the views, which also builds the list, then starts the indicator at the
     * first card and moves it as the list scrolls.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_loyalty_platinum_tier, container, false);
        bindViews(rootView);
        indicator.setCurrentPosition(0);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reads the outer recyclerView field's layout manager. The last fully visible card
                // sets the indicator, and NO_POSITION, meaning no card is fully visible, is
                // skipped.
                int pos = ((LinearLayoutManager) (PlatinumTierFragment.this.recyclerView.getLayoutManager())).findLastCompletelyVisibleItemPosition();

                if (pos != RecyclerView.NO_POSITION) {
                    indicator.setCurrentPosition(pos);
                }
            }
        });

        return rootView;
    }

}
