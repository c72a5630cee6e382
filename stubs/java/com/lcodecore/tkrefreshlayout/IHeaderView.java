// Stand-in for TwinklingRefreshLayout's IHeaderView: the view shown above the content while pulling down.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    /** fraction is the pulled distance divided by the header height (1 or more means "release to refresh"). */
    void onPullingDown(float fraction);

    void startAnim();

    void reset();
}
