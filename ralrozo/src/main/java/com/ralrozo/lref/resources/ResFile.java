/*
 * Names a static asset by its path under a static root and gives that path in two forms: as
 * stored, and with a "static/" prefix. The shared constants describe bundled library files whose
 * paths contain their version.
 */
package com.ralrozo.lref.resources;

import javax.annotation.Nonnull;

public class ResFile implements LocalRes {

    private static final String JQUERY_VERSION = "3.7.1";
    public static final String AUI_VERSION = "9.12.6";
    private static final String BOX_CONTENT_PREVIEW_VERSION = "2.106.0";

    /**
     * Each path is built once when the class loads, so a version constant affects every path made
     * from it.
     */
    public static LocalRes JQUERY_MIN_JS =
            new ResFile("libs/jquery/" + JQUERY_VERSION + "/jquery.min.js");
    public static LocalRes AUI_PROTOTYPING_JS =
            new ResFile("libs/aui/" + AUI_VERSION + "/aui-prototyping.js");
    public static LocalRes AUI_PROTOTYPING_CSS =
            new ResFile("libs/aui/" + AUI_VERSION + "/aui-prototyping.css");
    public static LocalRes BOX_CONTENT_PREVIEW_CSS =
            new ResFile("libs/box-content-preview/" + BOX_CONTENT_PREVIEW_VERSION + "/en-US/preview.css");
    public static LocalRes BOX_CONTENT_PREVIEW_JS =
            new ResFile("libs/box-content-preview/" + BOX_CONTENT_PREVIEW_VERSION + "/en-US/preview.js");

    @Nonnull
    private final String relativePath;

    public ResFile(@Nonnull String relativePath) {
        this.relativePath = relativePath;
    }

    @Nonnull
    @Override
    public String getRelativePath() {
        return relativePath;
    }

    @Nonnull
    @Override
    public String getCloudRelativePath() {
        // Adds the prefix to the stored path, e.g. libs/jquery/3.7.1/jquery.min.js becomes
        // static/libs/jquery/3.7.1/jquery.min.js.
        return "static/" + relativePath;
    }
}
