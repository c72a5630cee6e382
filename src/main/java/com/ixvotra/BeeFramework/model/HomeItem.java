/*
 * Holds one list entry as an ItemType tag plus three payload slots; SpecialHolder reads getSpecial
 * and MenuHolder reads getMenuPos, so the filled slot should match the tag.
 */
package com.ixvotra.BeeFramework.model;

import java.util.List;

public class HomeItem {
    /**
     * Nothing here ties this tag to which payload is set; the setters accept any combination,
     * including none.
     */
    private ItemType itemType;
    private Home1 special;//品牌专场
    private Home2 menuPos;

    /**
     * The list reference is stored and returned as given, and it stays null until setNews is
     * called.
     */
    private List<News> news;

    public List<News> getNews() {
        return news;
    }

    public void setNews(List<News> news) {
        this.news = news;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    public Home1 getSpecial() {
        return special;
    }

    public void setSpecial(Home1 special) {
        this.special = special;
    }

    public Home2 getMenuPos() {
        return menuPos;
    }

    public void setMenuPos(Home2 menuPos) {
        this.menuPos = menuPos;
    }
}
