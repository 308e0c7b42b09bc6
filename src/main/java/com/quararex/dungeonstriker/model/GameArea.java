/*
 * Nests games, their areas and each area's groups under ReturnObject, so a parsed reply is walked
 * Games, then Areas, then Groups. Unlike most models here it does not extend BaseModel, so no
 * status fields are kept.
 */
package com.quararex.dungeonstriker.model;

import java.util.ArrayList;

public class GameArea {
    public BaseGameArea ReturnObject;
    
    public class BaseGameArea {
        public ArrayList<Game> Games;
    }
    
    /**
     * 游戏的信息
     */
    public class Game {
        public int Id;
        public String Name;
        public ArrayList<Area> Areas;
    }
    
    /**
     * 游戏的区有关信息
     */
    public class Area {
        public int Id;
        public String Name;
        public ArrayList<Group> Groups;
    }
    
    /**
     * 游戏的组有关信息
     */
    public class Group {
        public int Id;
        public String Name;
        public String Note;
        public int Level;
        public int Value;
    }
    
}
