/*
 * One entry of a menu list, either a header or an item. It holds text, an icon id, a target number
 * and a badge colour, and badgeResource maps that colour to a drawable. A View can be attached
 * later with setView.
 */
package app.dalvefen.free.model;

import android.view.View;

import app.dalvefen.free.R;

public class MenuItemModel {

    private View view;

    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public boolean hasBadge() {
        return badgeColor != BadgeColor.none;
    }

    public enum ItemType {header, item}

    public enum BadgeColor {red, green, grey, none}

    public MenuItemModel(String text, ItemType itemType, int target, int iconId, BadgeColor badgeColor) {
        this.iconId = iconId;
        this.text = text;
        this.itemType = itemType;
        this.target = target;
        this.badgeColor = badgeColor;
    }

    /**
     * This constructor leaves iconId and target at 0.
     */
    public MenuItemModel(String text, ItemType itemType, BadgeColor badgeColor) {
        this.text = text;
        this.itemType = itemType;
        this.badgeColor = badgeColor;
    }

    private int iconId;
    private String text;
    private ItemType itemType;
    /**
     * Both constructors overwrite this default with the value they are given.
     */
    private BadgeColor badgeColor = BadgeColor.none;
    private int target;

    public int getIconId() {
        return iconId;
    }

    public String getText() {
        return text;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public int getTarget() {
        return target;
    }

    public int badgeResource(){
        switch (badgeColor){
            case red:
                return R.drawable.simple_circle_red;
            case green:
                return R.drawable.simple_circle_green;
            // Both grey and none land here, so badgeResource returns the grey circle even when
            // hasBadge is false.
            default:
                return R.drawable.simple_circle_grey;
        }
    }
}
