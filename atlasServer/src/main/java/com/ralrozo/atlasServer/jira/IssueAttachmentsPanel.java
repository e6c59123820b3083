/*
 * Renders the Jira issue panel as an empty div marked with the class "uninitialized_lref_module".
 * The div's data attributes carry the project and issue ids, the add-on key and the module key.
 * writeHtml writes the same markup that getHtml returns.
 */
package com.ralrozo.atlasServer.jira;

import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.project.Project;
import com.atlassian.plugin.web.model.WebPanel;
import com.ralrozo.atlasServer.commons.AppParams;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public class IssueAttachmentsPanel implements WebPanel {
    @Override
    public String getHtml(Map<String, Object> context) {
        // The context must hold "project" and "issue" objects. The quotes are written as &quot; so
        // the JSON stays inside the attribute, for example {"project.id":10000,"issue.id":10101}.
        Long projectId = ((Project) context.get("project")).getId();
        Long issueId = ((Issue) context.get("issue")).getId();
        return "<div class=\"uninitialized_lref_module\" \n" +
                "     data-context=\"{&quot;project.id&quot;:" + projectId + ",&quot;issue.id&quot;:" + issueId + "}\"\n" +
                "     data-addon-key=\"" + AppParams.ADDON_KEY + "\" \n" +
                "     data-module-key=\"gdrive-issue-attachments-panel\"></div>";
    }

    @Override
    public void writeHtml(Writer writer, Map<String, Object> context) throws IOException {
        writer.write(getHtml(context));
    }
}
