/*
 * Holds one discount value, as text, on top of BaseModelCM's fields.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class DiscountModel extends BaseModelCM implements Serializable
{
	public String Discount;
}
