/*
 * Shows a screen where a member with a booking sends a cab request with a free-text message.
 * onCreate reads the booking and traveller details from the launching Intent, then runs task 76 to
 * fetch the resort's services and fill the header from the entry with ID 1825. The Send button
 * checks the message and runs task 126. Each task goes through executeTask, which shows a progress
 * dialog and queues an encrypted Volley request whose success callback feeds onTaskCompleted. The
 * shared token field and canRetry flag let tasks 76 and 78 re-issue a request once when a
 * VolleyError arrives as the response.
 */
package co.miderel.mahindraholidays.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.ListOfServiceResponseModel;
import co.miderel.mahindraholidays.models.RequestServiceResponseModel;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;

import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.gson.JsonObject;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Acts as its own click listener for Send and Cancel, and receives task results through the
 * executeTask and onTaskCompleted overrides.
 */
public class ActivityRequestCab extends BaseActivity implements View.OnClickListener {

	private static final String TAG = ActivityRequestCab.class.getSimpleName();
	private ImageView imageView;
	private TextView titleView;
	private TextView subTitleTimeView;
	private TextView subTitleView;
	private TextView remainingCharactersView;
	private EditText messageEditText;
	private ResortDatabaseHelper resortDataHelper;

	/**
	 * These fields start as empty strings, so an extra that is absent leaves an empty string in
	 * the payloads; readIntentExtras overwrites them when keys are present.
	 */
	private String resortId = "";
	private String bookingId = "";
	private String travellingName = "";
	private String travellingMobile = "";
	private String travellingEmail = "";
	private String resortName = "";
	/**
	 * Starts empty and is replaced by the "token" header of an error response; it feeds the
	 * checksum for tasks 76 and 78.
	 */
	private String token = "";
	/**
	 * Set true after any non-error response to 76 or 78 and cleared just before a retry, so at
	 * most one retry follows each such response; because it starts false, an error that comes
	 * before any such response triggers no retry.
	 */
	private boolean canRetry = false;

	/**
	 * Returns false and shows a toast only when StringUtils.isEmpty reports the message empty;
	 * length is not checked here.
	 */
	private boolean validateMessage(String message) {
		boolean validate = true;
		if (StringUtils.isEmpty(message)) {
			validate = false;
			ToastUtils.showToast(this, "Message is empty!");
		}
		return validate;
	}

