package com.ralrozo.atlasServer.commons;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A servlet for handling OAuth2 authentication.
 *
 * This servlet is meant to be used as the OAuth2 Callback URL for an
 * authentication flow.
 *
 * It reads the token, refresh token, expiry, original URL, auth provider id
 * and scope from the query parameters and passes them on to
 * {@link Commons#oauth2Callback}.
 */
public class OAuth2CallbackServlet extends HttpServlet {

    @Override
    protected void doGet(@Nonnull HttpServletRequest req, @Nonnull HttpServletResponse resp)
            throws IOException {
        final String token = Commons.getQueryParam(req, "token");
        final String refreshToken = Commons.getQueryParam(req, "refresh_token");
        final String expiresIn = Commons.getQueryParam(req, "expires_in");
        final String originalURL = Commons.getQueryParam(req, "original_url");
        final String authProviderId = Commons.getQueryParam(req, "auth_provider_id");
        final String scope = Commons.getQueryParam(req, "scope");
        Commons.oauth2Callback(resp,
                authProviderId, originalURL,
                token, expiresIn, refreshToken, scope);
    }

}
