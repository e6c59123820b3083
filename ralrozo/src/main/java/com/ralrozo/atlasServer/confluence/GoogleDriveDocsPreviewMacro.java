/*
 * Supplies RefMacro with the name google-drive-docs and block output; adds no behaviour.
 */
package com.ralrozo.atlasServer.confluence;

import com.atlassian.confluence.macro.Macro;

public class GoogleDriveDocsPreviewMacro extends RefMacro {

  public GoogleDriveDocsPreviewMacro() {
    super("google-drive-docs", Macro.OutputType.BLOCK);
  }

}
