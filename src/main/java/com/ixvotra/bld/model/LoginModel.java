package com.ixvotra.bld.model;

import android.content.Context;

import com.ixvotra.BeeFramework.model.BaseModel;

/**
 * Sign-in model. The screen that holds it (A7_CompleteInfoActivity) only listens to it; the
 * binding and sign-in requests of that screen go through UmLoginModel.
 */
public class LoginModel extends BaseModel {

    public LoginModel(Context context) {
        super(context);
    }

}
