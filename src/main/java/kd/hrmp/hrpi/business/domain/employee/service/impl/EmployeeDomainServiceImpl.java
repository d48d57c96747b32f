/*
 * Employee records, read through the hrpi_employee table.
 */
package kd.hrmp.hrpi.business.domain.employee.service.impl;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hrmp.hrpi.business.domain.employee.service.IEmployeeDomainService;

/**
 * Reads hrpi_employee through one helper held by the instance; queryEmployeeByEmpNumber gathers
 * the numbers and runs them through query.
 */
public class EmployeeDomainServiceImpl implements IEmployeeDomainService {

    private final HRBaseServiceHelper employeeHelper = new HRBaseServiceHelper("hrpi_employee");

    @Override
    public DynamicObject[] query(String selectFields, QFilter[] filters) {
        return employeeHelper.query(selectFields, filters);
    }

    @Override
    public DynamicObject[] queryEmployeeByEmpNumber(List<DynamicObject> employees) {
        // Nulls are dropped and repeated numbers collapse in the set, so two employees numbered
        // A01 give one value. Every stored record with that number comes back, carrying id, boid,
        // empnumber and createtime.
        Set<String> empNumbers = employees.stream().filter(Objects::nonNull)
                .map(employee -> employee.getString("empnumber")).collect(Collectors.toSet());
        return query("id,boid,empnumber,createtime", new QFilter[] {new QFilter("empnumber", "in", empNumbers)});
    }
}
