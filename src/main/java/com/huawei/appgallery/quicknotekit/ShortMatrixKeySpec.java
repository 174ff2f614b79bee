/*
 * Key specification that stores a degree, two short matrices and a short permutation. The getters
 * return the same array references without copying, so changes made through them show in the spec.
 */
package com.huawei.appgallery.quicknotekit;

import java.security.spec.KeySpec;

public class ShortMatrixKeySpec implements KeySpec {
   private int degree;
   private short[][] sMatrix;
   private short[][] hMatrix;
   private short[] permutation;

   public ShortMatrixKeySpec(int degree, short[][] sMatrix, short[][] hMatrix, short[] permutation) {
      this.degree = degree;
      this.sMatrix = sMatrix;
      this.hMatrix = hMatrix;
      this.permutation = permutation;
   }

   public short[][] getSMatrix() {
      return this.sMatrix;
   }

   public short[] getPermutation() {
      return this.permutation;
   }

   public short[][] getHMatrix() {
      return this.hMatrix;
   }

   public int getDegree() {
      return this.degree;
   }
}
