/*
 * Holds a response code and message in plain fields with getters and setters. @Keep stops code
 * shrinking from removing or renaming the class and its members.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.model;

import androidx.annotation.Keep;

@Keep
public class RemoteIssuseModel {
    String ResponseCode;

    public String getResponseCode() {
        return ResponseCode;
    }

    public String getResponseMessage() {
        return ResponseMessage;
    }

    public void setResponseCode(String responseCode) {
        ResponseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        ResponseMessage = responseMessage;
    }

    String ResponseMessage;

}
