/*
 * Binary-field curve of degree 409 with the trinomial x^409 + x^87 + 1, where a is one, b and the
 * order come from fixed hex values, and the cofactor is 2. Field elements are SecT409FieldElement,
 * points are Gf2mCurvePoint, and coordinate mode 6 is the only one it accepts.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.custom.sec.SecT409FieldElement;

public class SecT409R1Curve extends ECCurve.AbstractF2m {
   static {
      // Creates a unit field element at class load; the result is not kept.
      (new ECFieldElement[1])[0] = new SecT409FieldElement(BigIntConstants.ONE);
   }

   /**
    * This is set after the super constructor returns, so getInfinity() yields null until then. Each curve
    * owns exactly one infinity object.
    */
   protected Gf2mCurvePoint infinity = new Gf2mCurvePoint(this, null, null);

   public SecT409R1Curve() {
      super(409, 87, 0, 0);
      this.a = this.fromBigInteger(BigInteger.valueOf(1L));
      this.b = this.fromBigInteger(new BigInteger(1, org.bouncycastle.util.encoders.Hex.decode("0021A5C2C8EE9FEB5C4B9A753B7B476B7FD6422EF1F3DD674761FA99D6AC27C8A9A197B272822F6CD57A55AA4F50AE317B13545F")));
      this.order = new BigInteger(1, org.bouncycastle.util.encoders.Hex.decode("010000000000000000000000000000000000000000000000000001E2AAD6A612F33307BE5FA47C3C9E052F838164CD37D9A21173"));
      this.cofactor = BigInteger.valueOf(2L);
      this.coord = 6;
   }

   /**
    * Builds a fresh curve with the same constants rather than copying this one.
    */
   @Override
   protected ECCurve cloneCurve() {
      return new SecT409R1Curve();
   }

   @Override
   public ECFieldElement fromBigInteger(BigInteger value) {
      return new SecT409FieldElement(value);
   }

   /**
    * Points made here are bound to this curve instance.
    */
   @Override
   protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y) {
      return new Gf2mCurvePoint(this, x, y);
   }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        return new Gf2mCurvePoint(this, x, y, zs);
    }

   @Override
   public boolean supportsCoordinateSystem(int mode) {
      boolean supported;
      // Any mode other than 6 is rejected.
      if(mode == 6) {
         supported = true;
      } else {
         supported = false;
      }

      return supported;
   }

   @Override
   public int getFieldSize() {
      return 409;
   }

   @Override
   public ECPoint getInfinity() {
      return this.infinity;
   }
}
