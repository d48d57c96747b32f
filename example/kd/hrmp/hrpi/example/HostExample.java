/*
 * Plays the host platform on the stand-in in stubs/: for each job it creates the plugin, gives it
 * its view and show parameters, puts a few rows into the HRBaseServiceHelper tables, fires the
 * plugin's events in the host's order and prints what came back.
 */
package kd.hrmp.hrpi.example;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.ListField;
import kd.bos.entity.datamodel.events.BeforePackageDataEvent;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PackageDataEvent;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.list.column.AbstractColumnDesc;
import kd.bos.exception.KDBizException;
import kd.bos.filter.FilterContainer;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.control.Control;
import kd.bos.form.control.TreeView;
import kd.bos.form.events.ExportFileEvent;
import kd.bos.form.events.PreOpenFormEventArgs;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.BillList;
import kd.bos.list.ListShowParameter;
import kd.bos.list.events.BuildTreeListFilterEvent;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.mvc.form.FormView;
import kd.bos.mvc.list.ListView;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.constants.org.OrgTreeDynEnum;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.impt.common.plugin.AfterInitContextArgs;
import kd.hr.impt.common.plugin.AfterLoadEntityEventArgs;
import kd.hr.impt.common.plugin.BeforeCallOperationEventArgs;
import kd.hrmp.hrpi.formplugin.impt.employee.EmployeeAttachImportPlugin;
import kd.hrmp.hrpi.formplugin.impt.employee.EmployeeTaxCNHRImportPlugin;
import kd.hrmp.hrpi.formplugin.impt.employee.EmployeeUpdateImportPlugin;
import kd.hrmp.hrpi.formplugin.web.HrpiQuitTypeListPlugin;
import kd.hrmp.hrpi.formplugin.web.assignment.AssignmentF7ListPlugin;
import kd.hrmp.hrpi.formplugin.web.employee.EmployeeConfigFieldPlugin;
import kd.hrmp.hrpi.formplugin.web.employee.EmployeeNumberCodeRulePlugin;
import kd.hrmp.hrpi.formplugin.web.person.AdminOrgQueryListPlugin;
import kd.hrmp.hrpi.formplugin.web.person.EmployeeF7LeftTreeListPlugin;
import kd.hrmp.hrpi.formplugin.web.person.EmployeeF7ListPlugin;
import kd.sdk.hr.hrpi.business.extpoint.employeecontrol.F7TreeExtEventArgs;
import kd.sdk.hr.hrpi.business.extpoint.employeecontrol.IEmployeeF7TreeListExtPlugin;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Runs a fixed series of host scenarios from main, each binding a plugin to a fresh view or
 * parameter, firing its events and printing tagged results. The public static helpers below are
 * also statically imported by the plugin tests, which rebuild the same views and rows and assert
 * on what comes back.
 */
public final class HostExample {

    /**
     * Scenarios run in this order and print lines tagged 1 to 13. Each builds its own plugins and
     * views, and the rows it saves are written through HRBaseServiceHelper by entity name.
     */
    public static void main(String[] args) throws Exception {
        adminOrgQueryList();
        employeeF7Lists();
        treeNodeClick();
        assignmentF7();
        quitTypes();
        fieldPicker();
        codeRule();
        imports();
    }

