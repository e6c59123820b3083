package com.ralrozo.atlasServer.confluence;

import com.atlassian.confluence.macro.Macro;

public class RefListMacro1 extends RefMacro {

  public RefListMacro1() {
    // Binds this macro to the name "gdoclist" with block output.
    super("gdoclist", Macro.OutputType.BLOCK);
  }

}
