// Stand-in for Fragmentation's SupportFragment: the app's BaseFragment only extends it and uses the
// plain support Fragment API.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {
}
