/*
 * Serves a view page for the view id taken from the query string. doGet starts from
 * Commons.getLrefObj and adds host, context path, licensing flags, container version, image base
 * URL, bundle and provider data. It then writes the page from
 * LrefCommonUtils.getViewEndpointDefaultOutput, together with this add-on's script, library and
 * stylesheet URLs. The license manager arrives through the constructor and is consulted on every
 * request that carries an id.
 */
package com.ralrozo.atlasServer.commons;

import com.atlassian.upm.api.license.PluginLicenseManager;
import com.atlassian.upm.api.license.entity.PluginLicense;
import com.atlassian.upm.api.util.Option;
import com.ralrozo.lref.LrefCommonUtils;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

public class ViewServlet extends HttpServlet {

  @Nonnull
  private final PluginLicenseManager pluginLicenseManager;

  public ViewServlet(final @Nonnull PluginLicenseManager pluginLicenseManager) {
    this.pluginLicenseManager = pluginLicenseManager;
  }

  /**
   * Dev mode alone makes this true. Because && binds tighter than ||, outside dev mode a license
   * must be present and must report itself valid.
   */
  private boolean isActiveLicense() {
    final Option<PluginLicense> licenseOption = pluginLicenseManager.getLicense();
    return Commons.isDevMode() || // NOTE: shortcut for DEV env
      licenseOption.isDefined() && licenseOption.get().isValid()
    ;
  }

  @Override
  protected void doGet(final HttpServletRequest req, final HttpServletResponse resp) throws IOException {
    final String viewId = Commons.getQueryParam(req, "id");
    // Without an id, the method returns before adding the header or writing anything, so the
    // response body is empty.
    if (viewId == null) {
      return;
    }
    LrefCommonUtils.addP3PHeader(resp);
    final JSONObject lrefObj = Commons.getLrefObj();
    final boolean devMode = Commons.isDevMode();
    lrefObj.put("lrefHost", "widget-host.example");
    lrefObj.put("contextPath", req.getContextPath());
    // Licensing is enabled only outside dev mode, while lic carries the result of isActiveLicense,
    // which is always true in dev mode.
    lrefObj.put("enableLicensing", !devMode);
    lrefObj.put("lic", isActiveLicense());
    lrefObj.put("hosting", "server");
    LrefCommonUtils.setContainerInfo(lrefObj, "confluence", ContainerInfo.getVersion());
    lrefObj.put("imgBaseUrl", Commons.imgResourceUrl("img"));
    LrefCommonUtils.addBundleObj(lrefObj, AppParams.ADDON_KEY, AppParams.BUNDLE_ID, AppParams.BUNDLE_NAME);
    LrefCommonUtils.addProviderObj(lrefObj, AppParams.PROVIDER_ID, AppParams.PROVIDER_PRESENTABLE_ID);
    resp.getWriter().write(LrefCommonUtils.getViewEndpointDefaultOutput(
        viewId,
        AppParams.PROVIDER_ID,
        Commons.jsResourceUrl("atlassian-connect-iframe.js"),
        null,
        Commons.libsResourceUrl("static"),
        Commons.jsResourceUrl("vendor.js"),
        Commons.jsResourceUrl("main.js"),
        Commons.jsResourceUrl("all.css"),
        lrefObj,
        null
    ));
  }

}
