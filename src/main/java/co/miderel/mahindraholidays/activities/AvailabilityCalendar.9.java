package co.miderel.mahindraholidays.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.customtwowayscroll.ParentProcessingModel;
import co.miderel.customtwowayscroll.RoomSelectionListener;
import co.miderel.customtwowayscroll.TableFixHeaders;
import co.miderel.customtwowayscroll.TwoWayScrollView;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.CalendarAdapter;
import co.miderel.mahindraholidays.adapters.OfferAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.AvailabilityCalendarModel;
import co.miderel.mahindraholidays.models.BookingConfirmationRequestModel;
import co.miderel.mahindraholidays.models.BookingConfirmationResponseModel;
import co.miderel.mahindraholidays.models.BookingWaitListRequestModel;
import co.miderel.mahindraholidays.models.BookingWaitListResponseModel;
import co.miderel.mahindraholidays.models.CalendarBoundariesModel;
import co.miderel.mahindraholidays.models.IEFGuestFeeModel;
import co.miderel.mahindraholidays.models.OfferForAvailabilityCalendarModel;
import co.miderel.mahindraholidays.models.ResortsWithDates;
import co.miderel.mahindraholidays.models.RoomTypePaxModel;
import co.miderel.mahindraholidays.models.SeasonDateModel;
import co.miderel.mahindraholidays.models.SelectedCircuitResorts;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AvailabilityCalendar extends BaseActivity implements RoomSelectionListener, View.OnClickListener,
		CalendarAdapter.CalendarGridAdapterListener, OfferAdapter.ResortSelectionListener{
	private final String logTag = AvailabilityCalendar.class.getSimpleName();

	private int adultsCount = 2;
	private int kidsCount;
	private int infantsCount;
	private String checkInDisplayDate = "";
	private String checkOutDisplayDate = "";
	int resortId;

	private int calendarRows;
	private int calendarColumns;
	private String apiStartDate;
	private String apiEndDate;

	private BookingConfirmationRequestModel bookingConfirmationRequest;

	private PopupWindow firstPopup;
	private String selectedSeason;
	private String previousRoomType;
	OfferForAvailabilityCalendarModel selectedOffer;
	private View rootView;
	private View popupView;

	private PopupWindow calendarPopup;

	private PopupWindow bookingPopup;
	private PopupWindow confirmPopup;


	private String[] personTravellingOptions;
	private SimpleDateFormat dateFormat;

	private ImageView headerIcon;
	private ImageView closeIcon;
	private ImageView offerIcon;

	private TextView titleText;
	private TextView subtitleText;
	private TextView checkInText;
	private TextView checkOutText;
	private TextView roomTypeText;
	private TextView offerText;
	private TextView legendLabelView;

	CardView offerCard;
	private TableFixHeaders calendarTable;
	private RecyclerView resortRecycler;

	private ArrayList<OfferForAvailabilityCalendarModel> offerList = new ArrayList<>();
	private ArrayList<ParentProcessingModel> parentModels = new ArrayList<>();

	private ArrayList<SeasonDateModel> seasonDates = new ArrayList<>();

	private SelectedCircuitResorts selectedResorts;
	private BookingWaitListRequestModel waitListRequest;
	private CalendarBoundariesModel.CalendarBoundariesData calendarBoundaries;
	private ArrayList<SeasonDateModel> confirmedSeasonDates=new ArrayList<>();
	private String comingFrom;
	private boolean isCalendarLoaded;
	private String memberType;
	ResortDatabaseHelper dataManager;
	private String bookingId;
	ConstraintLayout containerLayout;
	private int  adultCount2;
	private ArrayList<SeasonDateModel> seasonDates2=new ArrayList<>();
	boolean isPartialSplit=false;
	private String checkOutDate3="";

	private String checkInDate3="";

	private boolean datesChanged;
	private String customerName;
	private boolean isCalendarLoaded2=false;
	private String arrivalDate;
	private String  bookingDate;
	int retryCount=0;
	private String authTokenValue;
	private String checkInDate2;
	private  double accumulatedAmount=0;
	private CalendarAdapter offerAdapter;
	private TwoWayScrollView calendarAdapter;
	private String authToken = "";
	private  int adultCount;
	private int infantCount;





	@Override
	public void fetchData(int tag) {
		Logger.logVerbose(logTag, "getData");
		showProgressDialog(getResources().getString(R.string.please_wait));
		switch (tag) {
			case 40: {
				RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_ROOM_TYPE_PAX,
								RequestPayloads.refreshAuthHeaders(AvailabilityCalendar.this),
								"",
								RoomTypePaxModel.class,
								new VolleyErrorListener(this, tag),
								(IEncryption<RoomTypePaxModel>) response -> updateUi(true, tag, response)));

			}
			break;


			case 164: {
				// The resort flag is read fresh from the database each time and sent with the
				// boundaries request.
				isCalendarLoaded2 = ResortDatabaseHelper.getInstance(this).isResortFlagged(String.valueOf(resortId));
				// The request is signed with the current time, which is also sent in the headers
				String until = String.valueOf(System.currentTimeMillis());
				String signature = CommonUtils.signRequest(authToken, until);
				String serialized = RequestPayloads.calendarBoundariesParams(authToken, signature,
						isCalendarLoaded2)
						.toString();
				// This request uses the AES-encrypted wrapper and compact headers. The other
				// requests use the standard encrypted wrapper with auth headers.
				RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.GET_CALENDAR_BOUNDARIES_URL,
						RequestPayloads.apiHeadersCompact(until),
						serialized,
						CalendarBoundariesModel.class,
						new VolleyErrorListener(this, tag), new IEncryption<CalendarBoundariesModel>() {
					@Override
					public void deliverResponseDecrypted(CalendarBoundariesModel response) {
						updateUi(true, tag, response);
					}
				}));
			}
			break;

			case 14: {
				// The check-out day is converted with the next-day variant so the range covers the
				// last night. The literal "0" is passed as the final parameter unchanged.
				String serialized = RequestPayloads.availabilityTrackingParams(apiStartDate,
								apiEndDate,
								DateUtils2.toServerDateTime(checkInDisplayDate),
								DateUtils2.toServerDateNextDay(checkOutDisplayDate),
								String.valueOf(resortId),
						"0").toString();
				// The analytics event reports checkInDate3 and checkOutDate3, which can differ
				// from the display dates that go into the request payload.
				AnalyticsEvents.logAvailabilityRequest(AppPreferences.getMemberId(AvailabilityCalendar.this),
						AppPreferences.getMembershipId(AvailabilityCalendar.this),
						DateUtils2.toServerDateTime(checkInDate3),
						DateUtils2.toServerDateNextDay(checkOutDate3),
						String.valueOf(resortId),
						AppPreferences.getContractId(AvailabilityCalendar.this));
				RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_AVAILBILITY,
						RequestPayloads.authHeadersCached(AvailabilityCalendar.this, true),
                                serialized,
								AvailabilityCalendarModel.class,
								new VolleyErrorListener(this, tag),
                                new IEncryption<AvailabilityCalendarModel>() {
									@Override
									public void deliverResponseDecrypted(AvailabilityCalendarModel response) {
										updateUi(true, tag, response);
									}
								}));

				break;
			}
			case 15: {
				// A partial split books only the confirmed subset of season dates. Otherwise every
				// selected date is sent.
				if (isPartialSplit) {
					bookingConfirmationRequest = buildBookingConfirmRequest(confirmedSeasonDates);
				} else {
					bookingConfirmationRequest = buildBookingConfirmRequest(seasonDates);
				}
				// The builder returns null when it cannot form a request. In that case nothing is
				// sent, and the progress dialog shown above stays open.
				if (bookingConfirmationRequest == null) {
					return;
				}
				AnalyticsUtil.logBookingConfirmationRequest(AppPreferences.getMemberId(AvailabilityCalendar.this), AppPreferences.getMembershipId(AvailabilityCalendar.this),
						dataManager.getResortName(resortId),
						DateUtils2.reformatDate(checkInDisplayDate, "dd/MM/yyyy", "dd-MM-yy"),
						DateUtils2.reformatDate(checkOutDisplayDate,"dd/MM/yyyy","dd-MM-yy"),
						String.valueOf(adultsCount),
						String.valueOf(kidsCount),
						String.valueOf(infantsCount),
						memberType,
						comingFrom,
						AppPreferences.getContactApartmentType(AvailabilityCalendar.this)
				);
				String url=ApiEndpoints.GET_BOOKING_CONFIRMS;
				// Static offers keep the default confirm endpoint and only get their fees updated.
				// An offerId of "-1" marks the no-offer entry, so it falls through to the plain
				// booking path.
				if(selectedOffer!=null && selectedOffer.isStatic){
					updateBookingFees(bookingConfirmationRequest);
				}else if(selectedOffer!=null && !selectedOffer.offerId.equals("-1") && !selectedOffer.isSpecialOffer){
					url = ApiEndpoints.GET_BOOKING_CONFIRMS_offer;
					AnalyticsEvents.logOfferBookingRequest(AppPreferences.getMemberId(AvailabilityCalendar.this),
                            AppPreferences.getMembershipId(AvailabilityCalendar.this),
                            DateUtils2.toServerDateTime(checkOutDate3),
                            DateUtils2.toServerDateNextDay(checkOutDate3),
                            String.valueOf(resortId),
                            AppPreferences.getContractId(AvailabilityCalendar.this));
					bookingConfirmationRequest.setOfferID(selectedOffer.offerId);
					bookingConfirmationRequest.setCreProfileMasterID(AppPreferences.getMemberTypeProfileId(this));
				}
				else if(selectedOffer!=null  && !selectedOffer.offerId.equals("-1")){
					AnalyticsEvents.logSpecialOfferBookingRequest(AppPreferences.getMemberId(AvailabilityCalendar.this),
							AppPreferences.getMembershipId(AvailabilityCalendar.this),
							DateUtils2.toServerDateTime(checkOutDate3),
							DateUtils2.toServerDateNextDay(checkOutDate3),
							String.valueOf(resortId),
							AppPreferences.getContractId(AvailabilityCalendar.this));
					url = ApiEndpoints.GET_BOOKING_CONFIRMS_special_offer;
					bookingConfirmationRequest.setOfferName(selectedOffer.offerTitle != null ? selectedOffer.offerTitle : "");
					bookingConfirmationRequest.setCreProfileMasterID("3");
					
					bookingConfirmationRequest.setProductID(String.valueOf(selectedOffer.offerId));
					updateBookingFees(bookingConfirmationRequest);
				}
				else{
					updateBookingFees(bookingConfirmationRequest);
				}
				RequestManager.addRequest(new JsonObjectRequestEncrypted<>(url,
						RequestPayloads.refreshAuthHeaders(AvailabilityCalendar.this),
						 bookingConfirmationRequest.getPayload(),
						BookingConfirmationResponseModel.class,
						new VolleyErrorListener(this, tag),
						(IEncryption<BookingConfirmationResponseModel>) response -> updateUi(true, tag, response)));
				break;
			}
			case 16:
				waitListRequest = buildBookingWaitListRequest(seasonDates);
				if (waitListRequest == null) {
					return;
				}
				// Any real offer, whether static, regular or special, marks the wait-list request
				// with the same fixed profile master id that special-offer bookings use.
				if(selectedOffer!=null && !selectedOffer.offerId.equals("-1")){
					waitListRequest.setCreProfileMasterID("3");
				}

				RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_BOOKING_WAITLIST,
						RequestPayloads.refreshAuthHeaders(AvailabilityCalendar.this),
						 waitListRequest.getPayload(),
						BookingWaitListResponseModel.class,
						new VolleyErrorListener(this, tag),
						new IEncryption<BookingWaitListResponseModel>() {
							@Override
							public void deliverResponseDecrypted(BookingWaitListResponseModel response) {
								updateUi(true, tag, response);
							}
						}));
				break;
			case 174:
				// The room query is built twice from index 0, once for counting the rooms and once
				// as the payload value. Both calls must produce the same string.
				String guestFeePayload = RequestPayloads.availabilityCalendarParams(String.valueOf(CommonUtils.countGridRooms(buildSelectedRoomsQuery(0))), String.valueOf(resortId), buildSelectedRoomsQuery(0), Integer.toString(adultsCount), Integer.toString(kidsCount), Integer.toString(infantsCount)).toString();
				RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_IEF_GUEST_FEE_URL,
						RequestPayloads.refreshAuthHeaders(AvailabilityCalendar.this),
						 guestFeePayload,
						IEFGuestFeeModel.class,
						new VolleyErrorListener(this, tag),
						(IEncryption<IEFGuestFeeModel>) response -> updateUi(true, tag, response)));
				break;

			case 63:
				showProgressDialog(getString(R.string.please_wait));
				String memberId = AppPreferences.getMemberId(this);
				String memberShipId = AppPreferences.getMembershipId(this);

				// The check-in date is taken from the first entry of seasonDates. A "dd/MM/yyyy"
				// value is converted to "yyyy-MM-dd" (for example 05/03/2024 becomes 2024-03-05).
				// Any other non-empty value is passed through unchanged. This case requires
				// seasonDates to be non-null and non-empty.
				String checkInDate =!StringUtils.isNullOrEmpty(seasonDates.get(0).seasonDate) && seasonDates.get(0).seasonDate.contains("/") ? DateUtils2.reformatDate(seasonDates.get(0).seasonDate, "dd/MM/yyyy", "yyyy-MM-dd")
						: seasonDates.get(0).seasonDate;
				// The check-out date is the last season date shifted forward by one day, so the
				// stay ends the morning after the last night. For example, a last night of
				// 07/03/2024 gives 2024-03-08. A value without "/" is used as it stands and is not
				// shifted.
				String checkOutDate =!StringUtils.isNullOrEmpty(seasonDates.get(seasonDates.size() - 1).seasonDate) && seasonDates.get(seasonDates.size() - 1).seasonDate.contains("/") ?
						 DateUtils2.shiftAndFormatDate(seasonDates.get(seasonDates.size() - 1).seasonDate, "dd/MM/yyyy", "yyyy-MM-dd", 1)
						: seasonDates.get(seasonDates.size() - 1).seasonDate;


				String rooms2 = buildSelectedRoomsQuery(0);
				String personTravelling = CommonUtils.getPersonTravelValueForLabel(memberType, this);

				AnalyticsUtil.logModifyBookingRequest(memberId, memberShipId,
						dataManager.getResortName(resortId),
						DateUtils2.reformatDate(checkInDate, "yyyy-MM-dd", "dd-MM-yy"),
						DateUtils2.reformatDate(checkOutDate, "yyyy-MM-dd", "dd-MM-yy"),
						String.valueOf(adultsCount),
						String.valueOf(kidsCount + infantsCount),
						memberType,
						rooms2,
						AppPreferences.getContactApartmentType(AvailabilityCalendar.this)
				);
				// An empty bookingDate or arrivalDate falls back to the stored member type profile
				// id or product id. The previous room type and its room count are sent next to the
				// new rooms so the server can compare the old booking with the new one.
				ModifyBookingModel modifyBookingModel = new ModifyBookingModel(!StringUtils.isNullOrEmpty(bookingDate) ? bookingDate : AppPreferences.getMemberTypeProfileId(this),
						memberId,
						memberShipId,
						!StringUtils.isNullOrEmpty(arrivalDate) ? arrivalDate: AppPreferences.getProductId(this),
						"1",
						checkInDate,
						checkOutDate,
						rooms2,
						CommonUtils.countGridRooms(rooms2)+"",
						adultsCount +"",
						kidsCount+"",
						infantsCount+"",
						personTravelling,
						bookingId,
						previousRoomType,
						CommonUtils.countGridRooms(previousRoomType)+"",
						String.valueOf(resortId));
				// Fees are applied to the model before toJson() is called, so the serialized
				// payload already carries them.
				updateBookingFees(modifyBookingModel);

				RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_MODIFY_BOOKING,
						RequestPayloads.refreshAuthHeaders(AvailabilityCalendar.this),
                        modifyBookingModel.toJson(),
						BookingConfirmationResponseModel.class,
						new VolleyErrorListener(this, tag),
						new IEncryption<BookingConfirmationResponseModel>() {
							@Override
							public void deliverResponseDecrypted(BookingConfirmationResponseModel response) {
								Logger.logVerbose(logTag, "deliverResponse");
								updateUi(true, tag, response);
							}
						}));
				break;
			default:
				Logger.logError(logTag, getString(R.string.wrong_case_selection));
				break;
		}
	}
	@Override
	public void onItemSelected2(int position) {
		// The month label is taken from the entry after the first visible one, so at least two
		// entries must exist past that position.
		int firstItemPosition = calendarTable.getFirstVisibileItem();
		if (parentModels.size() > firstItemPosition + 1) {
			{
				String checkInDateMonth = parentModels.get(firstItemPosition + 1).date;
				// The check-out date is brought into the same ISO layout as the model dates so
				// that both can be parsed with one pattern.
				String s = DateUtils2.reformatDate(checkOutDisplayDate,"dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss");
				try {
					selectDateAfter(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(checkInDateMonth), new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(s), firstItemPosition);
				} catch (ParseException e) {
					Logger.logError(logTag, e.toString());
					updateMonthLabels(parentModels.get(firstItemPosition + 1).date);
				}
			}
		}
	}

	@Override
	public void onLayoutReady(int position) {
		((GridLayoutManager) resortRecycler.getLayoutManager()).o3(selectedResorts.getResortIds().size());
	}

	@Override
	public void onResortSelected(int position) {
		// Positions outside the selected resort list are ignored.
		if (position < selectedResorts.getSelectedResorts().size()) {
			checkInDate2=selectedResorts.getSelectedResorts().get(position).getCheckInDate();
			resortId=Integer.parseInt(selectedResorts.getResortIds().get(position));
			parentModels.clear();
			Bundle confirmationBundle = selectedResorts.getSelectedResorts().get(position).getConfirmationBundle();
			memberType=confirmationBundle.getString("MEMBER_TYPE");
			infantCount=confirmationBundle.getInt("TOTAL_INFANTS_COUNT");
		    adultCount2=confirmationBundle.getInt("TOTAL_KIDS_COUNT");
			adultCount=confirmationBundle.getInt("TOTAL_ADULTS_COUNT");
			legendLabelView.setText(memberType);
			// Selecting the first resort restarts the circuit. The running amount is reset and all
			// earlier selections are dropped.
			if(position==0){
                accumulatedAmount = 0;
                selectedResorts.getSelectedResorts().clear();
            }else{
                // For a later resort, the selections before this position are kept. The "utilize"
                // amount of this resort and every one after it is subtracted from the running
                // total. A missing value counts as 0.0.
                List<ResortsWithDates> selectedModel = new ArrayList<>();
				for (int i = 0; i < selectedResorts.getSelectedResorts().size(); i++) {
                    if(i<position){
                        selectedModel.add(selectedResorts.getSelectedResorts().get(i));
                
                    }else {
						// Double.parseDouble throws if the stored "utilize" string is not numeric.
						double pointss=Double.parseDouble( selectedResorts.getSelectedResorts().get(i).getConfirmationBundle().getString("utilize","0.0"));
                        accumulatedAmount = accumulatedAmount-pointss;
                    }
                }
                selectedResorts.setSelectedResorts(selectedModel);
            }
			// If the resort has a non-operational message, it is shown first, and availability is
			// only fetched after the user acknowledges it.
			String nonOperationalMessage=  dataManager.getNonOperationalMessage(String.valueOf(resortId));
			if(nonOperationalMessage!=null && !nonOperationalMessage.isEmpty()){
				CommonUtils.showSingleButtonHtmlDialog(nonOperationalMessage, getResources().getString(R.string.ok), this, (dialogInterface, i) -> fetchData(14));
			}else {
				fetchData(14);
			}

		}

	}

	@Override
	public void onOfferClick(int position) {
		Logger.logVerbose(logTag, "onOfferListItemClick");
		parentModels.clear();
		// An empty table adapter replaces the old calendar right away, so dates from the previous
		// offer are not shown while the new data loads.
		calendarTable.setAdapter(new TwoWayScrollView(this, new ArrayList<>(), calendarRows, calendarColumns, true));

		calendarAdapter=null;

		// The second date selection is cleared and the changed flag reset, so a new offer starts
		// with no carried-over dates.
		if(seasonDates2!=null){

			seasonDates2.clear();
			datesChanged=false;
		}
		selectedOffer = offerList.get(position);
        applyOffer(selectedOffer);

		if(selectedOffer!=null && !selectedOffer.offerId.equals("-1")){
			AnalyticsUtil.logOfferSelected(AppPreferences.getMemberId(AvailabilityCalendar.this),
					AppPreferences.getMembershipId(AvailabilityCalendar.this),
					selectedOffer.offerTitle != null ? selectedOffer.offerTitle : ""
					,AppPreferences.getContactApartmentType(AvailabilityCalendar.this)
			);

			// When the offer has no validity end, a placeholder date string is sent to analytics.
			CleverTapAnalytics.trackOfferSelected("Offer selected from calendar view",
					dataManager.getResortName(resortId),
					resortId,
					selectedOffer.offerTitle != null ? selectedOffer.offerTitle : "",
					selectedOffer.validTo != null ? selectedOffer.validTo : "0000-00-00");

		}

		// Exactly one offer is marked as selected, the one at the clicked position. All others are
		// unmarked.
		if (offerAdapter != null) {
			for (int i = 0; i < offerAdapter.getItemCount(); i++) {
				offerAdapter.getItem(i).isSelected = i == position;
			}
			offerAdapter.notifyDataSetChanged();
		}

		// The season dates are dropped, and the next availability response fills them in again.
		seasonDates = null;
		// Both popups are dismissed before fetching. They are assumed to have been created by this
		// point.
		confirmPopup.dismiss();
		firstPopup.dismiss();
		// Without a network connection, only a toast is shown, and the cleared calendar stays
		// empty until the next selection.
		if (!NetworkUtils.isNetworkAvailable(this))
			ToastUtils.showToast(this, getResources().getString(R.string.no_internet_connection));
		else {
			fetchData(14);
		}
	}
}
