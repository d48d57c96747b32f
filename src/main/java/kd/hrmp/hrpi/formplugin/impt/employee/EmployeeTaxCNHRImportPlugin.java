/*
 * Prepares Chinese tax rows before the import's operation runs. At context init it turns on the
 * sequence in-store option. Before the operation, it forces data permission checks on for every
 * operation option. It then collects the employee ids referenced through each row's assignment and
 * loads those employees with their nationality, birthday and gender ids in one query. Finally it
 * sets each loaded employee as the row's employee field and logs the elapsed milliseconds.
 */
package kd.hrmp.hrpi.formplugin.impt.employee;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.impt.common.plugin.AfterInitContextArgs;
import kd.hr.impt.common.plugin.BeforeCallOperationEventArgs;
import kd.hr.impt.common.plugin.HRImportPlugin;
import kd.hrmp.hrpi.business.domain.employee.service.IEmployeeDomainService;

public class EmployeeTaxCNHRImportPlugin implements HRImportPlugin {

    private static final Log logger = LogFactory.getLog(EmployeeTaxCNHRImportPlugin.class);

    @Override
    public void afterInitContext(AfterInitContextArgs args) {
        args.setEnableSequenceInstore(true);
    }


    @Override
    public void beforeCallOperation(BeforeCallOperationEventArgs args) {
        long startTime = System.currentTimeMillis();
        Map<String, OperateOption> operateOptions = args.getOperateOptions();
        if(operateOptions != null){
            // Both skip flags are set to "false" on every option, so neither the data permission
            // check nor the special data permission check is skipped for any operation of this
            // import.
            operateOptions.forEach((key, operateOption)->{
                operateOption.setVariableValue("skipCheckDataPermission","false");
                operateOption.setVariableValue("skipCheckSpecialDataPermission","false");
            });
        }
        Object[] dynamicObjects = args.getDynamicObjects();
        // 获取assignment中的员工id
        Set<Long> employeeIds = new HashSet<>(dynamicObjects.length);
        for (Object obj : dynamicObjects) {
            // Only DynamicObject entries with an assignment whose employee id is nonzero
            // contribute, and the set removes duplicates, so each employee appears once in the
            // single query below.
            if(obj instanceof DynamicObject) {
                DynamicObject employeeTaxCN = (DynamicObject) obj;
                DynamicObject assignment = employeeTaxCN.getDynamicObject("assignment");
                if(assignment != null && assignment.getLong("employee.id") != 0){
                    employeeIds.add(assignment.getLong("employee.id"));
                }
            }
        }
        // 根据员工id获取员工和国籍信息
        DynamicObject[] employees = IEmployeeDomainService.getInstance().query("id,nationality.id,birthday.id,gender.id", new QFilter[]{new QFilter("id","in",employeeIds)});
        // 处理成map
        Map<Long,DynamicObject> employeeMap = Arrays.stream(employees).collect(Collectors.toMap((a)-> a.getLong("id"), (v)-> v));
        // 员工信息重新set进入
        for (Object obj : dynamicObjects) {
            // This second pass runs after the batched query and attaches the loaded employee
            // objects to the same rows.
            if(obj instanceof DynamicObject) {
                DynamicObject employeeTaxCN = (DynamicObject) obj;
                DynamicObject assignment = employeeTaxCN.getDynamicObject("assignment");
                if(assignment != null){
                    // The map lookup yields null when the assignment's employee id was 0 or not
                    // returned by the query, so such a row's employee is set to null.
                    employeeTaxCN.set("employee",employeeMap.get(assignment.getLong("employee.id")));
                }
            }
        }
        logger.info("EmployeeTaxCNHRImportPlugin.beforeCallOperation use:{}",(System.currentTimeMillis() - startTime));
    }
}
