package async;

import callbacks.CompletionCallback;

public interface AsyncConnection {
    void setDataListener(DataListener listener);

    void setEndCallback(CompletionCallback callback);

    void setClosedCallback(CompletionCallback callback);

    void close();
}
