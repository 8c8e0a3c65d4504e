package async;

import java.util.ArrayList;

public final class BufferList {

    public final ArrayList<byte[]> chunks = new ArrayList<>();

    /**
     * Moves every chunk to the end of target, leaving this list empty.
     */
    public void transferTo(BufferList target) {
        target.chunks.addAll(this.chunks);
        // Clearing right after the copy means no chunk is handed on twice.
        this.chunks.clear();
    }
}