    /**
     * Covers the admin-org holder list: filters built from the org id and search date, the
     * ismaincharge cell packaged for each row, that cell written into an exported file, and a
     * search date that cannot be parsed.
     */
    private static void adminOrgQueryList() throws Exception {
        // Rows 1, 2 and 4 share this org object with id 100, the same id passed as
        // currentObjectPKId to the view below; row 3 gets org 200.
        DynamicObject org = row("id", 100L);
        // Each array is id, empnumber, adminorg and isdeleted. Row 3 sits in another org and row 4
        // is marked deleted, so the printed query result shows which rows the plugin's filters let
        // through. All four rows are current and run through 2024.
        for (Object[] values : new Object[][] {{1L, "E002", org, false}, {2L, "E001", org, false},
                {3L, "E003", row("id", 200L), false}, {4L, "E004", org, true}}) {
            save("hrpi_empposorgrel", row("id", values[0], "hrpi_employee", row("empnumber", values[1]), "adminorg", values[2],
                    "iscurrentdata", true, "isdeleted", values[3], "startdate", day("2024-01-01"), "enddate", day("2024-12-31")));
        }
        // Charge record 11 points at relation 1 and runs from 2024-01-01 to 2025-01-01, so it
        // spans the search date 2024-06-01.
        save("hrpi_chargeperson", row("id", 11L, "empposorgrel", row("id", 1L), "effdt", day("2024-01-01"), "leffdt", day("2025-01-01")));
        // Charge record 12 points at relation 2 and ends on 2024-06-01, the search date itself, so
        // the printed ismaincharge of E001 shows how that boundary is treated.
        save("hrpi_chargeperson", row("id", 12L, "empposorgrel", row("id", 2L), "effdt", day("2023-01-01"), "leffdt", day("2024-06-01")));
        ListView view = adminOrgView("100", "2024-06-01");
        // Adds the empnumber and ismaincharge columns to the bill list before the plugin is bound,
        // so they are part of the list the plugin sees.
        view.<BillList>getControl("billlistap").getListFields().addAll(Arrays.asList(new ListField("empnumber"), new ListField("ismaincharge")));
        AdminOrgQueryListPlugin plugin = plugin(new AdminOrgQueryListPlugin(), view);
        // The event starts with an empty, mutable filter list; the plugin's filters and order by
        // are read back from it after setFilter.
        SetFilterEvent filterEvent = new SetFilterEvent(new ArrayList<>());
        plugin.setFilter(filterEvent);
        System.out.println("1 filters: " + filterEvent.getQFilters() + " order by " + filterEvent.getOrderBy());
        DynamicObjectCollection page = new DynamicObjectCollection();
        // Runs the plugin's filters against hrpi_empposorgrel, selecting id, to stand for the page
        // the host would load.
        page.addAll(Arrays.asList(new HRBaseServiceHelper("hrpi_empposorgrel").query("id", filterEvent.getQFilters().toArray(new QFilter[0]))));
        // Sorts by employee number here rather than applying the event's order by, so the org-100
        // rows E002 and E001 print as E001, E002 whatever order the query returned them in.
        page.sort(Comparator.comparing(row -> row.getString("hrpi_employee.empnumber")));
        // The returned values line up by index with page, which the loop below relies on.
        List<Object> isMainCharge = packageIsMainCharge(plugin, page);
        for (int i = 0; i < page.size(); i++) {
            System.out.println("2 row " + page.get(i).getString("hrpi_employee.empnumber") + " ismaincharge " + isMainCharge.get(i));
        }
        // The file gets one header row plus one row per page row, so its row count matches the
        // page that was packaged.
        ExportFileEvent exportEvent = new ExportFileEvent(exportedWorkbook(page.size()));
        plugin.afterExportFile(exportEvent);
        // Column 1 is empty in the file as written, since exportedWorkbook fills only column 0, so
        // any value printed there came from afterExportFile.
        System.out.println("3 file " + exportEvent.getFileName() + ", ismaincharge column " + column(exportEvent.getFile(), 1));
        // Only a KDBizException is caught and its message printed; if setFilter returns normally
        // for month 13, this step prints nothing.
        try {
            plugin(new AdminOrgQueryListPlugin(), adminOrgView("100", "2024-13-45")).setFilter(new SetFilterEvent(new ArrayList<>()));
        } catch (KDBizException e) {
            System.out.println("1 searchdate 2024-13-45: " + e.getMessage());
        }
    }

