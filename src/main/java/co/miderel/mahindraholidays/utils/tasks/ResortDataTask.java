/*
 * Runs three requests as a chain in which each response triggers the next. doInBackground queues
 * the drop-down request (code 28). Its handler stores the drop-down tables and always queues
 * resort details (code 18), whose handler stores resort rows and then queues black-out dates (code
 * 36) only when CommonUtils reports them outdated. Every response is handled on a new thread,
 * which writes to the database and calls fetchData for the next step. The token and retried fields
 * allow one retry of the resort details request, and a password-expired check in updateUi can stop
 * the chain at any step.
 */
package co.miderel.mahindraholidays.utils.tasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.interfaces.ResortAddedListener;
import co.miderel.mahindraholidays.models.BlackOutDatesModel;
import co.miderel.mahindraholidays.models.GetAllDropDownModel;
import co.miderel.mahindraholidays.models.ResortDataNewModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DatabaseHelper;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.JsonRequest;
import com.miderel.volley.ext.RequestManager;

import app.base.ui.ApiCallback;

// Downloads drop-down data, then resort details, then black-out dates,
// and stores them in the local database
public class ResortDataTask extends AsyncTask<String, Void, String> implements ApiCallback {

    private final String logTag = ResortDataTask.class.getSimpleName();

    private final Context context;
    private final Activity activity;

    private ResortAddedListener resortListener;
    /**
     * Starts empty and is replaced by the token header of an error response; it is hashed with the
     * timestamp for the resort details request.
     */
    private String token = "";
    /**
     * True while the one retry of the resort details request is still available; set false just
     * before that retry.
     */
    private boolean retried = true;

    /**
     * The activity serves as the context too, and is also handed to the password-expiry check in
     * updateUi.
     */
    public ResortDataTask(Activity activity, ResortAddedListener listener) {
        Logger.logVerbose(logTag, "SeasonAsyncTask");
        this.context = activity;
        this.activity = activity;
        resortListener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        Logger.logVerbose(logTag, "doInBackground");

        // Only queues the first request and returns at once; the rest of the chain runs from
        // response callbacks.
        fetchData(28);

        return null;
    }

    @Override
    public void fetchData(int code) {
        Logger.logVerbose(logTag, "getData");
        // Each code selects a request, and the same code is passed to updateUi and to
        // VolleyErrorListener so the response is routed back to the matching case.
        switch (code) {
            case 18:
                String latestTimeStampAmongTables = DatabaseHelper.getInstance(context).getLatestResortTimeStamp();
                // Without a stored resort timestamp no request is sent, so the chain ends here and
                // black-out dates are not requested either.
                if (latestTimeStampAmongTables == null) {
                    break;
                }
                // One timestamp string feeds both the hash and the headers, so the two always come
                // from the same value.
                String timeStamp = String.valueOf(System.currentTimeMillis());
                String hashKey = CommonUtils.hashWithTokenAndTime(token, timeStamp);
                String params = RequestPayloads.resortDetailParams(latestTimeStampAmongTables, token, hashKey).toString();
                JsonRequest resortDetailRequest = new JsonObjectRequestEncrypted<>(
                        ApiEndpoints.GET_RESORT_DETAIL_NEW_RESORT,
                        RequestPayloads.jsonHeaders(timeStamp),
                        params,
                        ResortDataNewModel.class,
                        new VolleyErrorListener(this, code),
                        (IEncryption<ResortDataNewModel>) response -> {
                            Logger.logVerbose(logTag, "deliverResponse");
                            updateUi(true, 18, response);
                        });
                resortDetailRequest.setPriority(Request.Priority.NORMAL);
                RequestManager.addRequest(resortDetailRequest);
                break;
            case 28:
                AnalyticsEvents.logRafDataRequest(CommonUtils.getDeviceId(context));

                JsonRequest getAllDropDownDataRequest = new JsonObjectRequestEncrypted<>(
                        ApiEndpoints.GET_ALL_DROP_DOWN_DATA,
                        RequestPayloads.requestHeaders(context),
                        "",
                        GetAllDropDownModel.class,
                        new VolleyErrorListener(this, code),
                        (IEncryption<GetAllDropDownModel>) response ->{
                            Logger.logVerbose(logTag, "deliverResponse");
                            updateUi(true, 28, response);
                        });
                getAllDropDownDataRequest.setPriority(Request.Priority.NORMAL);
                RequestManager.addRequest(getAllDropDownDataRequest);
                break;
            case 36:
                // send a request to check if there any new black out dates
                String modificationDate = DatabaseHelper.getInstance(context).getLatestResortTimeStamp();

                // Unlike code 18, a null timestamp is not checked here and is passed on to
                // blackoutDatesParams as it is.
                String blackoutParams = RequestPayloads.blackoutDatesParams(modificationDate).toString();

                AnalyticsEvents.logBlackOutDatesRequest(CommonUtils.getDeviceId(context));

                JsonRequest blackoutDatesRequest = new JsonObjectRequestEncrypted<>(
                        ApiEndpoints.GET_BLACK_OUT_DATES,
                        RequestPayloads.requestHeaders(context),
                        blackoutParams,
                        BlackOutDatesModel.class,
                        new VolleyErrorListener(this, code),
                        new IEncryption<BlackOutDatesModel>() {
                            @Override
                            public void deliverResponseDecrypted(BlackOutDatesModel blackOutDatesModel) {
                                Logger.logVerbose(logTag, "deliverResponse");
                                updateUi(true, 36, blackOutDatesModel);
                            }
                        });
                blackoutDatesRequest.setPriority(Request.Priority.NORMAL);
                RequestManager.addRequest(blackoutDatesRequest);
                break;
            default:
                Logger.logError(logTag, context.getString(R.string.wrong_case_selection));
                break;
        }
    }

