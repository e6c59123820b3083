// Stand-in for the host's web-resource URL provider: only the members this plugin calls.
package com.atlassian.webresource.api;

public interface WebResourceUrlProvider {

  String getStaticPluginResourceUrl(String moduleCompleteKey, String resourceName, UrlMode urlMode);

  String getBaseUrl();
}
