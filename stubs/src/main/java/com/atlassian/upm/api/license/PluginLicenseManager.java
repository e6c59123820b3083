// Stand-in for the host's plugin licence manager: only the members this plugin calls.
package com.atlassian.upm.api.license;

import com.atlassian.upm.api.license.entity.PluginLicense;
import com.atlassian.upm.api.util.Option;

public interface PluginLicenseManager {
  Option<PluginLicense> getLicense();
}
