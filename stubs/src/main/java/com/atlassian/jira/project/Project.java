// Stand-in for the issue tracker's project: only the members this plugin calls.
package com.atlassian.jira.project;

public interface Project {
  Long getId();
}
