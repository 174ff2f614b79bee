// Stand-in for the HMF module framework's created UI component (minified name ui.b).
package com.huawei.hmf.services.ui;

public interface b {
}
