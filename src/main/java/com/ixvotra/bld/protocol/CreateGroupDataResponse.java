/*
 * Reads a group id and name from a JSON object. obj must be non-null, since there is no null check
 * here.
 */
package com.ixvotra.bld.protocol;

import org.json.JSONObject;

public class CreateGroupDataResponse {
    //聊天室id
    public String groupId;
    //聊天室名称
    public String groupName;
    

    public void fromJson(JSONObject obj) {
        this.groupId=obj.optString("groupId");
        this.groupName=obj.optString("groupName");
    }
}
