/*
 * Hands the name gdoclist and block output to RefMacro, adding nothing.
 */
package com.ralrozo.atlasServer.confluence;

import com.atlassian.confluence.macro.Macro;

public class GdocListMacro extends RefMacro {

  public GdocListMacro() {
    super("gdoclist", Macro.OutputType.BLOCK);
  }

}
