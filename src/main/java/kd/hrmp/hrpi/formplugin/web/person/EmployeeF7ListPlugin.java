/*
 * Employee F7 list without a tree: it prepares the open parameters, hides isshoweffect and applies
 * the same F7, status and not-deleted filters as EmployeeF7LeftTreeListPlugin through
 * IEmployeeF7ListPlugin helpers.
 */
package kd.hrmp.hrpi.formplugin.web.person;

import java.util.EventObject;

import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.events.PreOpenFormEventArgs;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.list.BillList;
import kd.bos.list.ListShowParameter;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.mvc.list.ListView;
import kd.hrmp.hrpi.business.infrastructure.utils.QFilterUtil;

public final class EmployeeF7ListPlugin extends AbstractListPlugin implements IEmployeeF7ListPlugin {
    private static final Log LOGGER = LogFactory.getLog(EmployeeF7ListPlugin.class);


    @Override
    public void preOpenForm(PreOpenFormEventArgs e) {
        super.preOpenForm(e);
        // setPreOpenForm runs only when the form opens as a list.
        if(e.getFormShowParameter() instanceof ListShowParameter){
            setPreOpenForm(e);
        }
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
        // isshoweffect stays hidden for every form; extra setup only for employee or position F7
        // forms.
        this.getView().setVisible(false, IS_SHOW_EFFECT);
        if (this.getView() instanceof ListView && isEmpPosF7(((ListView) getView()).getBillFormId())) {
            afterCreateNewData((ListView)getView());
        }
    }

    @Override
    public void setFilter(SetFilterEvent e) {
        super.setFilter(e);
        if (this.getView() instanceof ListView){
            String billFormId = ((ListView) getView()).getBillFormId();
                //判断F7列表界面是否显示失效的员工或者岗位，默认不显示，如果显示，会去掉数据状态过滤
                String showStr = this.getView().getPageCache().get(SHOW_EFFECT);
                // A showeffect page-cache value of "true" removes the business-status filter for
                // employee or position F7 forms.
                if (isEmpPosF7(billFormId) && showStr != null && Boolean.parseBoolean(showStr)) {
                    reSetBusStatusFilter(e);
                }
                // These filters are added whether or not the status filter was removed.
                QFilterUtil.buildEmpNewF7Filter(billFormId, e.getQFilters());
                e.getQFilters().add(QFilterUtil.buildNotDeletedQFilter());
        }
    }

    @Override
    public void propertyChanged(PropertyChangedArgs args) {
        if (this.getView() instanceof ListView){
            // Property changes are passed to changedBillList only for list views.
            changedBillList(args, (ListView)getView());
        }
    }

}
