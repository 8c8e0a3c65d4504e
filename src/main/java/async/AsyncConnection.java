/*
 * A data source whose data, end and close events are reported to the registered listener and
 * callbacks.
 */
package async;

import callbacks.CompletionCallback;

public interface AsyncConnection extends DataSource {
    void setDataListener(DataListener listener);

    void setEndCallback(CompletionCallback callback);

    void setClosedCallback(CompletionCallback callback);

    void close();
}
