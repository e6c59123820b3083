package com.ralrozo.atlasServer.confluence;

import com.atlassian.confluence.macro.Macro;

public class RefPreviewMacro7 extends RefMacro {

  public RefPreviewMacro7() {
    // Binds this macro to the name "gpresentation" with block output.
    super("gpresentation", Macro.OutputType.BLOCK);
  }

}
