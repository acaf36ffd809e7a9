/*
 * Carries a single arrear service tax value as an unparsed string.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class ArrearServiceTaxModel  extends BaseModelCM implements Serializable {

    public String ArrearServiceTax;
}
