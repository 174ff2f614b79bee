// Stand-in for the HMF module framework's UI protocol marker, under the name UIContract that part of the code uses.
package com.huawei.hmf.services.ui;

public interface UIContract extends g {
}
