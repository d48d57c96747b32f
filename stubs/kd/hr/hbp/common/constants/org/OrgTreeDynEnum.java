// Stand-in for the host platform: the entities of the org trees.
package kd.hr.hbp.common.constants.org;

public enum OrgTreeDynEnum {
    ADMIN_STRUCT("hbp_adminorgstruct"),
    ADMIN_MAIN_ENTITY("hbp_adminorg");

    private final String dynEntity;

    OrgTreeDynEnum(String dynEntity) {
        this.dynEntity = dynEntity;
    }

    public String getDynEntity() {
        return dynEntity;
    }
}
