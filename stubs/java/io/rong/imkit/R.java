// Stand-in for RongCloud IMKit's R: the app looks up its own tv_title views through this id, as
// library ids are the app's ids in a merged build.
package io.rong.imkit;

public final class R {

    public static final class id {
        public static final int tv_title = com.ixvotra.bld.R.id.tv_title;
    }
}
