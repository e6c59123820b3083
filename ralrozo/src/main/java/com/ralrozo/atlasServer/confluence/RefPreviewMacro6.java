package com.ralrozo.atlasServer.confluence;

import com.atlassian.confluence.macro.Macro;

public class RefPreviewMacro6 extends RefMacro {

  public RefPreviewMacro6() {
    // Binds this macro to the name "gspreadsheet" with block output.
    super("gspreadsheet", Macro.OutputType.BLOCK);
  }

}
