// Stand-in for the host's plugin licence: only the members this plugin calls.
package com.atlassian.upm.api.license.entity;

public interface PluginLicense {
  boolean isValid();
}
