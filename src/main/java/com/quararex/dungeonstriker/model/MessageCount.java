/*
 * Reply model whose ReturnObject holds a single message count.
 */
package com.quararex.dungeonstriker.model;

public class MessageCount extends BaseModel {
    public BaseMessageCount ReturnObject;
    
    public static class BaseMessageCount {
        public int MessageCount;
    }
}
