package androidx.fragment.app;

public final class o_2 extends RuntimeException {

    public o_2(String message) {
        super(message);
    }
}
