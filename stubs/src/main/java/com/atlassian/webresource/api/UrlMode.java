// Stand-in for the host's web-resource URL mode: only the value this plugin uses.
package com.atlassian.webresource.api;

public enum UrlMode { RELATIVE }