	private void readIntentExtras() {
		final Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("BOOKING_RESORT_ID")) {
				resortId = bundle.getString("BOOKING_RESORT_ID");
			}
			if (bundle.containsKey("BOOKING_BOOKING_ID")) {
				bookingId = bundle.getString("BOOKING_BOOKING_ID");
			}
			if (bundle.containsKey("PERSON_TRAVELLING_NAME")) {
				travellingName = bundle.getString("PERSON_TRAVELLING_NAME");
			}
			if (bundle.containsKey("PERSON_TRAVELLING_MOBILE")) {
				travellingMobile = bundle.getString("PERSON_TRAVELLING_MOBILE");
			}
			if (bundle.containsKey("PERSON_TRAVELLING_EMAIL")) {
				travellingEmail = bundle.getString("PERSON_TRAVELLING_EMAIL");
			}
		}
		// The resort name is looked up in the local database for the analytics calls. A
		// non-numeric resortId makes Integer.parseInt throw; the exception is logged and
		// resortName stays empty.
		if (!StringUtils.isEmpty(resortId)) {
			// onCreate assigns resortDataHelper before this method runs; when it is null the
			// lookup is skipped.
			if (resortDataHelper != null) {
				try {
					resortName = resortDataHelper.getResortName(Integer.parseInt(resortId));
				} catch (Exception e)
				{
					Logger.logError("TAG", ""+e.getMessage());
				}
			}
		}
	}

	/**
	 * Builds the task 78 payload with the fixed service ID 1825, the same ID onTaskCompleted looks
	 * for in the service list, plus the member ID, traveller details, resort, booking and the
	 * current message text; the four empty strings are passed through as they are.
	 */
	private JSONObject buildRequestBody(String requestToken, String checkSum) {
		ArrayList<String> serviceIdList = new ArrayList<String>();
		serviceIdList.add("1825");
		return RequestPayloads.bookingRequestJson(AppPreferences.getMemberId(this), travellingName, travellingMobile, travellingEmail, resortId, serviceIdList, messageEditText.getText().toString(), bookingId, "", "", "", "",
				requestToken, checkSum);
	}

	private void initViews() {
		imageView = (ImageView) findViewById(R.id.imageView);
		titleView = (TextView) findViewById(R.id.tvTitle);
		subTitleTimeView = (TextView) findViewById(R.id.tvSubTitleTime);
		subTitleView = (TextView) findViewById(R.id.tvSubTitle);
		remainingCharactersView = (TextView) findViewById(R.id.tvRemainingCharacter);
		messageEditText = (EditText) findViewById(R.id.etMessage);
		Button sendRequestButton = (Button) findViewById(R.id.btnSendRequest);
		Button cancelButton = (Button) findViewById(R.id.btnCancel);

		// The null checks guard against either button being missing from the layout.
		if (sendRequestButton != null) {
			sendRequestButton.setOnClickListener(this);
		}
		if (cancelButton != null) {
			cancelButton.setOnClickListener(this);
		}

		messageEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				Logger.logDebug(TAG, "beforeTextChanged");
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows how many of 250 characters remain; for example, 12 typed characters give
				// "[ 238 Characters ]".
				remainingCharactersView.setText("[ " + String.valueOf(250 - s.length()) + " Characters ]");
			}

			@Override
			public void afterTextChanged(Editable s) {
				Logger.logDebug(TAG, "afterTextChanged");
			}
		});
	}

	private void setupToolbar() {
		setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
			actionBar.setTitle(getResources().getString(R.string.request_cab_text));
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public void executeTask(int taskCode) {
		// The progress dialog opened here is closed in onTaskCompleted, so each task's result must
		// come back there.
		showProgressDialog(getResources().getString(R.string.please_wait));

		switch (taskCode) {

			// Fetch the list of services for the resort
			case 76:
				// The same timestamp goes into both the checksum and the headers, so both must be
				// taken from this one value.
				String timeStamp = String.valueOf(System.currentTimeMillis());
				String checkSum = CommonUtils.hashWithTokenAndTime(token, timeStamp);

				JsonObject jsonObject = RequestPayloads.fetchAllServiceParams(resortId, "0", token, checkSum);
				RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.FETCH_SERVICE_IP,
						RequestPayloads.jsonHeaders(timeStamp),
						jsonObject.toString(),
						ListOfServiceResponseModel.class,
						new VolleyErrorListener(this, 76),
						new IEncryption() {
							@Override
							public void deliverResponseDecrypted(Object response) {
								onTaskCompleted(true, 76, response);
							}
						}));
				break;

			// Add the cab service request for the member
			case 78:
				// The retry path reaches this code with the token taken from the error response,
				// so the checksum is recomputed with that new token.
				timeStamp = String.valueOf(System.currentTimeMillis());
				checkSum = CommonUtils.hashWithTokenAndTime(token, timeStamp);
				String requestBody = buildRequestBody(token, checkSum).toString();
				RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.ADD_MEMBER_IP,
						RequestPayloads.jsonHeaders(timeStamp),
						requestBody,
						RequestServiceResponseModel.class,
						new VolleyErrorListener(this, 78),
						new IEncryption() {
							@Override
							public void deliverResponseDecrypted(Object response) {
								onTaskCompleted(true, 78, response);
							}
						}));
				break;

			// Request a cab on arrival
			case 126:
				// The click is tracked before the request is queued, so clicks are counted whether
				// the request later succeeds or fails.
				AnalyticsUtil.trackRequestCabClick(AppPreferences.getMemberId(this), AppPreferences.getContractId(this), resortName, bookingId, AppPreferences.getMembershipType(this));
				// Unlike tasks 76 and 78, this request uses RequestPayloads.requestHeaders and
				// JsonObjectRequestEncrypted instead of the timestamp headers and token checksum.
				requestBody = RequestPayloads.cabRequestMhril("arrival",
						resortId,
						AppPreferences.getMemberId(this),
						bookingId, messageEditText.getText().toString()).toString();
				RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.REQUEST_A_CAB_MHRIL,
						RequestPayloads.requestHeaders(this),
						requestBody,
						RequestServiceResponseModel.class,
						new VolleyErrorListener(this, 126),
						new IEncryption<RequestServiceResponseModel>() {
							@Override
							public void deliverResponseDecrypted(RequestServiceResponseModel response) {
								onTaskCompleted(true, 126, response);
							}
						}));
				break;
			default:
				// Task codes other than 76, 78 and 126 are only logged.
				Logger.logError("", getString(R.string.wrong_case_selection));
				break;
		}
	}

	@Override
	public void onTaskCompleted(boolean taskSuccess, int taskCade, Object response) {
		// Results that arrive while the activity is finishing or destroyed are dropped, so no
		// dialog is built for a closing window.
		if (isDestroyed() || isFinishing()) {
			return;
		}

		// CommonUtils.checkPasswordExpired decides from the raw result; when it returns true,
		// processing stops here after the progress dialog is closed.
		if (CommonUtils.checkPasswordExpired(taskSuccess, response, this)) {
			dismissProgressDialog();
			return;
		}

		if (taskSuccess) {
			switch (taskCade) {

				case 76:
					if (taskSuccess) {
						// The error response carries a fresh token; retry once with it
						if (response instanceof VolleyError) {
							token = ((VolleyError) response).networkResponse.headers.get("token");
							if (canRetry) {
								canRetry = false;
								executeTask(76);
							}
						} else {
							canRetry = true;
							// A response of any other type is ignored once canRetry has been set.
							if (response instanceof ListOfServiceResponseModel) {
								ListOfServiceResponseModel fetchServiceModel = (ListOfServiceResponseModel) response;
								// A status of 1 only selects the success or failure analytics
								// event; the header below is filled from the list whatever the
								// status.
								if (fetchServiceModel != null && fetchServiceModel.status == 1) {

									AnalyticsEvents.logServicesSuccess(AppPreferences.getMemberId(ActivityRequestCab.this), AppPreferences.getContractId(ActivityRequestCab.this));

								} else {
									AnalyticsEvents.logServicesFailure(AppPreferences.getMemberId(ActivityRequestCab.this), AppPreferences.getContractId(ActivityRequestCab.this), fetchServiceModel.responseMessage);
								}
								if (fetchServiceModel != null && fetchServiceModel.data != null && fetchServiceModel.data.listofservices != null &&
										fetchServiceModel.data.listofservices.size() > 0) {
									// Takes the first entry whose serviceID is "1825" and stops
									// there. A field that is empty keeps the layout's existing
									// text, and the duration is rendered as HTML.
									for (int i = 0; i < fetchServiceModel.data.listofservices.size(); i++) {
										if (fetchServiceModel.data.listofservices.get(i).serviceID.equals("1825")) {

											if (!StringUtils.isEmpty(fetchServiceModel.data.listofservices.get(i).serviceName)) {
												titleView.setText(fetchServiceModel.data.listofservices.get(i).serviceName);
											}
											if (!StringUtils.isEmpty(fetchServiceModel.data.listofservices.get(i).serviceDescription)) {
												subTitleView.setText(fetchServiceModel.data.listofservices.get(i).serviceDescription);
											}
											if (!StringUtils.isEmpty(fetchServiceModel.data.listofservices.get(i).serviceDuration)) {
												subTitleTimeView.setText(Html.fromHtml(fetchServiceModel.data.listofservices.get(i).serviceDuration));
											}
											if (!StringUtils.isEmpty(fetchServiceModel.data.listofservices.get(i).img_url)) {
												// The cab_icon drawable is passed as the placeholder
												// for the image load.
												ImageLoader.getInstance().displayImageWithPlaceholder(imageView, fetchServiceModel.data.listofservices.get(i).img_url, this, R.drawable.cab_icon);
											}
											break;
										}
									}
								}
							}
						}
					}
					break;

				case 78:
					if (taskSuccess) {
						if (response instanceof VolleyError) {
							token = ((VolleyError) response).networkResponse.headers.get("token");
							if (canRetry) {
								canRetry = false;
								executeTask(78);
							}
						} else {
							canRetry = true;
							if (response instanceof RequestServiceResponseModel) {
								RequestServiceResponseModel requestServiceModel = (RequestServiceResponseModel) response;
								// A responseCode of 0 counts as success here; any other code shows
								// no dialog for task 78.
								if (requestServiceModel != null && requestServiceModel.responseCode == 0) {
									AlertDialog.Builder dialog = new AlertDialog.Builder(
											this, R.style.CustomAlertDialog);
									dialog.setPositiveButton(getResources().getString(
											R.string.ok_upper_text), new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Finishes this screen, clears the cached holidays and
											// opens HomeActivity with booking_fragment set to 2;
											// FLAG_ACTIVITY_CLEAR_TOP removes activities above an
											// existing HomeActivity instead of stacking a new one
											// on top.
											ActivityRequestCab.this.finish();
											((ApplicationClass) getApplicationContext()).clearCachedHolidays();
											Intent bookingActivity = new Intent(ActivityRequestCab.this, HomeActivity.class);
											bookingActivity.putExtra("booking_fragment", 2);
											bookingActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(bookingActivity);
										}
									});
									dialog.setMessage(R.string.resort_will_call);
									dialog.setTitle(getResources().getString(R.string.app_name));
									dialog.show();
								}
							}
						}
					}
					break;

				case 126:
					// A response of any other type becomes null and is handled as a failure below.
					RequestServiceResponseModel requestServiceModel = response instanceof RequestServiceResponseModel ? (RequestServiceResponseModel) response : null;
					if (requestServiceModel != null && requestServiceModel.responseCode == 0) {
						AnalyticsUtil.trackRequestCabSuccess(AppPreferences.getMemberId(this), AppPreferences.getContractId(this), resortName, bookingId, AppPreferences.getMembershipType(this));
						AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
						dialog.setPositiveButton(getResources().getString(
								R.string.ok_upper_text), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								ActivityRequestCab.this.finish();
								((ApplicationClass) getApplicationContext()).clearCachedHolidays();
								Intent bookingActivity = new Intent(ActivityRequestCab.this, HomeActivity.class);
								bookingActivity.putExtra("booking_fragment", 2);
								bookingActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(bookingActivity);
							}
						});
						dialog.setMessage(getResources().getString(
								R.string.resort_will_Call_for_final_confirmation_mesage));
						dialog.setTitle(getResources().getString(R.string.app_name));
						// The dialog cannot be cancelled, so OK is the only way out, and OK always
						// leaves this screen.
						dialog.setCancelable(false);
						dialog.show();
					} else {
						// A non-empty server message is tracked and shown in a dialog. Otherwise
						// the failure is only tracked, with "NA" when no model arrived or with the
						// model's own message when one did.
						if (requestServiceModel != null && !StringUtils.isEmpty(requestServiceModel.responseMessage)) {
							AnalyticsUtil.trackRequestCabFailure(AppPreferences.getMemberId(this), AppPreferences.getContractId(this), this.resortName, bookingId, AppPreferences.getMembershipType(this), requestServiceModel.responseMessage);
							CommonUtils.showSingleButtonDialog(requestServiceModel.responseMessage, getResources().getString(R.string.ok), this);
						} else {
							AnalyticsUtil.trackRequestCabFailure(AppPreferences.getMemberId(this), AppPreferences.getContractId(this), resortName, bookingId, AppPreferences.getMembershipType(this), requestServiceModel == null ? "NA" : requestServiceModel.responseMessage);
						}
					}
					break;
			}
			// Both branches close the progress dialog opened by executeTask.
			dismissProgressDialog();
		} else {
			dismissProgressDialog();
		}
	}

	@Override
	public void onClick(View v) {
		// The network check runs before the switch, so when offline even Cancel only shows a toast
		// and the screen stays open.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showToast(this, getResources().getString(R.string.no_internet_connection));
			return;
		}
		switch (v.getId()) {
			case R.id.btnSendRequest:
				// Task 126 is sent only when the message is non-empty; validateMessage already
				// showed the toast when it is not.
				if (validateMessage(messageEditText.getText().toString())) {
					executeTask(126);
				}
				break;
			case R.id.btnCancel:
				finish();
				break;
			default:
				Logger.logError("", getString(R.string.wrong_case_selection));
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_request_cab);

		// Order matters here. The database helper must exist before readIntentExtras looks up the
		// resort name, and the views and extras must be ready before task 76 uses resortId and its
		// result fills the views.
		resortDataHelper = ResortDatabaseHelper.getInstance(this);
		setupToolbar();
		initViews();
		readIntentExtras();
		executeTask(76);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the Up arrow is handled, by finishing this screen; other items are logged and
		// passed to the superclass.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				Logger.logError("", getString(R.string.wrong_case_selection));
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Screen analytics get false on pause and true on resume, marking when this screen leaves
		// and enters the foreground.
		ScreenAnalytics.logScreenRequestCab(this, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		ScreenAnalytics.logScreenRequestCab(this, true);
	}
}
