/*
 * Supplies RefMacro with the name google-drive-sheets and block output; adds no behaviour.
 */
package com.ralrozo.atlasServer.confluence;

import com.atlassian.confluence.macro.Macro;

public class GoogleDriveSheetsPreviewMacro extends RefMacro {

  public GoogleDriveSheetsPreviewMacro() {
    super("google-drive-sheets", Macro.OutputType.BLOCK);
  }

}
