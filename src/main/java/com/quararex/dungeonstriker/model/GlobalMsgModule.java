/*
 * Reply model bundling string-keyed per-module message counts, room messages, and a
 * LatestMessageCount that holds new rooms and count entries for old rooms, all using the chat
 * model types.
 */
package com.quararex.dungeonstriker.model;

import com.quararex.dungeonstriker.chat.model.ChatMessage;
import com.quararex.dungeonstriker.chat.model.ChatMsgCountInfo;
import com.quararex.dungeonstriker.chat.model.ChatRoom;

import java.util.ArrayList;
import java.util.HashMap;

public class GlobalMsgModule extends BaseModel {
    public BaseMsgModule ReturnObject;
    
    public class BaseMsgModule {
        public HashMap<String, Integer> ModuleMessageCount;
        public ArrayList<ChatMessage> RoomMessage;
        public LatestMessageCount LatestMessageCount;
    }
    
    public class LatestMessageCount {
        public ArrayList<ChatRoom> NewRooms;
        public ArrayList<ChatMsgCountInfo.OldRoom> ChatMessageCounts;
    }
}
