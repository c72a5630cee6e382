/*
 * Declares an activity built straight on the platform Activity that adds no behavior.
 */
package com.ixvotra.bld.activity;

import android.app.Activity;

public class AppBusinessActivity extends Activity {
}
