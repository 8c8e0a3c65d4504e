/*
 * Static, stateless helpers over reflection Type values. canonicalize folds plain-class generic
 * arrays into array classes, and getRawType finds the class behind each supported Type kind.
 * typesEqual compares types structurally, and typeToString names them.
 */
package types;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Arrays;
import java.util.Objects;

public final class TypeUtils {

    /**
     * A generic array of a plain class becomes that array class, so both forms of one type are
     * equal and hash alike; other types are kept as they are.
     */
    public static Type canonicalize(Type type) {
        if (type instanceof GenericArrayType) {
            Type component = canonicalize(((GenericArrayType) type).getGenericComponentType());
            if (component instanceof Class) {
                return Array.newInstance((Class<?>) component, 0).getClass();
            }
        }
        return type;
    }

    /**
     * Recurses through arrays and wildcards. For example, List<String>[] gives List[].class, ?
     * extends Number gives Number from its first upper bound, and a type variable is always
     * Object. Any other Type kind throws.
     */
    public static Class<?> getRawType(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            return Array.newInstance(getRawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        if (type instanceof WildcardType) {
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable) {
            return Object.class;
        }
        throw new IllegalArgumentException("Unsupported type " + type);
    }

    /**
     * Parameterized types match on owner, raw type and arguments, and the arguments are compared
     * by their own equals, not by this method. Generic arrays recurse on the component. A Class
     * against a GenericArrayType falls through to a.equals(b), so canonicalize both first when
     * both forms can meet.
     */
    public static boolean typesEqual(Type a, Type b) {
        if (a instanceof ParameterizedType && b instanceof ParameterizedType) {
            ParameterizedType pa = (ParameterizedType) a;
            ParameterizedType pb = (ParameterizedType) b;
            return Objects.equals(pa.getOwnerType(), pb.getOwnerType()) && pa.getRawType().equals(pb.getRawType()) && Arrays.equals(pa.getActualTypeArguments(), pb.getActualTypeArguments());
        }
        if (a instanceof GenericArrayType && b instanceof GenericArrayType) {
            return typesEqual(((GenericArrayType) a).getGenericComponentType(), ((GenericArrayType) b).getGenericComponentType());
        }
        return a.equals(b);
    }

    /**
     * A Class prints its binary name, so String[] gives [Ljava.lang.String; rather than String[].
     */
    public static String typeToString(Type type) {
        return type instanceof Class ? ((Class<?>) type).getName() : type.toString();
    }
}
