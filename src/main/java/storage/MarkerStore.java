/*
 * Holds the directory given at construction; nothing here reads or writes it.
 */
package storage;

import java.io.File;

public final class MarkerStore {

    public final File directory;

    public MarkerStore(File directory) {
        this.directory = directory;
    }
}
