package com.ralrozo.atlasServer.commons;

import com.atlassian.sal.api.ApplicationProperties;
import com.atlassian.sal.api.component.ComponentLocator;

import javax.annotation.Nonnull;

public final class ContainerInfo {

  /**
   * The version of the host the plugin runs in.
   */
  @Nonnull
  public static String getVersion() {
    return ComponentLocator.getComponent(ApplicationProperties.class).getVersion();
  }

  private ContainerInfo(){}
}
