/*
 * Declares an activity that takes everything from the framework BaseActivity and adds nothing.
 */
package com.ixvotra.bld.activity;

import com.ixvotra.BeeFramework.activity.BaseActivity;

public class AppAgentActivity extends BaseActivity {
}
