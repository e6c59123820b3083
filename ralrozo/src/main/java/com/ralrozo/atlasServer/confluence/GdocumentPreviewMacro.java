/*
 * Passes the name gdocument with block output to RefMacro; nothing else.
 */
package com.ralrozo.atlasServer.confluence;

import com.atlassian.confluence.macro.Macro;

public class GdocumentPreviewMacro extends RefMacro {

  public GdocumentPreviewMacro() {
    super("gdocument", Macro.OutputType.BLOCK);
  }

}
