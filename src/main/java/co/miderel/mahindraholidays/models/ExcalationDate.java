package co.miderel.mahindraholidays.models;

import java.io.Serializable;

/**
 * Holds three escalation and reopen values as raw strings.
 */
public class ExcalationDate implements Serializable{

	public String escalate_level_first;
	public String escalate_level_second;
	public String reopen;
}
