package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

public class BinaryCurve409 extends ECCurve.ECCurveBase {
   static {
      // Creates a unit field element at class load; the result is not kept.
      (new ECFieldElement[1])[0] = new Field409Element(BigIntConstants.ONE);
   }

   /**
    * This is set after the super constructor returns, so i() yields null until then. Each curve
    * owns exactly one infinity object.
    */
   protected Gf2mCurvePoint infinity = new Gf2mCurvePoint(this, null, null);

   public BinaryCurve409() {
      super(409, 87, 0, 0);
      this.b_10 = this.a(BigInteger.valueOf(1L));
      this.c = this.a(new BigInteger(1, org.bouncycastle.util.encoders.Hex.decode("0021A5C2C8EE9FEB5C4B9A753B7B476B7FD6422EF1F3DD674761FA99D6AC27C8A9A197B272822F6CD57A55AA4F50AE317B13545F")));
      this.d_3 = new BigInteger(1, org.bouncycastle.util.encoders.Hex.decode("010000000000000000000000000000000000000000000000000001E2AAD6A612F33307BE5FA47C3C9E052F838164CD37D9A21173"));
      this.e = BigInteger.valueOf(2L);
      this.f = 6;
   }

   /**
    * This returns a fresh curve, which gets its own infinity point.
    */
   @Override
   protected ECCurve a() {
      return new BinaryCurve409();
   }

   @Override
   public ECFieldElement a(BigInteger value) {
      return new Field409Element(value);
   }

   @Override
   protected ECPoint2 a(ECFieldElement x, ECFieldElement y) {
      return new Gf2mCurvePoint(this, x, y);
   }

   /**
    * Only mode 6 is reported as supported.
    */
   @Override
   public boolean a(int mode) {
      boolean supported;
      if(mode == 6) {
         supported = true;
      } else {
         supported = false;
      }

      return supported;
   }

   /**
    * This matches the first argument given to the super constructor.
    */
   @Override
   public int h() {
      return 409;
   }

   @Override
   public ECPoint2 i() {
      return this.infinity;
   }
}
