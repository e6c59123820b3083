package com.ralrozo.atlasServer.confluence;

import com.atlassian.confluence.macro.Macro;

public class RefPreviewMacro8 extends RefMacro {

  public RefPreviewMacro8() {
    // Binds this macro to the name "gform" with block output.
    super("gform", Macro.OutputType.BLOCK);
  }

}
