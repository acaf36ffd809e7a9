/*
 * Builds a vertical list of offer rows, each inflated from layout_asf_offers with its message set
 * on the noDataAvail text, for ASF, GST-linked, special-discount and EMI-waiver offers. Each show
 * method clears old rows and adds one row per message through addOfferView. It then shows or hides
 * the caller's container, depending on whether any row was added. showGstOffers and
 * showSpecialDiscount save the special discount and its text on the GetAsfOfferModel, and
 * showOffers and showSpecialDiscountText read them back later. When exactly one row is present,
 * its dot image is hidden.
 */
package co.miderel.mahindraholidays

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import co.miderel.mahindraholidays.models.AsfOfferData
import co.miderel.mahindraholidays.models.EmiCollectionOffersModel
import co.miderel.mahindraholidays.models.GetAsfOfferModel
import co.miderel.mahindraholidays.utils.DateUtils2

class AsfOfferCustom(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private lateinit var mContext: Context
    private var offerText = ""
    private var asfList: ArrayList<AsfOfferData> = ArrayList()
    /**
     * Holds the most recently inflated row; with a single child it is that child, which is how the
     * dot-hiding steps reach it.
     */
    private lateinit var offerView: View
    /**
     * Reset to false by showOffers and showGstOffers and set true once a line already includes the
     * special discount; while false, a separate special-discount row is appended.
     */
    private var hasSpecialDiscount = true
    init {
        setup(context)
    }

    private fun setup(context: Context?) {
        context?.let {
            mContext = context
            orientation = VERTICAL

        }
    }

    /**
     * Needs mContext, which is set only when the constructor got a non-null context. Rows are
     * appended at the end, so call order is display order.
     */
    fun addOfferView(offerApplied: String){
        offerView = ( mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.layout_asf_offers, null)
        val offerText =  offerView.findViewById<TextView>(R.id.noDataAvail)
        offerText.text = offerApplied
        addView(offerView)
    }

    /**
     * Fills offerApplied and returns true when the offer should be shown. A "dst" offer qualifies
     * only with a positive shortText amount, GST applied and the GST discount not suppressed,
     * while an "asf" offer always qualifies. shortText is parsed only for "dst" offers, and a
     * non-numeric value throws NumberFormatException.
     */
    fun applyOffer(isGstApplied: Boolean,specialDiscount: Double?,discountValidity: String, isGstDiscountNotShow: Boolean, asfOfferData: AsfOfferData) : Boolean {

        if (asfOfferData.offerType.equals("dst", true)
            && asfOfferData.shortText.toDouble() > 0.00
            && isGstApplied
            && !isGstDiscountNotShow) {
            if (specialDiscount != null && specialDiscount > 0.0
             ) {
                // With specialDiscount 250.0 and shortText "100", this prints ₹ 250.0 and ₹100.0,
                // both as Doubles. The plain branch below keeps shortText as given and prints
                // ₹100.
                asfOfferData.offerApplied = "Pay now to get Special discount of ₹ " + specialDiscount.toString() + " on ASF and ₹" + asfOfferData.shortText.toDouble() + " on EMI/Arrears Valid till $discountValidity"
                hasSpecialDiscount = true
            } else
                asfOfferData.offerApplied = "Pay now to get discount of ₹" + asfOfferData.shortText + " on EMI/Arrears Valid till $discountValidity"
            return true
        } else if (asfOfferData.offerType.equals("asf", true)) {
            asfOfferData.offerApplied = "Pay now to get " + asfOfferData.shortText + " Valid till $discountValidity"
            return true
        }
        return false

    }

    /**
     * Renders the offerApplied text each item already carries, such as the text set by applyOffer.
     */
    fun showOffers( asfOfferList: List<AsfOfferData>, offerContainer: View, getAllOfferModel: GetAsfOfferModel) {
        asfList = asfOfferList as ArrayList<AsfOfferData>
        if (asfList.size > 0) {
            hasSpecialDiscount = false
            if (childCount > 0) removeAllViews()
            for (i in 0..asfList.size-1) {
                // Repeats applyOffer's special-branch test using the amount stored on the model. A
                // match means the special discount is already inside a line, so
                // specialDiscountText is not added a second time.
                if (asfList[i].offerType.equals("dst", true)
                    && asfList[i].shortText.toDouble()> 0.00
                    && getAllOfferModel.isGstApplied
                    && !getAllOfferModel.isGstDiscountNotShow
                    && getAllOfferModel.specialDiscount > 0.0) {
                    hasSpecialDiscount = true
                }
                addOfferView(asfList[i].offerApplied)

            }

            if (!hasSpecialDiscount && !getAllOfferModel.specialDiscountText.isNullOrEmpty()){
                addOfferView(getAllOfferModel.specialDiscountText)
            }
        }

        if (childCount > 0) offerContainer.visibility = View.VISIBLE
        else offerContainer.visibility = View.GONE

        // A single offer is shown without its bullet
        if (childCount == 1 ) {
            offerView.findViewById<ImageView>(R.id.dot).visibility = View.GONE
        }

    }


    /**
     * Reads discountValidity as yyyy-MM-dd and prints it as d MMM yyyy. Only offers accepted by
     * applyOffer get a row. If no line carried the special discount, a separate row is added when
     * the amount is positive and a validity is given.
     */
    fun showGstOffers( gstOfferModel: GetAsfOfferModel, specialDiscount: Double,offerContainer: View,discountValidity: String) {
        asfList = gstOfferModel.data as ArrayList<AsfOfferData>
        if (childCount > 0) removeAllViews()
        if (asfList.size > 0) {
            hasSpecialDiscount = false
            for (i in 0..asfList.size -1) {
                if (applyOffer(gstOfferModel.isGstApplied,specialDiscount,DateUtils2.reformatDate(discountValidity,"yyyy-MM-dd","d MMM yyyy"),gstOfferModel.isGstDiscountNotShow,asfList[i])){
                    offerText = asfList[i].offerApplied
                    // Reached only for lines from applyOffer's special branch, so the saved text
                    // names both the ASF and the EMI/Arrears amounts.
                    if (specialDiscount > 0.0 && asfList[i].offerType.equals("dst", true)
                        && gstOfferModel.isGstApplied){
                        gstOfferModel.apply {
                            this.specialDiscount = specialDiscount
                            specialDiscountText = offerText
                        }
                    }
                    addOfferView(offerText)
                }
            }
            if (!hasSpecialDiscount){
                val validTill = DateUtils2.reformatDate(discountValidity,"yyyy-MM-dd","d MMM yyyy")
                if (specialDiscount > 0.0 && discountValidity.isNotEmpty()) {
                    val specialDiscountText = resources.getString(R.string.txt_pay_now_to_get_spcl_dis) + "$specialDiscount on ASF Valid till $validTill"
                    addOfferView(specialDiscountText)
                    gstOfferModel.apply {
                        this.specialDiscount = specialDiscount
                        this.specialDiscountText = specialDiscountText
                    }
                }
            }
            if (childCount > 0) offerContainer.visibility = View.VISIBLE
            else offerContainer.visibility = View.GONE
            if (childCount == 1 ) {
                offerView.findViewById<ImageView>(R.id.dot).visibility = View.GONE
            }
        } else offerContainer.visibility = View.GONE
    }

    /**
     * Unlike showGstOffers, this reads discountValidity as dd-MM-yyyy. The text is saved on
     * gstOfferModel so that showSpecialDiscountText can redraw it.
     */
    fun showSpecialDiscount(specialDiscount: Double,
                            discountValidity: String,
                            offerContainer: View,
                            gstOfferModel: GetAsfOfferModel
    ){

        if (childCount > 0) removeAllViews()
        val validTill = DateUtils2.reformatDate(discountValidity,"dd-MM-yyyy","d MMM yyyy")
        if (specialDiscount > 0.0 && discountValidity.isNotEmpty()){
            offerContainer.visibility = View.VISIBLE
            val specialDiscountText = resources.getString(R.string.txt_pay_now_to_get_spcl_dis) + "$specialDiscount on ASF Valid till $validTill"
            addOfferView(specialDiscountText)
            gstOfferModel.apply {
                this.specialDiscount = specialDiscount
                this.specialDiscountText = specialDiscountText
            }

        } else offerContainer.visibility = View.GONE

        if (childCount == 1 ) {
            offerView.findViewById<ImageView>(R.id.dot).visibility = View.GONE
        }

    }

    /**
     * With an empty list, the layout is made visible first and then hidden by the check below.
     */
    fun showEmiWaiverOffers(emiWaiverOfferList: List<EmiCollectionOffersModel.WaiverItem>, emiOffersLayout: RelativeLayout) {
        if (childCount > 0) removeAllViews()
        emiOffersLayout.visibility = View.VISIBLE
        for (i in emiWaiverOfferList.indices) {
            addOfferView(emiWaiverOfferList[i].offerTitle)
        }

        if (childCount == 1 ) {
            offerView.findViewById<ImageView>(R.id.dot).visibility = View.GONE
        }

        if (childCount > 0) emiOffersLayout.visibility = View.VISIBLE
        else emiOffersLayout.visibility = View.GONE

    }

    fun showEmiWaiverText(emiWaiverOfferText : String, emiOffersLayout: RelativeLayout){
        if (childCount > 0) removeAllViews()
        if (emiWaiverOfferText.isNotEmpty()){
            emiOffersLayout.visibility = View.VISIBLE
            addOfferView(emiWaiverOfferText)
        } else {
            emiOffersLayout.visibility = View.GONE
        }

        if (childCount == 1 ) {
            offerView.findViewById<ImageView>(R.id.dot).visibility = View.GONE
        }

    }

    /**
     * Shows a row only when the model has both a positive stored amount and a non-empty saved
     * text; otherwise the container is hidden.
     */
    fun showSpecialDiscountText(getAllOfferModel: GetAsfOfferModel,offerContainer: View){
        if (childCount > 0) removeAllViews()
        if (getAllOfferModel.specialDiscount> 0.0 ){
            if (!getAllOfferModel.specialDiscountText.isNullOrEmpty()){

                offerContainer.visibility = View.VISIBLE
                addOfferView(getAllOfferModel.specialDiscountText)
            } else offerContainer.visibility = View.GONE
        } else offerContainer.visibility = View.GONE

        if (childCount == 1 ) {
            offerView.findViewById<ImageView>(R.id.dot).visibility = View.GONE
        }
    }
}
