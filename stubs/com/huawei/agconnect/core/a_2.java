// Stand-in for the AppGallery Connect SDK's minified core type of which an options builder keeps a list (the
// services added to an instance); the project calls no member of it.
package com.huawei.agconnect.core;

public interface a_2 {
}
