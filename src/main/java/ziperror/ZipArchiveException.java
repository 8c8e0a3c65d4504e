/*
 * IOException with a message, thrown by ZipArchive when no end record is found.
 */
package ziperror;

import java.io.IOException;

public final class ZipArchiveException extends IOException {

    public ZipArchiveException(String message) {
        super(message);
    }
}
