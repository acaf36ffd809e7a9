/*
 * Wraps five inventory figures kept as strings inside a non-static inner Data class.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

public class ModifyInventoryModel extends BaseModelCM {

    public Data data ;

    public class Data{

        public String currentInventoryBalance;
        public String inventoryDebitedforOriginalHoliday;
        public String inventoryRequiredforModifiedRequest;
        public String inventoryLostDuetoModification;
        public String inventoryBalanceAfterConfirmation;
    }
}
