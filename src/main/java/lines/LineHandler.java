/*
 * Callback that receives one status line as a plain String.
 */
package lines;

public interface LineHandler {
    void handleStatusLine(String line);
}
