/*
 * Maps a service-request list response into ServiceRequest items through Gson field names, and
 * supplies two comparators that order those items by created_date. Two getters change state as
 * they read: getCatName folds the co-applicant categories into one name, and getRequestStatus
 * turns the raw status into a display label. Each comparator call builds its own "yyyy-MM-dd
 * HH:mm:ss" parser and parses both dates again.
 */
package co.miderel.mahindraholidays.models.mrTab;

import co.miderel.mahindraholidays.utils.Logger;

import com.miderel.model.BaseModelCM;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class RequestServiceModel extends BaseModelCM implements Serializable {

	public ArrayList<ServiceRequest> data;

	public String error_msg;

	/**
	 * Gson fills each field from the JSON key named in its SerializedName annotation.
	 */
	public class ServiceRequest implements Serializable {
		@SerializedName("id")
		@Expose
		private Integer id;
		@SerializedName("Amount")
		@Expose
		private String amount;
		@SerializedName("complaint_no")
		@Expose
		private String complaintNo;
		@SerializedName("created_date")
		@Expose
		private String createdDate;
		@SerializedName("email_content")
		@Expose
		private String emailContent;
		@SerializedName("status")
		@Expose
		private String status;
		@SerializedName("catName")
		@Expose
		private String catName;
		@SerializedName("request_type")
		@Expose
		private String requestType;
		@SerializedName("Payment_Type")
		@Expose
		private String paymentType;
		@SerializedName("titleName")
		@Expose
		private String titleName;
		@SerializedName("txn_id")
		@Expose
		private String txnId;
		@SerializedName("Batch_ID")
		@Expose
		private String batchID;

		/**
		 * Label from the last getRequestStatus call; it has no JSON key.
		 */
		private String mRequeststatus;

		public String getAmount() {
			return amount;
		}

		public String getBatchId(){
			return batchID;
		}

		/**
		 * "newcoapplicant" and "existingcoapplicant", in any case, are rewritten to
		 * "updatecoapplicant" and stored back into catName, so every later read returns the merged
		 * name; catName must be non-null.
		 */
		public String getCatName() {
			if (catName.equalsIgnoreCase("newcoapplicant") || catName.equalsIgnoreCase("existingcoapplicant")) {
				catName = "updatecoapplicant";
			}
			return catName;
		}

		public String getComplaintNo() {
			return complaintNo;
		}

		public String getCreatedDate() {
			return createdDate;
		}

		public String getEmailContent() {
			return emailContent;
		}

		public String getPaymentType() {
			return paymentType;
		}

		public String getStatus() {
			return status;
		}

		/**
		 * "open" becomes "IN-PROCESS" and "Resolved" becomes "RESOLVED", both ignoring case; any
		 * other status becomes a single space. status must be non-null.
		 */
		public String getRequestStatus() {
			if (status.equalsIgnoreCase("open")) {
				mRequeststatus = "IN-PROCESS";
			} else if (status.equalsIgnoreCase("Resolved")) {
				mRequeststatus = "RESOLVED";
			} else {
				mRequeststatus = " ";
			}
			return mRequeststatus;
		}

		public String getTitleName() {
			return titleName;
		}

		public String getTxnId() {
			return txnId;
		}

		public String getRequestType() {
			return requestType;
		}
	}

	/**
	 * Orders requests newest first, because it compares date2 to date1.
	 */
	public static final class ServiceReqDecComparators implements Comparator<ServiceRequest>, Serializable {
		private final String TAG = ServiceReqDecComparators.class.getSimpleName();

		@Override
		public int compare(ServiceRequest obj1, ServiceRequest obj2) {
			// Both dates start as the current time. If a parse throws, the error is logged and
			// that date, plus any not yet parsed, keeps this default, so an unparsable or null
			// created_date sorts as if it were made now.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			Date date1 = new Date();
			Date date2 = new Date();
			try {
				date1 = sdf.parse(obj1.getCreatedDate());
				date2 = sdf.parse(obj2.getCreatedDate());
			} catch (Exception e) {
				Logger.logError(TAG, e.toString());
			}
			return date2.compareTo(date1);
		}
	}

	/**
	 * Parses the same way as ServiceReqDecComparators but compares date1 to date2, so the oldest
	 * requests come first.
	 */
	public static final class ServiceReqComparators implements Comparator<ServiceRequest>, Serializable {
		private final String TAG = ServiceReqComparators.class.getSimpleName();

		@Override
		public int compare(ServiceRequest obj1, ServiceRequest obj2) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			Date date1 = new Date();
			Date date2 = new Date();
			try {
				date1 = sdf.parse(obj1.getCreatedDate());
				date2 = sdf.parse(obj2.getCreatedDate());
			} catch (Exception e) {
				Logger.logError(TAG, e.toString());
			}
			return date1.compareTo(date2);
		}
	}
}
