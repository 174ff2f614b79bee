/*
 * Adds no members, so it behaves exactly as BaseActivity.
 */
package com.huawei.appgallery.quicknotekit;

public class QuickNoteBaseActivity extends BaseActivity {
}
