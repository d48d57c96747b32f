/*
 * Opens the quit-type list through HostExample.openQuitTypes and checks that btnedit, btnnew and
 * btndel are hidden. It also checks that the tree filter and the group.name F7 are limited to
 * group number hrpiQuitTypeGroup, while the group.number F7 gets no custom filter.
 */
package kd.hrmp.hrpi.formplugin.web;

import static kd.hrmp.hrpi.example.HostExample.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import kd.bos.filter.FilterContainer;
import kd.bos.mvc.list.ListView;

import org.junit.Test;

public class HrpiQuitTypeListPluginTest {

    @Test
    public void editButtonsAreHiddenAndTheTreeAndOnlyTheGroupNameF7AreLimitedToTheQuitTypeGroup() {
        ListView view = openQuitTypes();
        FilterContainer filterContainer = view.getControl("filtercontainerap");
        assertEquals("{btnedit=false, btnnew=false, btndel=false}", view.getVisible().toString());
        assertEquals("[group.number = hrpiQuitTypeGroup]", view.getTreeModel().getTreeFilter().toString());
        assertEquals("[group.number = hrpiQuitTypeGroup]", filterContainer.openF7("group.name").getCustomQFilters().toString());
        assertTrue(filterContainer.openF7("group.number").getCustomQFilters().isEmpty());
    }
}
