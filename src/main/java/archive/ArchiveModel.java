package archive;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ArchiveModel {

    public File file;
    public boolean splitArchive;
    public final EndRecord endRecord = new EndRecord();
    public final Directory directory = new Directory();

    public static final class EndRecord {
        /** The disk that holds the end record: the last part of a split archive. */
        public int diskNumber;
    }

    public static final class Directory {
        /**
         * Entries in the order they are added; the list reference is final but its contents
         * change.
         */
        public final List<EntryHeader> value = new ArrayList<>();
    }
}
