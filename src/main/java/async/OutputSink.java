/*
 * Accepts byte arrays written to some destination, one call each.
 */
package async;

public interface OutputSink {
    void write(byte[] bytes);
}
