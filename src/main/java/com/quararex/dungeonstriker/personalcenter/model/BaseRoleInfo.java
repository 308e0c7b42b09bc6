/*
 * Serializable role profile with every value held as a string; the fixed serialVersionUID keeps
 * stored instances compatible while the fields stay unchanged.
 */
package com.quararex.dungeonstriker.personalcenter.model;

import java.io.Serializable;

public class BaseRoleInfo implements Serializable {
    private static final long serialVersionUID = -971082823108858180L;
    public String character_id; 
    public String character_name;
    public String guild_id; 
    public String guild_name;
    public String money_count; 
    public String career;
    public String career_desc; 
    public String career_level;
}
