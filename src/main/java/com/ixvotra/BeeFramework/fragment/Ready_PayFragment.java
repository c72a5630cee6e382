/*
 * Fragment that only inflates the fragment_ready__pay layout, with no attachment to the container
 * and no further setup.
 */
package com.ixvotra.BeeFramework.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvotra.bld.R;

public class Ready_PayFragment extends Fragment{
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
        View view=inflater.inflate(R.layout.fragment_ready__pay,container,false);
        return view;
    }
}
