/*
 * Employee-enterprise relations (hrpi_empentrel): whether an employee is hired and current.
 */
package kd.hrmp.hrpi.business.domain.employee.service;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hrmp.hrpi.business.domain.employee.service.impl.EmpEntRelDomainServiceImpl;

public interface IEmpEntRelDomainService {

    static IEmpEntRelDomainService getInstance() {
        return new EmpEntRelDomainServiceImpl();
    }

    DynamicObject[] query(String selectFields, QFilter[] filters);
}
