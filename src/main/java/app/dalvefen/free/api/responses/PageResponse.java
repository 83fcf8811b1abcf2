package app.dalvefen.free.api.responses;

import app.dalvefen.free.api.models.BlockModel;
import app.dalvefen.free.api.models.ItemModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A movie or series page is either a list of items or a page built from blocks, chosen by
 * pageTypeId.
 */
public class PageResponse extends BaseResponse {

    @Expose
    @SerializedName("pageTypeId")
    private int pageTypeId;
    @Expose
    @SerializedName("blocks")
    private List<BlockModel> blocks;
    @Expose
    @SerializedName("items")
    private List<ItemModel> items;

    /**
     * Maps the raw page type id: 1 is list, 2 is complicate, anything else (a missing key gives 0)
     * is notDefined.
     */
    public PageTypeId getPageTypeId() {
        switch (this.pageTypeId) {
            case 1:
                return PageTypeId.list;
            case 2:
                return PageTypeId.complicate;
            default:
                return PageTypeId.notDefined;
        }
    }

    /**
     * Stores the raw int unchecked. Values other than 1 and 2 read back as notDefined.
     */
    public void setPageTypeId(int pageTypeId) {
        this.pageTypeId = pageTypeId;
    }

    /**
     * Blocks and items may each be null. Which one is filled depends on the page type.
     */
    public List<BlockModel> getBlocks() {
        return blocks;
    }

    public void setBlocks(List<BlockModel> blocks) {
        this.blocks = blocks;
    }

    public List<ItemModel> getItems() {
        return items;
    }

    public void setItems(List<ItemModel> items) {
        this.items = items;
    }


    /**
     * Callers compare constants. The ordinals do not match the raw ids: list has ordinal 0 but raw
     * id 1.
     */
    public enum PageTypeId {
        list,
        complicate,
        notDefined
    }

}
