/*
 * Static helpers shared by request handlers such as ViewServlet: URLs of bundled static resources,
 * query-string parsing, dev-mode detection, and HTML fragments that carry JSON context. Every
 * resource URL passes through resourcesUrl. It asks the WebResourceUrlProvider obtained from
 * ComponentLocator for a URL under the add-on key plus a per-type suffix. The OAuth2 callback page
 * is a classpath template whose placeholders are filled with resource URLs and HTML-escaped
 * values, then written to the response.
 */
package com.ralrozo.atlasServer.commons;

import com.atlassian.sal.api.component.ComponentLocator;
import com.atlassian.webresource.api.UrlMode;
import com.atlassian.webresource.api.WebResourceUrlProvider;
import com.ralrozo.lref.LrefCommonUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

public final class Commons {

  /**
   * Placeholders in the OAuth2 callback template; oauth2Callback replaces them literally with the
   * URLs of vendors.js and auth.js.
   */
  public static final String VAR_VENDORS_JS_URL = "{{{vendors-js-url}}}";
  public static final String VAR_APP_JS_URL = "{{{app-js-url}}}";

  /**
   * Context paths that mark development; isDevMode compares the whole base URL against them, so a
   * base URL of /wikilref/x does not count.
   */
  private static final String CP_DEV_JIRA = "/jiralref";
  private static final String CP_DEV_CONFLUENCE = "/wikilref";

  /**
   * The key names a web-resource module and fileName a resource inside it; RELATIVE mode yields a
   * URL without scheme or host.
   */
  @Nonnull
  private static String resourcesUrl(final String fileName, final @Nonnull String resourcesKey) {
    return getWebResourceUrlProvider().getStaticPluginResourceUrl(resourcesKey, fileName,
        UrlMode.RELATIVE);
  }

  @Nonnull
  private static String jsResourcesKey() {
    return AppParams.ADDON_KEY + ":js-resources";
  }

  @Nonnull
  public static String jsResourceUrl(final String fileName) {
    return resourcesUrl(fileName, jsResourcesKey());
  }

  @Nonnull
  private static String libsResourcesKey() {
    return AppParams.ADDON_KEY + ":libs-resources";
  }

  @Nonnull
  public static String libsResourceUrl(final String fileName) {
    return resourcesUrl(fileName, libsResourcesKey());
  }

  @Nonnull
  private static String imgResourcesKey() {
    return AppParams.ADDON_KEY + ":img-resources";
  }

  @Nonnull
  public static String imgResourceUrl(final String fileName) {
    return resourcesUrl(fileName, imgResourcesKey());
  }

  /**
   * Returns the decoded value of the first pair whose name matches exactly, or null if there is no
   * query string or no such pair. For a=1&id=7&id=8 and name id, the value comes from 7. A pair
   * xid=5 is skipped because the pair must start with the name followed by '='. A bare id with no
   * '=' is not found either. The name is compared undecoded.
   */
  @Nullable
  public static String getQueryParam(final @Nonnull HttpServletRequest req, final @Nonnull String paramName) {
    final String queryString = req.getQueryString();
    if (queryString == null) {
      return null;
    }
    final String[] keyValues = queryString.split("&");
    for (String keyValue : keyValues) {
      if (keyValue.startsWith(paramName + "=")) {
        // Skips the name and the '=' sign: for id=7, name length 2 plus 1 gives index 3, which is
        // where 7 starts.
        String value = keyValue.substring(paramName.length() + 1);
        return LrefCommonUtils.urlDecode(value);
      }
    }
    return null;
  }

  /**
   * The provider is looked up again on each call, so the result follows the current base URL
   * rather than a cached value.
   */
  public static boolean isDevMode() {
    WebResourceUrlProvider webResourceUrlProvider = getWebResourceUrlProvider();
    String baseUrl = webResourceUrlProvider.getBaseUrl();
    return CP_DEV_JIRA.equals(baseUrl) || CP_DEV_CONFLUENCE.equals(baseUrl);
  }

  @Nonnull
  public static JSONObject getLrefObj() {
    // The second argument is true exactly when the base URL is not one of the development context
    // paths.
    return LrefCommonUtils.getLref(
        AppParams.ADDON_VERSION, 
        !isDevMode(),
        AppParams.SENTRY_DSN
    );
  }

  @Nonnull
  private static WebResourceUrlProvider getWebResourceUrlProvider() {
    return ComponentLocator.getComponent(WebResourceUrlProvider.class);
  }

