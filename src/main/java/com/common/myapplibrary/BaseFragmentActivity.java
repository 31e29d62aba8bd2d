package com.common.myapplibrary;

/**
 * Base for activities hosting fragments; same lifecycle and helpers as BaseActivity.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
