package typetoken;

import java.lang.reflect.Type;
import java.util.Objects;

import types.TypeUtils;

/**
 * TypeKey는 {@link Type} 객체를 키로 사용하기 위한 래퍼(Wrapper) 클래스입니다.
 * <p>
 * 리플렉션 타입의 동일성 검증을 {@link TypeUtils#typesEqual(Type, Type)}에 위임합니다.
 * </p>
 */
public final class TypeKey {

    /** 표준화된 원본 타입 */
    public final Type canonicalType;

    /** 표준화된 타입의 원시 클래스 */
    public final Class<?> rawType;
    
    /** 캐싱된 해시 코드 */
    public final int hash;

    /**
     * 주어진 타입을 키로 사용하기 위해 래핑합니다.
     *
     * @param type 래핑할 타입
     * @throws NullPointerException type이 null인 경우
     */
    public TypeKey(Type type) {
        // Rejects null before canonicalize runs, so no key ever wraps null.
        Objects.requireNonNull(type);
        this.canonicalType = TypeUtils.canonicalize(type);
        this.rawType = TypeUtils.getRawType(this.canonicalType);
        // The hash is taken from the canonical form, the same form equals compares, so equal keys
        // hash alike. It is computed once and never changes.
        this.hash = this.canonicalType.hashCode();
    }

    /**
     * 객체의 동일성을 검사합니다.
     * <p>
     * 상대 객체가 TypeKey이고, 래핑된 두 리플렉션 타입이 일치하는 경우 true를 반환합니다.
     * </p>
     *
     * @param obj 비교할 객체
     * @return 두 객체가 같으면 true, 아니면 false
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument fails instanceof, so equals(null) returns false.
        if (obj instanceof TypeKey) {
            final Type objCanonicalType = ((TypeKey) obj).canonicalType;
            return TypeUtils.typesEqual(this.canonicalType, objCanonicalType);
        }
        return false;
    }

    /**
     * 캐싱된 해시 코드를 반환합니다.
     *
     * @return 해시 코드
     */
    @Override
    public int hashCode() {
        return this.hash;
    }

    /**
     * 내부의 {@link Type}을 문자열로 표현합니다.
     *
     * @return 타입의 문자열 표현
     */
    @Override
    public String toString() {
        return TypeUtils.typeToString(this.canonicalType);
    }
}
