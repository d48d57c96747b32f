/*
 * Removes employee rows from the loaded import batches when their employee number clashes with a
 * row of a different id and that employee is not currently hired. A first pass over all arrays
 * remembers one row per number and collects both ids of every clash. Then it queries
 * employee-enterprise relations that are hired and current for those ids. A second pass keeps rows
 * that either have no clash or belong to a hired employee, replaces each array with its kept rows,
 * and drops arrays left empty.
 */
package kd.hrmp.hrpi.formplugin.impt.employee;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.impt.common.plugin.AfterLoadEntityEventArgs;
import kd.hr.impt.common.plugin.HRImportPlugin;
import kd.hrmp.hrpi.business.domain.employee.service.IEmpEntRelDomainService;

/**
 * 员工信息批量修改引入插件：过滤工号冲突且未入职的员工数据
 */
public final class EmployeeUpdateImportPlugin implements HRImportPlugin {
	private static final Log logger = LogFactory.getLog(EmployeeUpdateImportPlugin.class);

	@Override
	public void afterLoadEntity(final AfterLoadEntityEventArgs args) {
		final List<DynamicObject[]> listDys = args.getListDys();
		if (null != listDys && listDys.size() > 0) {
			// key is empnumber, value is the first object with that empnumber
			HashMap<String, DynamicObject> map = new HashMap<>(listDys.size());
			Set<Long> employeeIds = new HashSet<>(listDys.size());
			for (DynamicObject[] dys : listDys) {
				for (DynamicObject dy : dys) {
					final String empnumber = dy.getString("empnumber");
					// A row with the same id as the remembered one is not a clash and replaces the
					// map entry. Example: rows id 5 and id 7 both with number E01 put both 5 and 7
					// into employeeIds.
					if (map.containsKey(empnumber) && map.get(empnumber).getLong("id") != dy.getLong("id")) {
						// record the employeeIds which has conflict empnumber.
						final Long id = dy.getLong("id");
						employeeIds.add(id);
						employeeIds.add(map.get(empnumber).getLong("id"));
					} else {
						map.put(empnumber, dy);
					}
				}
			}

			final QFilter empEntrelFilter = new QFilter("employee", "in", employeeIds);
			// query employees which has been hired
			empEntrelFilter.and(new QFilter("ishired", "=", "1"));
			empEntrelFilter.and(new QFilter("iscurrentdata", "=", "1"));
			DynamicObject[] empEntrelArray =
					IEmpEntRelDomainService.getInstance().query("employee", new QFilter[] {empEntrelFilter});
			// These are the clashing ids that are protected from removal.
			final Set<Long> employeeIdsHired = Stream.of(empEntrelArray)
					.map(val -> val.getLong("employee.id")).collect(Collectors.toSet());

			final Iterator<DynamicObject[]> iterator = listDys.iterator();
			while (iterator.hasNext()) {
				DynamicObject[] dys = iterator.next();
				List<DynamicObject> filteredList = new ArrayList<>();
				// remove conflict empnumber employees which has not been hired.
				for (DynamicObject dy : dys) {
					// Null entries are left out of the rebuilt array.
					if (dy != null) {
						final Long id = dy.getLong("id");
						// Continuing the example: if 7 is hired and 5 is not, row 7 stays and row
						// 5 is removed; if neither is hired, both are removed.
						if (!employeeIds.contains(id) || employeeIdsHired.contains(id)) {
							filteredList.add(dy);
						}
					}
				}

				if (filteredList.isEmpty()) {
					// remove origin array which is empty
					iterator.remove();
				} else {
					// replace with filtered array.
					DynamicObject[] newArray = filteredList.toArray(new DynamicObject[0]);
					// Arrays use identity equals, so indexOf finds exactly this array, and set
					// replaces it at its position.
					int index = listDys.indexOf(dys);
					listDys.set(index, newArray);
				}
			}
		}
	}

}
