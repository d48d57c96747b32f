/*
 * Shapes the assignment F7 list. When the list is opened as a lookup, it shows the
 * hrpi_assignf7querylist form and takes the displayed name and number from the employee's name and
 * employee number. A list view also filters out deleted records.
 */
package kd.hrmp.hrpi.formplugin.web.assignment;

import kd.bos.form.events.PreOpenFormEventArgs;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.list.ListShowParameter;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.mvc.list.ListView;
import kd.hrmp.hrpi.business.infrastructure.utils.QFilterUtil;

/**
 * 人员分配关系F7
 */
public final class AssignmentF7ListPlugin extends AbstractListPlugin {

    @Override
    public void preOpenForm(PreOpenFormEventArgs preOpenFormEventArgs) {
        super.preOpenForm(preOpenFormEventArgs);
        if(preOpenFormEventArgs.getFormShowParameter() instanceof ListShowParameter){
            ListShowParameter parameter=(ListShowParameter)preOpenFormEventArgs.getFormShowParameter();
            // Only lookup opening is redirected; a normal list opening keeps its configured form.
            if(parameter.isLookUp()){
                parameter.setBillFormId("hrpi_assignf7querylist");
                parameter.setCustomParam("nameKey","employee.name");
                parameter.setCustomParam("numberKey","employee.empnumber");
            }
        }

    }
    @Override
	public void setFilter(SetFilterEvent e) {
		super.setFilter(e);
		// 列表界面需要过滤已删除
		if (this.getView() instanceof ListView) {
			e.getQFilters().add(QFilterUtil.buildNotDeletedQFilter());
		}
	}

}
