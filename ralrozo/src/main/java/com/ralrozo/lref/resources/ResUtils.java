/*
 * Builds relative paths to bundled front-end library files and exposes each file as a LocalRes
 * backed by a ResFile. Version strings feed the base paths, and the base paths feed the resource
 * fields, so changing one version moves every file under it.
 */
package com.ralrozo.lref.resources;

public final class ResUtils {
  private static final String JQUERY_VERSION = "3.7.1";
  public static final String AUI_VERSION = "10.0.3";
  private static final String BOX_CONTENT_PREVIEW_VERSION = "3.15.0";
  /**
   * This older preview build is the one the NO_MJS resources below point to.
   */
  private static final String BOX_CONTENT_PREVIEW_NO_MJS_VERSION = "2.106.0";

  /**
   * With AUI_VERSION "10.0.3" this becomes "libs/aui/10.0.3"; it is public so callers can reach
   * other files in the same folder.
   */
  public static final String AUI_BASE_PATH = "libs/aui/" + AUI_VERSION;
  public static final String BOX_CONTENT_PREVIEW_BASE_PATH = "libs/box-content-preview/" + BOX_CONTENT_PREVIEW_VERSION;
  /**
   * Same folder layout as the newer build, so the two preview versions sit in separate version
   * folders side by side.
   */
  public static final String BOX_CONTENT_PREVIEW_NO_MJS_BASE_PATH = "libs/box-content-preview/" + BOX_CONTENT_PREVIEW_NO_MJS_VERSION;

  /**
   * Resolves to "libs/jquery/3.7.1/jquery.min.js".
   */
  public static LocalRes JQUERY_MIN_JS = new ResFile("libs/jquery/" + JQUERY_VERSION + "/jquery.min.js");
  public static LocalRes AUI_PROTOTYPING_CSS = new ResFile(AUI_BASE_PATH + "/aui-prototyping.css");
  public static LocalRes AUI_PROTOTYPING_JS = new ResFile(AUI_BASE_PATH + "/aui-prototyping.js");
  /**
   * Both preview builds reference only the en-US files.
   */
  public static LocalRes BOX_CONTENT_PREVIEW_JS = new ResFile(BOX_CONTENT_PREVIEW_BASE_PATH + "/en-US/preview.js");
  public static LocalRes BOX_CONTENT_PREVIEW_CSS = new ResFile(BOX_CONTENT_PREVIEW_BASE_PATH + "/en-US/preview.css");
  public static LocalRes BOX_CONTENT_PREVIEW_NO_MJS_JS = new ResFile(BOX_CONTENT_PREVIEW_NO_MJS_BASE_PATH + "/en-US/preview.js");
  public static LocalRes BOX_CONTENT_PREVIEW_NO_MJS_CSS = new ResFile(BOX_CONTENT_PREVIEW_NO_MJS_BASE_PATH + "/en-US/preview.css");

  /**
   * The version is written inline here, so it has no separate constant to update.
   */
  public static LocalRes LREF_LEGACY_AUTH_JS = new ResFile("libs/lref-legacy-auth/1.0.0/auth.js");

  /**
   * Holds constants only and cannot be instantiated.
   */
  private ResUtils() {}
}
