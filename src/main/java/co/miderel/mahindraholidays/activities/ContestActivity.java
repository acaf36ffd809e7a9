/*
 * Shows a paged list of contests fetched from an encrypted endpoint or, when launched with the
 * "fromadapter" flag, a single contest passed in the intent. onCreate reads that flag and calls
 * initViews, which may send the first page request through updateUi(214). In list mode it also
 * requests the next page whenever the scroll view reaches its bottom. The decrypted response
 * appends contests to the shared adapter and makes the terms link open a WebView dialog.
 * onApiResponse rolls the page counter back on failure, and referral clicks from the adapter hand
 * off to ReferAndEarnDetailActivity.
 */
package co.miderel.mahindraholidays.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.ContestListAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.contestList.ContestList;
import co.miderel.mahindraholidays.models.contestList.ContestListModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import app.base.ui.ApiCallback;
import core.common.ui.base.BaseActivity;

import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class ContestActivity  extends BaseActivity implements ApiCallback,ContestListAdapter.ReferClickListener {
    private RecyclerView rv_contestList;
    /**
     * 1-based page number sent with each contest request. It is advanced on each bottom scroll and
     * decremented in onApiResponse when a request fails, so the next scroll asks for the same page
     * again.
     */
    int page = 1;
    int pageSize = 10;
    private NestedScrollView idNestedSV;
    private ProgressBar idPBLoading;
    private String hfrpToken;
    private ImageView ivBack;
    private TextView tvHeaderContest;
    private ViewPager pagerContest;
    private ContestListAdapter.ReferClickListener listener;
    ContestListAdapter adapter;
    /**
     * Together with linkCloseTag this wraps the terms URL as an anchor, so Html.fromHtml shows
     * only the text "Contest Terms & conditions" in tv_contestTnc.
     */
    String linkOpenTag = "<a href=\"";
    String  linkCloseTag = "\">Contest Terms & conditions</a>";
    /**
     * Set from the "fromadapter" extra in onCreate before initViews runs; true means one contest
     * is displayed and paging is switched off.
     */
    private boolean fromAdapter = false;
    private TextView tv_contestTnc;

    /**
     * Runs after setContentView and after fromAdapter is read. The first page is requested
     * whenever the "hfrpToken" extra is present, even in single-contest mode, where the response
     * is used only for the terms link. The request is queued before the views below are looked up,
     * and its response callback reads idPBLoading, adapter and the other fields assigned here.
     */
    private void initViews() {

         // 214 is the contest list request code
         if((hfrpToken = getIntent().getStringExtra("hfrpToken"))!=null)

                updateUi(214);
        ivBack = findViewById(R.id.imgCancel);
        pagerContest =findViewById(R.id.pagerContest);
        ivBack.setOnClickListener(a->{
            onBackPressed();

        });

        tvHeaderContest =findViewById(R.id.tvHeaderContest);
        tv_contestTnc = findViewById(R.id.tv_contestTnc);
        rv_contestList = findViewById(R.id.rv_contestList);
        idPBLoading = findViewById(R.id.idPBLoading);
        idNestedSV =findViewById(R.id.idNestedSV);
        // List-mode adapter. It is replaced in the fromAdapter branch below; in list mode each
        // response appends to this same instance, so earlier pages stay visible.
        adapter = new ContestListAdapter(getApplicationContext(),Boolean.FALSE,hfrpToken, listener);

        // Paging is attached only in list mode. In single-contest mode the listener is cleared, so
        // scrolling never requests more pages.
        if(!fromAdapter)
            idNestedSV.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // True only when the scroll offset equals content height minus viewport
                    // height, that is, at the exact bottom. Example: content 2400 px tall in a
                    // 1600 px viewport fires at scrollY 800.
                    if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                        // The page is advanced before the request is built so updateUi sends the
                        // new number; a failure restores it in onApiResponse.
                        page++;

                        idPBLoading.setVisibility(View.VISIBLE);
                        if(hfrpToken != null){
                            updateUi(214);
                        }

                    }
                }

            });
        else idNestedSV.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);

        // The contest chosen in the adapter, passed as a Serializable under "obj"; it is used only
        // when fromAdapter is true.
        ContestList passedContest = (ContestList) this.getIntent().getSerializableExtra("obj");
        if(fromAdapter) {
            // In this mode the token comes from the "hfrpTokenn" extra and overrides any value
            // read from "hfrpToken" above.
            hfrpToken = getIntent().getStringExtra("hfrpTokenn");
            String contestimagepath = getIntent().getStringExtra("imagePath");
            adapter = new ContestListAdapter(getApplicationContext(),Boolean.FALSE,hfrpToken, listener);
            List<ContestList> arrayList = new ArrayList<>();
            arrayList.add(passedContest);

            // A one-item list holding the passed contest, with its image base path from the
            // "imagePath" extra.
            adapter.setContests(arrayList,contestimagepath);
            rv_contestList.setAdapter(adapter);
            LinearLayoutManager layoutManager
                    = new LinearLayoutManager(getApplicationContext());
            rv_contestList.setLayoutManager(layoutManager);

        }

    }


    /**
     * Handles only request code 214. It builds the paged member payload, sends it encrypted with
     * the bearer token and processes the decrypted ContestListModel. Errors go to
     * VolleyErrorListener with the same request code.
     */
    @Override
    public void updateUi( int requestCode) {
        switch (requestCode) {
            case 214:
                // The payload carries member and contact ids from preferences, the fixed values
                // "1" and "2", then the current page and the page size of 10.
                String payload = RequestPayloads.memberRecordPageParams(
                        AppPreferences.getMemberId(this),
                        AppPreferences.getContactId(this),"1","2",String.valueOf(page),String.valueOf(pageSize)).toString();

               // perform volley request with encryption
                JsonObjectRequestEncrypted<ContestListModel> volleyRequestV2 =
                        new JsonObjectRequestEncrypted<>(
                                ApiEndpoints.GET_CONTEST_LIST,
                                RequestPayloads.bearerHeaders3(hfrpToken),
                                payload,
                                ContestListModel.class,
                                new VolleyErrorListener(this, requestCode),
                                new IEncryption<ContestListModel>(){
                                    @Override
                                    public void deliverResponseDecrypted(ContestListModel contestListModel) {
                                        // Both loaders are hidden on every decrypted response,
                                        // including empty ones, before the content check.
                                        hideProgress();
                                        idPBLoading.setVisibility(View.GONE);
                                        // A null model, null data, null list or empty list leaves
                                        // the screen unchanged, and the page counter stays
                                        // advanced.
                                        if (contestListModel != null && contestListModel.getData() != null && contestListModel.getData().getContestList() != null && contestListModel.getData().getContestList().size() > 0) {
                                            // In single-contest mode the list is not touched; the
                                            // response only supplies the terms link.
                                            if(fromAdapter)
                                            {
                                                tv_contestTnc.setText(Html.fromHtml(linkOpenTag + contestListModel.getData().getTncLink() + linkCloseTag));
                                                tv_contestTnc.setOnClickListener(view -> {
                                                    showTncDialog(contestListModel.getData().getTncLink());
                                                });
                                            }
                                            else {
                                                // Appends rather than replaces, so page N adds its
                                                // contests after those of earlier pages.
                                                adapter.appendContests(contestListModel.getData().getContestList(), contestListModel.getData().getContestimagepath());
                                                tvHeaderContest.setText(contestListModel.getData().getTitle());
                                                tv_contestTnc.setText(Html.fromHtml(linkOpenTag + contestListModel.getData().getTncLink() + linkCloseTag));
                                                tv_contestTnc.setOnClickListener(view -> {
                                                    showTncDialog(contestListModel.getData().getTncLink());
                                                });
                                                // The adapter and a new layout manager are set again
                                                // for every page received.
                                                rv_contestList.setAdapter(adapter);
                                                LinearLayoutManager layoutManager
                                                        = new LinearLayoutManager(getApplicationContext());
                                                rv_contestList.setLayoutManager(layoutManager);
                                            }

                                        }
                                    }
                                });

                // add request to the queue
                RequestManager.addRequest(volleyRequestV2);
                break;
        }
    }


    /**
     * Opens a cancelable dialog that shows the terms page in a WebView; the cross image dismisses
     * it if it is still showing.
     */
    public void showTncDialog(String url)
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this,R.style.CustomAlertDialog);
        LayoutInflater inflater = getLayoutInflater();
        View convertView = inflater.inflate(R.layout.how_does_work, null);
        alertDialog.setCancelable(true);
        ImageView imageCross = convertView.findViewById(R.id.imageCross);
        WebView webViewReadMore = convertView.findViewById(R.id.webViewReadMore);
        webViewReadMore.loadUrl(url);
        // Loading the URL and returning true keeps links clicked inside the terms page in this
        // WebView instead of handing them to another app.
        webViewReadMore.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        alertDialog.setView(convertView);
        AlertDialog dContestDialog = alertDialog.create();
        dContestDialog.show();
        imageCross.setOnClickListener(a->{
            if(dContestDialog.isShowing())
                dContestDialog.dismiss();

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest);
        fromAdapter = getIntent().getBooleanExtra("fromadapter",false);

        listener = this;
        initViews();
    }

    /**
     * For a failed request 214, the page is decremented but never below 1, so after a failed page
     * 3 the next bottom scroll asks for page 3 again. The bottom spinner is hidden if the view
     * exists. Successful responses need no handling here.
     */
    @Override
    public void onApiResponse(boolean status, int requestCode, Object obj) {
        if (!status && requestCode == 214) {
            if (page > 1)
                page--;
            if (idPBLoading != null)
                idPBLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the refer-and-earn detail screen with referral 1 and the token passed by the adapter.
     * It then finishes this screen, so back does not return to it.
     */
    @Override
    public void onReferClicked(String token) {

        Intent referIntent = new Intent(this, ReferAndEarnDetailActivity.class);
        referIntent.putExtra("referral",1);
        referIntent.putExtra("hfrpToken",token);
        referIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(referIntent);
        finish();
    }
}
