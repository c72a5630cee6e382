package com.ui.adapter;

import android.content.Context;

import com.ixvotra.BeeFramework.model.Goods_Size;

import java.util.List;

/**
 * The child categories of the chosen category: the same image-and-name cells as ImageAdapter.
 */
public class MyAdapterChild extends ImageAdapter {
	public MyAdapterChild(List<Goods_Size> goodsList, Context context) {
		super(context, goodsList);
	}
}
