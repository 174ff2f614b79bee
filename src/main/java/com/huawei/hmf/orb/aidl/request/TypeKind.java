package com.huawei.hmf.orb.aidl.request;

/**
 * How a remote call's return value travels back: CLASS as the value itself, NamedClass as a
 * registered object whose methods the caller invokes by their alias names.
 */
public enum TypeKind {
    CLASS,
    NamedClass
}
