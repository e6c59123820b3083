package com.ralrozo.atlasServer.confluence;

import com.atlassian.confluence.macro.Macro;

public class RefPreviewMacro3 extends RefMacro {

  public RefPreviewMacro3() {
    // Binds this macro to the name "google-drive-slides" with block output.
    super("google-drive-slides", Macro.OutputType.BLOCK);
  }

}
