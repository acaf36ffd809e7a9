/*
 * Groups a list of feedback request entries and lifts their fields to the parent for display and
 * sorting. setData copies each entry's fields in turn, so the last entry's values win, while
 * email_content and mFirstCreatedDate come only from the first entry ever seen. The two
 * comparators order parents by created_date, parsed as yyyy-MM-dd HH:mm:ss, ascending or
 * descending.
 */
package co.miderel.mahindraholidays.models;

import co.miderel.mahindraholidays.utils.Logger;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class FeedBackRequestModelParent extends BaseModelCM implements Serializable
{
	public String request_type;
	public String concern_type;
	public String reference_no;
	public String concern_parent;
	public String email_content;
	public String status;
	public String created_date;
	public String mFirstCreatedDate;
	public ArrayList<String> referenceKey;
	public ArrayList<FeedbackRequestmodel> data;
	/**
	 * Guard for setData: it is true until the first entry is copied and is never set back, so a
	 * second setData call keeps email_content and mFirstCreatedDate from the first call.
	 */
	public boolean firstTime = true;
	public boolean isThirdExclation = false;


	public void setData(ArrayList<FeedbackRequestmodel> data)
	{
		this.data = data;
		// A null list throws NullPointerException here; an empty list leaves every copied field as
		// it was.
		for (FeedbackRequestmodel mImageUrl : data)
		{
			request_type = mImageUrl.request_type;
			concern_type = mImageUrl.concern_type;
			reference_no = mImageUrl.reference_no;
			created_date = mImageUrl.created_date;
			if(firstTime){
				email_content =	mImageUrl.email_content;
				mFirstCreatedDate =	mImageUrl.created_date;
				firstTime = false;
			}
			status = mImageUrl.status;
			concern_parent = mImageUrl.concern_parent;
		}

	}

	public void setReferenceList(ArrayList<String> referenceKey){
		this.referenceKey = referenceKey;
		for (String item: referenceKey) {

		}
	}

	public final static class ComplainReqComparators implements Comparator<FeedBackRequestModelParent>, Serializable {

		@Override
		public int compare(FeedBackRequestModelParent a, FeedBackRequestModelParent b)
		{
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			// Both dates start as the current time; if a's parse fails, b is not parsed either and
			// the two compare as near-equal, while if only b's fails, b sorts as now.
			Date d1 = new Date();
			Date d2 = new Date();
			try {
				d1 = f.parse(a.created_date);
                d2 = f.parse(b.created_date);
			} catch (Exception e) {
				Logger.logError("System exception:",e.toString());
			}
			return d1.compareTo(d2);
		}
	}

	public final static class ComplainReqDecComparators implements Comparator<FeedBackRequestModelParent>, Serializable {

		@Override
		public int compare(FeedBackRequestModelParent a, FeedBackRequestModelParent b)
		{
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			Date d1 = new Date();
			Date d2 = new Date();
            try {
                d1 = f.parse(a.created_date);
                d2 = f.parse(b.created_date);
            } catch (Exception e) {
                Logger.logError("System exception:",e.toString());
            }
			// Operands are swapped relative to ComplainReqComparators, giving newest first.
			return d2.compareTo(d1);
		}
	}
	
	
	
	

}
