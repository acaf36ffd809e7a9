/*
 * Holds a single ticket URL string, read through its getter.
 */
package co.miderel.mahindraholidays.models.nonMember;

public class TicketModel {
    private String ticket_url;

    public String getTicket_url() {
        return ticket_url;
    }
}
