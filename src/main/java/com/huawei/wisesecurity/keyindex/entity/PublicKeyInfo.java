/*
 * Holds public key material: lpk, two candidate keys opk and mpk, and their index values. Only lpk
 * is annotated. opk and mpk carry no constraints, so getTpk enforces at read time that at least
 * one of them is present.
 */
package com.huawei.wisesecurity.keyindex.entity;

import android.text.TextUtils;

import com.huawei.wisesecurity.keyindex.exception.KiException;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsStringNotEmpty;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsStringRange;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PublicKeyInfo extends ParamCheckEntity {
    private String opk;

    private String mpk;

    @KfsStringNotEmpty
    @KfsStringRange(max = 128)
    private String lpk;

    private int mpkIdx;

    private int opkIdx;

    /**
     * Prefers opk and falls back to mpk; for example, opk "" with mpk "K" returns "K", and both
     * empty throws 7458000.
     */
    public String getTpk() throws KiException {
        if (TextUtils.isEmpty(opk) && TextUtils.isEmpty(mpk)) {
            throw new KiException(7458000, "PublicKeyInfo opk and mpk is empty");
        }
        return TextUtils.isEmpty(opk) ? mpk : opk;
    }
}
