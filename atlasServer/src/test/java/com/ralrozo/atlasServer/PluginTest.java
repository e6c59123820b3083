/*
 * Tests the plugin's macro, panel and servlet modules over HTTP against an embedded Jetty server
 * that StandInHost starts under the context path "/host". One server is shared by most tests,
 * started on a free port with no licence. The licence test starts and stops its own servers
 * instead. StandInHost.start stores components in a static registry, so each later start replaces
 * the shared entries. The helper get fetches a page as a UTF-8 string, and lref pulls the page's
 * JSON settings out of it.
 */
package com.ralrozo.atlasServer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.atlassian.upm.api.util.Option;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.eclipse.jetty.server.Server;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInHost;

/**
 * Each module of atlassian-plugin.xml as the stand-in host serves it.
 */
class PluginTest {

  /**
   * Expected script prefix: the context path plus "/download/resources/", the module's complete
   * key and "/", as StandInHost's URL provider builds resource URLs.
   */
  private static final String JS = "/host/download/resources/com.ralrozo.lref.confluence-gdrive:js-resources/";
  private static Server host;

  @BeforeAll
  static void startHost() throws Exception {
    // Port 0 binds any free port. Option::none serves as a licence manager whose getLicense yields
    // no licence, which is why "lic" is expected to be false below.
    host = StandInHost.start(0, "/host", Option::none);
  }

  @AfterAll
  static void stopHost() throws Exception {
    host.stop();
  }

  private static String get(final Server server, final String path) throws IOException {
    // The URL takes the actual bound port from the first connector, since the port was not fixed.
    try (InputStream in = new URL("http://127.0.0.1:" + StandInHost.localPort(server) + "/host" + path).openStream()) {
      return IOUtils.toString(in, StandardCharsets.UTF_8);
    }
  }

  /**
   * The page must contain the JSON.parse marker, and the first "');" must come after it. Otherwise
   * the indexes are wrong and substring fails or cuts the wrong text.
   */
  private static JSONObject lref(final String page) {
    final String start = "window.lref = JSON.parse('";
    return new JSONObject(page.substring(page.indexOf(start) + start.length(), page.indexOf("');")));
  }

  @Test
  void macrosRenderPlaceholders() throws IOException {
    // gdoclink is inline output, so its placeholder is a span. The url=X parameter becomes the
    // JSON data-context, with its quotes written as &quot;.
    assertEquals("<span class=\"uninitialized_lref_module\" data-context=\"{&quot;url&quot;:&quot;X&quot;}\""
        + " data-addon-key=\"com.ralrozo.lref.confluence-gdrive\" data-module-key=\"gdoclink\"></span>",
        get(host, "/macro/gdoclink?url=X"));
    // A block macro with no parameters gives a div and an empty "{}" context.
    assertEquals("<div class=\"uninitialized_lref_module\" data-context=\"{}\""
        + " data-addon-key=\"com.ralrozo.lref.confluence-gdrive\" data-module-key=\"gspreadsheet\"></div>",
        get(host, "/macro/gspreadsheet"));
    // For these macros only the data-module-key attribute is checked, not the tag or the context.
    final String[] names = {"lref-gdrive-file", "lref-gdrive-files-list", "gdoclist", "lref-gdrive-embedded-file",
        "google-drive-docs", "google-drive-sheets", "google-drive-slides", "gdocument", "gdrawing",
        "gpresentation", "gform", "gpdf", "lref-gdrive-query-list"};
    for (String name : names) {
      assertTrue(get(host, "/macro/" + name).contains(" data-module-key=\"" + name + "\">"), name);
    }
  }

  @Test
  void viewPageCarriesLref() throws IOException {
    final String page = get(host, "/plugins/servlet/lref/view?id=dialog");
    assertTrue(page.contains("<script src=\"" + JS + "main.js\"></script>"));
    assertTrue(page.contains("/host/download/resources/com.ralrozo.lref.confluence-gdrive:libs-resources/static"
        + "/libs/aui/10.0.3/aui-prototyping.js"));
    final JSONObject lref = lref(page);
    assertEquals("166", lref.getString("appVersion"));
    assertEquals("/host", lref.getString("contextPath"));
    assertTrue(lref.getBoolean("enableLicensing"));
    assertEquals(false, lref.getBoolean("lic"));
    assertEquals("confluence", lref.getJSONObject("container").getString("name"));
    // "1.0" is the version StandInHost reports when the host.version system property is unset.
    assertEquals("1.0", lref.getJSONObject("container").getString("version"));
    assertEquals("gdrive-confluence", lref.getJSONObject("bundle").getString("id"));
    assertEquals("gdrive", lref.getJSONObject("provider").getString("id"));
    // Without an id the view servlet writes an empty body.
    assertEquals("", get(host, "/plugins/servlet/lref/view"));
  }

  @Test
  void viewPageLicenceMustBeValid() throws Exception {
    for (boolean valid : new boolean[] {true, false}) {
      // Each pass registers a licence whose isValid returns the loop value. The finally block
      // stops that server even if the assertion fails.
      final Server licensed = StandInHost.start(0, "/host", () -> Option.some(() -> valid));
      try {
        assertEquals(valid, lref(get(licensed, "/plugins/servlet/lref/view?id=dialog")).getBoolean("lic"));
      } finally {
        licensed.stop();
      }
    }
  }

  @Test
  void oauth2CallbackFillsTemplate() throws IOException {
    // The query "a%3Cb" decodes to "a<b", and the page must show it escaped as "a&lt;b".
    final String page = get(host, "/plugins/servlet/lref/oauth2-callback?token=a%3Cb&refresh_token=r1"
        + "&expires_in=3600&original_url=http%3A%2F%2Flocalhost%2Fpage&auth_provider_id=gdrive&scope=drive");
    assertTrue(page.contains("data-token=\"a&lt;b\""));
    assertTrue(page.contains("data-original-url=\"http://localhost/page\""));
    assertTrue(page.contains("data-scope=\"drive\""));
    assertTrue(page.contains("<script src=\"" + JS + "vendors.js\"></script>"));
    assertTrue(page.contains("<script src=\"" + JS + "external.js\"></script>"));
    assertTrue(page.contains("<script src=\"" + JS + "auth.js\"></script>"));
  }

  @Test
  void oauth2CallbackEscapesValuesAndKeepsAbsentPlaceholders() throws IOException {
    // The token decodes to & < > " ' \, and each character must come back as the matching entity
    // checked below.
    final String page = get(host, "/plugins/servlet/lref/oauth2-callback?token=%26%3C%3E%22%27%5C");
    assertTrue(page.contains("data-token=\"&amp;&lt;&gt;&quot;&#39;&#92;\""));
    // Parameters left out of the query keep their {{name}} placeholders in the page.
    assertTrue(page.contains("data-refresh-token=\"{{refresh_token}}\""));
    assertTrue(page.contains("data-scope=\"{{scope}}\""));
  }

  @Test
  void issuePanelHoldsIds() throws IOException {
    // The context holds the ids from the project=10 and issue=42 query parameters. The line breaks
    // and spaces must match the panel's output exactly.
    assertEquals("<div class=\"uninitialized_lref_module\" \n"
        + "     data-context=\"{&quot;project.id&quot;:10,&quot;issue.id&quot;:42}\"\n"
        + "     data-addon-key=\"com.ralrozo.lref.confluence-gdrive\" \n"
        + "     data-module-key=\"gdrive-issue-attachments-panel\"></div>",
        get(host, "/panel/gdrive-issue-attachments-panel?project=10&issue=42"));
  }
}
