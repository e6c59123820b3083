package com.ralrozo.atlasServer.confluence;

import com.atlassian.confluence.macro.Macro;

public class RefPreviewMacro4 extends RefMacro {

  public RefPreviewMacro4() {
    // Binds this macro to the name "gdocument" with block output.
    super("gdocument", Macro.OutputType.BLOCK);
  }

}
