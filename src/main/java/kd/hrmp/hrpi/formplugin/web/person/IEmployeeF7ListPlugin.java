/*
 * Default helpers for employee F7 lookup list plugins. Lookup opens are redirected to query-list
 * forms and given name and number keys. The effect toggle is shown when the caller passed no
 * showeffect value, and changing it is stored in the page cache before the list rebinds. Incoming
 * date filters are replaced with a current-time validity window. Implementing plugins call these
 * helpers from their own event handlers.
 */
package kd.hrmp.hrpi.formplugin.web.person;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.BindingContext;
import kd.bos.form.FormShowParameter;
import kd.bos.form.events.PreOpenFormEventArgs;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.list.BillList;
import kd.bos.list.ListShowParameter;
import kd.bos.mvc.list.ListView;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.common.util.HRStringUtils;

public interface IEmployeeF7ListPlugin {

	String IS_SHOW_EFFECT = "isshoweffect";
	String SHOW_EFFECT = "showeffect";

	/**
	 * Returns true only for the three employee-position F7 form ids, so the toggle handling below
	 * applies to position lists alone.
	 */
	default boolean isEmpPosF7(String billFormId) {
		if ("hrpi_empposf7querylist".equals(billFormId) || "hrpi_empposf7query".equals(billFormId)
				|| "hrpi_empposorgf7querylist".equals(billFormId)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 未传入showeffect参数时显示isshoweffect控件
	 *
	 * @param view 视图
	 */
	default void afterCreateNewData(ListView view) {

		FormShowParameter formShowParameter = view.getFormShowParameter();
		String showEffect = (String) formShowParameter.getCustomParam(SHOW_EFFECT);
		// A null or empty parameter both count as absent, and only then is the toggle made
		// visible.
		if (HRStringUtils.isEmpty(showEffect)) {
			view.setVisible(true, IS_SHOW_EFFECT);

		}
	}

	/**
	 * 移除已有的startdate、enddate过滤条件，改为按当前时间过滤：startdate<=当前时间,enddate>当前时间
	 *
	 * @param e 事件
	 */
	default void reSetBusStatusFilter(SetFilterEvent e) {
		List<QFilter> qFilters = e.getQFilters();
		Iterator<QFilter> iterator = qFilters.iterator();
		// Removal goes through the iterator so entries can be dropped while looping; null entries
		// are skipped and kept.
		while (iterator.hasNext()) {
			QFilter next = iterator.next();
			if (next != null) {
				String property = next.getProperty();
				if ("startdate".equals(property) || "enddate".equals(property)) {
					// 将startdate,enddate过滤条件从服务端查询条件中删除
					iterator.remove();
				}
			}
		}
		// With now at noon, a row with startdate of today 09:00 and enddate of tomorrow passes,
		// while a row whose enddate is exactly now is excluded.
		Date now = HRDateTimeUtils.getNowDate();
		QFilter startQFilter = new QFilter("startdate", "<=", now);
		QFilter endQFilter = new QFilter("enddate", ">", now);
		qFilters.add(startQFilter);
		qFilters.add(endQFilter);
	}

	/**
	 * 属性变化
	 *
	 * @param args 事件
	 */
	default void changedBillList(PropertyChangedArgs args, ListView view) {
		IDataEntityProperty property = args.getProperty();
		String name = property.getName();
		if (IS_SHOW_EFFECT.equals(name) && isEmpPosF7(view.getBillFormId())) {
			// Expects at least one change row whose new value is a non-null Boolean.
			Boolean showBus = (Boolean) args.getChangeSet()[0].getNewValue();
			view.getPageCache().put(SHOW_EFFECT, showBus.toString());
			BillList billList = view.getControl("billlistap");
			// Rebinds the list control so it reloads after the toggle changes.
			billList.bindData((BindingContext) null);
		}
	}

	default void setPreOpenForm(PreOpenFormEventArgs e) {
		ListShowParameter parameter = (ListShowParameter) e.getFormShowParameter();
		// Only lookup opens are redirected; other form ids pass through unchanged.
		if (parameter.isLookUp()) {
			String billFormId = parameter.getBillFormId();
			if ("hrpi_employeenewf7query".equals(billFormId)) {
				parameter.setBillFormId("hrpi_empnewf7querylist");
				parameter.setCustomParam("nameKey", "name");
				parameter.setCustomParam("numberKey", "empnumber");
			} else if ("hrpi_empposf7query".equals(billFormId)) {
				parameter.setBillFormId("hrpi_empposf7querylist");
				// Position lists read name and number through the employee reference rather than
				// direct fields.
				parameter.setCustomParam("nameKey", "employee.name");
				parameter.setCustomParam("numberKey", "employee.empnumber");
			}
		}
	}

}
