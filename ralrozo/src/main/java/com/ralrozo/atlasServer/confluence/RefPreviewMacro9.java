package com.ralrozo.atlasServer.confluence;

import com.atlassian.confluence.macro.Macro;

public class RefPreviewMacro9 extends RefMacro {

  public RefPreviewMacro9() {
    // Binds this macro to the name "gpdf" with block output.
    super("gpdf", Macro.OutputType.BLOCK);
  }

}
