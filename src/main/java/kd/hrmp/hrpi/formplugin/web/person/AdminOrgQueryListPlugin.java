/*
 * Filters query lists of employment records linked to one admin org, position or job, and fills an
 * "is main charge" column. setFilter limits rows to current, non-deleted records of the object in
 * currentObjectPKId, dated as of a search date and ordered by empnumber. For each page,
 * beforePackageData loads the charge records in force on that date. packageData then prints Yes or
 * No per row and appends it to isMainChargeList. afterExportFile later writes these values, in row
 * order, into the exported workbook.
 */
package kd.hrmp.hrpi.formplugin.web.person;

import com.google.common.collect.Lists;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.ListField;
import kd.bos.entity.datamodel.events.BeforePackageDataEvent;
import kd.bos.entity.datamodel.events.PackageDataEvent;
import kd.bos.entity.list.column.AbstractColumnDesc;
import kd.bos.exception.KDBizException;
import kd.bos.form.events.ExportFileEvent;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.list.BillList;
import kd.bos.list.ListShowParameter;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.formplugin.web.query.QueryListPlugin;
import kd.hrmp.hrpi.business.domain.charge.service.impl.ChargeDomainServiceImpl;
import kd.hrmp.hrpi.business.infrastructure.utils.DateUtil;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public final class AdminOrgQueryListPlugin extends QueryListPlugin {
	private static final Log logger = LogFactory
			.getLog(AdminOrgQueryListPlugin.class);

	/**
	 * Keyed by the empposorgrel id, which is the list row id. Only charge records in force on the
	 * search date are included; filled per page and read in packageData.
	 */
	private Map<Long, List<DynamicObject>> chargePersonInfoMap;

	/**
	 * One Yes/No text per ismaincharge cell of the last packaged page, in packaging order.
	 * afterExportFile reads it by data-row position.
	 */
	private List<String> isMainChargeList = Lists.newArrayListWithExpectedSize(16);

	@Override
	public void setFilter(SetFilterEvent setFilterEvent) {
		super.setFilter(setFilterEvent);
		QFilter filter = getCustomFilter();
		setFilterEvent.getQFilters().add(filter);
		// Sorting by employee number keeps the exported rows in a fixed order.
		setFilterEvent.setOrderBy("hrpi_employee.empnumber asc");
	}

	private QFilter getCustomFilter() {
		Object currentObject = this.getView().getFormShowParameter().getCustomParam("currentObjectPKId");
		Date date = getSearchDate();
		String formId = ((ListShowParameter) this.getView().getFormShowParameter()).getBillFormId();
		logger.info("entityId is {},object is {}, querydate is {}", formId, currentObject, date);
		// currentObjectPKId must be a numeric string; when absent, id 0 is used, and a non-numeric
		// value makes parseLong throw.
		Long currentId = currentObject == null ? 0L : Long.parseLong((String)currentObject);
		QFilter currentFilter = new QFilter("iscurrentdata", "=","1");
		currentFilter.and(getEntityFilter(formId, currentId));
		currentFilter.and("isdeleted", "=", "0");
		// For today only the iscurrentdata flag is applied. For any other day the record must also
		// cover that date, for example startdate <= d and enddate >= d.
		if(null != date && !DateUtil.dayEquals(date, new Date())) {
			QFilter startQf = new QFilter("startdate", "<=", date);
			QFilter endDateQf = new QFilter("enddate", ">=", date);
			currentFilter.and(startQf).and(endDateQf);
		}
		return currentFilter;
	}

	/**
	 * Reads "searchdate" from the customvariables parameter and otherwise falls back to today via
	 * dateFormatDate.
	 */
	private Date getSearchDate() {
		Map<String, Object> custParamMap = (Map<String, Object>) this.getView().getFormShowParameter()
				.getCustomParam("customvariables");
		Date date = HRDateTimeUtils.dateFormatDate(new Date());
		if(null!=custParamMap && !custParamMap.isEmpty()) {
			Object searchDate = custParamMap.get("searchdate");
			if(null != searchDate) {
				String dateTime = (String)searchDate;
				try {
					// An unparsable date string ends the request with a localized format error
					// rather than falling back to today.
					date = HRDateTimeUtils.parseDate(dateTime);
				} catch (ParseException e) {
					throw new KDBizException(
							ResManager.loadKDString("时间格式错误。", "AdminOrgQueryListPlugin_1",
									"hrmp-hrpi-formplugin", new Object[0]));
				}
			}
		}
		return date;
	}

	/**
	 * Picks the id field by list form: admin org for hrpi_empposorgrellist, position for
	 * hrpi_positionlist, job for hrpi_joblist.
	 */
	private QFilter getEntityFilter(String entityId, Long id) {
		String field = "";
		if ("hrpi_empposorgrellist".equals(entityId)) {
			field = "adminorg.id";
		}
		if ("hrpi_positionlist".equals(entityId)) {
			field = "position.id";
		}
		if ("hrpi_joblist".equals(entityId)) {
			field = "job.id";
		}
		return new QFilter(field, "=", id);
	}

	@Override
	public void afterExportFile(ExportFileEvent evt) {
		super.afterExportFile(evt);
		// The exported file is named after the form caption.
		evt.setFileName(this.getView().getFormShowParameter().getCaption());

		// 增加是否主管显示字段
		BillList billList = getControl("billlistap");
		List<ListField> listFields = billList.getListFields();
		// The ismaincharge position in the list-field order is used as the spreadsheet column; if
		// the key appears twice, the last match wins, and if absent, column 0 is used.
		int mainChargeIndex = 0;
		for (int i = 0; i < listFields.size(); i++) {
			ListField field = listFields.get(i);
			if ("ismaincharge".equals(field.getListFieldKey())) {
				mainChargeIndex = i;
			}
		}
		// Resources open in order, so XSSFWorkbook reads the whole file into memory before
		// FileOutputStream truncates it for rewriting.
		File file = evt.getFile();
		try (FileInputStream in = new FileInputStream(file);
				Workbook workbook = new XSSFWorkbook(in);
				FileOutputStream out = new FileOutputStream(file);) {
			Sheet sheet = workbook.getSheetAt(0);
			int index = 0;
			// Row 0 is the header; index counts only data rows, so the nth data row gets the nth
			// recorded value.
			for (Row row : sheet) {
				if (row.getRowNum() == 0) {
					continue;
				}
				// createCell replaces whatever cell was already at that column with the recorded
				// Yes/No text.
				String isMainCharge = isMainChargeList.get(index);
				Cell cell = row.createCell(mainChargeIndex);
				cell.setCellValue(isMainCharge);
				index++;
			}
			workbook.write(out);
		} catch (IOException e) {
			logger.error("afterExportFile IOException:", e);
			throw new KDBizException(
					ResManager.loadKDString("导出失败。", "AdminOrgQueryListPlugin_0", "hrmp-hrpi-formplugin", new Object[0]));
		}

	}

	@Override
	public void beforePackageData(BeforePackageDataEvent event) {
		DynamicObjectCollection pageData = event.getPageData();
		isMainChargeList.clear();
		// Ids of the rows on the page being packaged; charge lookups are limited to them.
		Set<Long> depEmpIds = pageData.stream().map(l -> l.getLong("id")).collect(Collectors.toSet());
		Date searchDate = getSearchDate();
		// An empty page skips the query and leaves the map unchanged.
		if (null != searchDate && !CollectionUtils.isEmpty(depEmpIds)) {
			long searchDateMillis = searchDate.getTime();
			ChargeDomainServiceImpl chargeDomainService = new ChargeDomainServiceImpl();
			// Loads every charge record tied to one of the page's empposorgrel ids.
			DynamicObject[] chargePersonInfoArr = chargeDomainService.queryOriginalArray("id, empposorgrel, effdt, leffdt",
					new QFilter[] { new QFilter("empposorgrel.id", "in", depEmpIds) });
			// 组装岗位主管到岗位任职记录的map关系
			chargePersonInfoMap = Arrays.stream(chargePersonInfoArr).filter(chargePerson -> {
				// 查询日期要在开始日期及结束日期内的才认为是主管
				long effDt = chargePerson.getDate("effdt").getTime();
				long lEffDt = chargePerson.getDate("leffdt").getTime();
				// Both bounds are compared in epoch milliseconds. A record is in force when effdt
				// <= date < leffdt, so one ending exactly on the search date does not count.
				return effDt <= searchDateMillis && lEffDt > searchDateMillis;
			}).collect(Collectors.groupingBy(chargePerson -> chargePerson.getLong("empposorgrel")));
		}
	}

	@Override
	public void packageData(PackageDataEvent event) {
		DynamicObject rowData = event.getRowData();
		AbstractColumnDesc columnDesc = (AbstractColumnDesc) event.getSource();
		// Only the ismaincharge column is formatted; any record in the map for the row id means
		// Yes.
		if ("ismaincharge".equals(columnDesc.getFieldKey())) {
			long empPosOrgRelId = rowData.getLong("id");
			List<DynamicObject> chargePersonInfos = chargePersonInfoMap.get(empPosOrgRelId);
			String message = !CollectionUtils.isEmpty(chargePersonInfos)
					? ResManager.loadKDString("是", "AdminOrgQueryListPlugin_2", "hrmp-hrpi-formplugin", new Object[0])
					: ResManager.loadKDString("否", "AdminOrgQueryListPlugin_3", "hrmp-hrpi-formplugin", new Object[0]);
			// Recording the text here is what lets afterExportFile write the same value into the
			// export.
			isMainChargeList.add(message);
			event.setFormatValue(message);
		}
	}
}
