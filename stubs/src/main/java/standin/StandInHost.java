// Stand-in for the wiki and issue-tracker hosts, not the host programs: it serves on 127.0.0.1 with
// Jetty, registers the host components the plugin looks up, and mounts the servlet, macro and panel
// modules that atlassian-plugin.xml on the class path declares.
package standin;

import com.atlassian.confluence.content.render.xhtml.ConversionContext;
import com.atlassian.confluence.macro.Macro;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.project.Project;
import com.atlassian.plugin.web.model.WebPanel;
import com.atlassian.sal.api.ApplicationProperties;
import com.atlassian.sal.api.component.ComponentLocator;
import com.atlassian.upm.api.license.PluginLicenseManager;
import com.atlassian.upm.api.util.Option;
import com.atlassian.webresource.api.UrlMode;
import com.atlassian.webresource.api.WebResourceUrlProvider;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.Servlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class StandInHost {

  public static void main(final String[] args) throws Exception {
    final int port = Integer.parseInt(System.getProperty("host.port", "8090"));
    final String contextPath = System.getProperty("host.contextPath", "/host");
    // The host has no licence for the plugin.
    final Server server = start(port, contextPath, Option::none);
    System.out.println("Host stand-in at http://127.0.0.1:" + localPort(server) + contextPath);
    server.join();
  }

  /**
   * Starts the host on the given port (0 takes a free one) with the given licence manager.
   */
  public static Server start(final int port, final String contextPath, final PluginLicenseManager licenseManager)
      throws Exception {
    final String version = System.getProperty("host.version", "1.0");
    ComponentLocator.setComponent(WebResourceUrlProvider.class, new WebResourceUrlProvider() {
      @Override
      public String getStaticPluginResourceUrl(final String moduleCompleteKey, final String resourceName,
          final UrlMode urlMode) {
        return contextPath + "/download/resources/" + moduleCompleteKey + "/" + resourceName;
      }

      @Override
      public String getBaseUrl() {
        return contextPath;
      }
    });
    // The host version is a fixed value taken from a system property, not the version of a running
    // host.
    ComponentLocator.setComponent(ApplicationProperties.class, () -> version);
    ComponentLocator.setComponent(PluginLicenseManager.class, licenseManager);

    final ServletContextHandler context = new ServletContextHandler();
    context.setContextPath(contextPath);
    final Document plugin = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(StandInHost.class.getClassLoader().getResourceAsStream("atlassian-plugin.xml"));
    for (Element module : elements(plugin, "servlet")) {
      final String urlPattern = module.getElementsByTagName("url-pattern").item(0).getTextContent().trim();
      context.addServlet(new ServletHolder((Servlet) construct(module)), "/plugins/servlet" + urlPattern);
    }
    for (Element module : elements(plugin, "xhtml-macro")) {
      final Macro macro = (Macro) construct(module);
      mount(context, "/macro/" + module.getAttribute("name"), (req, resp) -> {
        final Map<String, String> parameters = new HashMap<>();
        req.getParameterMap().forEach((name, values) -> parameters.put(name, values[0]));
        // The macro always gets an empty body and a context object with no members.
        resp.getWriter().write(macro.execute(parameters, "", new ConversionContext() {}));
      });
    }
    for (Element module : elements(plugin, "web-panel")) {
      final WebPanel panel = (WebPanel) construct(module);
      mount(context, "/panel/" + module.getAttribute("key"), (req, resp) -> {
        final Long projectId = Long.valueOf(req.getParameter("project"));
        final Long issueId = Long.valueOf(req.getParameter("issue"));
        final Map<String, Object> panelContext = new HashMap<>();
        // These Project and Issue objects answer only getId, with values taken from the query
        // string. Project and issue objects in the issue tracker carry much more.
        panelContext.put("project", (Project) () -> projectId);
        panelContext.put("issue", (Issue) () -> issueId);
        panel.writeHtml(resp.getWriter(), panelContext);
      });
    }

    final Server server = new Server(new InetSocketAddress("127.0.0.1", port));
    server.setHandler(context);
    server.start();
    return server;
  }

  public static int localPort(final Server server) {
    return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
  }

  private interface Render {
    void render(HttpServletRequest req, HttpServletResponse resp) throws IOException;
  }

  /**
   * Serves what the host renders of a macro or panel as an HTML fragment.
   */
  private static void mount(final ServletContextHandler context, final String path, final Render render) {
    context.addServlet(new ServletHolder(new HttpServlet() {
      @Override
      protected void doGet(final HttpServletRequest req, final HttpServletResponse resp) throws IOException {
        resp.setContentType("text/html;charset=UTF-8");
        render.render(req, resp);
      }
    }), path);
  }

  /**
   * Builds a module's class with its constructor's parameters taken from ComponentLocator.
   */
  private static Object construct(final Element module) throws Exception {
    final Constructor<?> constructor = Class.forName(module.getAttribute("class")).getConstructors()[0];
    final Object[] arguments = Arrays.stream(constructor.getParameterTypes())
        .map(type -> ComponentLocator.getComponent(type)).toArray();
    return constructor.newInstance(arguments);
  }

  private static List<Element> elements(final Document document, final String tagName) {
    final NodeList nodes = document.getElementsByTagName(tagName);
    final List<Element> elements = new ArrayList<>();
    for (int i = 0; i < nodes.getLength(); i++) {
      elements.add((Element) nodes.item(i));
    }
    return elements;
  }

  private StandInHost() {}
}
