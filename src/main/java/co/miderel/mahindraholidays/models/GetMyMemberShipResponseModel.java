/*
 * Membership summary response: data holds totals for lapsing, on-search, DAE, cancelled, amended,
 * booked/blocked and RCI, plus a URL and inventory entitlement, all as strings.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class GetMyMemberShipResponseModel  extends BaseModelCM implements Serializable
{

	public Data data;
	
	public static class Data implements Serializable
	{
		public String TotalLapsing;
		public String TotalOnSearch;
		public String TotalDAE;
		public String TotalCancelled;
		public String TotalAmended;
		public String TotalBookedBlocked;
		public String TotalRCI;
		public String URL;
		public String InventoryEntitlement;
	}
	
}
