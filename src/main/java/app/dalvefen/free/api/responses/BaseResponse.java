/*
 * Common base for the API replies that report a "successful" flag and a "message" string;
 * subclasses add their own payload fields beside these two.
 */
package app.dalvefen.free.api.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @SerializedName("successful")
    @Expose
    private Boolean successful;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * The flag is boxed and is null when the key is absent, so unboxing it straight into a boolean
     * condition throws NullPointerException.
     */
    public Boolean isSuccessful() {
        return successful;
    }

    public String getMessage() {
        return message;
    }
}
