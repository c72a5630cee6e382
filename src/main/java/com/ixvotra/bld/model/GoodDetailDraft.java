package com.ixvotra.bld.model;

import com.ixvotra.bld.protocol.GOODS;

/**
 * Holds the goods detail last shown by B2_ProductDetailActivity.
 */
public class GoodDetailDraft {
    private static GoodDetailDraft instance;

    public GOODS goodDetail;

    public static GoodDetailDraft getInstance() {
        if (instance == null) {
            instance = new GoodDetailDraft();
        }
        return instance;
    }
}
