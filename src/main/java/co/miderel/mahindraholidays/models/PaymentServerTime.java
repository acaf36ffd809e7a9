/*
 * Holds a server timestamp and zone, both as strings.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

public class PaymentServerTime extends BaseModelCM
{
    public String ServerDTS;

    public String ServerZONE;
}
