package callback;

import function.FunctionBase;

/**
 * 인자 없이 호출되어 결과를 반환하는 함수 타입입니다.
 */
public interface Producer extends FunctionBase {

    /**
     * 결과를 반환합니다.
     *
     * @return 실행 결과
     */
    Object getValue();
}
