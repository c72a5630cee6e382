/*
 * An activity with no behavior beyond AppCompatActivity's own.
 */
package com.ixvotra.bld.activity;

import android.support.v7.app.AppCompatActivity;

public class T0_ShopMapActivity extends AppCompatActivity {
}
