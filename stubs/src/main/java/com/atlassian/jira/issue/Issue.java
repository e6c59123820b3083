// Stand-in for the issue tracker's issue: only the members this plugin calls.
package com.atlassian.jira.issue;

public interface Issue {
  Long getId();
}
