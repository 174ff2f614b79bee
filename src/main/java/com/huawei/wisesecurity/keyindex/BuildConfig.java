package com.huawei.wisesecurity.keyindex;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  // This field is deprecated.
  // the target application ID.
  @Deprecated
  public static final String APPLICATION_ID = "com.huawei.wisesecurity.keyindex";

  // the target build type.
  public static final String BUILD_TYPE = "release";

  // the target flavor.
  public static final String FLAVOR = "product";

  // the target library module's package name.
  public static final String LIBRARY_PACKAGE_NAME = "com.huawei.wisesecurity.keyindex";

  // the grs serviceName of Keyindex.
  public static final String GRS_KEYINDEX_SERVICE_NAME = "com.huawei.cloud.keyindex";

  // the version code / name of Keyindex.
  public static final int VERSION_CODE = 10001336;
  public static final String VERSION_NAME = "1.0.1.336";
}