    /** Packages the ismaincharge cell of each row of the page, as the host does for a list page. */
    public static List<Object> packageIsMainCharge(AdminOrgQueryListPlugin plugin, DynamicObjectCollection page) {
        // Fires beforePackageData once with the whole page before any per-row packageData, the
        // order the host uses for a page. Each cell value is then taken from the event's format
        // value after packageData.
        plugin.beforePackageData(new BeforePackageDataEvent(page));
        List<Object> values = new ArrayList<>();
        for (DynamicObject rowData : page) {
            PackageDataEvent event = new PackageDataEvent(new AbstractColumnDesc("ismaincharge"), rowData);
            plugin.packageData(event);
            values.add(event.getFormatValue());
        }
        return values;
    }

    /** The workbook the host's export writes: a header row and one row per list row. */
    public static File exportedWorkbook(int rows) throws IOException {
        File file = File.createTempFile("export", ".xlsx");
        // Both resources close before the file is returned, so the workbook is fully written by
        // then.
        try (Workbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            Sheet sheet = workbook.createSheet();
            // With i running from 0 to rows inclusive, rows = 2 writes the header "empnumber" and
            // then "row 1" and "row 2", all in column 0.
            for (int i = 0; i <= rows; i++) {
                sheet.createRow(i).createCell(0).setCellValue(i == 0 ? "empnumber" : "row " + i);
            }
            workbook.write(out);
        }
        return file;
    }

    /**
     * Builds the hrpi_empposorgrellist view with two custom parameters: the org id as a string
     * under currentObjectPKId, and the search date nested in the customvariables map under
     * searchdate.
     */
    public static ListView adminOrgView(String currentObjectPKId, String searchDate) {
        ListView view = listView("hrpi_empposorgrellist");
        view.getFormShowParameter().setCaption("行政组织任职");
        view.getFormShowParameter().setCustomParam("currentObjectPKId", currentObjectPKId);
        view.getFormShowParameter().setCustomParam("customvariables", Collections.singletonMap("searchdate", searchDate));
        return view;
    }

    /**
     * Returns one string per row of the first sheet, with null where the row has no cell at that
     * column. The sheet iterator visits only rows present in the file, so gaps are not padded.
     * Cells that are present must hold text for getStringCellValue.
     */
    public static List<String> column(File file, int column) throws IOException {
        List<String> values = new ArrayList<>();
        try (FileInputStream in = new FileInputStream(file); Workbook workbook = new XSSFWorkbook(in)) {
            for (Row row : workbook.getSheetAt(0)) {
                values.add(row.getCell(column) == null ? null : row.getCell(column).getStringCellValue());
            }
        }
        return values;
    }

    /**
     * First rewrites two lookup parameters through preOpenForm and prints the results. Then, for
     * each of the two employee F7 list plugins, it opens the list with a null showeffect, turns
     * isshoweffect on, and prints the page cache, the bind count and the filters.
     */
    private static void employeeF7Lists() {
        for (String formId : new String[] {"hrpi_employeenewf7query", "hrpi_empposf7query"}) {
            ListShowParameter parameter = lookUp(formId);
            // A new plugin handles each lookup and gets no view; only the parameter it rewrites is
            // printed.
            new EmployeeF7ListPlugin().preOpenForm(new PreOpenFormEventArgs(parameter));
            System.out.println("4 lookup " + formId + " -> " + parameter.getBillFormId() + " " + parameter.getCustomParams());
        }
        for (AbstractListPlugin plugin : new AbstractListPlugin[] {new EmployeeF7ListPlugin(), new EmployeeF7LeftTreeListPlugin()}) {
            String name = plugin.getClass().getSimpleName();
            ListView view = openF7List(plugin, null);
            System.out.println("5 " + name + " visible " + view.getVisible());
            // The property name arrives through the lambda and the new value true through
            // ChangeData, as when the user ticks isshoweffect.
            plugin.propertyChanged(new PropertyChangedArgs(() -> "isshoweffect", new ChangeData(true)));
            System.out.println("5 " + name + " page cache showeffect=" + view.getPageCache().get("showeffect")
                    + ", list bound " + view.<BillList>getControl("billlistap").getBindCount() + " time(s)");
            // Starts the filter event from the two date filters, so the printed list shows what
            // the plugin added to them or removed from them.
            SetFilterEvent event = new SetFilterEvent(dateFilters());
            plugin.setFilter(event);
            System.out.println("5 " + name + " filters " + event.getQFilters());
        }
    }

