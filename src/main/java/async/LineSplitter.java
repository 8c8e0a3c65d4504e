package async;

import lines.LineHandler;

/**
 * Cuts the incoming bytes into lines at each newline and hands each line, without the newline, to
 * lineHandler; a partial line waits for the next data. Once the source no longer has this
 * splitter as its listener, the rest of the data is dropped.
 */
public final class LineSplitter implements DataListener {

    public LineHandler lineHandler;
    public final StringBuilder line = new StringBuilder();

    @Override
    public void forwardResponse(DataSource source, BufferList buffers) {
        chunks:
        for (byte[] chunk : buffers.chunks) {
            for (byte b : chunk) {
                if (b == '\n') {
                    this.lineHandler.handleStatusLine(this.line.toString());
                    this.line.setLength(0);
                    // A handler may give the source another listener; the loop then stops, and the
                    // unread bytes are cleared below.
                    if (source.getDataListener() != this) {
                        break chunks;
                    }
                } else {
                    // Each byte becomes the char of the same value, so multi-byte UTF-8 arrives as
                    // separate characters; '\r' is kept.
                    this.line.append((char) (b & 0xff));
                }
            }
        }
        buffers.chunks.clear();
    }
}
