/*
 * Holds a declaring type name, an alias and a name, and prints them through toString. The
 * declaring type name falls back to the name of the class given to the constructor until one is
 * set explicitly.
 */
package com.huawei.appgallery.quicknotekit;

public class SignatureInfo2 {
    private String declaringTypeName;
    private String alias;
    private String name;
    private Class declaringClass;

    public SignatureInfo2(Class clzz) {
        declaringClass = clzz;
    }

    /**
     * An explicit name, even an empty string, wins over the class; with both null it returns null,
     * which toString prints as "null".
     */
    public String getDeclaringTypeName() {
        if (declaringTypeName == null && declaringClass != null) {
            return declaringClass.getName();
        } else {
            return declaringTypeName;
        }
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }


    public void setDeclaringTypeName(String declaringTypeName) {
        this.declaringTypeName = declaringTypeName;
    }


    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Signature{DeclaringTypeName='" + getDeclaringTypeName() + '\''
                + ", Alias='" + alias + '\''
                + ", Name='" + name + '\''
                + '}';
    }
}
