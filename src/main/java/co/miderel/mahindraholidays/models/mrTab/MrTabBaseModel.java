/*
 * Serializable response holder with a message, error text, integer status, a string list and
 * optional ticket, batch, URL and base64 fields.
 */
package co.miderel.mahindraholidays.models.mrTab;

import java.io.Serializable;
import java.util.ArrayList;

public class MrTabBaseModel implements Serializable {
    public String message;
    public  String error_msg;
    public int status;
    public ArrayList<String> data;
    public String ticket_no,Batch_ID;
    public String URL,base64String;
}
