/*
 * Looks up elliptic-curve domain parameters by name across the Bouncy Castle named-curve tables
 * and returns the first match, or null.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.asn1.anssi.ANSSINamedCurves;
import org.bouncycastle.asn1.cryptopro.ECGOST3410NamedCurves;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.nist.NISTNamedCurves;
import org.bouncycastle.asn1.sec.SECNamedCurves;
import org.bouncycastle.asn1.teletrust.TeleTrusTNamedCurves;
import org.bouncycastle.asn1.x9.X962NamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;

public class NamedCurveResolver {
    // Tries each parameter table in turn until one knows the name.
    public static X9ECParameters resolve(String str) {
        // Order matters when a name appears in several tables: X9.62 is consulted first, then SEC,
        // NIST, TeleTrusT, ANSSI, GOST and GM, and the first hit wins.
        X9ECParameters parameters = X962NamedCurves.getByName(str);
        if (parameters == null) {
            parameters = SECNamedCurves.getByName(str);
        }
        if (parameters == null) {
            parameters = NISTNamedCurves.getByName(str);
        }
        if (parameters == null) {
            parameters = TeleTrusTNamedCurves.getByName(str);
        }
        if (parameters == null) {
            parameters = ANSSINamedCurves.getByName(str);
        }
        if (parameters == null) {
            // The GOST table is queried through getByNameX9 so that it yields X9ECParameters like
            // the other tables.
            parameters = ECGOST3410NamedCurves.getByNameX9(str);
        }
        // Returns null when no table knows the name, e.g. for a misspelled curve name.
        return parameters == null ? GMNamedCurves.getByName(str) : parameters;
    }
}
