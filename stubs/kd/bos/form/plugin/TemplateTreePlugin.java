// Stand-in for the host platform: base of list plugins with a left tree.
package kd.bos.form.plugin;

import java.util.EventObject;

import kd.bos.list.ITreeListView;
import kd.bos.list.plugin.AbstractListPlugin;

public class TemplateTreePlugin extends AbstractListPlugin {
    public ITreeListView getTreeListView() {
        return getView() instanceof ITreeListView ? (ITreeListView) getView() : null;
    }

    public void initTreeToolbar(EventObject e) {
    }
}
