/*
 * Gives RefMacro the name gpdf and block output, nothing more.
 */
package com.ralrozo.atlasServer.confluence;

import com.atlassian.confluence.macro.Macro;

public class GpdfPreviewMacro extends RefMacro {

  public GpdfPreviewMacro() {
    super("gpdf", Macro.OutputType.BLOCK);
  }

}
