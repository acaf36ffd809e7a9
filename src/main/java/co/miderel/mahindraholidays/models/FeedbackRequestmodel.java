/*
 * One feedback request entry; FeedBackRequestModelParent.setData copies its request, concern,
 * reference, date, email, status and parent fields up to the parent.
 */
package co.miderel.mahindraholidays.models;

import java.io.Serializable;

public class  FeedbackRequestmodel implements Serializable
{
	public String concern_parent;
	public String request_type;
	public String concern_type;
	public String reference_no;
	public String created_date;
	public String email_content;
	public String status;
	public int id;
	public String stage_id;
	public String complaint_no;
	public boolean isExpand;
	public String catName;

}
