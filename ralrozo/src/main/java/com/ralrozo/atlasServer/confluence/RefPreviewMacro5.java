package com.ralrozo.atlasServer.confluence;

import com.atlassian.confluence.macro.Macro;

public class RefPreviewMacro5 extends RefMacro {

  public RefPreviewMacro5() {
    // Binds this macro to the name "gdrawing" with block output.
    super("gdrawing", Macro.OutputType.BLOCK);
  }

}
