/*
 * Employee-enterprise relations, read through the hrpi_empentrel table.
 */
package kd.hrmp.hrpi.business.domain.employee.service.impl;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hrmp.hrpi.business.domain.employee.service.IEmpEntRelDomainService;

/**
 * Forwards every query to one HRBaseServiceHelper for hrpi_empentrel held by the instance.
 * getInstance on the interface builds a new instance, and so a new helper, on each call.
 */
public class EmpEntRelDomainServiceImpl implements IEmpEntRelDomainService {

    private final HRBaseServiceHelper empEntRelHelper = new HRBaseServiceHelper("hrpi_empentrel");

    @Override
    public DynamicObject[] query(String selectFields, QFilter[] filters) {
        return empEntRelHelper.query(selectFields, filters);
    }
}
