/*
 * Models a review list response: Data holds a review count as text plus ReviewInfo entries, and
 * ReviewTimeStampComparator orders those entries by timestamp.
 */
package co.miderel.mahindraholidays.models.resortDetails;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;

public class ReviewResponseModel extends BaseModelCM implements Serializable {

	public Data data;
	public static class Data implements Serializable{
		public String reviewsCnt;
		public ArrayList<ReviewInfo> reviewInfo;
	}

	public static class ReviewInfo implements Serializable{
		public String membername;
		public String City;
		public String Country;
		public String reviewText;
		public String memberid;
		public Integer reviewId;
		public String reviewTitle;
		public String ImageURL;
		public String reviewTimestamp;
		public ArrayList<String> video_url;
		public ArrayList<ImageModel> video_url1;

	}

	public static final class ReviewTimeStampComparator {

		/**
		 * Sorts in ascending order, so older timestamps come first: "100" against "250" gives -150
		 * and returns -1.
		 */
		public static Comparator<ReviewInfo> timeStamp=new Comparator<ReviewInfo>() {


			@Override
			public int compare(ReviewInfo lhs, ReviewInfo rhs) {

				// Both timestamps must parse as numbers; a null or non-numeric value makes
				// Double.valueOf throw, which stops the sort.
				Double diff =  Double.valueOf(lhs.reviewTimestamp)-Double.valueOf(rhs.reviewTimestamp);
				// Equal timestamps return 0.
				if(diff>0){
					return 1;
				} else if(diff<0){
					return -1;
				} else return 0;
			}
		};
	}

}
