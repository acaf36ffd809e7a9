/*
 * Holds a list of product entries, each carrying an identifier, a login method, a logo image
 * reference, descriptive info and a name behind plain getters and setters. The outer class and
 * each entry are Serializable, so the whole list can travel with the object wherever Java
 * serialization is used.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductDynamicTypeModel extends BaseModelCM implements Serializable {

    /**
     * This public list is named after its element type. It stays null until something assigns it,
     * so check it before iterating.
     */
    public ArrayList<ProductDetail> ProductDetail;

    public static class ProductDetail implements Serializable {

        private String identifier;
        private String loginMethod;
        private String logoImage;
        private String productInfo;
        private String productName;

        public String getIdentifier() {
            return identifier;
        }

        public String getLoginMethod() {
            return loginMethod;
        }

        public String getLogoImage() {
            return logoImage;
        }

        public String getProductInfo() {
            return productInfo;
        }

        public String getProductName() {
            return productName;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public void setLoginMethod(String loginMethod) {
            this.loginMethod = loginMethod;
        }

        public void setLogoImage(String logoImage) {
            this.logoImage = logoImage;
        }

        public void setProductInfo(String productInfo) {
            this.productInfo = productInfo;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }
    }
}
