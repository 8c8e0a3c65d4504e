package callback;

import function.FunctionBase;

/**
 * 인자 두 개로 호출되어 결과를 반환하는 함수 타입입니다.
 */
public interface Combiner extends FunctionBase {

    /**
     * 두 입력으로 결과 생성
     *
     * @param a 첫 번째 입력
     * @param b 두 번째 입력
     * @return 결과
     */
    Object combine(Object a, Object b);
}
