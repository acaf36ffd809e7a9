/*
 * Shows silver-tier loyalty benefits in a horizontal list with a position indicator, and lets the
 * member activate some vouchers from a details dialog. Arguments read in onCreate supply the tier
 * list, header text, lock flag, club flag, address and bearer token. onCreateView binds the views
 * and sends request 219 through makeRequest; request 27 loads the profile and rebuilds the address
 * text. onClick, the TrackingEventListener callback handed to the adapter, opens the dialog. The
 * dialog's activate button sends request 220 with the benefit's map, the outcome is posted to
 * resultLiveData, and onResponse closes the dialogs for id 220.
 */
package co.miderel.mahindraholidays.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
import co.miderel.mahindraholidays.adapters.LoyaltyTierAdapter2;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.interfaces.TrackingEventListener;
import co.miderel.mahindraholidays.models.GetMyProfileModel;
import co.miderel.mahindraholidays.models.clubMSelect.RedeemResponse;
import co.miderel.mahindraholidays.models.loyaltyProgram.LoyaltyProgramSilverTierModel;
import co.miderel.mahindraholidays.models.tierBenefitModel.VoucherItem;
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
import java.util.Objects;

public class LoyaltySilverTierFragment extends BaseFragment implements TrackingEventListener {
    /**
     * Each activation result is posted here as a pair of "Success" or "Failed" and a message for
     * whoever observes it; only the activation response sets it.
     */
    public MutableLiveData<Pair<String, String>> resultLiveData = new MutableLiveData<>();
    private BaseActivity hostActivity;
    private static final String TAG = LoyaltySilverTierFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private RecyclerViewIndicator indicator;
    private ArrayList<LoyaltyProgramSilverTierModel> silverTiers;

    private LoyaltyTierAdapter2 adapter;
    String firstTabText;
    private TextView startPointsText, unlockText;
    boolean isLockSilver;
    /**
     * Stays -1 without arguments; only the value 0 lets the activate button show.
     */
    private int clubMSelect = -1;
    private String token;
    private Dialog benefitDialog;
    /**
     * Starts from the "address" argument and is rewritten in place by the profile response; the
     * same builder object is put into each benefit map.
     */
    private StringBuilder address = new StringBuilder();

    //region :: FRAGMENT INSTANCE
    public static LoyaltySilverTierFragment newInstance(Bundle bundle) {
        LoyaltySilverTierFragment fragment = new LoyaltySilverTierFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    //endregion

    // region :: LIFECYCLE METHODS

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.hostActivity = (BaseActivity) context;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logVerbose(TAG, "onCreate");

        if (getArguments() != null) {
            firstTabText = getArguments().getString("firstTabText");
            isLockSilver = getArguments().getBoolean("isLockSilver");
            (address = new StringBuilder()).append(getArguments().getString("address"));
            clubMSelect = getArguments().getInt("clubMSelect");
            // The bundle key is the text of the silver_tier string resource, so a sender must use
            // that same resource string as the key.
            silverTiers = (ArrayList<LoyaltyProgramSilverTierModel>) getArguments().getSerializable(getResources().getString(R.string.silver_tier));
        }
        // This sits outside the null check above: with no arguments, requireNonNull throws a
        // NullPointerException here.
        token = Objects.requireNonNull(getArguments()).getString("token");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loyalty_silvar_tier, container, false);

