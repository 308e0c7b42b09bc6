/*
 * Response model whose ReturnObject describes one character: its world and partition ids and
 * names, its numeric id and name, and a list of BaseRoleInfo profiles.
 */
package com.quararex.dungeonstriker.personalcenter.model;

import com.quararex.dungeonstriker.model.BaseModel;

import java.util.ArrayList;

public class RoleInfoModel extends BaseModel {
    public static class BaseRoleInfo2 {
        public int WorldId;
        public String WorldName;
        public int PartitionId;
        public String PartitionName;
        public long CharacterId;
        public String CharacterName;
        public ArrayList<BaseRoleInfo> Profile;
    }

    public BaseRoleInfo2 ReturnObject;
}
