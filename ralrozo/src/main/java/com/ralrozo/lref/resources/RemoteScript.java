/*
 * Immutable holder pairing a remote script URL with its SHA-384 integrity hash, both set once by
 * the constructor.
 */
package com.ralrozo.lref.resources;

import javax.annotation.Nonnull;

public class RemoteScript {
  @Nonnull private final String url;
  /**
   * Stored exactly as passed; the constructor checks no format.
   */
  @Nonnull private final String sha384IntegrityHash;

  public RemoteScript(@Nonnull String url, @Nonnull String sha384IntegrityHash) {
    this.url = url;
    this.sha384IntegrityHash = sha384IntegrityHash;
  }

  @Nonnull public String getUrl() { return this.url; }

  @Nonnull public String getSha384IntegrityHash() { return this.sha384IntegrityHash; }
}
