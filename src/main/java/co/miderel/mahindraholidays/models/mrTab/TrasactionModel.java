/*
 * Response holder whose data gives one transaction's integer amount, transaction number and type,
 * next to an error message.
 */
package co.miderel.mahindraholidays.models.mrTab;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class TrasactionModel extends BaseModelCM implements Serializable{
    public TransactionData data;
    public String error_msg;

    public class TransactionData implements Serializable {
        public int Amount;
        public String TransactionNumber;
        public String TxnType;
    }
}
