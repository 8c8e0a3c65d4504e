/*
 * Keeps one analytics listener per origin name around a shared measurement connector.
 * registerListener picks the handler type from the name and stores it in a concurrent map. On
 * success it returns a kind 0 MultiRoleHandler whose secondary is this registry and whose primary
 * is the name.
 */
package app.crashlytics.internal;

import adapters.GenericAdapter;

import events.ClxListener;

import filters.OriginFilter;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import measurement.MeasurementConnector;

public final class AnalyticsListenerRegistry implements AnalyticsListenerProvider {

  public static volatile AnalyticsListenerRegistry instance;

  public final MeasurementConnector connector;
  public final ConcurrentHashMap listeners;

  public AnalyticsListenerRegistry(MeasurementConnector connector) {
    Objects.requireNonNull(connector);
    this.connector = connector;
    this.listeners = new ConcurrentHashMap();
  }

  public MultiRoleHandler registerListener(MultiRoleHandler listener, String s) {
    // Excluded names are never registered
    if (OriginFilter.EXCLUDED_NAMES.contains(s)) {
      return null;
    }

    // Registers only when the name has no handler yet. A ConcurrentHashMap holds no null values,
    // so the last two tests cover the same case. An empty name or any name other than "fiam" or
    // "clx" builds no handler, so the method returns null.
    if (s.isEmpty() || !this.listeners.containsKey(s) || this.listeners.get(s) == null) {
      Object handler = null;

      if ("fiam".equals(s)) {
        handler = new GenericAdapter(this.connector, listener);
      } else if ("clx".equals(s)) {
        handler = new ClxListener(this.connector, listener);
      }

      if (handler != null) {
        this.listeners.put(s, handler);
        return new MultiRoleHandler(this, 0, s);
      }
    }

    return null;
  }

}
