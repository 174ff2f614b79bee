/*
 * Empty result contract extending g, with no members of its own.
 */
package com.huawei.appgallery.quicknotekit.api;

import com.huawei.hmf.services.ui.g;

public interface IMarkdownActivityResult extends g {}
