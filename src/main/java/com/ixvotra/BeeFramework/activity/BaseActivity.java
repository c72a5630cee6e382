package com.ixvotra.BeeFramework.activity;

import android.app.Activity;

/**
 * Base of the older BeeFramework screens. Each subclass sets its own content view and title bar.
 */
public class BaseActivity extends Activity {
}
