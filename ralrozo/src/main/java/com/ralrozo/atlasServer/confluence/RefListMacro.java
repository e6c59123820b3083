/*
 * Hands the name lref-gdrive-files-list and block output to RefMacro.
 */
package com.ralrozo.atlasServer.confluence;

import com.atlassian.confluence.macro.Macro;

public class RefListMacro extends RefMacro {

  public RefListMacro() {
    super("lref-gdrive-files-list", Macro.OutputType.BLOCK);
  }

}
