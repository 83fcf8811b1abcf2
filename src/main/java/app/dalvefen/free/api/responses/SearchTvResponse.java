/*
 * TV search reply with a list of NetworkModel entries under "networks" and a numeric page type.
 * getPageTypeId converts that number, and setPageTypeId stores a raw number that later goes
 * through the same mapping.
 */
package app.dalvefen.free.api.responses;

import app.dalvefen.free.api.models.NetworkModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchTvResponse extends BaseResponse {

    @Expose
    @SerializedName("pageTypeId")
    private int pageTypeId;
    @Expose
    @SerializedName("networks")
    private List<NetworkModel> networks;

    /**
     * Maps the raw page type id to a PageTypeId.
     *
     * @return value in PageTypeId
     */
    public PageTypeId getPageTypeId() {
        // Example: a stored 2 yields complicate, while 3, or 0 from a missing key, yields
        // notDefined.
        switch (this.pageTypeId) {
            case 1:
                return PageTypeId.list;
            case 2:
                return PageTypeId.complicate;
            default:
                return PageTypeId.notDefined;
        }
    }

    public void setPageTypeId(int pageTypeId) {
        this.pageTypeId = pageTypeId;
    }

    public List<NetworkModel> getNetworks() {
        return networks;
    }

    public void setNetworks(List<NetworkModel> networks) {
        this.networks = networks;
    }


    public enum PageTypeId {
        list,
        complicate,
        notDefined
    }

}