        bindViews(view);
        // Starts the indicator at the first tier before any scroll happens.
        indicator.setCurrentPosition(0);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the indicator moves to the first fully visible card.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisibleItemPosition = Objects.requireNonNull((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    indicator.setCurrentPosition(firstVisibleItemPosition);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While scrolling, the indicator follows the last fully visible card instead.
                int scroll = ((LinearLayoutManager) LoyaltySilverTierFragment.this.recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                // -1 means no card is fully visible at that moment, so the indicator keeps its
                // current position.
                if (scroll != -1) {
                    indicator.setCurrentPosition(scroll);
                }
            }
        });
        fetchVouchers();
        return view;
    }
    //endregion

    //region :: CLASS OVERRIDE METHODS
    private void fetchVouchers() {
        makeRequest(219);
    }

    @Override
    public void makeRequest(int requestId) {
        if (requestId == 219) {
            // The member and contact ids come from AppPreferences. This request carries the bearer
            // token from the arguments, while request 27 uses the app's standard request headers.
            String params = RequestPayloads.memberTrackParams(AppPreferences.getMemberId(hostActivity), AppPreferences.getContactId(hostActivity),"1","10","all").toString();
            RequestManager.addRequest(
                    new JsonObjectRequestEncrypted<VoucherItem>(
                            ApiEndpoints.GET_HOW_REFER_BENEFITS_TIER,
                            RequestPayloads.bearerHeaders3(token),
                            params,
                            VoucherItem.class,
                            new VolleyErrorListener(LoyaltySilverTierFragment.this, 219),
                            new IEncryption<VoucherItem>() {
                                @Override
                                public void deliverResponseDecrypted(VoucherItem voucherItemResponse) {
                                    Log.e("Testing221",new Gson().toJson(voucherItemResponse));
                                    onResponse(true,219,voucherItemResponse);
                                }
                            }
                    )
            );
        }
        if (requestId == 27) {
            // Fetches the member profile; its decrypted response feeds the address rebuild in
            // onResponse.
            String params = RequestPayloads.profileParams(AppPreferences.getMemberId(hostActivity)).toString();
            RequestManager.addRequest(
                    new JsonObjectRequestEncrypted<GetMyProfileModel>(
                            ApiEndpoints.GET_MY_PROFILE,
                            RequestPayloads.requestHeaders(hostActivity),
                            params,
                            GetMyProfileModel.class,
                            new VolleyErrorListener(LoyaltySilverTierFragment.this, 27),
                            new IEncryption<GetMyProfileModel>() {
                                @Override
                                public void deliverResponseDecrypted(GetMyProfileModel getMyProfileResponse) {
                                    Logger.logVerbose(TAG, "deliverResponse");
                                    onResponse(true, 27, getMyProfileResponse);
                                }
                            })
            );
        }
    }

    @Override
    public void onResponse(boolean success, int requestId, Object data) {
        // Id 220 is the activation request, whose VolleyErrorListener carries that id. Both
        // dialogs are closed inside a try because benefitDialog is null if no dialog has been
        // opened yet.
        if (requestId == 220){
            try {
                hostActivity.hideProgressDialog();
                benefitDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        try {
            // The instanceof check skips this block for any other payload under id 27, including
            // null.
            if (requestId == 27 && data instanceof GetMyProfileModel) {
                GetMyProfileModel profileModel = (GetMyProfileModel) data;
                // Only the first member entry supplies the address; an empty list leaves the
                // previous text as it was.
                if (profileModel.data.MemberInfo.size() > 0){
                    String tResPinCode = profileModel.data.MemberInfo.get(0).tResPinCode;
                    String tResArea = profileModel.data.MemberInfo.get(0).tResArea;
                    String tResDoorNo = profileModel.data.MemberInfo.get(0).tResDoorNo;
                    String tResStreet = profileModel.data.MemberInfo.get(0).tResStreet;
                    String tResCity= profileModel.data.MemberInfo.get(0).tResCity;
                    String tResState = profileModel.data.MemberInfo.get(0).tResState;
                    String tResCountry = profileModel.data.MemberInfo.get(0).tResCountry;


                    // The builder is cleared in place rather than replaced, so any map that
                    // already holds it sees the new text.
                    address.setLength(0);

                    // Example: door "D", street "S", area "A", city "C", state "St", country "Co"
                    // and pin "P" give "D S A, C, St, Co-P". A null part is appended as "null".
                    address.append(tResDoorNo).append(" ").append(tResStreet).append(" ").append(tResArea).append(", ").append(tResCity).append(", ").append(tResState).append(", ").append(tResCountry).append("-").append(tResPinCode);
                }

            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(String benefits, String termsAndConditions, HashMap<String, Object> tcList) {
        showBenefitDialog(benefits, termsAndConditions, tcList);
    }

    private void showBenefitDialog( String benefits, String termsAndConditions, HashMap<String, Object> tcList){
        // A new dialog is made on every tap and stored in benefitDialog, so later dismiss calls
        // act on the latest one.
        benefitDialog = new Dialog(getActivity());

        benefitDialog.setContentView(R.layout.know_more_benefit_item);
        benefitDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView voucherDescription = benefitDialog.findViewById(R.id.tv_voucher_details);
        TextView tvTnc = benefitDialog.findViewById(R.id.tv_tnc);
        ImageView crossIv = benefitDialog.findViewById(R.id.imageCross);

        crossIv.setOnClickListener(v -> {
            benefitDialog.dismiss();
        });

        // The terms arrive as HTML and are rendered as such, while the benefit text is shown as
        // plain text.
        tvTnc.setText(Html.fromHtml(termsAndConditions));
        voucherDescription.setText(benefits);
        TextView tvClickToActivate = benefitDialog.findViewById(R.id.btn_click_to_activate);
        // Adds the current address builder to the caller's map, so the activation payload built
        // from tcList includes it.
        tcList.put("address",address);

        tvClickToActivate.setOnClickListener(v -> {
            activateVoucher(220, tcList);
        });

        // Activation is offered only for products 4 and 8 when clubMSelect is 0
        if (tcList.containsKey("ProductId")) {
            // ProductId must be a boxed Integer: a value stored as a Long or as the string "4"
            // hides the button, even for product 4.
            if (tcList.get("ProductId") instanceof Integer) {
                if (clubMSelect == 0){
                    if (((int) tcList.get("ProductId")) == 4 || ((int) tcList.get("ProductId")) == 8) {
                        tvClickToActivate.setVisibility(View.VISIBLE);
                    } else
                        tvClickToActivate.setVisibility(View.GONE);
                }else {
                    tvClickToActivate.setVisibility(View.GONE);
                }
            } else {
                tvClickToActivate.setVisibility(View.GONE);
            }

        } else {
            tvClickToActivate.setVisibility(View.GONE);
        }


        benefitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        benefitDialog.show();
    }

    private void activateVoucher(int requestId, HashMap<String, Object> tcList) {
        // The progress dialog opens first; the response callback, or onResponse with id 220, is
        // what closes it.
        hostActivity.showProgressDialog(getResources().getString(R.string.please_wait));
        if (requestId == 220) {
            String params = RequestPayloads.voucherOrderParams(AppPreferences.getMemberId(hostActivity), AppPreferences.getContactId(hostActivity),tcList).toString();
            RequestManager.addRequest(
                    new JsonObjectRequestEncrypted<RedeemResponse>(
                            ApiEndpoints.POST_CLUB_M_ORDER_PLACE,
                            RequestPayloads.bearerHeaders3(token),
                            params,
                            RedeemResponse.class,
                            new VolleyErrorListener(LoyaltySilverTierFragment.this, 220),
                            (IEncryption<RedeemResponse>) response -> {
                                hostActivity.hideProgressDialog();
                                benefitDialog.dismiss();
                                // A null response leaves both dialogs closed but posts nothing to
                                // resultLiveData.
                                if (response != null) {
                                    try {
                                        // Both the outer response message and the redeem status
                                        // must equal "Success"; equals is case sensitive.
                                        if (response.getResponseMessage().equals("Success")) {
                                            if (response.getData().getRedeemStatus().equals("Success"))
                                                resultLiveData.setValue(new Pair<>("Success", response.getData().getStatusMessage()));
                                            else {
                                                // A failed redeem reuses the server's status message
                                                // when there is one, otherwise a generic text.
                                                if (response.getData().getStatusMessage() != null){
                                                    resultLiveData.setValue(new Pair<>("Failed", response.getData().getStatusMessage()));
                                                }
                                                else
                                                    resultLiveData.setValue(new Pair<>("Failed", "Some error occurred. Please try again!"));
                                        }
                                    } else {
                                        resultLiveData.setValue(new Pair<>("Failed", "Some error occurred. Please try again!"));
                                    }
                                    } catch (Exception e) {
                                        // Any exception while reading the nested data, such as
                                        // null data, ends in a toast and no LiveData update.
                                        ToastUtils.showToast(hostActivity, "Something went wrong!");
                                        e.printStackTrace();
                                    }
                                }
                            }));
        }
    }
    //endregion

    //region :: CLASS METHODS
    private void bindViews(@NonNull View view) {
        recyclerView = view.findViewById(R.id.recyclerViewSilverTier);
        indicator = view.findViewById(R.id.recyclerViewIndicator);
        startPointsText = view.findViewById(R.id.tvStartPoints);
        unlockText = view.findViewById(R.id.tvUnlockText);
        // Concatenating with "" turns a null firstTabText into the text "null" instead of failing.
        startPointsText.setText(Html.fromHtml(firstTabText+""));

            if(isLockSilver){
                unlockText.setVisibility(View.GONE);
            }else{
                unlockText.setVisibility(View.GONE);
            }


        setupRecycler();
    }

    private void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false));
        adapter = new LoyaltyTierAdapter2(hostActivity, silverTiers, this,isLockSilver,clubMSelect);
        recyclerView.setAdapter(adapter);
        // silverTiers must be non-null here. With zero or one tier there is nothing to page
        // through, so the indicator is hidden.
        if (silverTiers.size() < 2) indicator.setVisibility(View.GONE);
        // Binding the indicator and then forcing a count refresh lets it size itself to the
        // adapter that was just attached.
        indicator.setRecyclerView(recyclerView);
        indicator.forceUpdateItemCount();
    }
    //endregion
}
