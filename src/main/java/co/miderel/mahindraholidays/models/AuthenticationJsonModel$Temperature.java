/*
 * Holds three season temperature values as strings: summer, winter and monsoon.
 */
package co.miderel.mahindraholidays.models;

import java.io.Serializable;

public class AuthenticationJsonModel$Temperature implements Serializable {
		public String Summer;
		public String Winter;
		public String Monsoon;

}
