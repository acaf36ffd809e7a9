/*
 * Stand-in for the app's backend and its payment gateway: what a member owes (annual fee and EMI dues, summary),
 * the payment summary that opens a gateway payment, the gateway page, and a payment's details. A gateway payment
 * stays unpaid (the page never redirects to the app's success address) unless a test's own call marks it paid
 * (StandInServer.markPaid); only then are the dues it covers settled.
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
        server.on("sendMortageDetails", PaymentsEndpoints::autoDebitOptions);
        server.on("getasfdetails", PaymentsEndpoints::asfInvoices);
        server.on("GetASFPaymentHistory", PaymentsEndpoints::asfHistory);
    }

    /**
     * The member's plans auto-debit can be set up for: one per contract with what it owes (EMI dues, annual fee and
     * its due date) and whether a mandate is active (none is, until the data holds one).
     */
    static JsonObject autoDebitOptions(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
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
            String asfDueDate = "";
            for (JsonElement d : server.list("dues")) {
                JsonObject due = d.getAsJsonObject();
                if (!unpaid(due, memberId, contractId, null)) continue;
                boolean late = text(due, "dueDate").compareTo(today) < 0;
                if ("EMI".equals(text(due, "type"))) {
                    emiDues++;
                    if (late) emiOverdue++;
                } else {
                    if (late) asfOverdue++;
                    if (asfDueDate.isEmpty() || text(due, "dueDate").compareTo(asfDueDate) < 0) asfDueDate = text(due, "dueDate");
                }
            }
            boolean active = contract.has("autoDebit");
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
            plan.addProperty("isAsf", asf > 0);
            plan.addProperty("isActivated", active ? 1 : 0);
            plan.addProperty("deactivationRequest", 0);
            if (active) plan.addProperty("mode_of_auto_debit", text(contract, "autoDebit"));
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

    /** True when an annual fee of the contract is unpaid past its due date. */
    static boolean overdue(StandInServer server, String memberId, String contractId) {
        String today = LocalDate.now().toString();
        for (JsonElement element : server.list("dues")) {
            JsonObject due = element.getAsJsonObject();
            if (unpaid(due, memberId, contractId, "ASF") && text(due, "dueDate").compareTo(today) < 0) return true;
        }
        return false;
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
                discount += Math.round(due.get("amount").getAsDouble() * 5) / 100.0;
                if (validity.isEmpty() || text(due, "dueDate").compareTo(validity) < 0) validity = text(due, "dueDate");
            }
        }
        JsonObject asf = new JsonObject();
        asf.addProperty("numberofASFDues", String.valueOf(count));
        asf.addProperty("Amount", String.valueOf(amount));
        asf.addProperty("TotalDiscountAmount", String.valueOf(discount));
        asf.addProperty("DiscountValidity", validity);
        JsonObject data = new JsonObject();
        data.add("ASF_Details", asf);
        return success("data", data);
    }

    /** EMI owed, arrears (dues past their date) and how many are overdue, on the request's contract. */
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
                overdue++;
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
     * address the app opens (URL).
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
        String contractId = contractId(server, member, request);
        double owed = due(server, text(member, "MemberID"), contractId, mode.isEmpty() ? null : mode);
        if (amount <= 0 || amount > owed) return failure(7, "Amount must be between 1 and " + owed);
        JsonObject payment = new JsonObject();
        String transactionId = server.next("txn", "TXN");
        payment.addProperty("transactionId", transactionId);
        payment.addProperty("MemberID", text(member, "MemberID"));
        payment.addProperty("ContractID", contractId);
        payment.addProperty("mode", mode);
        payment.addProperty("amount", amount);
        payment.addProperty("status", "Pending");
        payment.addProperty("created", LocalDateTime.now().withNano(0).toString());
        server.list("payments").add(payment);
        JsonObject answer = success();
        answer.addProperty("URL", server.url() + "payment/gateway?transactionId=" + transactionId);
        answer.addProperty("Batch_ID", transactionId);
        answer.addProperty("base64String", "");
        return answer;
    }

    /**
     * The gateway page: a paid payment redirects to the app's success address, a pending one shows that the
     * payment is not complete (no redirect, so the app stays unpaid).
     */
    static JsonObject gateway(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject payment = server.find("payments", text(request, "transactionId"), "transactionId");
        String html;
        if (payment == null) {
            html = "<html><body>Unknown payment</body></html>";
        } else if ("Paid".equals(text(payment, "status"))) {
            html = "<html><head><meta http-equiv=\"refresh\" content=\"0;url=makingmagical://status=success?transactionId="
                    + text(payment, "transactionId") + "\"></head><body>Payment received</body></html>";
        } else {
            html = "<html><body>Payment of " + text(payment, "amount") + " is not complete.</body></html>";
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("__html", html);
        return answer;
    }

    /** Settles a payment: its amount pays the member's oldest dues of its mode on its contract. */
    static void settle(StandInServer server, JsonObject payment) {
        if ("Paid".equals(text(payment, "status"))) return;
        payment.addProperty("status", "Paid");
        payment.addProperty("paid", LocalDateTime.now().withNano(0).toString());
        double left = payment.get("amount").getAsDouble();
        String mode = text(payment, "mode");
        List<JsonObject> dues = new java.util.ArrayList<>();
        for (JsonElement element : server.list("dues")) {
            JsonObject due = element.getAsJsonObject();
            if (unpaid(due, text(payment, "MemberID"), text(payment, "ContractID"), mode.isEmpty() ? null : mode)) dues.add(due);
        }
        dues.sort((a, b) -> text(a, "dueDate").compareTo(text(b, "dueDate")));
        for (JsonObject due : dues) {
            double amount = due.get("amount").getAsDouble();
            if (left <= 0) break;
            if (left >= amount) {
                due.addProperty("paid", true);
                left -= amount;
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
            JsonObject invoice = new JsonObject();
            invoice.addProperty("InvoiceNo", text(due, "dueId"));
            invoice.addProperty("DueDate", date);
            invoice.addProperty("ASFInvoiceDate", date);
            invoice.addProperty("ASFChargeYear", text(due, "dueDate").substring(0, 4));
            invoice.addProperty("InvoiceAmount", String.valueOf(amount));
            invoice.addProperty("ServiceTax", "0");
            invoice.addProperty("Discountpercentage", early ? "5" : "0");
            invoice.addProperty("DiscountAmount", String.valueOf(early ? Math.round(amount * 5) / 100.0 : 0));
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
}
