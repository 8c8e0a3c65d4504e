package callback;

import function.FunctionBase;

/**
 * 인자 하나로 호출되어 결과를 반환하는 함수 타입입니다.
 */
public interface Transformer extends FunctionBase {

    /**
     * 입력을 받아 결과를 반환
     *
     * @param t 입력 값
     * @return 결과
     */
    Object apply(Object t);
}
