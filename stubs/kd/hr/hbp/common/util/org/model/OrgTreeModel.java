// Stand-in for the host platform: which entities an org tree is built from.
package kd.hr.hbp.common.util.org.model;

public class OrgTreeModel {
    private final String structEntity;

    public OrgTreeModel(String structEntity, String mainEntity, boolean showVirtual, Boolean showDisabled, boolean lazy) {
        this.structEntity = structEntity;
    }

    public String getStructEntity() {
        return structEntity;
    }
}
