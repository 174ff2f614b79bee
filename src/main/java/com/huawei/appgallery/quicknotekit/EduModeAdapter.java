/*
 * Declares no members, so every behaviour comes unchanged from BaseModeAdapter.
 */
package com.huawei.appgallery.quicknotekit;

class EduModeAdapter extends BaseModeAdapter {
}
