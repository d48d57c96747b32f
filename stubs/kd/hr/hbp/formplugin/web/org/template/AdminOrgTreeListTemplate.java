// Stand-in for the host platform: list plugin with an admin-org tree on the left.
package kd.hr.hbp.formplugin.web.org.template;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.ITreeModel;
import kd.bos.list.events.BuildTreeListFilterEvent;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.mvc.list.TreeListModel;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.org.model.OrgTreeModel;

public class AdminOrgTreeListTemplate extends AbstractListPlugin {
    private final OrgTreeModel orgTreeModel;
    private final TreeListModel treeModel = new TreeListModel();

    public AdminOrgTreeListTemplate(OrgTreeModel orgTreeModel) {
        this.orgTreeModel = orgTreeModel;
    }

    public ITreeModel getTreeModel() {
        return treeModel;
    }

    /** The host's node-click filter event: a clicked node's filter limits the list. */
    public void buildTreeListFilter(BuildTreeListFilterEvent e) {
        treeModel.setCurrentNodeId(e.getNodeId());
        QFilter filter = buildNodeClickFilter(e);
        if (filter != null) {
            e.getQFilters().add(filter);
        }
    }

    protected QFilter buildNodeClickFilter(BuildTreeListFilterEvent e) {
        return null;
    }

    /** The clicked org and every org under it, from the rows (org, parent) of the structure entity. */
    protected List<Long> getAllOrgBoIdListFast() {
        Object nodeId = treeModel.getCurrentNodeId();
        if (nodeId == null) {
            return null;
        }
        HRBaseServiceHelper structure = new HRBaseServiceHelper(orgTreeModel.getStructEntity());
        List<Long> orgIds = new ArrayList<>();
        orgIds.add(Long.valueOf(nodeId.toString()));
        for (int i = 0; i < orgIds.size(); i++) {
            for (DynamicObject row : structure.query("org", new QFilter[] {new QFilter("parent", "=", orgIds.get(i))})) {
                orgIds.add(row.getLong("org"));
            }
        }
        return orgIds;
    }
}
