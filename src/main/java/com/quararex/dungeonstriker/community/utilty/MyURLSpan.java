/*
 * Link span placed by LinkifyHelper that routes a tap by URL scheme. http(s) links open the in-app
 * web view, dna_app_topic links open the topic's status list and dna_app_at links open a user's
 * status page, each after logging an analytics event. The URL is kept in its own field and is the
 * only value written to a Parcel. The Parcel constructor reads it back through the parent
 * constructor. Links keep the parent's drawing style except for the underline.
 */
package com.quararex.dungeonstriker.community.utilty;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.quararex.dungeonstriker.community.TopicStatusActivity;
import com.quararex.dungeonstriker.main.BaseWebViewActivity;
import com.quararex.dungeonstriker.personalcenter.PersonalStatusActivity;
import com.quararex.dungeonstriker.utility.BuilderIntent;
import com.umeng.analytics.MobclickAgent;

/**
 * @ 跟 # 以及 http 链接被点击后的动作
 * A URLSpan (the framework's parcelable link span) whose click opens the app's own screens.
 */  
public class MyURLSpan extends URLSpan { 
	/**
	 * 对应的 链接的地址
	 * http://  dna_app_topic://  dna_app_at://
	 */
    private final String url; 
  
    public MyURLSpan(String url) { 
        super(url);
        this.url = url; 
    } 
  
    /**
     * The parent reads a single string from the parcel, the same shape writeToParcel writes, and
     * url is then taken from getURL.
     */
    public MyURLSpan(Parcel src) { 
        super(src);
        url = getURL(); 
    } 
  
    @Override 
    public int describeContents() { 
        return 0; 
    } 
  
    @Override 
    public void writeToParcel(Parcel dest, int flags) { 
        dest.writeString(url); 
    } 
  
    @Override 
    public int getSpanTypeId() { 
        return 11; 
    } 
  
    public String getUrl() { 
        return url; 
    } 
  
	@Override
	public void onClick(View widget) {
		 // extra is the whole link, scheme included; the two extract helpers strip the scheme
		 // themselves.
		 Uri uri = Uri.parse(getUrl()); //uri里面就包含了一些基本信息
		 String extra=uri.toString();  //整个uri
		 Context context = widget.getContext();
		 //http://
		 if(uri.getScheme().startsWith("http")){
			 MobclickAgent.onEvent(context,"m3_status_web");
			 new BuilderIntent(context, BaseWebViewActivity.class).putExtra("web_url", uri.toString()).putExtra("web_name", "查看").start();
			 return;
		 }
	
		 //dna_app_topic://#
		 else if (uri.getScheme().startsWith("dna_app_topic")){
			 MobclickAgent.onEvent(context, "m3_topic");
			 new BuilderIntent(context, TopicStatusActivity.class).putExtra("topic", extractTopicName(extra)).start();
			 return;
		 }
		
		//dna_app_at://    @
		 else if (uri.getScheme().startsWith("dna_app_at")){
			 MobclickAgent.onEvent(context, "m3_at_name");
			 new BuilderIntent(context, PersonalStatusActivity.class).putExtra("user_name", extractUserName(extra)).start();
			 return;
		 } 
	}
	
	
	/**
	 * 传入    dna_app_at://【...】${user_name} 等单独获取出 user_name
	 */
	private String extractUserName(String extra) {
		//去掉dna_app_at://
		extra = extra.substring(("dna_app_at://").length()+1);
		if(extra.contains("【")&&extra.contains("】")){
			int end  =extra.lastIndexOf("】");
			extra = extra.substring(end+1);
		}
		
		return extra;
		}
		
	/**
	 * 传入   dna_app_topic://${topic} 获取出 topic
	 * ${topic} 不含#
	 */
	private String extractTopicName(String extra) {
		
		if(extra != null && extra.length()>2){
			//去掉dna_app_topic://和#
			return extra.substring(("dna_app_topic://").length()+1,extra.length()-1);
		}
		else{
			return extra;
		}
	}
	
	
	@Override
	public void updateDrawState(TextPaint ds) { 
		super.updateDrawState(ds);  //不然有颜色  可以自定义颜色
		// Keeps the link color applied by super but turns the underline off.
		ds.setUnderlineText(false);
	}
	
}
