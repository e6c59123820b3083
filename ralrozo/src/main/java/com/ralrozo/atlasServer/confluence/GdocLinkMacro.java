/*
 * Hands the name gdoclink and inline output to RefMacro, adding nothing.
 */
package com.ralrozo.atlasServer.confluence;

import com.atlassian.confluence.macro.Macro;

public class GdocLinkMacro extends RefMacro {

  public GdocLinkMacro() {
    super("gdoclink", Macro.OutputType.INLINE);
  }

}
