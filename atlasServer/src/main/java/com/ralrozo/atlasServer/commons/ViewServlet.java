/*
 * Serves one HTML page for each request, with the view chosen by the "id" query parameter. The id
 * picks an app script and a libraries script. The license state picks either the full view
 * template or the no-license template. The template is read from the classpath and every Commons
 * placeholder is replaced with resource URLs, dev mode, the context path and an image map. The
 * result is written to the response. The license is checked again on every request.
 */
package com.ralrozo.atlasServer.commons;

import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.atlassian.upm.api.license.PluginLicenseManager;
import com.atlassian.upm.api.license.entity.PluginLicense;
import com.atlassian.upm.api.util.Option;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;

@Scanned
public class ViewServlet extends HttpServlet {
    @ComponentImport
    private final PluginLicenseManager pluginLicenseManager;

    @Inject
    public ViewServlet(PluginLicenseManager pluginLicenseManager){
        this.pluginLicenseManager = pluginLicenseManager;
    }

    /**
     * Dev mode skips the license check entirely. Otherwise a license must be present and report
     * itself valid.
     */
    private boolean isActiveLicense(){
        Option<PluginLicense> licenseOption = pluginLicenseManager.getLicense();
        return Commons.isDevMode() || (licenseOption.isDefined() && licenseOption.get().isValid()) ;
    }

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String viewId = Commons.getQueryParam(req, "id");
        // Without an id the request ends with nothing written to the response.
        if (viewId == null) return;

        final String appJs;
        final String librariesJs;
        // The three macro view ids share view_ref.js, the three editor ids and "edit_ref" share
        // edit_ref.js, and "picker" gets picker.js. Any other id gets main.js paired with
        // "vendor.js" rather than "vendors.js".
        if (viewId.equals("conf_ref_link_macro")) {
            appJs = "view_ref.js";
            librariesJs = "vendors.js";
        } else if (viewId.equals("conf_ref_list_macro")) {
            appJs = "view_ref.js";
            librariesJs = "vendors.js";
        } else if (viewId.equals("conf_ref_preview_macro")) {
            appJs = "view_ref.js";
            librariesJs = "vendors.js";
        } else if (viewId.equals("edit_ref")) {
            appJs = "edit_ref.js";
            librariesJs = "vendors.js";
        } else if (viewId.equals("conf_ref_link_macro_editor")) {
            appJs = "edit_ref.js";
            librariesJs = "vendors.js";
        } else if (viewId.equals("conf_ref_list_macro_editor")) {
            appJs = "edit_ref.js";
            librariesJs = "vendors.js";
        } else if (viewId.equals("conf_ref_preview_macro_editor")) {
            appJs = "edit_ref.js";
            librariesJs = "vendors.js";
        } else if (viewId.equals("picker")) {
            appJs = "picker.js";
            librariesJs = "vendors.js";
        } else {
            appJs = "main.js";
            librariesJs = "vendor.js";
        }

        String template;
        if(this.isActiveLicense()){
            template = "templates/view.html";
        } else {
            template = "templates/nolicense.html";
        }

        String content;
        // The template comes from the thread's context class loader, and try-with-resources closes
        // the stream once it has been read.
        try (InputStream resourceAsStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(template)) {
            content = IOUtils.toString(resourceAsStream);
        }

        // String.replace swaps every occurrence of a token. Dev mode is inserted as the text
        // "true" or "false".
        content = content.replace(Commons.VAR_DEV_MODE, String.valueOf(Commons.isDevMode()));
        content = content.replace(Commons.VAR_VENDORS_JS_URL, Commons.jsResourceUrl(librariesJs));
        content = content.replace(Commons.VAR_APP_JS_URL, Commons.jsResourceUrl(appJs));
        content = content.replace(Commons.VAR_AP_SERVICE_JS_URL, Commons.jsResourceUrl("ap_service.js"));
        content = content.replace(Commons.VAR_ATLASSIAN_CONNECT_IFRAME_URL, Commons.jsResourceUrl("atlassian-connect-iframe.js"));
        content = content.replace(Commons.VAR_CONTEXT_PATH, req.getContextPath());
        // Inserts a small JSON object, {"gdrive_logo":"<relative image url>"}, built by
        // concatenation.
        content = content.replace(Commons.VAR_IMG, "{\"gdrive_logo\":\"" + Commons.imgResourceUrl("gdrive_80x80.png") + "\"}");
        resp.getWriter().write(content);
    }
}
