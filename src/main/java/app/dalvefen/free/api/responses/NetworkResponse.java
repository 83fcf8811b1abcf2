/*
 * Reply wrapping one NetworkModel under "network". Unlike most replies here, it also has a setter,
 * so callers can replace the parsed model after deserialisation.
 */
package app.dalvefen.free.api.responses;

import app.dalvefen.free.api.models.NetworkModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NetworkResponse extends BaseResponse {

    @Expose
    @SerializedName("network")
    private NetworkModel network;

    public NetworkModel getNetwork() {
        return network;
    }

    public void setNetwork(NetworkModel network) {
        this.network = network;
    }
}
