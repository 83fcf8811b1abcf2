/*
 * Page reply holding a raw numeric page type, a list of BlockModel blocks and a list of
 * NetworkModel items. getPageTypeId turns the number into the nested PageTypeId enum. All three
 * fields have setters, so the object can also be built or altered in code rather than only parsed.
 */
package app.dalvefen.free.api.responses;

import app.dalvefen.free.api.models.BlockModel;
import app.dalvefen.free.api.models.NetworkModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PageTvResponse extends BaseResponse {

    @Expose
    @SerializedName("pageTypeId")
    private int pageTypeId;
    @Expose
    @SerializedName("blocks")
    private List<BlockModel> blocks;
    @Expose
    @SerializedName("items")
    private List<NetworkModel> items;

    /**
     * Maps the raw page type id to a PageTypeId.
     *
     * @return value in PageTypeId
     */
    public PageTypeId getPageTypeId() {
        // 1 maps to list and 2 maps to complicate. Any other number, including 0 when "pageTypeId"
        // is missing, maps to notDefined.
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

    public List<BlockModel> getBlocks() {
        return blocks;
    }

    public void setBlocks(List<BlockModel> blocks) {
        this.blocks = blocks;
    }

    public List<NetworkModel> getItems() {
        return items;
    }

    public void setItems(List<NetworkModel> items) {
        this.items = items;
    }


    public enum PageTypeId {
        list,
        complicate,
        notDefined
    }

}
