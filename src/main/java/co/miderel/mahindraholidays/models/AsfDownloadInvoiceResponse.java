/*
 * Exposes an invoice file path and a hash key through getters only, since all fields are private;
 * data is null until populated.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class AsfDownloadInvoiceResponse extends BaseModelCM implements Serializable {

    private InvoiceData data;

    public InvoiceData getData() {
        return data;
    }

    public static class InvoiceData implements Serializable {

        private String filepath;
        private  String secretHashKey;

        public String getFilepath() {
            return filepath;
        }

        /**
         * The getter's casing differs from the field's: getSecretHashkey returns secretHashKey.
         */
        public String getSecretHashkey() {
            return secretHashKey;
        }
    }

}
