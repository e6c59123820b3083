/*
 * Builds what a servlet needs to serve the client page: response headers, a consent URL, JSON
 * sub-objects placed under fixed keys of a shared lref object, and a complete HTML page as one
 * string. getLref creates the lref object, and the add and set helpers attach bundle, provider and
 * container objects to it. getViewEndpointDefaultOutput then writes that object into an inline
 * script as window.lref, using the private append helpers in a fixed order so stylesheets and
 * library scripts come before the vendors and app bundles. Every member is static and the class
 * holds no mutable state.
 */
package com.ralrozo.lref;

import com.ralrozo.lref.resources.LocalRes;
import com.ralrozo.lref.resources.ResUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

public final class LrefCommonUtils {

    /**
     * Charset name shared by the URL codec and the JSON content type header; UTF8 is the same
     * charset as an object.
     */
    public static final String UTF_8 = "UTF-8";
    public static final Charset UTF8 = Charset.forName(UTF_8);
    public static final String LREF_HOST = "host.vendor.example";

    private LrefCommonUtils() {
    }

    /**
     * Header name and compact policy value that addP3PHeader sends unchanged.
     */
    private static final String HEADER_P3P_NAME = "P3P";
    private static final String HEADER_P3P_VALUE = "CP=\"CURa ADMa DEVa CONo HISa OUR IND DSP ALL COR\"";
    public static final String STATE_ORIGINAL_URL_PARAM = "u";
    public static final String STATE_DIALOG_PARAM = "d";
    /**
     * ATTR_ names serve as JSON keys and PARAM_ names as query parameters, as setContainerInfo and
     * getMicrosoftAdminConsentUrl use them; several pairs share the same text.
     */
    public static final String ATTR_OAUTH2 = "oauth2";
    public static final String OAUTH2 = "oauth2";
    public static final String ATTR_TOKEN = "token";
    public static final String TOKEN = "token";
    public static final String ATTR_REFRESH_TOKEN = "refresh_token";
    public static final String REFRESH_TOKEN = "refreshToken";
    public static final String ATTR_EXPIRES_IN = "expires_in";
    public static final String EXPIRES_IN = "expiresIn";
    public static final String ATTR_DIALOG = "dialog";
    public static final String ATTR_ERROR = "error";
    public static final String ATTR_SCOPE = "scope";
    public static final String SCOPE = "scope";
    public static final String ATTR_ORIGINAL_URL = "original_url";
    public static final String ORIGINAL_URL = "originalUrl";
    public static final String ATTR_AUTH_PROVIDER_ID = "auth_provider_id";
    public static final String ATTR_MESSAGE = "message";
    public static final String BUNDLE = "bundle";
    public static final String PROVIDER = "provider";
    public static final String PARAM_BUNDLE_ID = "bundle_id";
    public static final String PARAM_AUTH_PROVIDER_ID = "auth_provider_id";
    public static final String PARAM_ORIGINAL_URL = "original_url";
    public static final String PARAM_SCOPE = "scope";
    public static final String PARAM_REFRESH_TOKEN = "refresh_token";
    public static final String PARAM_CODE = "code";
    public static final String PARAM_ERROR = "error";
    public static final String PARAM_DIALOG = "dialog";
    public static final String PARAM_STATE = "state";
    public static final String PATH_PROVIDER_ID = "provider_id";
    public static final String ATTR_CONTAINER = "container";
    public static final String ATTR_CONTAINER_NAME = "name";
    public static final String ATTR_CONTAINER_VERSION = "version";

    /**
     * Stores a key/id/name object under "bundle", the same text as BUNDLE; since JSONObject.put
     * overwrites, a second call replaces the earlier bundle.
     */
    public static void addBundleObj(
            @Nonnull JSONObject lrefObj,
            @Nonnull String bundleKey,
            @Nonnull String bundleId,
            @Nonnull String bundleName) {
        final JSONObject bundleObj = new JSONObject();
        bundleObj.put("key", bundleKey);
        bundleObj.put("id", bundleId);
        bundleObj.put("name", bundleName);
        lrefObj.put("bundle", bundleObj);
    }

    /**
     * Stores an id/presentableId object under "provider", the same text as PROVIDER, replacing any
     * earlier provider object.
     */
    public static void addProviderObj(
            @Nonnull JSONObject lrefObj,
            @Nonnull String id,
            @Nonnull String presentableId) {
        final JSONObject providerObj = new JSONObject();
        providerObj.put("id", id);
        providerObj.put("presentableId", presentableId);
        lrefObj.put("provider", providerObj);
    }

