/*
 * Immutable holder for a remote stylesheet URL, set once by the constructor.
 */
package com.ralrozo.lref.resources;

import javax.annotation.Nonnull;

public class RemoteStylesheet {
  @Nonnull private final String url;

  public RemoteStylesheet(@Nonnull String url) { this.url = url; }

  @Nonnull public String getUrl() { return this.url; }
}
