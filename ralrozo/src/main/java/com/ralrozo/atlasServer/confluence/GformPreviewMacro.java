/*
 * Gives RefMacro the name gform and block output, nothing more.
 */
package com.ralrozo.atlasServer.confluence;

import com.atlassian.confluence.macro.Macro;

public class GformPreviewMacro extends RefMacro {

  public GformPreviewMacro() {
    super("gform", Macro.OutputType.BLOCK);
  }

}
