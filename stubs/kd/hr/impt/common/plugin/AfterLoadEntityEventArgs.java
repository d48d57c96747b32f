// Stand-in for the host platform: the batches of rows an import loaded.
package kd.hr.impt.common.plugin;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class AfterLoadEntityEventArgs {
    private final List<DynamicObject[]> listDys;

    public AfterLoadEntityEventArgs(List<DynamicObject[]> listDys) {
        this.listDys = listDys;
    }

    public List<DynamicObject[]> getListDys() {
        return listDys;
    }
}
