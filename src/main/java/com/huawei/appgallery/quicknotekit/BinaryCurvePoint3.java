package com.huawei.appgallery.quicknotekit;

/**
 * Within this class, the three-argument constructor builds only results whose x passes g(). Their
 * y comes from curve.d().i() and they get no zs array.
 */
public class BinaryCurvePoint3 extends ECPoint2.ECPointBase {
   BinaryCurvePoint3(ECCurve curve, ECFieldElement x, ECFieldElement y) {
      super(curve, x, y);
   }

   BinaryCurvePoint3(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
      super(curve, x, y, zs);
   }

   // Sum of this point and the other point.
   @Override
   public ECPoint2 add(ECPoint2 other) {
      // Infinity on either side returns the other operand itself, not a new point.
      if(this.isInfinity()) {
         return other;
      } else if(other.isInfinity()) {
         return this;
      } else {
         ECCurve curve = this.getCurve();
         ECFieldElement bVal = this.x;
         ECFieldElement x2 = other.getRawX();
         // If only this x passes g(), the operands swap. The swapped call then takes the branch
         // below, so it recurses at most once. If both pass, the result is curve.i().
         if(bVal.g()) {
            if(x2.g()) {
               return curve.i();
            } else {
               return other.add(this);
            }
         } else {
            ECFieldElement yVal = this.y;
            ECFieldElement z1 = this.zs[0];
            ECFieldElement y2 = other.getRawY();
            ECFieldElement z2 = other.getZ(0);
            boolean z1One = z1.f();
            ECFieldElement xs = x2;
            ECFieldElement ys = y2;
            // Each side is scaled by the other point's Z. The step is skipped when that Z passes
            // f().
            if(!z1One) {
               xs = x2.c(z1);
               ys = y2.c(z1);
            }

            boolean z2One = z2.f();
            ECFieldElement cz = yVal;
            if(!z2One) {
               cz = yVal.c(z2);
               bVal = bVal.c(z2);
            }

            ECFieldElement sum = cz.a(ys);
            ECFieldElement sub = bVal.a(xs);
            // When sub passes g(), the result is doublePoint() if sum also passes, and curve.i()
            // otherwise.
            if(sub.g()) {
               if(sum.g()) {
                  return this.doublePoint();
               }

               return curve.i();
            } else {
               ECFieldElement x3;
               ECFieldElement y3;
               ECFieldElement z3;
               // When the other raw x passes g(), this point is normalized first, and the result
               // gets its Z from curve.a(ONE).
               if(x2.g()) {
                  ECPoint2 normalized = this.normalize();
                  ECFieldElement t = normalized.getAffineX();
                  ECFieldElement u = normalized.getAffineY();
                  ECFieldElement v = u.a(y2).b(t);
                  x3 = v.j().a(v).a(t).a();
                  if(x3.g()) {
                     return new BinaryCurvePoint3(curve, x3, curve.d().i());
                  }

                  y3 = v.c(t.a(x3)).a(x3).a(u).b(x3).a(x3);
                  z3 = curve.a(BigIntConstants.ONE);
               } else {
                  ECFieldElement t = sub.j();
                  ECFieldElement sumSubBX = sum.c(bVal);
                  ECFieldElement sumSubAX = sum.c(xs);
                  ECFieldElement t0 = sumSubBX.c(sumSubAX);
                  x3 = t0;
                  if(t0.g()) {
                     return new BinaryCurvePoint3(curve, t0, curve.d().i());
                  }

                  ECFieldElement tZ = sum.c(t);
                  z3 = tZ;
                  if(!z2One) {
                     z3 = tZ.c(z2);
                  }

                  // y3 is formed before z3 takes the z1 factor. Moving the z1 step above this line
                  // changes y3.
                  y3 = sumSubAX.a(t).a(z3, yVal.a(z1));
                  if(!z1One) {
                     z3 = z3.c(z1);
                  }
               }

               return new BinaryCurvePoint3(curve, x3, y3, new ECFieldElement[]{z3});
            }
         }
      }
   }

   @Override
   protected boolean getYBit() {
      ECFieldElement x = this.getRawX();
      // This is false whenever raw x passes g(). Otherwise it is true exactly when k() differs
      // between raw y and raw x.
      if(!x.g() && this.getRawY().k() != x.k()) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public ECFieldElement getAffineY() {
      ECFieldElement bVal = this.x;
      ECFieldElement yVal = this.y;
      // At infinity, or when x passes g(), raw y is returned untouched. The z step is skipped when
      // z passes f().
      if(!this.isInfinity() && !bVal.g()) {
         ECFieldElement t = yVal.a(bVal).c(bVal);
         ECFieldElement z = this.zs[0];
         return !z.f() ? t.b(z) : t;
      } else {
         return yVal;
      }
   }

   @Override
   public ECPoint2 negate() {
      if(this.isInfinity()) {
         return this;
      } else {
         ECFieldElement bVal = this.x;
         // Infinity and points whose x passes g() are returned as is. Otherwise x and z are shared
         // with the new point inside a fresh zs array.
         if(bVal.g()) {
            return this;
         }

         ECFieldElement yVal = this.y;
         ECFieldElement z = this.zs[0];
         return new BinaryCurvePoint3(this.curve, bVal, yVal.a(z), new ECFieldElement[]{z});
      }
   }

   // Doubles this point.
   @Override
   public ECPoint2 doublePoint() {
      // Infinity returns this, and a point whose x passes g() returns curve.i().
      if(this.isInfinity()) {
         return this;
      } else {
         ECCurve curve = this.getCurve();
         ECFieldElement bVal = this.x;
         if(bVal.g()) {
            return curve.i();
         } else {
            ECFieldElement yVal = this.y;
            ECFieldElement z = this.zs[0];
            boolean zOne = z.f();
            ECFieldElement t1;
            if(zOne) {
               t1 = yVal;
            } else {
               t1 = yVal.c(z);
            }

            ECFieldElement t2;
            if(zOne) {
               t2 = z;
            } else {
               t2 = z.j();
            }

            ECFieldElement t4 = yVal.j().a(t1).a(t2);
            // A t4 passing g() yields a result built without zs, as in the matching cases of add.
            if(t4.g()) {
               return new BinaryCurvePoint3(curve, t4, curve.d().i());
            } else {
               ECFieldElement t5 = t4.j();
               ECFieldElement t6;
               if(zOne) {
                  t6 = t4;
               } else {
                  t6 = t4.c(t2);
               }

               if(!zOne) {
                  bVal = bVal.c(z);
               }

               return new BinaryCurvePoint3(curve, t5, bVal.a(t4, t1).a(t5).a(t6), new ECFieldElement[]{t6});
            }
         }
      }
   }
}
