package com.ixvotra.bld.model.entity;

/**
 * One row of the home list: types is the row kind (0, 1 or 2, see BeeFramework MyAdapter).
 */
public class Images {
    private String title;
    private int types;

    public String getTitle() {
        return title;
    }

    public int getTypes() {
        return types;
    }
}
