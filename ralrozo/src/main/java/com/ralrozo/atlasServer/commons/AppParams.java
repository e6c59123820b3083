/*
 * Holds the add-on's constant identifiers: version, key, bundle and provider ids and names, and an
 * error-reporting DSN. The private constructor prevents instantiation.
 */
package com.ralrozo.atlasServer.commons;

public final class AppParams {
  // BEGIN ADDON PARAMS
  public static final String ADDON_VERSION = "166";
  /**
   * Commons builds web-resource module keys from this key plus a suffix, giving for example
   * com.ralrozo.lref.confluence-gdrive:js-resources.
   */
  public static final String ADDON_KEY = "com.ralrozo.lref.confluence-gdrive";
  public static final String BUNDLE_ID = "gdrive-confluence";
  public static final String BUNDLE_NAME = "Google Drive & Docs for Confluence";
  public static final String PROVIDER_ID = "gdrive";
  public static final String PROVIDER_PRESENTABLE_ID = "google-drive";
  // END ADDON PARAMS
  public static final String SENTRY_DSN = "https://SENTRY_PUBLIC_KEY@o0.ingest.sentry.io/SENTRY_PROJECT_ID";

  private AppParams(){}
}
