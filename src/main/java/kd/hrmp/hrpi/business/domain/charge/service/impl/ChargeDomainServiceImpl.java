/*
 * Charge-person records: who is in charge through which employment record, and from when to when.
 */
package kd.hrmp.hrpi.business.domain.charge.service.impl;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class ChargeDomainServiceImpl {

    private final HRBaseServiceHelper chargePersonHelper = new HRBaseServiceHelper("hrpi_chargeperson");

    public DynamicObject[] queryOriginalArray(String selectFields, QFilter[] filters) {
        return chargePersonHelper.queryOriginalArray(selectFields, filters);
    }
}