    /** Opens an employee-position F7 list with the given showeffect parameter, as the host does. */
    public static ListView openF7List(AbstractListPlugin plugin, String showEffect) {
        // The plugin is bound with plugin() first, then registerListener and afterCreateNewData
        // fire in that order on the same view, which is returned for the caller to inspect.
        ListView view = listView("hrpi_empposf7querylist");
        view.getFormShowParameter().setCustomParam("showeffect", showEffect);
        plugin(plugin, view).registerListener(new EventObject(view));
        plugin.afterCreateNewData(new EventObject(view));
        return view;
    }

    /**
     * Copies into an ArrayList because Arrays.asList alone is fixed-size, and a plugin adding or
     * removing filters would throw UnsupportedOperationException. Each call gives a new list.
     */
    public static List<QFilter> dateFilters() {
        return new ArrayList<>(Arrays.asList(new QFilter("startdate", "<=", "2024-01-01"), new QFilter("enddate", ">=", "2024-01-01")));
    }

    /**
     * Stores a small admin structure and prints the filters for a click on node 10, once plainly
     * and once with the ClickedOrgOnly extension registered.
     */
    private static void treeNodeClick() throws IOException {
        // Each pair is {org, parent}: 10 and 20 hang under 1, 11 under 10 and 12 under 11. So node
        // 10's subtree is 10, 11 and 12, while 20 is a sibling outside it.
        long[][] structure = {{10, 1}, {11, 10}, {12, 11}, {20, 1}};
        for (long[] orgAndParent : structure) {
            // Written into the entity named by OrgTreeDynEnum.ADMIN_STRUCT.
            save(OrgTreeDynEnum.ADMIN_STRUCT.getDynEntity(), row("org", orgAndParent[0], "parent", orgAndParent[1]));
        }
        System.out.println("6 node 10: " + clickNode(10L));
        System.out.println("6 node 10 with extension " + ClickedOrgOnly.class.getSimpleName() + ": " + clickNodeWith(ClickedOrgOnly.class, 10L));
    }

    /**
     * Builds a fresh plugin on hrpi_empnewf7querylist, fires buildTreeListFilter for the node and
     * returns the filters the plugin put on the event.
     */
    public static List<QFilter> clickNode(Object nodeId) {
        EmployeeF7LeftTreeListPlugin plugin = plugin(new EmployeeF7LeftTreeListPlugin(), listView("hrpi_empnewf7querylist"));
        BuildTreeListFilterEvent event = new BuildTreeListFilterEvent(nodeId);
        plugin.buildTreeListFilter(event);
        return event.getQFilters();
    }

