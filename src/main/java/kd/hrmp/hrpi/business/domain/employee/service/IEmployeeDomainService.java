/*
 * Employee records (hrpi_employee).
 */
package kd.hrmp.hrpi.business.domain.employee.service;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hrmp.hrpi.business.domain.employee.service.impl.EmployeeDomainServiceImpl;

public interface IEmployeeDomainService {

    static IEmployeeDomainService getInstance() {
        return new EmployeeDomainServiceImpl();
    }

    DynamicObject[] query(String selectFields, QFilter[] filters);

    /**
     * Every employee record whose empnumber is the number of one of the given employees; null
     * entries are skipped.
     */
    DynamicObject[] queryEmployeeByEmpNumber(List<DynamicObject> employees);
}
