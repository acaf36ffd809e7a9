/*
 * Holds EMI collection waiver offers and reports which offer types are present. Offers.getWaiver
 * returns null for both a missing and an empty list, so each method here treats the two cases the
 * same and yields "" or false. Items whose type is neither 1 nor 2 are skipped by all three
 * checks, and the two boolean checks stop at the first match.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.List;

public class EmiCollectionOffersModel extends BaseModelCM implements Serializable {
	private Offers offers;

	public double futureWaiver = 0.0;
	public double oveDueWaiver = 0.0;

	// Waiver type 1 is the NZ offer, type 2 the FC offer
	public String getEmiOfferApplicableType(){
		StringBuilder type = new StringBuilder();
		if((getOffers() == null) || (getOffers() != null && getOffers().getWaiver() == null)){
			return "";
		}else{
			// Appends one digit per matching item in list order, so types [2, 1, 2] give "212",
			// and types [3] give "".
			for(WaiverItem w : getOffers().getWaiver()){
				if(w.getType() == 1){
					type.append("1");
				}else if(w.getType() == 2){
					type.append("2");
				}
			}
		}
		return type.toString();
	}

	public Offers getOffers() {
		return offers;
	}

	public boolean isFcNonCashOffer(){
		if(offers != null){
			if(offers.getWaiver() != null){
				for(WaiverItem w : offers.getWaiver()){
					if(w.getType() == 2){
						return true;
					}
				}
			}
		}
		return false;
	}

	public boolean isNzNonCashOffer(){
		if(offers != null){
			if(offers.getWaiver() != null){
				for(WaiverItem w : offers.getWaiver()){
					if(w.getType() == 1){
						return true;
					}
				}
			}
		}
		return false;
	}

	public static class Offers implements Serializable {

		private List<WaiverItem> Waiver;

		public List<WaiverItem> getWaiver() {
			if (Waiver != null && Waiver.size() > 0) {
				return Waiver;
			}
			return null;
		}
	}

	public static class WaiverItem implements Serializable {
		private double waiverAmount;
		private int type;
		private String offerTitle;


		public String getOfferTitle() {
			if (offerTitle == null) {
				return "";
			}
			return offerTitle;
		}

		public int getType() {
			return type;
		}

		public double getWaiverAmount() {
			return waiverAmount;
		}
	}

}
