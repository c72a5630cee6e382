/*
 * Empty activity that adds nothing to what it inherits from BaseActivity.
 */
package com.ixvotra.BeeFramework.activity;

public class BaiDuLocationActivity extends BaseActivity{
}
