/*
 * An empty Fragment subclass with no view or behaviour.
 */
package com.ixvotra.bld.fragment;

import android.support.v4.app.Fragment;

public class TabsFragment extends Fragment {

}
