package com.huawei.appgallery.quicknotekit;

/**
 * Extension field defined by a polynomial over its subfield: the params give the exponents of that
 * polynomial.
 */
public interface PolynomialField extends QuickNoteExtension {
    IntValueSource getParams();
}