    public static void addP3PHeader(@Nonnull HttpServletResponse response) {
        response.setHeader(HEADER_P3P_NAME, HEADER_P3P_VALUE);
    }

    /**
     * Creates the root object that the add and set helpers extend, e.g. version "1.0" with Sentry
     * off gives {"appVersion":"1.0","sentry":{"enabled":false,"dsn":...}}.
     */
    @Nonnull
    public static JSONObject getLref(
        @Nonnull String appVersion,
        boolean sentryEnabled,
        @Nonnull String sentryDsn) {

        final JSONObject lrefObj = new JSONObject();
        lrefObj.put("appVersion", appVersion);

        final JSONObject sentryObj = new JSONObject();
        sentryObj.put("enabled", sentryEnabled);
        sentryObj.put("dsn", sentryDsn);

        lrefObj.put("sentry", sentryObj);

        return lrefObj;
    }

    /**
     * Turns percent escapes back into UTF-8 text and '+' into a space, e.g. "a%20b+c" becomes "a b
     * c"; every Java platform must support UTF-8, so the catch is not reached in practice.
     */
    @Nonnull
    public static String urlDecode(@Nonnull String s) {
        try {
            return URLDecoder.decode(s, UTF_8);
        }
        catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Encodes spaces as '+' and reserved characters as percent escapes, e.g. "a b&c" becomes
     * "a+b%26c", so a value can sit inside one query parameter.
     */
    @Nonnull
    private static String urlEncode(@Nonnull String s) {
        try {
            return URLEncoder.encode(s, UTF_8);
        }
        catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Only originalUrl is encoded, so its own '?' and '&' stay inside the state parameter; apiKey
     * and the redirect URI are appended as given, and base B gives redirect_uri
     * B/azure-admin-consent-callback.
     */
    @Nonnull
    public static String getMicrosoftAdminConsentUrl(
        @Nonnull String originalUrl,
        @Nonnull String apiKey,
        @Nonnull String baseUrl) {

        final String redirectUri = baseUrl + "/azure-admin-consent-callback";
        return "https://login.microsoftonline.com/common/adminconsent" +
               "?client_id=" + apiKey +
               "&" + PARAM_STATE + "=" + urlEncode(originalUrl) +
               "&redirect_uri=" + redirectUri;
    }

    /**
     * Writes a {name, version} object under "container"; callers apply it to the object from
     * getLref before the page is rendered.
     */
    public static void setContainerInfo(
            @Nonnull JSONObject lrefObj,
            @Nonnull String containerName,
            @Nonnull String containerVersion) {

        final JSONObject containerObj = new JSONObject();
        containerObj.put(ATTR_CONTAINER_NAME, containerName);
        containerObj.put(ATTR_CONTAINER_VERSION, containerVersion);
        lrefObj.put(ATTR_CONTAINER, containerObj);
    }

    /**
     * Emits the head in a fixed order: connect script, AUI stylesheet, optional preview
     * stylesheet, jQuery, AUI script, optional preview script, combined stylesheet, vendors
     * bundle, then the inline lref script. The app bundle goes last in the body, after the #root
     * element.
     */
    @Nonnull
    public static String getViewEndpointDefaultOutput(
            @Nonnull String viewId,
            @Nullable String providerId,
            @Nonnull String atlassianConnectJsUrl,
            @Nullable String allJsIntegrityHash,
            @Nonnull String staticUrl,
            @Nonnull String vendorsJsUrl,
            @Nonnull String appJsUrl,
            @Nonnull String allCssUrl,
            @Nonnull JSONObject lref,
            @Nullable String scriptNonce) {
        final StringBuilder responseBuilder = new StringBuilder();
        responseBuilder.append("<!doctype html>\n")
                       .append("<html lang=\"en\">\n")
                       .append("<head>\n")
                       .append("    <meta charset=\"utf-8\">\n");

        appendAtlassianConnectJs(responseBuilder, atlassianConnectJsUrl, allJsIntegrityHash);
        appendResCssFile(responseBuilder, staticUrl, ResUtils.AUI_PROTOTYPING_CSS);
        // Preview assets are added only for the "box" provider on three views; the same check is
        // repeated for the script below and gives the same answer.
        if(includeBoxContentPreview(viewId, providerId)) {
            appendResCssFile(responseBuilder, staticUrl, ResUtils.BOX_CONTENT_PREVIEW_CSS);
        }

        appendResJsFile(responseBuilder, staticUrl, ResUtils.JQUERY_MIN_JS);
        appendResJsFile(responseBuilder, staticUrl, ResUtils.AUI_PROTOTYPING_JS);
        if(includeBoxContentPreview(viewId, providerId)) {
            appendResJsFile(responseBuilder, staticUrl, ResUtils.BOX_CONTENT_PREVIEW_JS);
        }
        responseBuilder.append("    <link rel=\"stylesheet\" href=\"").append(allCssUrl).append("\" media=\"all\">\n")
                       .append("    <script src=\"").append(vendorsJsUrl).append("\"></script>\n");

        // With a nonce, a Content-Security-Policy that requires nonces allows the inline script to
        // run; without one, the tag has no nonce attribute.
        if(scriptNonce != null) {
            responseBuilder.append("    <script type=\"application/javascript\" nonce=\"").append(scriptNonce).append("\">\n");
        } else {
            responseBuilder.append("    <script type=\"application/javascript\">\n");
        }
        // lref is escaped first because its JSON text sits inside a single-quoted JavaScript
        // literal that JSON.parse reads back.
        responseBuilder.append("        (function (window) {\n")
                       .append("            window.lref = JSON.parse('").append(prepareToInjectIntoJSONParse(lref)).append("');\n")
                       .append("        })(window);\n")
                       .append("    </script>\n")
                       .append("</head>\n")
                       .append("<body>\n")
                       .append("<div id=\"root\"></div>\n")
                       .append("<script src=\"").append(appJsUrl).append("\"></script>\n")
                       .append("</body>\n")
                       .append("</html>\n");

        return responseBuilder.toString();
    }

    /**
     * Writes the connect script tag; integrity and crossorigin are added only together, because
     * browsers check subresource integrity on cross-origin scripts only in CORS mode.
     */
    private static void appendAtlassianConnectJs(
            @Nonnull StringBuilder responseBuilder,
            @Nonnull String atlassianConnectJsUrl,
            @Nullable String integrityHash) {
        responseBuilder
                .append("    <script src=\"")
                .append(atlassianConnectJsUrl)
                .append("\" data-options=\"resize:false\"");
        if(integrityHash != null) {
            // The caller passes only the digest; the "sha384-" algorithm prefix is added here.
            responseBuilder
                    .append(" integrity=\"sha384-")
                    .append(integrityHash)
                    .append("\"");
            responseBuilder.append(" crossorigin=\"anonymous\"");
        }
        responseBuilder
                .append("></script>\n");
    }

    // Escapes the JSON text for embedding in a single-quoted JS string literal
    @Nonnull
    public static String prepareToInjectIntoJSONParse(@Nonnull JSONObject jsonObject) {
        // Backslashes must be doubled before quotes are escaped, or the backslash added before a
        // quote would be doubled too and end the literal early. Trace: the value a\b appears in
        // compact JSON as "a\\b", becomes "a\\\\b" in the literal, and JSON.parse gets back a\b;
        // it's becomes it\'s.
        return jsonObject.toString(0).replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Joins staticUrl, "/" and the relative path, so a staticUrl ending in "/" yields a double
     * slash.
     */
    public static void appendResJsFile(@Nonnull StringBuilder stringBuilder, @Nonnull String staticUrl, @Nonnull LocalRes resFile) {
        stringBuilder
                .append("    <script src=\"")
                .append(staticUrl)
                .append("/")
                .append(resFile.getRelativePath())
                .append("\"></script>\n");
    }

    /**
     * Builds the same joined URL as appendResJsFile, but for a stylesheet link with media "all".
     */
    public static void appendResCssFile(@Nonnull StringBuilder stringBuilder, @Nonnull String staticUrl, @Nonnull LocalRes resFile) {
        stringBuilder
                .append("    <link rel=\"stylesheet\" href=\"")
                .append(staticUrl)
                .append("/")
                .append(resFile.getRelativePath())
                .append("\" media=\"all\">\n");
    }

    /**
     * Constant-first equals makes a null providerId give false rather than throw; viewId must be
     * non-null.
     */
    private static boolean includeBoxContentPreview(@Nonnull String viewId, @Nullable String providerId) {
        return "box".equals(providerId) &&
                (viewId.equals("conf_ref_preview_macro") ||
                        viewId.equals("jira_ref_preview_gadget") ||
                        viewId.equals("dialog"));
    }

    /**
     * Sets the header as a raw string, giving "application/json;charset=UTF-8".
     */
    public static void addContentTypeJsonUtf8Header(@Nonnull HttpServletResponse resp) {
        resp.setHeader("Content-Type", "application/json;charset=" + UTF_8);
    }
}
