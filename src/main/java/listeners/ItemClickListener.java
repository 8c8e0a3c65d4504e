/*
 * Receives the item whose row was tapped, as an untyped Object.
 */
package listeners;

public interface ItemClickListener {
    void onItemClick(Object item);
}
