/*
 * Passes the name gpresentation with block output to RefMacro; nothing else.
 */
package com.ralrozo.atlasServer.confluence;

import com.atlassian.confluence.macro.Macro;

public class GpresentationPreviewMacro extends RefMacro {

  public GpresentationPreviewMacro() {
    super("gpresentation", Macro.OutputType.BLOCK);
  }

}
