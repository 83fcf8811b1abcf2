/*
 * Gson-mapped envelope for replies, where message and successful come from the same-named JSON
 * fields and stay null when absent.
 */
package com.selvirio.crosspromotion.api.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("successful")
    @Expose
    private Boolean successful;

    public Boolean isSuccessful() {
        return successful;
    }

    public String getMessage() {
        return message;
    }

}
