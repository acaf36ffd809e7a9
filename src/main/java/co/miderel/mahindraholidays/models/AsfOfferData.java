package co.miderel.mahindraholidays.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One ASF offer; Gson maps the snake_case and camelCase keys named in each annotation.
 */
public class AsfOfferData implements Serializable{


	@Expose
	@SerializedName("sap_premium_type")
	private String sapPremiumType;
	@Expose
	@SerializedName("member_id")
	private String memberId;
	/**
	 * Not annotated, so it is set only through the constructor and never read from JSON keys by
	 * name mapping.
	 */
	private String type;

	@Expose
	@SerializedName("start_date")
	private String startDate;
	@Expose
	@SerializedName("created_by")
	private String createdBy;
	@Expose
	@SerializedName("avail")
	private Integer avail;
	@Expose
	@SerializedName("offer_name")
	private String offerName;
	@Expose
	@SerializedName("quantity")
	private Integer quantity;
	@Expose
	@SerializedName("unit_cost")
	private Integer unitCost;
	@Expose
	@SerializedName("sap_material_no")
	private String sapMaterialNo;
	@Expose
	@SerializedName("offer_master")
	private String offerMaster;
	/**
	 * Kept as Object, so whatever JSON shape arrives is stored without a fixed type.
	 */
	@Expose
	@SerializedName("offer_validity")
	private Object offerValidity;
	@Expose
	@SerializedName("updated_at")
	private String updatedAt;
	@Expose
	@SerializedName("sap_tnc_code")
	private String sapTncCode;
	@Expose
	@SerializedName("longText")
	private String longOfferText;

	@Expose
	@SerializedName("contract_id")
	private String contractId;
	@Expose
	@SerializedName("asfofferid")
	private Integer asfofferid;
	@Expose
	@SerializedName("cost_centre")
	private String costCentre;
	/**
	 * Also Object, so callers must check the runtime type before use.
	 */
	@Expose
	@SerializedName("created_at")
	private Object createdAt;
	@Expose
	@SerializedName("product_name")
	private String productName;
	@Expose
	@SerializedName("shortText")
	private String shortText;
	/**
	 * No annotation; filled only through setEndDate.
	 */
	private String endDate;

	/**
	 * Starts empty rather than null, so callers can compare it without a null check.
	 */
	public String offerApplied = "";

	/**
	 * The only constructor; offerType is the sole value set at creation.
	 */
	public AsfOfferData(String offerType){
		this.type = offerType;
	}

	/**
	 * 
	 * @return
	 *     The sapPremiumType
	 */
	public String getSapPremiumType() {
		return sapPremiumType;
	}

	/**
	 * 
	 * @param sapPremiumType
	 *     The sap_premium_type
	 */
	public void setSapPremiumType(String sapPremiumType) {
		this.sapPremiumType = sapPremiumType;
	}

	/**
	 * 
	 * @return
	 *     The memberId
	 */
	public String getMemberId() {
		return memberId;
	}

	/**
	 * 
	 * @param memberId
	 *     The member_id
	 */
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	/**
	 * 
	 * @return
	 *     The startDate
	 */
	public String getStartDate() {
		return startDate;
	}

	/**
	 * 
	 * @param startDate
	 *     The start_date
	 */
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	/**
	 * 
	 * @return
	 *     The createdBy
	 */
	public String getCreatedBy() {
		return createdBy;
	}

	/**
	 * 
	 * @param createdBy
	 *     The created_by
	 */
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	/**
	 * 
	 * @return
	 *     The avail
	 */
	public Integer getAvail() {
		return avail;
	}

	/**
	 * 
	 * @param avail
	 *     The avail
	 */
	public void setAvail(Integer avail) {
		this.avail = avail;
	}

	/**
	 * 
	 * @return
	 *     The offerName
	 */
	public String getOfferName() {
		return offerName;
	}

	/**
	 * 
	 * @param offerName
	 *     The offer_name
	 */
	public void setOfferName(String offerName) {
		this.offerName = offerName;
	}

	/**
	 * 
	 * @return
	 *     The quantity
	 */
	public Integer getQuantity() {
		return quantity;
	}

	/**
	 * 
	 * @param quantity
	 *     The quantity
	 */
	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	/**
	 * 
	 * @return
	 *     The unitCost
	 */
	public Integer getUnitCost() {
		return unitCost;
	}

