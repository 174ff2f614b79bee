/*
 * Resolves generic type information through reflection: given a type and its class, it works out
 * how a supertype, or one of that supertype's type variables, is actually parameterized.
 * getExactType walks a type and replaces each variable through getExactTypeVariable. That method
 * finds the variable's declaring class, asks getExactSuperType for that class's parameterized form
 * along the hierarchy, and takes the argument at the variable's index. erase reduces a result to a
 * raw Class, and ParameterizedTypeImpl builds new parameterized types when substituted arguments
 * differ from the originals.
 */
package com.huawei.appgallery.foundation.ui.framework.uikit.gentyref;

import java.io.Serializable;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Arrays;
import java.util.NoSuchElementException;
import java.util.Objects;

public final class GenericTypeReflector {
  /**
   * Returns the first index whose element equals val, comparing with val.equals, so val must not
   * be null; throws NoSuchElementException when nothing matches.
   */
  private static int indexOf(Object[] arr, Object val) {
    for (int i = 0; i < arr.length; i++) {
      if (val.equals(arr[i])) return i;
    }
    throw new NoSuchElementException();
  }

  // Walks up the hierarchy to the first parameterized superclass and erases its first type argument.
  @SuppressWarnings("unchecked")
  public static <T> Class<T> getSuperclassTypeArgument(Class<?> clazz) {
    while (true) {
      Type superclass = clazz.getGenericSuperclass();

      if (superclass instanceof ParameterizedType) {
        // A type variable in that first position erases to its first bound, so class Sub<T extends
        // Number> extends Base<T> yields Number.
        return (Class<T>)
            erase(((ParameterizedType) superclass).getActualTypeArguments()[0]);
      }

      // A raw or non-generic superclass carries no arguments, so the walk moves one level up and
      // tests that class's generic superclass next.
      clazz = clazz.getSuperclass();
    }
  }

  private static Class<?> getDeclaringClass(TypeVariable<?> v) {
    GenericDeclaration decl = v.getGenericDeclaration();
    // Variables declared on methods or constructors give null, which getExactTypeVariable treats
    // as unresolvable.
    return decl instanceof Class ? (Class<?>) decl : null;
  }

  /**
   * Classes and other non-parameterized types are returned as they are, while any
   * ParameterizedType is rebuilt as a ParameterizedTypeImpl, whose constructor canonicalizes
   * owner, raw type and every argument in turn.
   */
  public static Type canonicalize(Type type) {
    if (type instanceof Class) {
      Class<?> c = (Class<?>) type;
      return c;
    } else if (type instanceof ParameterizedType) {
      ParameterizedType p = (ParameterizedType) type;
      return new ParameterizedTypeImpl(p.getOwnerType(), p.getRawType(), p.getActualTypeArguments());
    } else
      return type;
  }

  /**
   * Returns superClass's generic form as seen from searchClass, whose own generic form is type.
   * Interfaces are searched first, using the matching indexes of getInterfaces and
   * getGenericInterfaces, then the superclass chain; a branch that only inherits superClass
   * indirectly is searched recursively. For class A implements List<String>, asking for Collection
   * recurses through List and returns Collection<E> with List's E, which getExactType's loop then
   * resolves to String.
   */
  static Type getExactSuperType(Type type, Class<?> searchClass, Class<?> superClass) {
    if (superClass == searchClass) return type;

    if (superClass.isInterface()) {
      Class<?>[] superInterfaces = searchClass.getInterfaces();
      for (int i = 0; i < superInterfaces.length; i++) {
        Class<?> superInterface = superInterfaces[i];
        if (superInterface == superClass) return searchClass.getGenericInterfaces()[i];

        if (superClass.isAssignableFrom(superInterface))
          return getExactSuperType(
              searchClass.getGenericInterfaces()[i], superInterface, superClass);
      }
    }
    if (!searchClass.isInterface()) {
      while (searchClass != Object.class) {
        Class<?> superSearch = searchClass.getSuperclass();
        if (superSearch == superClass) return searchClass.getGenericSuperclass();
        else if (superClass.isAssignableFrom(superSearch))
          return getExactSuperType(searchClass.getGenericSuperclass(), superSearch, superClass);
        searchClass = superSearch;
      }
    }
    // Also reached when superClass is never met in parameterized form; the raw class tells
    // getExactTypeVariable that no binding exists.
    return superClass;
  }

  /**
   * A variable may resolve to another variable of a subclass, so the loop keeps resolving until it
   * reaches a non-variable or a variable that maps to itself.
   */
  public static Type getExactType(Type type, Class<?> searchClass, Type searchType) {
    while (searchType instanceof TypeVariable) {
      TypeVariable<?> typeVar = (TypeVariable<?>) searchType;
      searchType = getExactTypeVariable(type, searchClass, typeVar);
      // Getting the same variable back means no binding was found, and returning here ends the
      // loop.
      if (typeVar == searchType) return searchType;
    }
    if (searchType instanceof ParameterizedType) {
      ParameterizedType paramType = (ParameterizedType) searchType;
      boolean argChanged = false;
      Type[] args = paramType.getActualTypeArguments();
      for (int i = 0, c = args.length; i < c; i++) {
        // Each argument is resolved recursively, so nested types such as Map<K, List<V>> are
        // substituted at every depth.
        Type arg = getExactType(type, searchClass, args[i]);
        if (arg != args[i]) {
          // Copy the arguments only once, on the first change.
          if (!argChanged) {
            args = args.clone();
            argChanged = true;
          }
          args[i] = arg;
        }
      }
      // Returning the original instance when nothing changed lets callers detect substitution by
      // identity, as the comparison above does.
      if (argChanged)
        return new ParameterizedTypeImpl(paramType.getOwnerType(), paramType.getRawType(), args);
      else return searchType;
    }
    return searchType;
  }

