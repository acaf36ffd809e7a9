/*
 * Wraps a response whose data object carries only a salt string; data stays null until assigned.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class AuthenticationModel extends BaseModelCM implements Serializable {

	public AuthenticationData data;

	public static class AuthenticationData implements Serializable {
		public String salt;
	}
}
