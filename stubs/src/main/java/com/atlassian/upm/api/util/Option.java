// Stand-in for the host's optional value: a value or none.
package com.atlassian.upm.api.util;

public final class Option<T> {

  private final T value;

  private Option(final T value) {
    this.value = value;
  }

  public static <T> Option<T> some(final T value) {
    return new Option<>(value);
  }

  public static <T> Option<T> none() {
    return new Option<>(null);
  }

  public boolean isDefined() {
    return value != null;
  }

  public T get() {
    return value;
  }
}
