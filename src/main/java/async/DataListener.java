/*
 * Receives buffered data that a DataSource makes available.
 */
package async;

public interface DataListener {
    void forwardResponse(DataSource source, BufferList buffers);
}
