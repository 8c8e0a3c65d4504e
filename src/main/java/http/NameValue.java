/*
 * A fixed pair of a name and a string value.
 */
package http;

public final class NameValue {

    public final String name;
    public final String value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
