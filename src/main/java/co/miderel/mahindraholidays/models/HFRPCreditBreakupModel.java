/*
 * Wraps a list of HFRPCreditBreakupData entries.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class HFRPCreditBreakupModel extends BaseModelCM {

    public ArrayList<HFRPCreditBreakupData> data;

    /**
     * Declares no fields, only an explicit no-argument constructor.
     */
    public static class HFRPCreditBreakupData implements Serializable{

        public HFRPCreditBreakupData() {
        }
    }
}
