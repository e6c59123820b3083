/*
 * Passes the name gdrawing with block output to RefMacro; nothing else.
 */
package com.ralrozo.atlasServer.confluence;

import com.atlassian.confluence.macro.Macro;

public class GdrawingPreviewMacro extends RefMacro {

  public GdrawingPreviewMacro() {
    super("gdrawing", Macro.OutputType.BLOCK);
  }

}
