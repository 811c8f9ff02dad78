/*
 * Field holder for one competitor entry filled by GetCompetorApi.parse, where packagename takes
 * the value of the flag key.
 */
package com.lorretix.platform.api.mobile_community_index.model;

public class Competor {
    public String id;
    public String name;
    public String packagename;
}
