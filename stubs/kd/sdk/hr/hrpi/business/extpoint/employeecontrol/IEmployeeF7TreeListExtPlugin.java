// Stand-in for the host platform: extension point of the employee F7 tree, implemented by outside extensions.
package kd.sdk.hr.hrpi.business.extpoint.employeecontrol;

public interface IEmployeeF7TreeListExtPlugin {
    void onGetOrgSetByCurrentNode(F7TreeExtEventArgs args);
}
