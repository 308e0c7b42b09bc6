/*
 * Generic reply envelope whose ReturnObject is untyped, so Gson fills it with maps, lists,
 * strings, booleans or doubles rather than a model class.
 */
package com.quararex.dungeonstriker.model;

import com.google.gson.Gson;

import org.json.JSONObject;

public class ReturnModel {
    public int ReturnCode;
    public boolean IsSuccess;
    public String Message;
    public Object ReturnObject;
    
    public static ReturnModel parseFromJson(JSONObject object) {
        ReturnModel baseModel = null;
        try {
            Gson gson = new Gson();
            baseModel = gson.fromJson(object.toString(), ReturnModel.class);
        }
        catch (Exception e) {
            e.printStackTrace();
            
        }
        // Null when Gson or toString threw.
        return baseModel;
    }
}
