package com.ralrozo.atlasServer.confluence;

import com.atlassian.confluence.macro.Macro;

public class RefPreviewMacro1 extends RefMacro {

  public RefPreviewMacro1() {
    // Binds this macro to the name "google-drive-docs" with block output.
    super("google-drive-docs", Macro.OutputType.BLOCK);
  }

}
