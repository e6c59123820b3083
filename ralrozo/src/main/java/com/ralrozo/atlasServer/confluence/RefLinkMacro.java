/*
 * Hands the name lref-gdrive-file and inline output to RefMacro.
 */
package com.ralrozo.atlasServer.confluence;

import com.atlassian.confluence.macro.Macro;

public class RefLinkMacro extends RefMacro {

  public RefLinkMacro() {
    super("lref-gdrive-file", Macro.OutputType.INLINE);
  }

}
