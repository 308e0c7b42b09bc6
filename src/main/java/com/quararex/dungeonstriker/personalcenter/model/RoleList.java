/*
 * Response model whose ReturnObject lists a player's roles, plus a static helper that builds the
 * JSON body for updating role info.
 */
package com.quararex.dungeonstriker.personalcenter.model;

import com.quararex.dungeonstriker.model.BaseModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleList extends BaseModel {
    
    public class BaseRole {
        public int area_id; 
        public int group_id; 
        public int character_id;
        public String character_name; 
        public int career; 
        public String career_desc;
    }
    
    /**
     * Wraps the six values in a nested object under "role_info": updateRoleInfo(1, 2, 3, "A", 4,
     * "B") gives
     * {"role_info":{"area_id":1,"group_id":2,"character_id":3,"character_name":"A","career":4,"career_desc":"B"}}.
     * A null name or description is left out, because org.json's put removes a key given null.
     */
    public static JSONObject updateRoleInfo(int area_id, int group_id,
            int character_id, String character_name, int career,
            String career_desc) {
        
         JSONObject return_json = null;
         JSONObject role_info_json = null;
        try {
            
            role_info_json = new JSONObject();
            role_info_json.put("area_id",area_id);
            role_info_json.put("group_id",group_id);
            role_info_json.put("character_id",character_id);
            role_info_json.put("character_name",character_name);
            role_info_json.put("career",career);
            role_info_json.put("career_desc",career_desc);
            return_json = new JSONObject();
            return_json.put("role_info", role_info_json);
            
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and null is returned, so callers must
            // check for null.
            e.printStackTrace();
            return_json = null;
        }
        return return_json;
    }
    
    public  ArrayList<BaseRole> ReturnObject;
    
}
