// Stand-in for the key-foundation (KFS) SDK's KfsKeyPurpose: what a generated key may be used for.
package com.huawei.wisesecurity.kfs.crypto.key;

public enum KfsKeyPurpose {
    PURPOSE_SIGN,
    PURPOSE_CRYPTO
}
