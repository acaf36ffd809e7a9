/*
 * Stand-in for the app's backend and its payment gateway: what a member owes (annual fee and EMI dues, summary,
 * EMI instalments, annual fee invoices and their PDF), the payment terms, the payment summary that opens a gateway
 * payment, the gateway page, a payment's details and the auto-debit plans and annual fee e-NACH mandates. A gateway
 * payment (or mandate) stays unpaid (the page never redirects to the app's success address) unless a test's own
 * call marks it paid (StandInServer.markPaid); only then are the dues it covers settled (the mandate made active).
 * Only a test's own call (StandInServer.markDeclined) makes the bank decline it (the page redirects to the failure
 * address).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.failure;
import static standin.StandInServer.success;
import static standin.StandInServer.text;

public class PaymentsEndpoints {

    public static void register(StandInServer server) {
        server.on("getpaymentdetails", PaymentsEndpoints::paymentDetails);
        server.on("GetMemberPaymentSummary", PaymentsEndpoints::summary);
        server.on("PaymentSummaryDetails", PaymentsEndpoints::startPayment);
        server.on("gateway", PaymentsEndpoints::gateway);
        server.on("gettransactiondetails", PaymentsEndpoints::transactionDetails);
        server.on("sendMortageDetails", (s, request, headers) -> autoDebitOptions(s, request, false));
        server.on("sendAsfAchDetails", (s, request, headers) -> autoDebitOptions(s, request, true));
        server.on("sendUPIMortageDetails", (s, request, headers) -> autoDebitOptions(s, request, false));
        server.on("getAsfOfferDetails", PaymentsEndpoints::asfOffers);
        server.on("get-emi-collection-offer", PaymentsEndpoints::emiOffers);
        server.on("getasfdetails", PaymentsEndpoints::asfInvoices);
        server.on("GetAdvanceASFDetails", PaymentsEndpoints::advanceAsf);
        server.on("GetASFPaymentHistory", PaymentsEndpoints::asfHistory);
        server.on("getpaymenthistory", PaymentsEndpoints::emiHistory);
        server.on("downloadInvoice", PaymentsEndpoints::asfInvoiceDownload);
        server.on("getPayuDetailsForAsfEnach", PaymentsEndpoints::asfMandate);
        server.on("getpayuDetailsapi", (s, request, headers) -> emiMandate(s, request, "1"));
        server.on("getPayuDetailsForEnach", (s, request, headers) -> emiMandate(s, request, "2"));
        server.on("getPayuDetailsForUPI", (s, request, headers) -> emiMandate(s, request, "3"));
        server.on("payment/GET_SERVER_DTS/", PaymentsEndpoints::serverTime);
        server.on("payment/GET_Arrear_Service_tax/EMI/ArrearServiceTax/", (s, request, headers) ->
                success("ArrearServiceTax", s.object("paymentSettings").get("arrearServiceTaxPercent")));
        server.on("payment/GET_CONTROL_MASTER_DATA/EMI/Foreclosure/", (s, request, headers) ->
                success("Discount", s.object("paymentSettings").get("foreclosureDiscountPercent")));
        server.on("GetMemberPaymentDetails", PaymentsEndpoints::emiInstalments);
        server.on("termsandconditions", PaymentsEndpoints::paymentTerms);
        server.on("sendStaticData", PaymentsEndpoints::autoDebitTerms);
    }

    /**
     * The member's plans auto-debit can be set up for: one per contract with what it owes (EMI dues, annual fee and
     * its due date) and whether a mandate is active (none is, until the data holds one: autoDebit for the EMI,
     * asfAutoDebit for the annual fee, each its mode). The EMI plans (loan contracts) or the annual fee plans.
     */
    static JsonObject autoDebitOptions(StandInServer server, JsonObject request, boolean forAsf) {
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        String memberId = text(member, "MemberID");
        String today = LocalDate.now().toString();
        JsonArray plans = new JsonArray();
        int anyActivated = 0;
        for (JsonElement element : member.getAsJsonArray("contracts")) {
            JsonObject contract = element.getAsJsonObject();
            String contractId = text(contract, "ContractID");
            int emiDues = 0, emiOverdue = 0, asfOverdue = 0;
            String asfDueDate = "", nextEmiDate = "";
            for (JsonElement d : server.list("dues")) {
                JsonObject due = d.getAsJsonObject();
                if (!unpaid(due, memberId, contractId, null)) continue;
                boolean late = text(due, "dueDate").compareTo(today) < 0;
                if ("EMI".equals(text(due, "type"))) {
                    emiDues++;
                    if (late) emiOverdue++;
                    else if (nextEmiDate.isEmpty() || text(due, "dueDate").compareTo(nextEmiDate) < 0) nextEmiDate = text(due, "dueDate");
                } else {
                    if (late) asfOverdue++;
                    if (asfDueDate.isEmpty() || text(due, "dueDate").compareTo(asfDueDate) < 0) asfDueDate = text(due, "dueDate");
                }
            }
            if (forAsf ? due(server, memberId, contractId, "ASF") == 0 : emiDues == 0) continue;
            String modeKey = forAsf ? "asfAutoDebit" : "autoDebit";
            boolean active = contract.has(modeKey);
            if (active) anyActivated = 1;
            JsonObject plan = new JsonObject();
            plan.addProperty("contractId", contractId);
            plan.addProperty("memberID", memberId);
            plan.addProperty("mortgageId", "MG" + contractId);
            double emi = due(server, memberId, contractId, "EMI");
            double asf = due(server, memberId, contractId, "ASF");
            plan.addProperty("totalEmi", String.valueOf(emi));
            plan.addProperty("emiAmount", emiDues == 0 ? 0 : emi / emiDues);
            plan.addProperty("futureEmiCount", String.valueOf(emiDues - emiOverdue));
            plan.addProperty("overDueEmiCount", String.valueOf(emiOverdue));
            plan.addProperty("asfAmount", String.valueOf(asf));
            plan.addProperty("maxAsfAmount", asf);
            plan.addProperty("asfDueDate", asfDueDate);
            plan.addProperty("asfOdCount", String.valueOf(asfOverdue));
            // the EMI mandate starts with the next instalment (the app reads dd-MMM-yyyy)
            if (!nextEmiDate.isEmpty()) plan.addProperty("startDate", LocalDate.parse(nextEmiDate)
                    .format(java.time.format.DateTimeFormatter.ofPattern("dd-MMM-yyyy", java.util.Locale.ENGLISH)));
            plan.addProperty("isAsf", forAsf);
            plan.addProperty("isActivated", active ? 1 : 0);
            plan.addProperty("deactivationRequest", 0);
            plan.addProperty("mode_of_auto_debit", text(contract, modeKey));
            plans.add(plan);
        }
        JsonObject data = new JsonObject();
        data.addProperty("anyActivated", anyActivated);
        data.add("plansData", plans);
        return success("data", data);
    }

    static boolean unpaid(JsonObject due, String memberId, String contractId, String type) {
        return !due.get("paid").getAsBoolean() && text(due, "MemberID").equals(memberId)
                && (contractId.isEmpty() || text(due, "ContractID").equals(contractId))
                && (type == null || text(due, "type").equals(type));
    }

    /** What the member owes of one type on a contract (every contract for an empty one). */
    static double due(StandInServer server, String memberId, String contractId, String type) {
        double total = 0;
        for (JsonElement element : server.list("dues")) {
            JsonObject due = element.getAsJsonObject();
            if (unpaid(due, memberId, contractId, type)) total += due.get("amount").getAsDouble();
        }
        return total;
    }

    /** True when a due of this type (ASF, EMI) of the contract is unpaid past its due date. */
    static boolean overdue(StandInServer server, String memberId, String contractId, String type) {
        return overdueAmount(server, memberId, contractId, type) > 0;
    }

    /** What of this type (ASF, EMI) the member owes on the contract past its due date. */
    static double overdueAmount(StandInServer server, String memberId, String contractId, String type) {
        String today = LocalDate.now().toString();
        double total = 0;
        for (JsonElement element : server.list("dues")) {
            JsonObject due = element.getAsJsonObject();
            if (unpaid(due, memberId, contractId, type) && text(due, "dueDate").compareTo(today) < 0) total += due.get("amount").getAsDouble();
        }
        return total;
    }

    static String contractId(StandInServer server, JsonObject member, JsonObject request) {
        JsonObject contract = BookingEndpoints.contract(member, request);
        return text(contract, "ContractID");
    }

    /** The annual fee dues: how many, their total and the discount for paying now (5% before the due date). */
    static JsonObject paymentDetails(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        String memberId = text(member, "MemberID");
        int count = 0;
        double amount = 0, discount = 0;
        String validity = "";
        String today = LocalDate.now().toString();
        for (JsonElement element : server.list("dues")) {
            JsonObject due = element.getAsJsonObject();
            if (!unpaid(due, memberId, "", "ASF")) continue;
            count++;
            amount += due.get("amount").getAsDouble();
            if (text(due, "dueDate").compareTo(today) >= 0) {
                discount += discount(due);
                if (validity.isEmpty() || text(due, "dueDate").compareTo(validity) < 0) validity = text(due, "dueDate");
            }
        }
        JsonObject asf = new JsonObject();
        asf.addProperty("numberofASFDues", String.valueOf(count));
        asf.addProperty("Amount", String.valueOf(amount));
        asf.addProperty("TotalDiscountAmount", String.valueOf(discount));
        asf.addProperty("DiscountValidity", validity.isEmpty() ? "" : LocalDate.parse(validity).format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        JsonObject data = new JsonObject();
        data.add("ASF_Details", asf);
        return success("data", data);
    }

    /** EMI owed, arrears (dues past their date) and how many instalments (EMI) are overdue, on the request's contract. */
    static JsonObject summary(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        String memberId = text(member, "MemberID");
        String contractId = contractId(server, member, request);
        String today = LocalDate.now().toString();
        double arrears = 0;
        int overdue = 0;
        for (JsonElement element : server.list("dues")) {
            JsonObject due = element.getAsJsonObject();
            if (unpaid(due, memberId, contractId, null) && text(due, "dueDate").compareTo(today) < 0) {
                arrears += due.get("amount").getAsDouble();
                if ("EMI".equals(text(due, "type"))) overdue++;
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("PendingArrearAmt", String.valueOf(arrears));
        item.addProperty("TotalEMIAmount", String.valueOf(due(server, memberId, contractId, "EMI")));
        item.addProperty("OverdueCount", String.valueOf(overdue));
        JsonArray data = new JsonArray();
        data.add(item);
        return success("Summary_Data", data);
    }

    /**
     * Opens a gateway payment for the request's amount and mode (EMI / ASF): a pending payment and the gateway
     * address the app opens (URL). The member's points redeemed (redeemPoints, no more than the member holds) and
     * the EMI rows' foreclosure discounts (foreclosureDIscount) pay the dues beside the amount; when they cover the
     * whole of it (amount 0) the dues are settled at once, with no gateway.
     */
    static JsonObject startPayment(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        String mode = text(request, "paymentMode", "PAYMENT_MODE");
        double amount;
        try {
            amount = Double.parseDouble(text(request, "amountTobePaid", "amount"));
        } catch (NumberFormatException e) {
            return failure(1, "Amount missing");
        }
        int points = StandInServer.number(request, 0, "redeemPoints");
        if (points < 0 || points > ProfileEndpoints.hfrpPoints(server, member)) return failure(7, "You do not hold these points");
        double foreclosure = 0;
        if (request.has("EMI_Details")) {
            for (JsonElement row : request.getAsJsonArray("EMI_Details")) {
                String value = text(row.getAsJsonObject(), "foreclosureDIscount");
                foreclosure += value.isEmpty() ? 0 : Double.parseDouble(value);
            }
        }
        String contractId = contractId(server, member, request);
        double owed = due(server, text(member, "MemberID"), contractId, mode.isEmpty() ? null : mode);
        JsonObject advance = "1".equals(text(request, "advancePayment")) ? advance(server, member, contractId) : null;
        if (advance != null) owed = advance.get("Balance").getAsDouble();
        if (amount < 0 || amount + points <= 0 || amount > owed) return failure(7, "Amount must be between 1 and " + owed);
        String transactionId = server.next("txn", "TXN");
        JsonObject answer = openPayment(server, transactionId, text(member, "MemberID"), contractId, mode, null, amount);
        JsonObject payment = server.find("payments", transactionId, "transactionId");
        payment.addProperty("redeemPoints", points);
        payment.addProperty("foreclosureDiscount", foreclosure);
        if (advance != null) payment.addProperty("advanceYear", text(advance, "ASFYear"));
        if (amount > 0) return answer;
        settle(server, payment);
        return success("Your points have paid the fee");
    }

    /**
     * A pending gateway payment (the gateway answers unpaid until a test marks it paid) and the answer that sends the
     * app to the gateway (URL); bookingId, when not null, names the booking the payment is for.
     */
    static JsonObject openPayment(StandInServer server, String transactionId, String memberId, String contractId,
                                  String mode, String bookingId, double amount) {
        JsonObject payment = new JsonObject();
        payment.addProperty("transactionId", transactionId);
        payment.addProperty("MemberID", memberId);
        payment.addProperty("ContractID", contractId);
        payment.addProperty("mode", mode);
        if (bookingId != null) payment.addProperty("bookingId", bookingId);
        payment.addProperty("amount", amount);
        payment.addProperty("status", "Pending");
        payment.addProperty("created", LocalDateTime.now().withNano(0).toString());
        server.list("payments").add(payment);
        JsonObject answer = success();
        answer.addProperty("URL", server.url() + "payment/gateway?transactionId=" + transactionId);
        answer.addProperty("Batch_ID", transactionId);
        // the form the app posts to the gateway page (userInfo)
        answer.addProperty("base64String", java.util.Base64.getEncoder().encodeToString(transactionId.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        return answer;
    }

    /**
     * The gateway page: a paid payment redirects to the app's success address, a declined one to its failure
     * address, a pending one shows that the payment is not complete (no redirect, so the app stays unpaid).
     */
    static JsonObject gateway(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject payment = server.find("payments", text(request, "transactionId"), "transactionId");
        String html;
        if (payment == null) {
            html = "<html><body>Unknown payment</body></html>";
        } else if ("Paid".equals(text(payment, "status"))) {
            html = "<html><head><meta http-equiv=\"refresh\" content=\"0;url=makingmagical://status=success?transactionId="
                    + text(payment, "transactionId") + "\"></head><body>Payment received</body></html>";
        } else if ("Declined".equals(text(payment, "status"))) {
            html = "<html><head><meta http-equiv=\"refresh\" content=\"0;url=makingmagical://status=failure?transactionId="
                    + text(payment, "transactionId") + "&message=Payment%20declined%20by%20the%20bank\"></head><body>Payment declined</body></html>";
        } else {
            html = "<html><body>Payment of " + text(payment, "amount") + " is not complete.</body></html>";
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("__html", html);
        return answer;
    }

    /**
     * The annual fee offers of the request's contract (after the token handshake): the 5% discount on each unpaid
     * fee paid before its due date.
     */
    static JsonObject asfOffers(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        server.requireToken(request);
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        String contractId = contractId(server, member, request);
        JsonArray offers = new JsonArray();
        for (JsonElement element : server.list("dues")) {
            JsonObject due = element.getAsJsonObject();
            if (!unpaid(due, text(member, "MemberID"), contractId, "ASF") || discount(due) == 0) continue;
            JsonObject offer = new JsonObject();
            offer.addProperty("asfofferid", offers.size() + 1);
            offer.addProperty("member_id", text(member, "MemberID"));
            offer.addProperty("contract_id", contractId);
            offer.addProperty("type", "discount");
            offer.addProperty("offer_name", "Early payment discount");
            offer.addProperty("shortText", "5% off");
            offer.addProperty("longText", "5% off the annual fee paid by " + text(due, "dueDate"));
            offer.addProperty("offer_validity", text(due, "dueDate"));
            offer.addProperty("endDate", text(due, "dueDate"));
            offers.add(offer);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.addProperty("responseMsg", "Success");
        answer.add("data", offers);
        return answer;
    }

    /** The EMI waiver offers the data holds for the request's contract (after the token handshake). */
    static JsonObject emiOffers(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        server.requireToken(request);
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        JsonArray waivers = new JsonArray();
        for (JsonObject waiver : server.all("emiWaivers", contractId(server, member, request), "ContractID")) waivers.add(waiver.deepCopy());
        JsonObject offers = new JsonObject();
        offers.add("Waiver", waivers);
        return success("offers", offers);
    }

    /** The discount on an unpaid annual fee due paid now: 5% of it before its due date, else none. */
    static double discount(JsonObject due) {
        boolean early = "ASF".equals(text(due, "type")) && text(due, "dueDate").compareTo(LocalDate.now().toString()) >= 0;
        return early ? Math.round(due.get("amount").getAsDouble() * 5) / 100.0 : 0;
    }

    /**
     * Settles a payment: its amount, with the points it redeems (recorded as a redemption) and its foreclosure
     * discount, pays the member's oldest dues of its mode on its contract; an annual fee paid before its due date is
     * settled by its amount less the discount (what the app asks the member to pay); an approved e-NACH mandate
     * (mode ENACH) makes the fee auto-debited; a booking's fee payment (bookingId) marks that booking's fees paid.
     */
    static void settle(StandInServer server, JsonObject payment) {
        if ("Paid".equals(text(payment, "status"))) return;
        payment.addProperty("status", "Paid");
        payment.addProperty("paid", LocalDateTime.now().withNano(0).toString());
        int points = StandInServer.number(payment, 0, "redeemPoints");
        double left = payment.get("amount").getAsDouble() + points
                + (payment.has("foreclosureDiscount") ? payment.get("foreclosureDiscount").getAsDouble() : 0);
        String mode = text(payment, "mode");
        if (points > 0) {
            JsonObject redemption = new JsonObject();
            redemption.addProperty("MemberID", text(payment, "MemberID"));
            redemption.addProperty("redemptionId", server.next("redemption", "RD"));
            redemption.addProperty("productName", "ASF".equals(mode) ? "Annual subscription fee" : mode);
            redemption.addProperty("points", points);
            redemption.addProperty("date", LocalDate.now().toString());
            redemption.addProperty("status", "Success");
            server.list("redemptions").add(redemption);
        }
        if (payment.has("autoDebit")) {
            // an approved EMI mandate: the mortgage's contract pays its EMIs by that mode from now on
            BookingEndpoints.contract(server.member(text(payment, "MemberID")), pickContract(payment))
                    .addProperty("autoDebit", text(payment, "autoDebit"));
            return;
        }
        if (payment.has("bookingId")) {
            // a held holiday's fee (type IEF, GF or IEF/GF): the booking's fees of that type are paid
            JsonObject booking = BookingEndpoints.bookingById(server, text(payment, "bookingId"));
            boolean paidUp = booking != null;
            for (String fee : new String[]{"IEF", "GF"}) {
                if (booking != null && java.util.Arrays.asList(mode.split("/")).contains(fee)) booking.addProperty(fee + "AmtStatus", "Paid");
                if (booking != null && StandInServer.number(booking, 0, fee + "Amt") > 0 && !"Paid".equalsIgnoreCase(text(booking, fee + "AmtStatus"))) paidUp = false;
            }
            // every fee the held booking carries paid: it is confirmed, as confirmBlocked confirms it
            if (paidUp && "Blocked".equals(text(booking, "BookingStatus"))) booking.addProperty("BookingStatus", "Confirmed");
            return;
        }
        if ("ENACH".equals(mode)) {
            // an approved annual fee mandate: the member's contracts pay the fee by e-NACH (mode 2) from now on
            for (JsonElement contract : server.member(text(payment, "MemberID")).getAsJsonArray("contracts")) {
                contract.getAsJsonObject().addProperty("asfAutoDebit", "2");
            }
            return;
        }
        if ("PrePurchase".equals(mode)) {
            // resort activities bought for a stay: paid, they are booked for it
            ServicesEndpoints.settlePrePurchases(server, payment);
            return;
        }
        List<JsonObject> dues = new java.util.ArrayList<>();
        for (JsonElement element : server.list("dues")) {
            JsonObject due = element.getAsJsonObject();
            if (unpaid(due, text(payment, "MemberID"), text(payment, "ContractID"), mode.isEmpty() ? null : mode)) dues.add(due);
        }
        dues.sort((a, b) -> text(a, "dueDate").compareTo(text(b, "dueDate")));
        for (JsonObject due : dues) {
            double amount = due.get("amount").getAsDouble();
            if (left <= 0) break;
            if (left >= amount - discount(due)) {
                due.addProperty("paid", true);
                left -= amount - discount(due);
            } else {
                due.addProperty("amount", amount - left);
                left = 0;
            }
        }
    }

    /** A payment's details: success only once it is paid. */
    static JsonObject transactionDetails(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject payment = server.find("payments", text(request, "transactionId", "transactionID", "referNumber", "refer_number"), "transactionId");
        if (payment == null) return failure(7, "No such transaction");
        if (!"Paid".equals(text(payment, "status"))) return failure(7, "Payment not received");
        JsonObject member = server.member(text(payment, "MemberID"));
        JsonObject data = new JsonObject();
        data.addProperty("memberId", text(member, "MemberID"));
        data.addProperty("customerName", (text(member, "FirstName") + " " + text(member, "LastName")).trim());
        JsonObject contract = BookingEndpoints.contract(member, pickContract(payment));
        data.addProperty("membershipId", text(contract, "MembershipId"));
        data.addProperty("paymentReferenceNumber", text(payment, "transactionId"));
        data.addProperty("paymentDateTime", text(payment, "paid"));
        data.addProperty("amountPaid", text(payment, "amount"));
        data.addProperty("paymentTowardsTransactionDetails", text(payment, "mode"));
        return success("data", data);
    }

    private static JsonObject pickContract(JsonObject payment) {
        JsonObject request = new JsonObject();
        request.addProperty("ContractID", text(payment, "ContractID"));
        return request;
    }

    /** The member's unpaid annual fee invoices, with the 5% discount for paying before the due date. */
    static JsonObject asfInvoices(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        String today = LocalDate.now().toString();
        java.time.format.DateTimeFormatter us = java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy");
        JsonArray invoices = new JsonArray();
        for (JsonElement element : server.list("dues")) {
            JsonObject due = element.getAsJsonObject();
            if (!unpaid(due, text(member, "MemberID"), "", "ASF")) continue;
            double amount = due.get("amount").getAsDouble();
            boolean early = text(due, "dueDate").compareTo(today) >= 0;
            String date = LocalDate.parse(text(due, "dueDate")).format(us);
            // the invoice is raised the day before its due date (yyyy-MM-dd, as the app reads it)
            String invoiceDate = LocalDate.parse(text(due, "dueDate")).minusDays(1).toString();
            JsonObject invoice = new JsonObject();
            invoice.addProperty("InvoiceNo", text(due, "dueId"));
            invoice.addProperty("DueDate", date);
            invoice.addProperty("ASFInvoiceDate", invoiceDate);
            invoice.addProperty("ASFChargeYear", text(due, "dueDate").substring(0, 4));
            invoice.addProperty("InvoiceAmount", String.valueOf(amount));
            invoice.addProperty("ServiceTax", "0");
            invoice.addProperty("Discountpercentage", early ? "5" : "0");
            invoice.addProperty("DiscountAmount", String.valueOf(discount(due)));
            invoice.addProperty("DiscountValidTo", date);
            invoice.addProperty("advancePayment", "0");
            invoice.addProperty("ASFLateFee", "0");
            invoice.addProperty("ASFLateFeeWaiver", "0");
            invoice.addProperty("ASFDispLateFee", "0");
            invoices.add(invoice);
        }
        return success("data", invoices);
    }

    /** The member's paid annual fee payments, newest first as the app sorts them. */
    static JsonObject asfHistory(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        JsonArray rows = new JsonArray();
        for (JsonElement element : server.list("payments")) {
            JsonObject payment = element.getAsJsonObject();
            if (!text(payment, "MemberID").equals(text(member, "MemberID")) || !"ASF".equals(text(payment, "mode"))
                    || !"Paid".equals(text(payment, "status"))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("MemberID", text(payment, "MemberID"));
            row.addProperty("InvoiceNumber", text(payment, "transactionId"));
            row.addProperty("InvoiceAmount", text(payment, "amount"));
            row.addProperty("ASFYear", text(payment, "paid").substring(0, 4));
            row.addProperty("PaymentDescription", "ASF");
            row.addProperty("PaymentRealizationDate", text(payment, "paid").substring(0, 10));
            rows.add(row);
        }
        return success("data", rows);
    }

    /** The annual fee the request's contract may pay in advance: none while a fee is due. */
    static JsonObject advanceAsf(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        JsonObject advance = advance(server, member, contractId(server, member, request));
        JsonArray rows = new JsonArray();
        if (advance != null) rows.add(advance);
        return success("data", rows);
    }

    /**
     * Once every annual fee of the contract is paid, the next one (the last fee's amount, for the year after it)
     * less what was paid ahead for that year (Balance, Paid); null while a fee is due or none was ever raised.
     */
    static JsonObject advance(StandInServer server, JsonObject member, String contractId) {
        String memberId = text(member, "MemberID");
        JsonObject last = null;
        for (JsonElement element : server.list("dues")) {
            JsonObject due = element.getAsJsonObject();
            if (!text(due, "MemberID").equals(memberId) || !text(due, "ContractID").equals(contractId) || !"ASF".equals(text(due, "type"))) continue;
            if (!due.get("paid").getAsBoolean()) return null;
            if (last == null || text(due, "dueDate").compareTo(text(last, "dueDate")) > 0) last = due;
        }
        if (last == null) return null;
        int year = Integer.parseInt(text(last, "dueDate").substring(0, 4)) + 1;
        String asfYear = year + "-" + String.valueOf(year + 1).substring(2);
        double paid = 0;
        for (JsonElement element : server.list("payments")) {
            JsonObject payment = element.getAsJsonObject();
            if (text(payment, "MemberID").equals(memberId) && text(payment, "ContractID").equals(contractId)
                    && asfYear.equals(text(payment, "advanceYear")) && "Paid".equals(text(payment, "status"))) paid += payment.get("amount").getAsDouble();
        }
        JsonObject advance = new JsonObject();
        advance.addProperty("MemberID", memberId);
        advance.addProperty("ContractID", contractId);
        advance.addProperty("ASFYear", asfYear);
        advance.addProperty("InvoiceNo", "ADV" + contractId + "-" + year);
        advance.addProperty("Balance", String.valueOf(last.get("amount").getAsDouble() - paid));
        advance.addProperty("Paid", String.valueOf(paid));
        return advance;
    }

    /** The member's paid EMI payments (the app sorts them newest first); the annual fee ones are GetASFPaymentHistory's. */
    static JsonObject emiHistory(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        JsonArray rows = new JsonArray();
        for (JsonElement element : server.list("payments")) {
            JsonObject payment = element.getAsJsonObject();
            if (!text(payment, "MemberID").equals(text(member, "MemberID")) || !"EMI".equals(text(payment, "mode"))
                    || !"Paid".equals(text(payment, "status"))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("invoiceId", text(payment, "transactionId"));
            row.addProperty("date", text(payment, "paid").substring(0, 10));
            row.addProperty("PaymentDate", text(payment, "paid").substring(0, 10));
            row.addProperty("modeOfPayment", "Online");
            row.addProperty("amountPaid", text(payment, "amount"));
            row.addProperty("PaymentStatus", "Success");
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("EMIDetails", rows);
        data.add("ASFDetails", new JsonArray());
        return success("data", data);
    }

    /**
     * An annual fee invoice of the member as a PDF (after the token handshake): the address it is served at and the
     * key the download sends back.
     */
    static JsonObject asfInvoiceDownload(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        server.requireToken(request);
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        JsonObject due = null;
        for (JsonObject item : server.all("dues", text(request, "InvoiceNumber"), "dueId")) {
            if (text(item, "MemberID").equals(text(member, "MemberID")) && "ASF".equals(text(item, "type"))) due = item;
        }
        if (due == null) return failure(7, "No such invoice");
        String id = "invoice-" + text(due, "dueId") + ".pdf";
        server.media.put(id, pdf("ASF invoice " + text(due, "dueId") + " of " + text(due, "dueDate").substring(0, 4),
                "Member " + text(member, "MemberID") + " contract " + text(due, "ContractID"),
                "Amount " + text(due, "amount") + " due " + text(due, "dueDate")));
        JsonObject data = new JsonObject();
        data.addProperty("filepath", server.url() + "media/" + id);
        data.addProperty("secretHashKey", text(request, "token"));
        return success("data", data);
    }

    /** A one-page PDF document showing the lines. */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL");
        for (String line : lines) text.append(" (").append(line.replaceAll("[()\\\\]", "")).append(") Tj T*");
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return out.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /**
     * The annual fee e-NACH mandate of the member's contracts (after the token handshake): EnachStatus 0 stops the
     * active mandates; otherwise a pending mandate is opened and the answer carries its gateway page, where the
     * bank's approval (a test's markPaid of its id) completes it.
     */
    static JsonObject asfMandate(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        server.requireToken(request);
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        List<JsonObject> contracts = new java.util.ArrayList<>();
        for (JsonElement element : member.getAsJsonArray("contracts")) {
            String contractId = text(element.getAsJsonObject(), "ContractID");
            if (text(request, "ContractId").equals(contractId)) {
                contracts.add(element.getAsJsonObject());
            }
        }
        // the app names the member's login here: the mandate is the member's, on every contract
        if (contracts.isEmpty()) {
            for (JsonElement element : member.getAsJsonArray("contracts")) contracts.add(element.getAsJsonObject());
        }
        if ("0".equals(text(request, "EnachStatus"))) {
            int stopped = 0;
            for (JsonObject contract : contracts) {
                if (contract.remove("asfAutoDebit") != null) stopped++;
            }
            if (stopped == 0) return failure(7, "No active ASF auto-debit");
            return success("Your ASF auto-debit has been deactivated");
        }
        JsonObject mandate = new JsonObject();
        String mandateId = server.next("txn", "MND");
        mandate.addProperty("transactionId", mandateId);
        mandate.addProperty("MemberID", text(member, "MemberID"));
        mandate.addProperty("ContractID", text(contracts.get(0), "ContractID"));
        mandate.addProperty("mode", "ENACH");
        mandate.addProperty("amount", due(server, text(member, "MemberID"), "", "ASF"));
        mandate.addProperty("status", "Pending");
        mandate.addProperty("created", LocalDateTime.now().withNano(0).toString());
        server.list("payments").add(mandate);
        JsonObject answer = success();
        answer.addProperty("URL", server.url() + "payment/gateway?transactionId=" + mandateId);
        answer.addProperty("Batch_ID", mandateId);
        answer.addProperty("base64String", "");
        return answer;
    }

    /**
     * The EMI auto-debit mandate of the request's mortgage (MG + its contract), after the token handshake, by card
     * (mode 1), e-NACH (2) or UPI (3): a status of 0 (EnachStatus, UpiStatus or SiStatus) stops the active mandate;
     * otherwise a pending mandate is opened and the answer carries its gateway page, where the bank's approval (a
     * test's markPaid of its id) makes the mode the contract's.
     */
    static JsonObject emiMandate(StandInServer server, JsonObject request, String autoDebit) {
        server.requireToken(request);
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        JsonObject contract = null;
        for (JsonElement element : member.getAsJsonArray("contracts")) {
            if (("MG" + text(element.getAsJsonObject(), "ContractID")).equals(text(request, "MortgageId"))) contract = element.getAsJsonObject();
        }
        if (contract == null) return failure(7, "No such mortgage");
        if ("0".equals(text(request, "EnachStatus", "UpiStatus", "SiStatus"))) {
            if (contract.remove("autoDebit") == null) return failure(7, "No active EMI auto-debit");
            return success("Your EMI auto-debit has been deactivated");
        }
        String mandateId = server.next("txn", "MND");
        JsonObject answer = openPayment(server, mandateId, text(member, "MemberID"), text(contract, "ContractID"), "MANDATE", null,
                due(server, text(member, "MemberID"), text(contract, "ContractID"), "EMI"));
        server.find("payments", mandateId, "transactionId").addProperty("autoDebit", autoDebit);
        return answer;
    }

    /** The payment server's clock, as the app reads it (dd-MM-yyyy hh:mm:ss a). */
    static JsonObject serverTime(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject answer = success();
        answer.addProperty("ServerDTS", LocalDateTime.now().format(
                java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy hh:mm:ss a", java.util.Locale.ENGLISH)));
        return answer;
    }

    /** The unpaid EMI instalments of the request's contract, oldest first (none banked, no interest or tax arrears). */
    static JsonObject emiInstalments(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = server.member(text(request, "CUSTOMER_ID"));
        if (member == null) return failure(7, "Invalid Member");
        String memberId = text(member, "MemberID");
        JsonObject named = new JsonObject();
        named.addProperty("ContractID", text(request, "CONTRACT_ID"));
        String contractId = contractId(server, member, named);
        List<JsonObject> dues = new java.util.ArrayList<>();
        for (JsonElement element : server.list("dues")) {
            if (unpaid(element.getAsJsonObject(), memberId, contractId, "EMI")) dues.add(element.getAsJsonObject());
        }
        dues.sort((a, b) -> text(a, "dueDate").compareTo(text(b, "dueDate")));
        double outstanding = due(server, memberId, contractId, "EMI");
        JsonArray rows = new JsonArray();
        int number = 0;
        for (JsonObject due : dues) {
            JsonObject row = new JsonObject();
            row.addProperty("Payment_ID", text(due, "dueId"));
            row.addProperty("Installment_Number", String.format("%03d", ++number));
            row.addProperty("Installment_date", text(due, "dueDate"));
            row.addProperty("EMI_Amount", text(due, "amount"));
            row.addProperty("NetAmount", text(due, "amount"));
            row.addProperty("EMI_status_Name", "Pending");
            row.addProperty("Banked", "0");
            row.addProperty("Realized_Amount", "0");
            row.addProperty("Diff_STax_Paid", "0");
            row.addProperty("Monthly_Interest", "0");
            row.addProperty("Proportionate_Interest", "0");
            row.addProperty("Arrear_Service_Tax", "0");
            row.addProperty("Principal_Outstanding", String.valueOf(outstanding));
            // no interest: the instalment is all principal (and its tax)
            row.addProperty("Principal_STax", text(due, "amount"));
            row.addProperty("Member_ID", memberId);
            row.addProperty("Contract_ID", contractId);
            row.addProperty("Mortgage_ID", "MG" + contractId);
            row.addProperty("Currency", "INR");
            rows.add(row);
            outstanding -= due.get("amount").getAsDouble();
        }
        return success("Payment_Data", rows);
    }

    /**
     * The payment terms the member accepts before paying EMI dues. The app asks with no body but reads the answer
     * sealed, as every encrypted request's.
     */
    static JsonObject paymentTerms(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonArray terms = new JsonArray();
        for (JsonElement term : server.object("paymentSettings").getAsJsonArray("terms")) {
            JsonObject item = new JsonObject();
            item.add("Description", term);
            terms.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("TermsandConditions", terms);
        JsonObject sealed = new JsonObject();
        sealed.addProperty("str", Envelope.seal(success("data", data).toString()));
        return sealed;
    }

    /**
     * The terms of the request's alias (auto-debit: ASFENACH-T&C, ENACH-T&C, ...; a held booking's fee: GuestIEF-T&C,
     * IEXP-T&C); other static data as the explore part serves it.
     */
    static JsonObject autoDebitTerms(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject all = server.object("paymentSettings").getAsJsonObject("autoDebitTerms");
        String alias = text(request, "alias");
        if (!all.has(alias)) return ExploreEndpoints.staticData(server, request, headers);
        server.requireToken(request);
        JsonArray terms = new JsonArray();
        for (JsonElement term : all.getAsJsonArray(alias)) {
            JsonObject item = new JsonObject();
            item.add("Description", term);
            terms.add(item);
        }
        JsonObject data = new JsonObject();
        data.add(alias, terms);
        return success("data", data);
    }
}
