/*
 * Gives RefMacro the name lref-gdrive-query-list and block output, nothing more.
 */
package com.ralrozo.atlasServer.confluence;

import com.atlassian.confluence.macro.Macro;

public class RefQueryListMacro extends RefMacro {

  public RefQueryListMacro() {
    super("lref-gdrive-query-list", Macro.OutputType.BLOCK);
  }

}
