package com.ralrozo.atlasServer.confluence;

import com.atlassian.confluence.macro.Macro;

public class RefLinkMacro1 extends RefMacro {

  public RefLinkMacro1() {
    // Binds this macro to the name "gdoclink" with inline output.
    super("gdoclink", Macro.OutputType.INLINE);
  }

}
