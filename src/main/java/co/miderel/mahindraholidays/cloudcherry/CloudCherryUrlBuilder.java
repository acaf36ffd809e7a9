/*
 * Builds a survey URL by appending a page name and a fixed query string to a base endpoint, then
 * filling the answer slots from a payment or a booking model. buildRedirectUrl picks the builder
 * from isPayment and runs the result through CommonUtils.encodeSpaces. The two query templates
 * share q1 to q6 and differ in t and in q7 to q10.
 */
package co.miderel.mahindraholidays.cloudcherry;

import android.content.Context;

import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.utils.CommonUtils;

public class CloudCherryUrlBuilder {

    /**
     * Values are concatenated as they are, without URL encoding. A null field appears as the text
     * "null", and a value containing '&' or '=' would split into extra parameters.
     */
    private static String buildBookingUrl(CloudCherryBookingResponseModel model, String buildString) {
        // Each qN constant is paired with the aN answer that follows it, in the order of the
        // model's fields.
        return ApiEndpoints.BASE_URL_CLUB_M_SELECT + buildString +
                "?t=MH-83060&q1=5ab8e95eac7aa2024c5ce8d5&a1=" + model.memberId +
                "&q2=5ab55db1e87c781a304ef0ac&a2=" + model.memberName +
                "&q3=5ab8efd3690b2a005084ffe6&a3=" + model.productSeason +
                "&q4=5ab8f0d4690b2a00508500d8&a4=" + model.productApartment +
                "&q5=5ab8f129ac7aa2d1e051649c&a5=" + model.location +
                "&q6=5ab8f19aac7aa2d1e05164d4&a6=" + model.memberSegment +
                "&q7=5ab8e522ac7aa2024c5ce4e9&a7=" + model.cvNumber +
                "&q8=5aaf83a7a5e40d8d90b8eec7&a8=" + model.resortName +
                "&q9=5b03e966d0482523e4228509&a9=" + model.bookingDateFormat +
                "&q10=5b03eb2c34b880088cf7b14e&a10=" + model.bookingDate;


    }

    private static String buildPaymentUrl(CloudCherryPaymentResponseModel model, String buildString) {
        // Same layout as the booking URL for the member and contract answers; the last four slots
        // carry payment type, amount and the two payment dates.
        return ApiEndpoints.BASE_URL_CLUB_M_SELECT + buildString +
                "?t=MH-81674&q1=5ab8e95eac7aa2024c5ce8d5&a1=" + model.memberId +
                "&q2=5ab55db1e87c781a304ef0ac&a2=" + model.memberName +
                "&q3=5ab8efd3690b2a005084ffe6&a3=" + model.productSeason +
                "&q4=5ab8f0d4690b2a00508500d8&a4=" + model.productApartment +
                "&q5=5ab8f129ac7aa2d1e051649c&a5=" + model.location +
                "&q6=5ab8f19aac7aa2d1e05164d4&a6=" + model.memberSegment +
                "&q7=5b03ee3a34b880088cf7c074&a7=" + model.paymentType +
                "&q8=5b03ee5334b880088cf7c09d&a8=" + model.amountValue +
                "&q9=5b03ef7dd0482523e42299ce&a9=" + model.paymentDateFormat +
                "&q10=5b03ef5934b880088cf7c0d8&a10=" + model.paymentDate;

    }

    public static String buildRedirectUrl(Context context, String redirectUrl, CloudCherryPaymentResponseModel paymentModel, CloudCherryBookingResponseModel bookingModel, boolean isPayment) {

        // Only the model matching isPayment is read, so the other one may hold placeholder values.
        // The page name is inserted between the base URL and the '?'.
        if (isPayment) {
            return CommonUtils.encodeSpaces(buildPaymentUrl(paymentModel, redirectUrl));
        } else {
            return CommonUtils.encodeSpaces(buildBookingUrl(bookingModel, redirectUrl));
        }

    }

}
