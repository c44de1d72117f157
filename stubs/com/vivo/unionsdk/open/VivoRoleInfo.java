/*
 * vivo 联运SDK VivoRoleInfo 的替身 (stand-in), 不是真正的vivo SDK。
 * 上报的角色信息, VivoUnionSDK.reportRoleInfo 只把它打印出来。
 */
package com.vivo.unionsdk.open;

public class VivoRoleInfo {

    private final String roleId;
    private final String roleLevel;
    private final String roleName;
    private final String serviceAreaId;
    private final String serviceAreaName;

    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serviceAreaId, String serviceAreaName) {
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.roleName = roleName;
        this.serviceAreaId = serviceAreaId;
        this.serviceAreaName = serviceAreaName;
    }

    @Override
    public String toString() {
        return "VivoRoleInfo{" + roleId + "," + roleLevel + "," + roleName + "," + serviceAreaId + "," + serviceAreaName + "}";
    }
}
