/*
 * Iterating a ParamList walks its public params list in insertion order; callers may change that
 * list directly.
 */
package http;

import java.util.ArrayList;
import java.util.Iterator;

public final class ParamList implements Iterable<NameValue> {

    public final ArrayList<NameValue> params = new ArrayList<>();

    @Override
    public Iterator<NameValue> iterator() {
        return this.params.iterator();
    }
}
