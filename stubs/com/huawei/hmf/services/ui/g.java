// Stand-in for the HMF module framework's protocol base type (minified name ui.g): the marker of a UI protocol interface.
package com.huawei.hmf.services.ui;

public interface g {
}
