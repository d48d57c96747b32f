/*
 * Employee F7 selection list with a left admin-org tree. Clicking a tree node limits rows to
 * assignments in that node's orgs. If any IEmployeeF7TreeListExtPlugin extension is registered,
 * the org set comes from the extension instead. Opening setup, status filtering and property
 * changes delegate to IEmployeeF7ListPlugin helpers, sharing the filter rules of
 * EmployeeF7ListPlugin.
 */
package kd.hrmp.hrpi.formplugin.web.person;

import java.util.EventObject;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.list.BillList;
import kd.bos.list.events.BuildTreeListFilterEvent;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.mvc.list.ListView;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.business.service.diff.HRPluginProxy;
import kd.hr.hbp.common.constants.org.OrgTreeDynEnum;
import kd.hr.hbp.common.util.org.model.OrgTreeModel;
import kd.hr.hbp.formplugin.web.org.template.AdminOrgTreeListTemplate;
import kd.hrmp.hrpi.business.infrastructure.utils.QFilterUtil;
import kd.sdk.hr.hrpi.business.extpoint.employeecontrol.F7TreeExtEventArgs;
import kd.sdk.hr.hrpi.business.extpoint.employeecontrol.IEmployeeF7TreeListExtPlugin;

public final class EmployeeF7LeftTreeListPlugin extends AdminOrgTreeListTemplate implements IEmployeeF7ListPlugin {
    private static final Log LOGGER = LogFactory.getLog(EmployeeF7LeftTreeListPlugin.class);

    /**
     * The tree model is built from the ADMIN_STRUCT and ADMIN_MAIN_ENTITY dynamic entities of
     * OrgTreeDynEnum.
     */
    public EmployeeF7LeftTreeListPlugin() {
        super(new OrgTreeModel(OrgTreeDynEnum.ADMIN_STRUCT.getDynEntity(), OrgTreeDynEnum.ADMIN_MAIN_ENTITY.getDynEntity(), true, Boolean.TRUE, false));

    }

    @Override
    public void registerListener(EventObject evt) {
        super.registerListener(evt);
        BillList billList = this.getView().getControl("billlistap");
        // Adds this plugin as a row-click listener on the billlistap list.
        billList.addListRowClickListener(this);
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        // The isshoweffect control is always hidden; further setup runs only for forms that
        // isEmpPosF7 accepts.
        this.getView().setVisible(false, IS_SHOW_EFFECT);
        if (this.getView() instanceof ListView && isEmpPosF7(((ListView) getView()).getBillFormId())) {
            afterCreateNewData((ListView)getView());
        }
    }



    protected QFilter buildNodeClickFilter(BuildTreeListFilterEvent filterEvent) {
        // Org ids under the selected node are fetched before checking extensions, since extensions
        // receive them as input.
        List<Long> allOrgBoIdList = super.getAllOrgBoIdListFast();
        // When any extension is registered its result replaces the default filter, even when the
        // default org list is null.
        if (!CollectionUtils.isEmpty(getPluginProxy().getPlugins())) {
            return getExtQFilter(allOrgBoIdList);
        }
        // Without org ids no tree filter is added, so the node click does not restrict rows.
        if (allOrgBoIdList == null) {
            LOGGER.info("buildNodeClickFilter,allOrgBoIdList is null.");
            return null;
        }
        return new QFilter("hrpi_assignment.adminorg.id", "in", allOrgBoIdList);
    }

    private HRPluginProxy<IEmployeeF7TreeListExtPlugin> getPluginProxy() {
        // A new proxy is made on each call, finding extensions by the interface's full name.
        return new HRPluginProxy<>(null, IEmployeeF7TreeListExtPlugin.class, "kd.sdk.hr.hrpi.business.extpoint.employeecontrol.IEmployeeF7TreeListExtPlugin", null);
    }

    private QFilter getExtQFilter(List<Long> allOrgBoIdList) {
        // With no current node no extension is called and no filter is returned.
        Object currentNodeId = getTreeModel().getCurrentNodeId();
        QFilter qFilter = null;
        if (currentNodeId == null) {
            return null;
        }
        Long nodeId = Long.valueOf(currentNodeId.toString());
        F7TreeExtEventArgs param = new F7TreeExtEventArgs(nodeId, allOrgBoIdList);
        // An empty set is supplied so extensions add org ids to it in onGetOrgSetByCurrentNode.
        param.setRetOrgSet(new HashSet<>(16));
        // Each extension receives the node id and the default org ids; its return value is
        // ignored.
        getPluginProxy().callReplace(plugin -> {
            plugin.onGetOrgSetByCurrentNode(param);
            return null;
        });
        Set<Long> retOrgSet = param.getRetOrgSet();
        // An empty result set yields a null filter, for example no org restriction; a set {1, 2}
        // yields adminorg.id in {1, 2}.
        if (!CollectionUtils.isEmpty(retOrgSet)) {
            qFilter = new QFilter("hrpi_assignment.adminorg.id", "in", retOrgSet);
        }
        return qFilter;
    }


    @Override
    public void setFilter(SetFilterEvent e ) {
        super.setFilter(e);
        // List filters apply only when the view is a list view, which supplies the bill form id.
        if (this.getView() instanceof ListView){
            String billFormId = ((ListView) getView()).getBillFormId();
            //判断F7列表界面是否显示失效的员工或者岗位，默认不显示，如果显示，会去掉数据状态过滤
            String showStr = this.getView().getPageCache().get(SHOW_EFFECT);
            // Only a page-cache value of "true" removes the business-status filter, and only for
            // employee or position F7 forms.
            if (isEmpPosF7(billFormId) && showStr != null && Boolean.parseBoolean(showStr)) {
                reSetBusStatusFilter(e);
            }
            // The F7 filter for the form and a not-deleted filter are always added, whatever the
            // showeffect setting.
            QFilterUtil.buildEmpNewF7Filter(billFormId, e.getQFilters());
            e.getQFilters().add(QFilterUtil.buildNotDeletedQFilter());
        }
    }

    @Override
    public void propertyChanged(PropertyChangedArgs args) {
        // Property changes are passed to changedBillList only for list views.
        if (this.getView() instanceof ListView){
            changedBillList(args, (ListView)getView());
        }
    }
}
