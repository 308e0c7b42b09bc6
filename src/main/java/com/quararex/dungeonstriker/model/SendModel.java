/*
 * Serializable holder of five string fields, set through the constructor in the order type, title,
 * categoryId, content, scope.
 */
package com.quararex.dungeonstriker.model;

import java.io.Serializable;

public class SendModel implements Serializable {
    private static final long serialVersionUID = 1L;
    
    public String type;
    public String Title;
    public String categoryId;
    public String content;
    public String scope;
    
    public SendModel(String type, String title, String categoryId, String content, String scope) {
        this.type = type;
        // Needs no this, because the field is Title and the parameter is title.
        Title = title;
        this.categoryId = categoryId;
        this.content = content;
        this.scope = scope;
    }
}
