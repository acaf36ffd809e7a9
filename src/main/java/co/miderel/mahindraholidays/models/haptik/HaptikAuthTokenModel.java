/*
 * Serializable holder for three public string fields, hash, timestamp and token, extending
 * BaseModelCM.
 */
package co.miderel.mahindraholidays.models.haptik;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class HaptikAuthTokenModel extends BaseModelCM implements Serializable {
    public String hash;
    public String timestamp;
    public String token;
}