    @Override
    public void updateUi(final boolean isSuccess, final int requestCode, final Object response) {
        Logger.logVerbose(logTag, "updateUi");
        // A true result returns before any handling, so no later request in the chain is sent.
        if (CommonUtils.checkPasswordExpired(isSuccess, response, activity))
            return;


        // A new thread per response keeps the database writes and the next fetchData call off the
        // thread that delivers the response.
        new Thread(new Runnable() {
            @Override
            public void run() {

                switch (requestCode) {
                    case 18:
                        if (isSuccess) {
                            // A VolleyError arriving as a success sets the token from its response
                            // headers and retries once; a second such error does nothing, so
                            // black-out dates are not checked.
                            if (response instanceof VolleyError) {
                                VolleyError error = (VolleyError) response;
                                token = error.networkResponse.headers.get("token");
                                if (retried) {
                                    retried = false;
                                    fetchData(requestCode);
                                }
                            } else if (response instanceof ResortDataNewModel) {
                                ResortDataNewModel resortDataNewModel = (ResortDataNewModel) response;
                                // Rows are stored only when status is 1, responseMessage is
                                // exactly Success, and data holds at least one resort.
                                if (resortDataNewModel != null && resortDataNewModel.status == 1
                                        && resortDataNewModel.responseMessage.equals("Success")) {
                                    if (resortDataNewModel.data != null) {
                                        AnalyticsEvents.logResortDetailsSuccess(CommonUtils.getDeviceId(context));

                                        if (resortDataNewModel.data.Resort != null && resortDataNewModel.data.Resort.size() > 0) {
                                            // All inserts share one try block, so an exception
                                            // skips the remaining inserts and the listener call,
                                            // yet black-out dates are still checked below.
                                            try {
                                                DatabaseHelper mDatabaseHelper = DatabaseHelper.getInstance(context);
                                                mDatabaseHelper.insertResort(resortDataNewModel.data.Resort);
                                                mDatabaseHelper.insertTerrains(resortDataNewModel.data.Resort);
                                                mDatabaseHelper.insertCities(resortDataNewModel.data.Resort);
                                                mDatabaseHelper.insertRoomTypes(resortDataNewModel.data.Resort);
                                                mDatabaseHelper.insertActivities(resortDataNewModel.data.Resort);
                                                mDatabaseHelper.insertAmenities(resortDataNewModel.data.Resort);
                                                mDatabaseHelper.insertResortAboutImages(resortDataNewModel.data.Resort);
                                                mDatabaseHelper.insertResortRoadInfo(resortDataNewModel.data.Resort);
                                                mDatabaseHelper.insertFoodFestivals(resortDataNewModel.data.Resort);

                                                mDatabaseHelper.insertRailInfo(resortDataNewModel.data.Resort);
                                                mDatabaseHelper.insertResortLatLong(resortDataNewModel.data.Resort);
                                                mDatabaseHelper.insertAirportInfo(resortDataNewModel.data.Resort);
                                                mDatabaseHelper.insertPlaceToVisit(resortDataNewModel.data.Resort);
                                                mDatabaseHelper.insertSeasonTemperatures(resortDataNewModel.data.Resort);
                                                mDatabaseHelper.insertRoomTypeDetails(resortDataNewModel.data.Resort);
                                                mDatabaseHelper.insertCityVideos(resortDataNewModel.data.Resort);

                                                // The listener is told only after every insert above
                                                // has succeeded.
                                                resortListener.newResortAdded();
                                            } catch (Exception ex) {
                                                Logger.logVerbose("TAG", "" + ex.getMessage());
                                            }
                                        }

                                    }

                                }

                                // Runs for any ResortDataNewModel response, including one with a
                                // non-success status.
                                loadBlackOutDates();
                            }
                        } else {
                            // A failed request is logged with an empty message and the chain still
                            // moves on to black-out dates.
                            AnalyticsEvents.logResortDetailsFailed(CommonUtils.getDeviceId(context), "");
                            loadBlackOutDates();
                        }
                        break;
                    case 28:
                        if (isSuccess) {
                            // The cast assumes that a success from this request carries a
                            // GetAllDropDownModel.
                            GetAllDropDownModel getAllDropDownModel = (GetAllDropDownModel) response;
                            if (getAllDropDownModel != null && getAllDropDownModel.status == 1) {
                                AnalyticsEvents.logRafDataSuccess(CommonUtils.getDeviceId(context));
                                if (getAllDropDownModel.data != null) {

                                    DatabaseHelper mDatabaseHelper = DatabaseHelper.getInstance(context);

                                    // A non-zero result from getTableRowCount is treated as "has
                                    // rows". Each table is cleared before its insert, so stale
                                    // rows are replaced rather than duplicated.
                                    if (mDatabaseHelper.getTableRowCount("CityDropDownTable") != 0) {
                                        mDatabaseHelper.clearCityDropDown();
                                    }
                                    mDatabaseHelper.insertCityDropDown(getAllDropDownModel.data);

                                    if (mDatabaseHelper.getTableRowCount("StateDropDownTable") != 0) {
                                        mDatabaseHelper.clearStateDropDown();
                                    }
                                    mDatabaseHelper.insertStateData(getAllDropDownModel.data);

                                    if (mDatabaseHelper.getTableRowCount("CountryDropDownTable") != 0) {
                                        mDatabaseHelper.clearCountryDropDown();
                                    }
                                    try {
                                        // Wrapped on its own so that a failed country insert is
                                        // logged and the marital status and service location
                                        // tables are still written.
                                        mDatabaseHelper.insertCountryDropDown(getAllDropDownModel.data);
                                    } catch (Exception ex) {
                                        Logger.logVerbose(logTag, "" + ex.getMessage());
                                    }

                                    if (mDatabaseHelper.getTableRowCount("MaritialStatusDropDownTable") != 0) {
                                        mDatabaseHelper.clearMaritalStatusDropDown();
                                    }
                                    mDatabaseHelper.insertMaritalStatusData(getAllDropDownModel.data);

                                    // Service locations are cleared only when the table already
                                    // has rows, and are then inserted in either case.
                                    try {
                                        if (mDatabaseHelper.getTableRowCount("ServiceLocationDropDownTable") != 0) {
                                            mDatabaseHelper.clearServiceLocationDropDown();
                                        }
                                        mDatabaseHelper.insertServiceLocationData(getAllDropDownModel.data);
                                    } catch (Exception ex) {
                                        Logger.logVerbose("TAG", "" + ex.getMessage());
                                    }
                                }

                            } else {
                                // Only a success with a null model or a status other than 1
                                // reaches this branch; a failed request is not logged here.
                                AnalyticsEvents.logRafDataFailure(CommonUtils.getDeviceId(context), getAllDropDownModel != null ? getAllDropDownModel.responseMessage : "");
                            }
                        }

                        // Called whether the drop-down step succeeded or not, so resort details
                        // are always requested next.
                        fetchData(18);

                        break;
                    case 36:
                        handleBlackOutDates(isSuccess, response);
                        break;
                    default:
                        Logger.logError(logTag, context.getString(R.string.wrong_case_selection));
                        break;
                }

            }
        }).start();


    }


    /**
     * Inserts the rows and records the update year only when status is 1 and data is present. A
     * failed request leaves the stored dates and year unchanged and logs nothing.
     */
    private void handleBlackOutDates(boolean isSuccess, Object response) {
        if (isSuccess) {
            BlackOutDatesModel blackOutDatesModel = (BlackOutDatesModel) response;
            if (blackOutDatesModel != null && blackOutDatesModel.data != null && blackOutDatesModel.status == 1) {
                DatabaseHelper.getInstance(context).insertBlackOutDates(blackOutDatesModel.data);
                AppPreferences.setBlackOutLastUpdateYear(context);
                AnalyticsEvents.logBlackOutDatesSuccess(CommonUtils.getDeviceId(context));
            } else {
                AnalyticsEvents.logBlackOutDatesFailure(CommonUtils.getDeviceId(context), blackOutDatesModel != null ? blackOutDatesModel.responseMessage : "");
            }
        }
    }

    private void loadBlackOutDates() {
        // When the stored dates are not outdated, no request is sent and the chain ends.
        if (CommonUtils.isBlackoutDateOutdated(context)) {
            fetchData(36);
        }
    }
}
