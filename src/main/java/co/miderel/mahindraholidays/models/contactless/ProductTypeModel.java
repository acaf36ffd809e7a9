/*
 * Holds a product type string on top of the shared base model. The getter substitutes "0" for an
 * empty value.
 */
package co.miderel.mahindraholidays.models.contactless;

import com.miderel.model.BaseModelCM;

import core.common.util.StringUtils;

import java.io.Serializable;

public class ProductTypeModel extends BaseModelCM  implements Serializable  {

    private String productType;

    /**
     * The setter stores any value, including empty ones, and only this read path swaps in "0".
     */
    public String getProductType() {
        // Falls back to "0" when no product type is set
        if (StringUtils.isEmpty(productType)){
            return "0";
        } else {
            return productType;
        }

    }

    public void setProductType(String productType) {
        this.productType = productType;
    }
}
