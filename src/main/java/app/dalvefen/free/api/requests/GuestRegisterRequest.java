package app.dalvefen.free.api.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Request body. A field left unset stays null, and Gson leaves null fields out by default.
 */
public class GuestRegisterRequest {

    @SerializedName("password")
    private String password;
    @SerializedName("carrier")
    private String carrier;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }
}
