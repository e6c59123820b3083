/*
 * Supplies RefMacro with the name google-drive-slides and block output; adds no behaviour.
 */
package com.ralrozo.atlasServer.confluence;

import com.atlassian.confluence.macro.Macro;

public class GoogleDriveSlidesPreviewMacro extends RefMacro {

  public GoogleDriveSlidesPreviewMacro() {
    super("google-drive-slides", Macro.OutputType.BLOCK);
  }

}