  /**
   * Finds the argument bound to searchVar by locating its declaring class's parameterized form as
   * seen from searchClass and reading the argument at the variable's position in that class's type
   * parameter list; method variables, or classes reached only in raw form, come back unchanged.
   */
  public static Type getExactTypeVariable(
      Type type, Class<?> searchClass, TypeVariable<?> searchVar) {
    Class<?> clazz = getDeclaringClass(searchVar);
    if (clazz == null) return searchVar;
    Type superType = getExactSuperType(type, searchClass, clazz);
    if (superType instanceof ParameterizedType)
      return (((ParameterizedType) superType).getActualTypeArguments())[
          indexOf(clazz.getTypeParameters(), searchVar)];
    else return searchVar;
  }

  /**
   * A type variable erases through its first bound, recursively; any other kind, such as a
   * wildcard or generic array type, is rejected with IllegalArgumentException.
   */
  public static Class<?> erase(Type type) {
    if (type instanceof Class) return (Class<?>) type;
    if (type instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) type).getRawType();
    if (type instanceof TypeVariable<?>) {
      Type[] bounds = ((TypeVariable<?>) type).getBounds();
      if (bounds.length == 0) return Object.class;
      else return erase(bounds[0]);
    }
    else
      throw new IllegalArgumentException("not supported: " + type.getClass());
  }

  /**
   * Immutable ParameterizedType whose equals accepts any ParameterizedType implementation and
   * compares owner, raw type and arguments.
   */
  private static final class ParameterizedTypeImpl implements ParameterizedType, Serializable {
    private static final long serialVersionUID = 0L;

    private final Type ownerType;
    private final Type rawType;
    private final Type[] typeArguments;

    public ParameterizedTypeImpl(Type ownerType, Type rawType, Type... typeArguments) {
      // Require an owner type if the raw type needs it.
      if (rawType instanceof Class<?>) {
        Class<?> rawTypeAsClass = (Class<?>) rawType;
        check(
            ownerType != null
                || Modifier.isStatic(rawTypeAsClass.getModifiers())
                || rawTypeAsClass.getEnclosingClass() == null);
      }

      this.ownerType = (ownerType == null) ? null : canonicalize(ownerType);
      this.rawType = canonicalize(rawType);
      // The arguments are cloned first, so later writes to the caller's array cannot reach this
      // instance; each must be non-null and non-primitive, so int.class throws
      // IllegalArgumentException.
      this.typeArguments = typeArguments.clone();
      for (int t = 0; t < this.typeArguments.length; t++) {
        requireNonNull(this.typeArguments[t]);
        checkNotPrimitive(this.typeArguments[t]);
        this.typeArguments[t] = canonicalize(this.typeArguments[t]);
      }
    }

    private static <T> T requireNonNull(T obj) {
      if (obj == null) throw new NullPointerException();
      return obj;
    }

    private void checkNotPrimitive(Type type) {
      check(!(type instanceof Class<?>) || !((Class<?>) type).isPrimitive());
    }

    private static void check(boolean condition) {
      if (!condition) throw new IllegalArgumentException();
    }

    private static String typeName(Type type) {
      return type instanceof Class<?> ? ((Class<?>) type).getName() : type.toString();
    }

    @Override
    public boolean equals(Object other) {
      if (!(other instanceof ParameterizedType)) return false;

      if (this == other) return true;

      ParameterizedType that = (ParameterizedType) other;
      Type thatOwnerType = that.getOwnerType();
      Type thatRawType = that.getRawType();

      return Objects.equals(ownerType, thatOwnerType)
          && Objects.equals(rawType, thatRawType)
          && Arrays.equals(typeArguments, that.getActualTypeArguments());
    }

    @Override
    public Type[] getActualTypeArguments() {
      // Hands out a copy so callers cannot modify the stored arguments.
      return typeArguments.clone();
    }

    @Override
    public Type getOwnerType() {
      return ownerType;
    }

    @Override
    public Type getRawType() {
      return rawType;
    }

    @Override
    public int hashCode() {
      int result = Arrays.hashCode(typeArguments);
      result ^= rawType.hashCode();
      // A null owner contributes 0, matching the null-tolerant owner comparison in equals.
      result ^= ownerType == null ? 0 : ownerType.hashCode();
      return result;
    }

    @Override
    public String toString() {
      // The builder is presized at about 30 characters per name; class names use getName, giving
      // output like java.util.Map<java.lang.String, java.lang.Integer>, and an empty argument list
      // prints only the raw type.
      StringBuilder stringBuilder = new StringBuilder((1 + typeArguments.length) * 30);
      stringBuilder.append(typeName(rawType));

      if (typeArguments.length == 0) return stringBuilder.toString();

      stringBuilder.append("<").append(typeName(typeArguments[0]));
      for (int i = 1; i < typeArguments.length; i++) {
        stringBuilder.append(", ").append(typeName(typeArguments[i]));
      }
      return stringBuilder.append(">").toString();
    }
  }
}
