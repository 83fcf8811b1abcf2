package app.dalvefen.free.api.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginRequest {

    @SerializedName("key")
    private String key;
    @SerializedName("rts")
    private List<Integer> rts;
    @SerializedName("kss")
    private List<Integer> kss;
    @SerializedName("vld")
    private int vld;
    @SerializedName("carrier")
    private String carrier;
    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVld(int vld) {
        this.vld = vld;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setKss(List<Integer> kss) {
        this.kss = kss;
    }

    public void setRts(List<Integer> rts) {
        this.rts = rts;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }
}