    /** Clicks the node while the extension is registered, on the context class loader where ServiceLoader finds it. */
    public static List<QFilter> clickNodeWith(Class<? extends IEmployeeF7TreeListExtPlugin> extension, Object nodeId) throws IOException {
        Path dir = Files.createTempDirectory("ext");
        // The file is named after the interface and holds the extension's class name, the
        // provider-configuration layout that java.util.ServiceLoader reads from META-INF/services.
        Path services = dir.resolve("META-INF/services/" + IEmployeeF7TreeListExtPlugin.class.getName());
        Files.createDirectories(services.getParent());
        Files.write(services, extension.getName().getBytes("UTF-8"));
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        // The new loader's parent is the extension's own loader, so both the interface and the
        // extension class still resolve; the temporary directory adds only the services file.
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] {dir.toUri().toURL()}, extension.getClassLoader()));
        try {
            return clickNode(nodeId);
        } finally {
            // Restoring in finally puts the previous context loader back even when clickNode
            // throws, so later calls on this thread do not see the extension.
            Thread.currentThread().setContextClassLoader(loader);
        }
    }

    /** An extension that limits the list to the clicked org alone. */
    public static final class ClickedOrgOnly implements IEmployeeF7TreeListExtPlugin {
        @Override
        public void onGetOrgSetByCurrentNode(F7TreeExtEventArgs args) {
            // Puts only the current node id into the returned org set; for a click on node 10 the
            // set receives 10.
            args.getRetOrgSet().add(args.getCurrentNodeId());
        }
    }

    /**
     * Runs the assignment F7 lookup: preOpenForm on the lookup parameter, then setFilter on an
     * empty list. It prints the rewritten form id, the custom parameters and the filters.
     */
    private static void assignmentF7() {
        ListShowParameter parameter = lookUp("hrpi_assignment");
        // Unlike listView, this view is made directly on the lookup parameter and gets no
        // billlistap control.
        AssignmentF7ListPlugin plugin = plugin(new AssignmentF7ListPlugin(), new ListView(parameter));
        plugin.preOpenForm(new PreOpenFormEventArgs(parameter));
        SetFilterEvent event = new SetFilterEvent(new ArrayList<>());
        plugin.setFilter(event);
        System.out.println("7 lookup -> " + parameter.getBillFormId() + " " + parameter.getCustomParams() + ", filters " + event.getQFilters());
    }

    /**
     * Opens the quit-type list and prints the visibility map, the tree filter and the custom
     * filters that each listed F7 field of the filter container gets.
     */
    private static void quitTypes() {
        ListView view = openQuitTypes();
        FilterContainer filterContainer = view.getControl("filtercontainerap");
        System.out.println("8 visible " + view.getVisible() + ", tree filter " + view.getTreeModel().getTreeFilter());
        for (String field : new String[] {"group.name", "name"}) {
            // group.name and name are both opened, so the output sets a group field beside the
            // type's own name.
            System.out.println("8 F7 of " + field + ": " + filterContainer.openF7(field).getCustomQFilters());
        }
    }

    /** Opens the quit-type tree list, firing the plugin's events in the host's order. */
    public static ListView openQuitTypes() {
        ListView view = listView("hrpi_quittype");
        // The filter container is added before the plugin is bound and its events fire, so it is
        // in place by the time initialize and registerListener run.
        view.addControl(new FilterContainer("filtercontainerap"));
        HrpiQuitTypeListPlugin plugin = plugin(new HrpiQuitTypeListPlugin(), view);
        // Events fire in the order initialize, registerListener, initTreeToolbar, beforeBindData;
        // the returned view holds whatever they set.
        plugin.initialize();
        plugin.registerListener(new EventObject(view));
        plugin.initTreeToolbar(new EventObject(view));
        plugin.beforeBindData(new EventObject(view));
        return view;
    }

    /**
     * Opens the field picker with f2 (boid) as the saved choice and prints the tree, the checked
     * nodes and the focus. It then clicks btnok and prints the returned data and whether the view
     * closed.
     */
    private static void fieldPicker() {
        // The saved value is a list of maps keyed by id, here one entry pointing at f2.
        FormView view = fieldPickerView(Collections.singletonList(Collections.singletonMap("id", "f2")));
        EmployeeConfigFieldPlugin plugin = plugin(new EmployeeConfigFieldPlugin(), view);
        plugin.afterCreateNewData(new EventObject(view));
        TreeView tree = view.getControl("fieldtree");
        System.out.println("9 tree " + tree.getNodes() + ", checked " + tree.getCheckedNodes() + ", focus " + tree.getTreeState().getFocusNode());
        plugin.click(new EventObject(new Control("btnok")));
        System.out.println("9 returned " + view.getReturnedData() + ", closed " + view.isClosed());
    }

    /**
     * Builds the picker's form view from a fixed field list: one BaseEntity root e1 and five
     * fields under it. The context parameter is a two-element list whose second element holds
     * those fields. value is the saved selection, and itemId, metaType and propertyName describe
     * the caller's field.
     */
    public static FormView fieldPickerView(Object value) {
        List<Map<String, Object>> fields = new ArrayList<>();
        fields.add(field(null, "BaseEntity", "e1", null, "员工"));
        fields.add(field("e1", "BasedataField", "f1", "employee", "员工"));
        // The tests expect only f1 and f2 under the disabled root, so f3 to f5 do not appear in
        // the tree.
        fields.add(field("e1", "BigIntField", "f2", "boid", "业务ID"));
        fields.add(field("e1", "BigIntField", "f3", "initstatus", "初始化状态"));
        fields.add(field("e1", "TextField", "f4", "name", "姓名"));
        fields.add(field("e1", "BasedataField", "f5", "company", "公司"));
        FormShowParameter parameter = new FormShowParameter();
        parameter.setCustomParam("context", Arrays.asList(new ArrayList<>(), fields));
        parameter.setCustomParam("value", value);
        parameter.setCustomParam("itemId", "item1");
        parameter.setCustomParam("metaType", "EntryEntity");
        parameter.setCustomParam("propertyName", "employeefield");
        FormView view = new FormView(parameter);
        // The tree control is added before any plugin runs, under the fieldtree key that callers
        // read back.
        view.addControl(new TreeView("fieldtree"));
        return view;
    }

    /**
     * Builds one metadata entry in the shape the context list uses; a root gets no ParentId key at
     * all, rather than a null value.
     */
    private static Map<String, Object> field(String parentId, String type, String id, String key, String name) {
        Map<String, Object> field = new HashMap<>();
        if (parentId != null) {
            field.put("ParentId", parentId);
        }
        field.put("_Type_", type);
        field.put("Id", id);
        field.put("Key", key);
        field.put("Name", name);
        return field;
    }

    /**
     * Makes two plugins in turn, each firing afterCreateNewData with itself as the event source,
     * and prints the number each new record got, so the two successive numbers can be compared.
     */
    private static void codeRule() {
        for (int i = 0; i < 2; i++) {
            EmployeeNumberCodeRulePlugin plugin = new EmployeeNumberCodeRulePlugin();
            plugin.afterCreateNewData(new EventObject(plugin));
            System.out.println("10 new record number " + plugin.getModel().getString("number"));
        }
    }

    private static void imports() throws ParseException {
        // older and newer share boid 500 and number A01 and differ only in createtime, January
        // against March; other has its own boid and the number A02.
        DynamicObject older = save("hrpi_employee", row("id", 501L, "boid", 500L, "empnumber", "A01", "createtime", day("2024-01-01")));
        DynamicObject newer = save("hrpi_employee", row("id", 502L, "boid", 500L, "empnumber", "A01", "createtime", day("2024-03-01")));
        DynamicObject other = save("hrpi_employee", row("id", 503L, "boid", 503L, "empnumber", "A02", "createtime", day("2024-02-01")));
        // Batch one holds a row for each A01 record and batch two a row for the A02 record. The
        // attachment import test expects only rows of the newest record with a given number to
        // stay.
        List<DynamicObject[]> batches = new ArrayList<>(Arrays.asList(
                new DynamicObject[] {row("id", 1L, "employee", older), row("id", 2L, "employee", newer)},
                new DynamicObject[] {row("id", 3L, "employee", other)}));
        new EmployeeAttachImportPlugin().afterLoadEntity(new AfterLoadEntityEventArgs(batches));
        System.out.println("11 attachment rows kept " + ids(batches));

        EmployeeTaxCNHRImportPlugin taxPlugin = new EmployeeTaxCNHRImportPlugin();
        AfterInitContextArgs context = new AfterInitContextArgs();
        taxPlugin.afterInitContext(context);
        // The options map is keyed by operation name; only "save" is present, and its two
        // permission variables are printed after the event.
        Map<String, OperateOption> options = Collections.singletonMap("save", new OperateOption());
        // Row 1's assignment carries the newer employee and row 2's a null employee; the loop
        // below prints what each row's own employee field holds afterwards.
        Object[] taxRows = {row("id", 1L, "assignment", row("employee", newer)), row("id", 2L, "assignment", row("employee", null))};
        taxPlugin.beforeCallOperation(new BeforeCallOperationEventArgs(options, taxRows));
        System.out.println("12 sequence in-store " + context.isEnableSequenceInstore() + ", skipCheckDataPermission="
                + options.get("save").getVariableValue("skipCheckDataPermission") + ", skipCheckSpecialDataPermission="
                + options.get("save").getVariableValue("skipCheckSpecialDataPermission"));
        for (Object taxRow : taxRows) {
            DynamicObject employee = ((DynamicObject) taxRow).getDynamicObject("employee");
            System.out.println("12 tax row " + ((DynamicObject) taxRow).getLong("id") + " employee " + (employee == null ? null : employee.getLong("id")));
        }

        // 702 has a current hired relation, 701 a current unhired one and 703 none. 701 and 702
        // share the number U01, the clash the update import test is about.
        save("hrpi_empentrel", row("employee", row("id", 702L), "ishired", true, "iscurrentdata", true));
        save("hrpi_empentrel", row("employee", row("id", 701L), "ishired", false, "iscurrentdata", true));
        batches = new ArrayList<>(Arrays.asList(new DynamicObject[] {row("id", 701L, "empnumber", "U01")},
                new DynamicObject[] {row("id", 702L, "empnumber", "U01"), row("id", 703L, "empnumber", "U02")}));
        new EmployeeUpdateImportPlugin().afterLoadEntity(new AfterLoadEntityEventArgs(batches));
        System.out.println("13 update batches kept " + ids(batches));
    }

    /**
     * Keeps the batch structure, one id list per batch in order, so an empty batch shows as [] and
     * a removed batch is simply absent.
     */
    public static List<List<Long>> ids(List<DynamicObject[]> batches) {
        List<List<Long>> ids = new ArrayList<>();
        for (DynamicObject[] batch : batches) {
            List<Long> batchIds = new ArrayList<>();
            Arrays.stream(batch).forEach(row -> batchIds.add(row.getLong("id")));
            ids.add(batchIds);
        }
        return ids;
    }

    /**
     * Arguments alternate name and value, and each name must be a String; an odd count fails on
     * the last name with ArrayIndexOutOfBoundsException. Values go in as given, so a nested row
     * object is shared rather than copied.
     */
    public static DynamicObject row(Object... namesAndValues) {
        DynamicObject row = new DynamicObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            row.set((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return row;
    }

    /**
     * Saves through a new helper for the entity and returns the same row, so callers can keep it
     * for later references.
     */
    public static DynamicObject save(String entityName, DynamicObject row) {
        new HRBaseServiceHelper(entityName).saveOne(row);
        return row;
    }

    /**
     * Parses text such as 2024-01-01 with HRDateTimeUtils; text it cannot parse raises
     * ParseException to the caller.
     */
    public static java.util.Date day(String text) throws ParseException {
        return HRDateTimeUtils.parseDate(text);
    }

    /**
     * Every list view gets a billlistap bill list, the control key that the scenarios and tests
     * read.
     */
    public static ListView listView(String billFormId) {
        ListShowParameter parameter = new ListShowParameter();
        parameter.setBillFormId(billFormId);
        ListView view = new ListView(parameter);
        view.addControl(new BillList("billlistap"));
        return view;
    }

    /**
     * setLookUp(true) marks the parameter as an F7 lookup, the kind of parameter the F7 plugins'
     * preOpenForm is given here.
     */
    public static ListShowParameter lookUp(String billFormId) {
        ListShowParameter parameter = new ListShowParameter();
        parameter.setBillFormId(billFormId);
        parameter.setLookUp(true);
        return parameter;
    }

    /**
     * Binds the plugin to the view and returns it with its own type, so calls can chain on the
     * concrete plugin.
     */
    public static <P extends AbstractFormPlugin> P plugin(P plugin, IFormView view) {
        plugin.setView(view);
        return plugin;
    }
}
