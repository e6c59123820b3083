package com.ralrozo.atlasServer.confluence;

import com.atlassian.confluence.content.render.xhtml.ConversionContext;
import com.atlassian.confluence.macro.Macro;
import com.ralrozo.atlasServer.commons.Commons;

import java.util.Map;

import javax.annotation.Nonnull;

import org.json.JSONObject;

/**
 * Renders an empty placeholder for the client script, named after the macro and holding its
 * parameters as data-context: a span for inline output, a div for block output.
 */
public abstract class RefMacro implements Macro {

  @Nonnull
  private final String name;
  @Nonnull
  private final Macro.OutputType outputType;

  protected RefMacro(final @Nonnull String name, final @Nonnull Macro.OutputType outputType) {
    this.name = name;
    this.outputType = outputType;
  }

  @Override
  public String execute(final Map<String, String> parameters, final String body,
      final ConversionContext conversionContext) {
    final String holderTag = outputType == Macro.OutputType.INLINE ? "span" : "div";
    return Commons.injectionCode(name, new JSONObject(parameters), holderTag, new String[0]);
  }

  @Override
  public Macro.BodyType getBodyType() {
    return Macro.BodyType.NONE;
  }

  @Override
  public Macro.OutputType getOutputType() {
    return outputType;
  }

}
