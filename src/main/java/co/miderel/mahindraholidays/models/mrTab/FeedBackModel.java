/*
 * Holds feedback categories as a serializable tree: a category name and description, feedback
 * types under it, and subcategories under each type, each level with its own selection and
 * complaint-raised flags.
 */
package co.miderel.mahindraholidays.models.mrTab;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedBackModel extends BaseModelCM implements Serializable {

	public String catName, catDesc;

	public ArrayList<FeedBackTypeModel> feedbackType;

	/**
	 * A type's isSelected and isComplaintRaised are separate from those on its SubCatData entries;
	 * nothing here keeps them in step.
	 */
	public static class FeedBackTypeModel implements Serializable {
		public String category;
		public ArrayList<SubCatData> subcategory;
		public boolean isSelected, isComplaintRaised;
	}

	public static class SubCatData implements Serializable {
		public String subcat;
		public boolean isSelected, isComplaintRaised;
	}

}
