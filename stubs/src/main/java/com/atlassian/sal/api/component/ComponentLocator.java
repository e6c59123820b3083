// Stand-in for the host's component registry: the stand-in host registers, the plugin looks up.
package com.atlassian.sal.api.component;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ComponentLocator {

  private static final Map<Class<?>, Object> COMPONENTS = new ConcurrentHashMap<>();

  public static <T> void setComponent(final Class<T> type, final T component) {
    COMPONENTS.put(type, component);
  }

  public static <T> T getComponent(final Class<T> type) {
    return type.cast(COMPONENTS.get(type));
  }

  private ComponentLocator() {}
}
