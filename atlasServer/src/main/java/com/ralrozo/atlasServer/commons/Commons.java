/*
 * Static helpers for the add-on's pages. They hold the placeholder tokens that get replaced in
 * HTML templates, build relative URLs for static files in the add-on's JS and image web-resource
 * modules, read a raw query parameter, and detect dev mode from the base URL. Both the URL helpers
 * and the dev-mode check go through a WebResourceUrlProvider that is looked up on every call.
 */
package com.ralrozo.atlasServer.commons;

import com.atlassian.plugin.webresource.UrlMode;
import com.atlassian.plugin.webresource.WebResourceUrlProvider;
import com.atlassian.sal.api.component.ComponentLocator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.servlet.http.HttpServletRequest;

public final class Commons {
    public static final String ADDON_KEY = "google-drive-jira";

    /**
     * Each token is swapped by plain text replacement, so it must match the template's text
     * exactly, braces included.
     */
    public static final String VAR_DEV_MODE = "{{{dev-mode}}}";
    public static final String VAR_VENDORS_JS_URL = "{{{vendors-js-url}}}";
    public static final String VAR_APP_JS_URL = "{{{app-js-url}}}";
    public static final String VAR_AP_SERVICE_JS_URL = "{{{ap-service-js-url}}}";
    public static final String VAR_ATLASSIAN_CONNECT_IFRAME_URL = "{{{atlassian-connect-iframe-url}}}";
    public static final String VAR_CONTEXT_PATH = "{{{context-path}}}";
    public static final String VAR_IMG = "{{{img}}}";

    /**
     * Dev mode holds only when the base URL equals one of these paths exactly.
     */
    private static final String CP_DEV_JIRA = "/jiralref";
    private static final String CP_DEV_CONFLUENCE = "/wikilref";

    /**
     * RELATIVE mode yields a URL without scheme or host, resolved inside the given module key.
     */
    private static String resourcesUrl(String fileName, String resourcesKey) {
        return getWebResourceUrlProvider().getStaticPluginResourceUrl(resourcesKey, fileName, UrlMode.RELATIVE);
    }

    public static String jsResourcesKey() {
        // Gives "google-drive-jira:js-resources", in the same "addon:module" form as
        // imgResourcesKey.
        return ADDON_KEY + ":js-resources";
    }

    public static String jsResourceUrl(String fileName) {
        return resourcesUrl(fileName, jsResourcesKey());
    }

    public static String imgResourcesKey() {
        return ADDON_KEY + ":img-resources";
    }

    public static String imgResourceUrl(String fileName) {
        return resourcesUrl(fileName, imgResourcesKey());
    }

    @Nullable
    public static String getQueryParam(@Nonnull HttpServletRequest req, @Nonnull String paramName) {
        // Scans the raw, undecoded query string and returns the first match. For "a=1&id=picker"
        // and name "id" it returns "picker". A bare "id" without "=" does not match, and neither
        // does "xid=5".
        String queryString = req.getQueryString();
        if (queryString == null) return null;
        String[] keyValues = queryString.split("&");
        for (String keyValue : keyValues) {
            if (keyValue.startsWith(paramName + "="))
                return keyValue.substring(paramName.length() + 1);
        }
        return null;

    }

    public static boolean isDevMode() {
        String baseUrl = getWebResourceUrlProvider().getBaseUrl();
        return CP_DEV_JIRA.equals(baseUrl) || CP_DEV_CONFLUENCE.equals(baseUrl);
    }

    @Nonnull
    private static WebResourceUrlProvider getWebResourceUrlProvider() {
        // Fetched from the component locator each time rather than held in a field.
        return (WebResourceUrlProvider) ComponentLocator.getComponent(WebResourceUrlProvider.class);
    }

    private Commons() {
    }
}
