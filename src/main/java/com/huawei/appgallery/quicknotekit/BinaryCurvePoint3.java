package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

/**
 * Within this class, the three-argument constructor builds only results whose x is zero. Their
 * y comes from curve.getB().sqrt() and they get no zs array.
 */
public class BinaryCurvePoint3 extends ECPoint.AbstractF2m {
   BinaryCurvePoint3(ECCurve curve, ECFieldElement x, ECFieldElement y) {
      super(curve, x, y);
   }

   BinaryCurvePoint3(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
      super(curve, x, y, zs);
   }

   @Override
   protected ECPoint detach() {
      return new BinaryCurvePoint3(null, getAffineXCoord(), getAffineYCoord());
   }

   // Sum of this point and the other point.
   @Override
   public ECPoint add(ECPoint other) {
      // Infinity on either side returns the other operand itself, not a new point.
      if(this.isInfinity()) {
         return other;
      } else if(other.isInfinity()) {
         return this;
      } else {
         ECCurve curve = this.getCurve();
         ECFieldElement bVal = this.x;
         ECFieldElement x2 = other.getRawXCoord();
         // If only this x is zero, the operands swap. The swapped call then takes the branch
         // below, so it recurses at most once. If both are zero, the result is curve.getInfinity().
         if(bVal.isZero()) {
            if(x2.isZero()) {
               return curve.getInfinity();
            } else {
               return other.add(this);
            }
         } else {
            ECFieldElement yVal = this.y;
            ECFieldElement z1 = this.zs[0];
            ECFieldElement y2 = other.getRawYCoord();
            ECFieldElement z2 = other.getZCoord(0);
            boolean z1One = z1.isOne();
            ECFieldElement xs = x2;
            ECFieldElement ys = y2;
            // Each side is scaled by the other point's Z. The step is skipped when that Z
            // is one.
            if(!z1One) {
               xs = x2.multiply(z1);
               ys = y2.multiply(z1);
            }

            boolean z2One = z2.isOne();
            ECFieldElement cz = yVal;
            if(!z2One) {
               cz = yVal.multiply(z2);
               bVal = bVal.multiply(z2);
            }

            ECFieldElement sum = cz.add(ys);
            ECFieldElement sub = bVal.add(xs);
            // When sub is zero, the result is twice() if sum is also zero, and curve.getInfinity()
            // otherwise.
            if(sub.isZero()) {
               if(sum.isZero()) {
                  return this.twice();
               }

               return curve.getInfinity();
            } else {
               ECFieldElement x3;
               ECFieldElement y3;
               ECFieldElement z3;
               // When the other raw x is zero, this point is normalized first, and the result
               // gets its Z from curve.fromBigInteger(ONE).
               if(x2.isZero()) {
                  ECPoint normalized = this.normalize();
                  ECFieldElement t = normalized.getAffineXCoord();
                  ECFieldElement u = normalized.getAffineYCoord();
                  ECFieldElement v = u.add(y2).divide(t);
                  x3 = v.square().add(v).add(t).addOne();
                  if(x3.isZero()) {
                     return new BinaryCurvePoint3(curve, x3, curve.getB().sqrt());
                  }

                  y3 = v.multiply(t.add(x3)).add(x3).add(u).divide(x3).add(x3);
                  z3 = curve.fromBigInteger(BigIntConstants.ONE);
               } else {
                  ECFieldElement t = sub.square();
                  ECFieldElement sumSubBX = sum.multiply(bVal);
                  ECFieldElement sumSubAX = sum.multiply(xs);
                  ECFieldElement t0 = sumSubBX.multiply(sumSubAX);
                  x3 = t0;
                  if(t0.isZero()) {
                     return new BinaryCurvePoint3(curve, t0, curve.getB().sqrt());
                  }

                  ECFieldElement tZ = sum.multiply(t);
                  z3 = tZ;
                  if(!z2One) {
                     z3 = tZ.multiply(z2);
                  }

                  // y3 is formed before z3 takes the z1 factor. Moving the z1 step above this line
                  // changes y3.
                  y3 = sumSubAX.add(t).squarePlusProduct(z3, yVal.add(z1));
                  if(!z1One) {
                     z3 = z3.multiply(z1);
                  }
               }

               return new BinaryCurvePoint3(curve, x3, y3, new ECFieldElement[]{z3});
            }
         }
      }
   }

   @Override
   protected boolean getCompressionYTilde() {
      ECFieldElement x = this.getRawXCoord();
      // This is false whenever raw x is zero. Otherwise it is true exactly when testBitZero() differs
      // between raw y and raw x.
      if(!x.isZero() && this.getRawYCoord().testBitZero() != x.testBitZero()) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public ECFieldElement getYCoord() {
      ECFieldElement bVal = this.x;
      ECFieldElement yVal = this.y;
      // At infinity, or when x is zero, raw y is returned untouched. The z step is skipped when
      // z is one.
      if(!this.isInfinity() && !bVal.isZero()) {
         ECFieldElement t = yVal.add(bVal).multiply(bVal);
         ECFieldElement z = this.zs[0];
         return !z.isOne() ? t.divide(z) : t;
      } else {
         return yVal;
      }
   }

   @Override
   public ECPoint negate() {
      if(this.isInfinity()) {
         return this;
      } else {
         ECFieldElement bVal = this.x;
         // Infinity and points whose x is zero are returned as is. Otherwise x and z are shared
         // with the new point inside a fresh zs array.
         if(bVal.isZero()) {
            return this;
         }

         ECFieldElement yVal = this.y;
         ECFieldElement z = this.zs[0];
         return new BinaryCurvePoint3(this.curve, bVal, yVal.add(z), new ECFieldElement[]{z});
      }
   }

   // Doubles this point.
   @Override
   public ECPoint twice() {
      // Infinity returns this, and a point whose x is zero returns curve.getInfinity().
      if(this.isInfinity()) {
         return this;
      } else {
         ECCurve curve = this.getCurve();
         ECFieldElement bVal = this.x;
         if(bVal.isZero()) {
            return curve.getInfinity();
         } else {
            ECFieldElement yVal = this.y;
            ECFieldElement z = this.zs[0];
            boolean zOne = z.isOne();
            ECFieldElement t1;
            if(zOne) {
               t1 = yVal;
            } else {
               t1 = yVal.multiply(z);
            }

            ECFieldElement t2;
            if(zOne) {
               t2 = z;
            } else {
               t2 = z.square();
            }

            ECFieldElement t4 = yVal.square().add(t1).add(t2);
            // A zero t4 yields a result built without zs, as in the matching cases of add.
            if(t4.isZero()) {
               return new BinaryCurvePoint3(curve, t4, curve.getB().sqrt());
            } else {
               ECFieldElement t5 = t4.square();
               ECFieldElement t6;
               if(zOne) {
                  t6 = t4;
               } else {
                  t6 = t4.multiply(t2);
               }

               if(!zOne) {
                  bVal = bVal.multiply(z);
               }

               return new BinaryCurvePoint3(curve, t5, bVal.squarePlusProduct(t4, t1).add(t5).add(t6), new ECFieldElement[]{t6});
            }
         }
      }
   }
}