  /**
   * Serialises the JSON without indentation and escapes it for a double-quoted attribute;
   * {"a":"x&y"} becomes {&quot;a&quot;:&quot;x&amp;y&quot;}.
   */
  @Nonnull
  public static String dataContextAsHtmlAttributeValue(final @Nonnull JSONObject jsonObject) {
    final String jsonString = jsonObject.toString(0);
    // "&" must be replaced first, or the "&" in "&quot;" would be escaped again. The result is
    // meant for a double-quoted attribute.
    return jsonString
        .replace("&", "&amp;")
        .replace("\"", "&quot;")
        .replace("\n", "")
    ;
  }

  /**
   * Builds an empty holder element marking where a module is mounted. Tag div with classes
   * {"wide"} gives <div class="uninitialized_lref_module wide" data-context="..."
   * data-addon-key="..." data-module-key="..."></div>. An empty class array leaves only the first
   * class. Every argument is inserted verbatim, so context must already be escaped for a
   * double-quoted attribute.
   */
  @Nonnull
  public static String injectionCode(
      final @Nonnull String addonKey, final @Nonnull String moduleKey,
      final @Nonnull String context,
      final @Nonnull String holderTag, final @Nonnull String[] holderClasses
      ) {
    final StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("<").append(holderTag).append(" class=\"uninitialized_lref_module");
    for (String holderClass : holderClasses) {
      stringBuilder.append(" ").append(holderClass);    
    }
    stringBuilder.append("\"")
        .append(" data-context=\"").append(context).append("\"")
        .append(" data-addon-key=\"").append(addonKey).append("\"")
        .append(" data-module-key=\"").append(moduleKey).append("\">")
        .append("</").append(holderTag).append(">")
    ;
    return stringBuilder.toString();
  }

  /**
   * Escapes the JSON context with dataContextAsHtmlAttributeValue and supplies this add-on's key
   * before delegating to the string overload.
   */
  @Nonnull
  public static String injectionCode(
      final @Nonnull String moduleKey, 
      final @Nonnull JSONObject context,
      final @Nonnull String holderTag, final @Nonnull String[] holderClasses
      ) {
    String contextAsString = dataContextAsHtmlAttributeValue(context);
    return injectionCode(AppParams.ADDON_KEY, moduleKey, contextAsString, holderTag, holderClasses);
  }

  /**
   * Renders the OAuth2 callback page by filling template placeholders from the given values.
   */
  public static void oauth2Callback(final @Nonnull HttpServletResponse resp,
      final @Nullable String authProviderId, final @Nullable String originalUrl,
      final @Nullable String token, final @Nullable String expiresIn,
      final @Nullable String refreshToken, final @Nullable String scope) throws IOException {
    String content;
    // The template is read through the thread's context class loader. Try-with-resources closes
    // the stream before any substitution starts.
    try (InputStream resourceAsStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("templates/oauth2_callback.html")) {
      content = IOUtils.toString(resourceAsStream);
    }
    // String.replace substitutes every occurrence literally, so a placeholder that appears twice
    // in the template is filled twice.
    content = content.replace(VAR_VENDORS_JS_URL, jsResourceUrl("vendors.js"));
    content = content.replace(VAR_APP_JS_URL, jsResourceUrl("auth.js"));

    content = content.replace("{{{external-js-url}}}", jsResourceUrl("external.js"));

    // Each value is HTML-escaped before insertion. A value that is null leaves its placeholder in
    // the page unchanged.
    if (token != null)
      content = content.replace("{{token}}", escapeHtml(token));
    if (refreshToken != null)
      content = content.replace("{{refresh_token}}", escapeHtml(refreshToken));
    if (expiresIn != null)
      content = content.replace("{{expires_in}}", escapeHtml(expiresIn));
    if (originalUrl != null)
      content = content.replace("{{original_url}}", escapeHtml(originalUrl));
    if (authProviderId != null)
      content = content.replace("{{auth_provider_id}}", escapeHtml(authProviderId));
    if (scope != null)
      content = content.replace("{{scope}}", escapeHtml(scope));

    resp.getWriter().write(content);
  }

  /**
   * Escapes the HTML specials, the single quote and the backslash. For example, a<b"c becomes
   * a&lt;b&quot;c. Null input throws, which is why callers check for null first.
   */
  private static String escapeHtml(String value) {
    // Sized to the input length; each entity lengthens the output, and the builder grows as
    // needed.
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        case '\\': sb.append("&#92;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  private Commons(){}

}
