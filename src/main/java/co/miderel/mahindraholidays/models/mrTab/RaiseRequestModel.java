/*
 * Describes raise-request categories and carries the content lists a request screen shows for each
 * one, plus a list of already raised requests. The static createCategoryList builds the upload
 * slots as RequestCategory objects. loadRequestImage turns a request name into a drawable id and
 * stores it in requestImg. Each nested content class is a plain serializable holder for labels,
 * titles and descriptions.
 */
package co.miderel.mahindraholidays.models.mrTab;

import android.content.Context;
import android.net.Uri;

import co.miderel.mahindraholidays.utils.Logger;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public class RaiseRequestModel implements Serializable {

	public String catName, catTitle, catKey;
	/**
	 * Drawable resource id set by loadRequestImage; it stays 0 until that method runs.
	 */
	public int requestImg;
	private final String TAG = RaiseRequestModel.class.getSimpleName();

	/**
	 * Returns a new list of six RequestCategory slots, each with categoryId 0 and isSelected
	 * false, so the slots differ only by their position in the list.
	 */
	public static ArrayList<RequestCategory> createCategoryList() {
		ArrayList<RequestCategory> requestImages = new ArrayList<>();
		requestImages.add(new RequestCategory(0, false));
		requestImages.add(new RequestCategory(0, false));
		requestImages.add(new RequestCategory(0, false));
		requestImages.add(new RequestCategory(0, false));
		requestImages.add(new RequestCategory(0, false));
		requestImages.add(new RequestCategory(0, false));
		return requestImages;
	}

	/**
	 * Builds the name "img_" plus the lower-cased request name and asks Resources for a drawable
	 * of that name; for "Renewal" it looks up "img_renewal". getIdentifier returns 0 instead of
	 * throwing when no such drawable exists, so the "img_cpp" fallback runs only on an exception,
	 * such as a null pRequestName. The result is both stored in requestImg and returned.
	 */
	public int loadRequestImage(Context pContext, String pRequestName) {
		try {
			// Locale.ENGLISH keeps the lower-casing the same whatever the device locale, so the
			// resource name is built the same way on every device.
			int mResId = pContext.getResources().getIdentifier("img_" + pRequestName.toLowerCase(Locale.ENGLISH), "drawable", pContext.getPackageName());
			requestImg = mResId;
		} catch (Exception e) {
			Logger.logError(TAG, e.toString());
			requestImg = pContext.getResources().getIdentifier("img_cpp", "drawable", pContext.getPackageName());
		}
		return requestImg;
	}

	public ArrayList<UpdateProfileData> updateprofile = null;
	public ArrayList<UpdateCoApplicantData> updatecoapplicant = null;
	public ArrayList<ChangePaymentPlan> changepaymentplan = null;
	public ArrayList<UpdateMemberShipDocument> upgrademembership = null;
	public ArrayList<MemberShipDocument> membershipdocuments = null;
	public ArrayList<TransferOMemberShip> transferofmembership = null;
	public ArrayList<RequestForRCi> requestforrcibanking = null;
	public ArrayList<ChangePaymentPlan> other = null;
	public ArrayList<RaiseRequestModel> alreadyRaisedList = null;

	public static class UpdateProfileData implements Serializable {
		public String catName, catTitle, catDesc, catKey;
		public String catButtonTitle;
		public boolean isExpand;
	}

	public static class UpdateCoApplicantData implements Serializable {
		public String catName;
		public String catDocDesc1, catDocDesc2, catDocDesc3, catDocDesc4, catDocDesc5, catDocDesc6, catDocDesc7, catDocDesc8, catDocDesc9, catDocDesc10, catDocDesc11;
	}

	public static class ChangePaymentPlan implements Serializable {
		public String catName, catTitle, catDesc, catKey;
	}

	public static class UpdateMemberShipDocument implements Serializable {
		public String catName;
		public String catDocDesc1, catDocDesc2, catDocDesc3, catDocTitle;
	}

	public static class MemberShipDocument implements Serializable {
		public String catButtonTitle;
		public String catName, catTitle, catDesc, catKey;
		public boolean isExpand;
	}

	public static class TransferOMemberShip implements Serializable {
		public String catName;
		public String catDesc1, catDesc2, catDesc3, catDesc4, catDesc5, catDesc6, catFooter, catHeader;
	}

	public static class RequestForRCi implements Serializable {
		public String catName, catDesc1, catDesc2, catDesc3, catFooter, catHeader;
	}

	public static class RequestCategory {
		public int categoryId;
		public Uri fileUri;
		public File file;
		public boolean isSelected, isUploaded = false;
		public String fileName;

		public RequestCategory(int pId, boolean pSelected) {
			categoryId = pId;
			isSelected = pSelected;
		}
	}

}
