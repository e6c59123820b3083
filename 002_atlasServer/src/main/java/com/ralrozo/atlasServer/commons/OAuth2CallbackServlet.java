package com.ralrozo.atlasServer.commons;

import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nonnull;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;

/**
 * Renders the OAuth2 callback page by filling template placeholders from the request's query
 * parameters.
 */
public class OAuth2CallbackServlet extends HttpServlet{
    @Override
    protected void doGet(@Nonnull HttpServletRequest req, @Nonnull HttpServletResponse resp) throws ServletException, IOException {
        // The template is loaded from the context class loader, so it must be on that loader's
        // classpath.
        InputStream resourceAsStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("templates/oauth2_callback.html");
        String content = IOUtils.toString(resourceAsStream);
        content = content.replace(Commons.VAR_VENDORS_JS_URL, Commons.jsResourceUrl("vendors.js"));
        content = content.replace(Commons.VAR_APP_JS_URL, Commons.jsResourceUrl("auth.js"));

        // This placeholder has no constant in Commons; the literal must match the template.
        content = content.replace("{{{external-js-url}}}", Commons.jsResourceUrl("external.js"));

        // Each parameter is HTML-escaped before insertion. Values stay URL-encoded as received. A
        // parameter that is absent leaves its placeholder in the page unchanged.
        String token = Commons.getQueryParam(req, "token");
        if (token != null)
            content = content.replace("{{token}}", escapeHtml(token));
        String refreshToken = Commons.getQueryParam(req, "refresh_token");
        if (refreshToken != null)
            content = content.replace("{{refresh_token}}", escapeHtml(refreshToken));
        String expiresIn = Commons.getQueryParam(req, "expires_in");
        if (expiresIn != null)
            content = content.replace("{{expires_in}}", escapeHtml(expiresIn));
        String originalUrl = Commons.getQueryParam(req, "original_url");
        if (originalUrl != null)
            content = content.replace("{{original_url}}", escapeHtml(originalUrl));
        String authProviderId = Commons.getQueryParam(req, "auth_provider_id");
        if (authProviderId != null)
            content = content.replace("{{auth_provider_id}}", escapeHtml(authProviderId));

        resp.getWriter().write(content);
    }

    /**
     * Escapes the HTML specials, the single quote and the backslash. For example, a<b"c becomes
     * a&lt;b&quot;c. Null input throws, which is why callers check for null first.
     */
    private static String escapeHtml(String value) {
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
}
