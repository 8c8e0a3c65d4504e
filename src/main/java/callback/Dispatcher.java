package callback;

import context.CallContext;
import function.FunctionBase;

/**
 * 컨텍스트와 인자 두 개로 호출되어 결과를 반환하는 함수 타입입니다.
 */
public interface Dispatcher extends FunctionBase {

    /**
     * 컨텍스트와 두 인자로 처리하여 결과 반환
     *
     * @param ctx 컨텍스트
     * @param a 첫 번째 인자
     * @param b 두 번째 인자
     * @return 처리 결과
     */
    Object dispatch(CallContext ctx, Object a, Object b);
}