	/**
	 * 
	 * @param unitCost
	 *     The unit_cost
	 */
	public void setUnitCost(Integer unitCost) {
		this.unitCost = unitCost;
	}

	/**
	 * 
	 * @return
	 *     The sapMaterialNo
	 */
	public String getSapMaterialNo() {
		return sapMaterialNo;
	}

	/**
	 * 
	 * @param sapMaterialNo
	 *     The sap_material_no
	 */
	public void setSapMaterialNo(String sapMaterialNo) {
		this.sapMaterialNo = sapMaterialNo;
	}

	/**
	 * 
	 * @return
	 *     The offerMaster
	 */
	public String getOfferMaster() {
		return offerMaster;
	}

	/**
	 * 
	 * @param offerMaster
	 *     The offer_master
	 */
	public void setOfferMaster(String offerMaster) {
		this.offerMaster = offerMaster;
	}

	/**
	 * 
	 * @return
	 *     The offerValidity
	 */
	public Object getOfferValidity() {
		return offerValidity;
	}

	/**
	 * 
	 * @param offerValidity
	 *     The offer_validity
	 */
	public void setOfferValidity(Object offerValidity) {
		this.offerValidity = offerValidity;
	}

	/**
	 * 
	 * @return
	 *     The updatedAt
	 */
	public String getUpdatedAt() {
		return updatedAt;
	}

	/**
	 * 
	 * @param updatedAt
	 *     The updated_at
	 */
	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	/**
	 * 
	 * @return
	 *     The sapTncCode
	 */
	public String getSapTncCode() {
		return sapTncCode;
	}

	/**
	 * 
	 * @param sapTncCode
	 *     The sap_tnc_code
	 */
	public void setSapTncCode(String sapTncCode) {
		this.sapTncCode = sapTncCode;
	}

	/**
	 * 
	 * @return
	 *     The longOfferText
	 */
	public String getLongOfferText() {
		return longOfferText;
	}

	/**
	 * 
	 * @param longOfferText
	 *     The longText
	 */
	public void setLongOfferText(String longOfferText) {
		this.longOfferText = longOfferText;
	}



	/**
	 * 
	 * @return
	 *     The contractId
	 */
	public String getContractId() {
		return contractId;
	}

	/**
	 * 
	 * @param contractId
	 *     The contract_id
	 */
	public void setContractId(String contractId) {
		this.contractId = contractId;
	}

	/**
	 * 
	 * @return
	 *     The asfofferid
	 */
	public Integer getAsfofferid() {
		return asfofferid;
	}

	/**
	 * 
	 * @param asfofferid
	 *     The asfofferid
	 */
	public void setAsfofferid(Integer asfofferid) {
		this.asfofferid = asfofferid;
	}

	/**
	 * 
	 * @return
	 *     The costCentre
	 */
	public String getCostCentre() {
		return costCentre;
	}

	/**
	 * 
	 * @param costCentre
	 *     The cost_centre
	 */
	public void setCostCentre(String costCentre) {
		this.costCentre = costCentre;
	}

	/**
	 * 
	 * @return
	 *     The createdAt
	 */
	public Object getCreatedAt() {
		return createdAt;
	}

	/**
	 * 
	 * @param createdAt
	 *     The created_at
	 */
	public void setCreatedAt(Object createdAt) {
		this.createdAt = createdAt;
	}

	/**
	 * 
	 * @return
	 *     The productName
	 */
	public String getProductName() {
		return productName;
	}

	/**
	 * 
	 * @param productName
	 *     The product_name
	 */
	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * 
	 * @return
	 *     The shortText
	 */
	public String getShortText() {
		return shortText;
	}

	/**
	 * 
	 * @param shortText
	 *     The shortText
	 */
	public void setShortText(String shortText) {
		this.shortText = shortText;
	}
	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	/**
	 * Returns an empty string for a null type, so equalsIgnoreCase callers never hit null.
	 */
	public String getOfferType(){
		return this.type != null?this.type:"";
	}

	/**
	 * Only "dst" offers, compared ignoring case, price from shortText; others return 0.
	 */
	public double priceForDst(){
		if(this.getShortText() != null && this.getOfferType().equalsIgnoreCase("dst")){
			// shortText must be numeric here, otherwise parseDouble throws NumberFormatException.
			return Double.parseDouble(this.getShortText());
		}
		return 0;
	}

}
