// Stand-in for the HMF module framework's UI protocol marker, under the name UiProtocol that part of the code uses.
package com.huawei.hmf.services.ui;

public interface UiProtocol extends g {
}
