// Stand-in for the host platform: the clicked node and its orgs, and the org set an extension returns.
package kd.sdk.hr.hrpi.business.extpoint.employeecontrol;

import java.util.List;
import java.util.Set;

public class F7TreeExtEventArgs {
    private final Long currentNodeId;
    private final List<Long> orgIds;
    private Set<Long> retOrgSet;

    public F7TreeExtEventArgs(Long currentNodeId, List<Long> orgIds) {
        this.currentNodeId = currentNodeId;
        this.orgIds = orgIds;
    }

    public Long getCurrentNodeId() {
        return currentNodeId;
    }

    public List<Long> getOrgIds() {
        return orgIds;
    }

    public Set<Long> getRetOrgSet() {
        return retOrgSet;
    }

    public void setRetOrgSet(Set<Long> retOrgSet) {
        this.retOrgSet = retOrgSet;
    }
}
