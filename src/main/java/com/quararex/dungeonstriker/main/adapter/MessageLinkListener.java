/*
 * Receives the result of the action 19 DataTask that queryMessageLink starts, and opens the linked
 * content. It reads the first item of the result data as a string. "1001" opens NewsActivity3 with
 * the message type and content id, and "1003" opens ArticleActivity with the content id. Any other
 * value, an empty result or a different action opens nothing.
 */
package com.quararex.dungeonstriker.main.adapter;

import com.quararex.dungeonstriker.chat.model.ResultObject;
import com.quararex.dungeonstriker.community.ArticleActivity;
import com.quararex.dungeonstriker.data.DataTask;
import com.quararex.dungeonstriker.game.NewsActivity3;
import com.quararex.dungeonstriker.utility.BuilderIntent;

import java.util.List;

class MessageLinkListener implements DataTask.ResultCallback {
    private final int newsType;
    private final int newsId;
    final MessageBoxAdapter adapter;
    
    MessageLinkListener(MessageBoxAdapter adapter, int messageType, int contentId) {
        this.adapter = adapter;
        this.newsType = messageType;
        this.newsId = contentId;
    }

    @Override
    public void onResult(ResultObject result) {
        if(19 == result.getAction()) {
        	List list = result.getData();
        	if(list != null && list.size() > 0) {
        		String json = (String) list.get(0);
        		if("1001".equals(json)) {
        			new BuilderIntent(adapter.context, NewsActivity3.class).putExtra("type",newsType).putExtra("news_id",newsId).start();
        		} else if("1003".equals(json)) {
        			new BuilderIntent(adapter.context, ArticleActivity.class).putExtra("article_id",newsId).start();
        		}
        	}
        }
    }
}
