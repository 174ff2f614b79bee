/*
 * Holds a fixed set of parameters built around a FiniteField and a base polynomial. The
 * constructor stores the given objects and computes table and windows once from field and
 * basePoint, so each later getter call does no work. Getters return the stored references, so
 * changing a returned GF2Matrix or the windows array changes this object's state.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.pqc.legacy.math.linearalgebra.PolynomialGF2mSmallM;

public class CurveParams extends ExtendedOption {

  private int m;

  private int k;

  private FiniteField field;

  private PolynomialGF2mSmallM basePoint;

  private GF2Matrix aux;

  private PermutationCode x;

  private PermutationCode y;

  private GF2Matrix table;

  private PolynomialGF2mSmallM[] windows;

  /**
   * Parameter order is k before m, the reverse of the field declarations; callers must pass them
   * in this order.
   */
  public CurveParams(
      int k,
      int m,
      FiniteField field,
      PolynomialGF2mSmallM basePoint,
      PermutationCode x,
      PermutationCode y,
      GF2Matrix aux) {
    super(true, null);
    this.m = m;
    this.k = k;
    this.field = field;
    this.basePoint = basePoint;
    this.aux = aux;
    this.x = x;
    this.y = y;
    // Both derived values use the constructor arguments directly, so their cost is paid on every
    // construction.
    this.table = BchCodeGenerator.generate(field, basePoint);
    this.windows = new MatrixInverter(field, basePoint).getInverse();
  }

  public FiniteField getField() {
    return field;
  }

  public PolynomialGF2mSmallM getBasePoint() {
    return basePoint;
  }

  public GF2Matrix getTable() {
    return table;
  }

  public int getM() {
    return m;
  }

  public int getK() {
    return k;
  }

  public PermutationCode getX() {
    return x;
  }

  public PermutationCode getY() {
    return y;
  }

  public PolynomialGF2mSmallM[] getWindows() {
    return windows;
  }

  public GF2Matrix getAux() {
    return aux;
  }
}
