// Stand-in for the host platform: the import is about to run its operations on the rows.
package kd.hr.impt.common.plugin;

import java.util.Map;

import kd.bos.dataentity.OperateOption;

public class BeforeCallOperationEventArgs {
    private final Map<String, OperateOption> operateOptions;
    private final Object[] dynamicObjects;

    public BeforeCallOperationEventArgs(Map<String, OperateOption> operateOptions, Object[] dynamicObjects) {
        this.operateOptions = operateOptions;
        this.dynamicObjects = dynamicObjects;
    }

    public Map<String, OperateOption> getOperateOptions() {
        return operateOptions;
    }

    public Object[] getDynamicObjects() {
        return dynamicObjects;
    }
}
