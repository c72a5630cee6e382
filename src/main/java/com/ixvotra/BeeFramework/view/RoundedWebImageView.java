package com.ixvotra.BeeFramework.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ui.view.CircleImageView;

/**
 * Round web picture (avatars): a {@link CircleImageView} that pictures are loaded into.
 */
public class RoundedWebImageView extends CircleImageView {

    public RoundedWebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
