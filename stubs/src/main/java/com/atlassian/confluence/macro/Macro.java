// Stand-in for the wiki host's macro API: only the members this plugin calls.
package com.atlassian.confluence.macro;

import com.atlassian.confluence.content.render.xhtml.ConversionContext;

import java.util.Map;

public interface Macro {

  String execute(Map<String, String> parameters, String body, ConversionContext conversionContext);

  BodyType getBodyType();

  OutputType getOutputType();

  enum OutputType { INLINE, BLOCK }

  enum BodyType { NONE }
}
