/*
 * Passes the name gspreadsheet with block output to RefMacro; nothing else.
 */
package com.ralrozo.atlasServer.confluence;

import com.atlassian.confluence.macro.Macro;

public class GspreadsheetPreviewMacro extends RefMacro {

  public GspreadsheetPreviewMacro() {
    super("gspreadsheet", Macro.OutputType.BLOCK);
  }

}
