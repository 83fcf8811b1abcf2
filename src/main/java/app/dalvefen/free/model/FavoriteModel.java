/*
 * An ObjectBox entity for a favorite entry: a store-assigned id plus mainId, name, icon and
 * website, which it can copy into a NetworkModel.
 */
package app.dalvefen.free.model;

import app.dalvefen.free.api.models.NetworkModel;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class FavoriteModel {

    public FavoriteModel(int mainId, String name, String icon, String website) {
        this.mainId = mainId;
        this.name = name;
        this.icon = icon;
        this.website = website;
    }

    public FavoriteModel() {
    }

    @Id
    public long id;
    public int mainId;
    public String name;
    public String icon;
    public String website;

    /**
     * Watch the argument order: website comes before icon here, unlike in this class's
     * constructor.
     */
    public NetworkModel convertToNetworkModel() {
        return new NetworkModel(mainId, name, website, icon);
    }
}
