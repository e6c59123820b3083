/*
 * Gives RefMacro the name lref-gdrive-embedded-file and block output, nothing more.
 */
package com.ralrozo.atlasServer.confluence;

import com.atlassian.confluence.macro.Macro;

public class RefPreviewMacro extends RefMacro {

  public RefPreviewMacro() {
    super("lref-gdrive-embedded-file", Macro.OutputType.BLOCK);
  }

}
