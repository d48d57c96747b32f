/*
 * Tests EmployeeF7ListPlugin and EmployeeF7LeftTreeListPlugin. It covers the redirect of a lookup
 * open, the isshoweffect toggle and its page cache entry, the filters setFilter adds, and the org
 * filters built when a tree node is clicked. Both plugins in PLUGINS run through the same toggle
 * and filter checks. Each loop step calls openF7List for the plugin before it fires any event.
 */
package kd.hrmp.hrpi.formplugin.web.person;

import static kd.hrmp.hrpi.example.HostExample.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.events.PreOpenFormEventArgs;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.list.BillList;
import kd.bos.list.ListShowParameter;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.mvc.list.ListView;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.common.constants.org.OrgTreeDynEnum;
import kd.hrmp.hrpi.example.HostExample.ClickedOrgOnly;
import kd.sdk.hr.hrpi.business.extpoint.employeecontrol.F7TreeExtEventArgs;
import kd.sdk.hr.hrpi.business.extpoint.employeecontrol.IEmployeeF7TreeListExtPlugin;

import org.junit.Test;

public class EmployeeF7ListPluginTest {

    /**
     * The same two instances serve both loop tests, so the expectations must hold for either
     * plugin.
     */
    private static final AbstractListPlugin[] PLUGINS = {new EmployeeF7ListPlugin(), new EmployeeF7LeftTreeListPlugin()};

    @Test
    public void onlyALookupOpenIsRedirectedToTheQueryListWithNameAndNumberKeys() {
        // A lookup open of hrpi_empposf7query is expected to be switched to hrpi_empposf7querylist
        // and to get the name and number keys as custom params.
        ListShowParameter lookUp = lookUp("hrpi_empposf7query");
        new EmployeeF7ListPlugin().preOpenForm(new PreOpenFormEventArgs(lookUp));
        assertEquals("hrpi_empposf7querylist", lookUp.getBillFormId());
        assertEquals("employee.name", lookUp.getCustomParam("nameKey"));
        assertEquals("employee.empnumber", lookUp.getCustomParam("numberKey"));
        // A different form opened with lookUp false keeps its form id.
        ListShowParameter open = lookUp("hrpi_employeenewf7query");
        open.setLookUp(false);
        new EmployeeF7ListPlugin().preOpenForm(new PreOpenFormEventArgs(open));
        assertEquals("hrpi_employeenewf7query", open.getBillFormId());
    }

    @Test
    public void theToggleShowsOnlyWhenNoShowEffectCameAndAChangeIsCachedAndRebindsTheList() {
        for (AbstractListPlugin plugin : PLUGINS) {
            // Passing "false" as the show-effect value hides the toggle; passing no value (null)
            // shows it.
            assertEquals(false, openF7List(plugin, "false").getVisible().get("isshoweffect"));
            ListView view = openF7List(plugin, null);
            assertEquals(true, view.getVisible().get("isshoweffect"));
            // Setting the toggle to true stores the string "true" in the page cache and binds the
            // list exactly once.
            plugin.propertyChanged(new PropertyChangedArgs(() -> "isshoweffect", new ChangeData(true)));
            assertEquals("true", view.getPageCache().get("showeffect"));
            assertEquals(1, view.<BillList>getControl("billlistap").getBindCount());
        }
    }

    @Test
    public void showEffectSwapsTheDateFiltersForANowWindowAndF7AndNotDeletedFiltersAlwaysCome() {
        for (AbstractListPlugin plugin : PLUGINS) {
            ListView view = openF7List(plugin, null);
            SetFilterEvent event = new SetFilterEvent(dateFilters());
            plugin.setFilter(event);
            // With no show-effect in the cache, the incoming date filters are kept unchanged and
            // iscurrentdata = 1 and isdeleted = 0 are appended after them.
            assertEquals(dateFilters().toString().replace("]", ", iscurrentdata = 1, isdeleted = 0]"), event.getQFilters().toString());
            view.getPageCache().put("showeffect", "true");
            event = new SetFilterEvent(dateFilters());
            plugin.setFilter(event);
            List<QFilter> filters = event.getQFilters();
            assertEquals(4, filters.size());
            // With show-effect on, the first two filters are a start/end window whose text
            // contains no 2024. This shows the given date filters were replaced by a window around
            // the current time, and the total of four shows nothing was added on top.
            assertTrue(filters.get(0).toString().startsWith("startdate <= ") && !filters.get(0).toString().contains("2024"));
            assertTrue(filters.get(1).toString().startsWith("enddate > "));
        }
    }

    /** An extension that finds no orgs for a node. */
    public static final class NoOrgs implements IEmployeeF7TreeListExtPlugin {
        /**
         * Leaves args untouched, so no org set is supplied; the test below then expects no filter
         * at all.
         */
        @Override
        public void onGetOrgSetByCurrentNode(F7TreeExtEventArgs args) {
        }
    }

    @Test
    public void aNodeClickLimitsRowsToTheOrgsUnderItOrToTheSetOfARegisteredExtension() throws Exception {
        // Each pair is {org, parent}: 61 and 63 sit under 60, 62 under 61, and 70 under 59.
        for (long[] orgAndParent : new long[][] {{61, 60}, {62, 61}, {63, 60}, {70, 59}}) {
            save(OrgTreeDynEnum.ADMIN_STRUCT.getDynEntity(), row("org", orgAndParent[0], "parent", orgAndParent[1]));
        }
        // Clicking 60 is expected to give 60, then its children 61 and 63, then grandchild 62,
        // while 70 is left out because it sits under 59.
        assertEquals("[hrpi_assignment.adminorg.id in [60, 61, 63, 62]]", clickNode(60L).toString());
        // A registered ClickedOrgOnly extension limits the filter to the clicked org alone.
        assertEquals("[hrpi_assignment.adminorg.id in [60]]", clickNodeWith(ClickedOrgOnly.class, 60L).toString());
        assertEquals(Collections.emptyList().toString(), clickNodeWith(NoOrgs.class, 60L).toString());
    }
}
