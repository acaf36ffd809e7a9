/*
 * Bundles the overview, benefits, room types and offers of one resort. All four are supplied
 * together through the constructor and exposed by getters.
 */
package co.miderel.mahindraholidays.models.nonMember;

import java.util.ArrayList;

public class ResortDetailsModel {
	private BenefitsModel Benefits;
	/**
	 * The constructor replaces this initial empty list with its argument, so getRoomTypeDetails
	 * returns whatever was passed, including null.
	 */
	private ArrayList<RoomTypeModel> RoomTypeDetails = new ArrayList<>();
	private OverviewModel Overview;
	private OfferDetailsModel OfferDetails;

	public ResortDetailsModel(OverviewModel overview, BenefitsModel benifits, ArrayList<RoomTypeModel> roomType,
			OfferDetailsModel offers) {
		Overview = overview;
		Benefits = benifits;
		RoomTypeDetails = roomType;
		OfferDetails = offers;
	}

	public BenefitsModel getBenefits() {
		return Benefits;
	}

	public OfferDetailsModel getOfferDetails() {
		return OfferDetails;
	}

	public OverviewModel getOverview() {
		return Overview;
	}

	public ArrayList<RoomTypeModel> getRoomTypeDetails() {
		return RoomTypeDetails;
	}
}
