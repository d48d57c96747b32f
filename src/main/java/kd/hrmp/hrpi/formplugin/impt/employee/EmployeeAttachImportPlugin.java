/*
 * Cuts each loaded batch of employee attachment rows down to the rows whose referenced employee is
 * the newest record with that employee number. For every array in the shared list, it looks up
 * employees by the referenced numbers through the employee domain service. It then groups the
 * results per number in sets ordered by creation time, walks the rows backwards and removes rows
 * pointing at any other employee id. The filtered array is written back at the same list position.
 */
package kd.hrmp.hrpi.formplugin.impt.employee;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.impt.common.plugin.AfterLoadEntityEventArgs;
import kd.hr.impt.common.plugin.HRImportPlugin;
import kd.hrmp.hrpi.business.domain.employee.service.IEmployeeDomainService;

/**
 * 员工附件信息过滤重复数据插件
 */
public final class EmployeeAttachImportPlugin implements HRImportPlugin {
	private static final Log logger = LogFactory.getLog(EmployeeAttachImportPlugin.class);

	@Override
	public void afterLoadEntity(final AfterLoadEntityEventArgs args) {
		final List<DynamicObject[]> listDys = args.getListDys();
		// 从后往前
		for (int i = listDys.size() - 1; i > -1; i--) {
			final DynamicObject[] dys = listDys.get(i);
			// 如果已经没有数据的，跳过即可
			if (ObjectUtils.isEmpty(dys)) {
				continue;
			}
			final List<DynamicObject> empF7List =
					Arrays.stream(dys).map(dynamicObject -> dynamicObject.getDynamicObject("employee"))
							.collect(Collectors.toList());
			// The query can return several employee records for one number; they are the
			// candidates the rows are compared against.
			final DynamicObject[] emps =
					IEmployeeDomainService.getInstance().queryEmployeeByEmpNumber(empF7List);
			Map<String, TreeSet<DynamicObject>> empMap = new HashMap<>(16);
			// 按创建时间排序
			Arrays.stream(emps).forEach(emp -> {
				if (!empMap.containsKey(emp.getString("empnumber"))) {
					// Ordering by createtime makes last() the newest record for a number; two
					// records with equal createtime compare as equal, so the set keeps only the
					// first one added.
					empMap.put(emp.getString("empnumber"), new TreeSet<>(new Comparator<DynamicObject>() {
						@Override
						public int compare(DynamicObject o1, DynamicObject o2) {
							return o1.getDate("createtime").compareTo(o2.getDate("createtime"));
						}
					}));
				}
				logger.info("批量导入过滤插件，当前员工工号:{}，id:{},创建时间：{}", emp.getString("empnumber"), emp.getLong("boid"),
						emp.getDate("createtime"));
				empMap.get(emp.getString("empnumber")).add(emp);
			});
			// 复制到可修改的列表中，便于移除
			List<DynamicObject> dyList = new ArrayList<>(dys.length);
			Arrays.stream(dys).forEach(dy -> {
				dyList.add(dy);
			});
			DynamicObject curEmp = null;
			// Iterating from the end keeps the indices of unvisited rows valid when remove(j)
			// shifts the later elements left.
			for (int j = dyList.size() - 1; j > -1; j--) {
				curEmp = dyList.get(j);
				// Example: number E01 has id 1 (created earlier) and id 2 (created later), so a
				// row pointing at id 1 is removed and a row pointing at id 2 is kept. A row whose
				// number matched no queried record is removed as well.
				if (!empMap.containsKey(curEmp.getString("employee.empnumber"))
						|| empMap.get(curEmp.getString("employee.empnumber")).last().getLong("id") != curEmp
								.getLong("employee.id")) {
					// 说明已经有创建时间更晚的员工信息了，这时把当前的员工从集合中移除
					logger.info("批量导入过滤插件，需要移除的数据，数据id:{}，员工id：{}，员工编码：{}", curEmp.getLong("id"),
							curEmp.getLong("employee.id"), curEmp.getString("employee.empnumber"));
					dyList.remove(j);
				}
			}
			// Replacing at index i leaves the list's size and order unchanged, so the outer index
			// stays valid.
			listDys.set(i, dyList.toArray(new DynamicObject[0]));
		}
	}

}
