package com.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * ScrollView of the goods detail screen; it keeps the scroll offsets at which the page's sections
 * start.
 */
public class IdeaScrollView extends ScrollView {
    private ArrayList<Integer> arrayDistance = new ArrayList<>();

    public IdeaScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setArrayDistance(ArrayList<Integer> arrayDistance) {
        this.arrayDistance = arrayDistance;
    }
}
