/*
 * Holds a player role's balance, levels, party, id, name and server as final strings fixed at
 * construction.
 */
package com.lp.paydemo.bean;

public class RoleInfoBean {

    private final String balance;
    private final String vipLevel;
    private final String roleLevel;
    private final String partyName;
    private final String roleId;
    private final String roleName;
    private final String serverName;

    /**
     * All seven parameters are Strings, so the compiler cannot catch swapped arguments.
     */
    public RoleInfoBean(String balance, String vipLevel, String roleLevel, String partyName,
                        String roleId, String roleName, String serverName) {
        this.balance = balance;
        this.vipLevel = vipLevel;
        this.roleLevel = roleLevel;
        this.partyName = partyName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverName = serverName;
    }
}
