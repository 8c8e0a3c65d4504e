/*
 * Exposes the listener that currently receives this source's data.
 */
package async;

public interface DataSource {
    DataListener getDataListener();
}
