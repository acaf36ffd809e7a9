/*
 * Status fields common to server replies; decrypted replies are screened with this class.
 */
package com.miderel.model;

import java.io.Serializable;

public class BaseModelCM implements Serializable {
    public int responseCode;
    public int status;

    public String responseMessage;
}
