// Stand-in for the host's application properties: only the members this plugin calls.
package com.atlassian.sal.api;

public interface ApplicationProperties {
  String getVersion();
}
