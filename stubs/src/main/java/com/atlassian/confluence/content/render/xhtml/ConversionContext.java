// Stand-in for the wiki host's rendering context; the plugin calls none of its members.
package com.atlassian.confluence.content.render.xhtml;

public interface ConversionContext {
}
