/*
 * Turns @-mentions, web addresses and #topics in a TextView into clickable links. linkify rebuilds
 * the view's text through linkifyText. That method tags matches with Linkify under three schemes,
 * then swaps every resulting URLSpan for a MyURLSpan over the same range. As a result, a tap is
 * handled by MyURLSpan.onClick rather than the framework's default link action.
 */
package com.quararex.dungeonstriker.community.utilty;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.TextView;

/**
 * 超级支持tag,at,jump的解析器 
 * 
 */
public class LinkifyHelper {
	
	private LinkifyHelper(){};  //工具类要求这么做
	
	/**
	 * 前端调用方法
	 * @param textView
	 */
	public static void linkify(TextView textView){
		// getText().toString() drops any spans already on the text, so links are rebuilt from
		// plain text rather than stacked on old ones.
		textView.setText(linkifyText(textView.getText().toString()));
		// Without LinkMovementMethod the spans still draw but taps never reach them; it is set
		// only when the view allows link clicks.
		if(textView.getLinksClickable()){
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}
	
	
	/**
	 * 超级支持@,#,http链接
	 * @param originalText 此文本必须是已经格式化好的了
	 */
	private static SpannableString linkifyText(String originalText){
		
		//只要原始文本以 [ 开始，以] 结尾，这种情况，其一定是  [ 卖家同意], [代练中] 之类的文本，这种文本和 [o] [围脖]表情是不一样的
		//为防止以上文本被 linkify后，linkify后 只有开头的文本被包含了link,为了使结尾的 ] 也被包含url,我们对 originaltext 后增加一个空格
		if( originalText.startsWith("[")&&originalText.endsWith("]"))
			originalText=originalText+" ";   //为了防止出现 [26 ss]这样的数据，使得其得以显示出来
		
		
		SpannableString sp =SpannableString.valueOf(originalText);
		
		// Linkify puts its scheme in front of the matched text in each span URL, which is how
		// MyURLSpan later tells the three link kinds apart.
		Linkify.addLinks(sp, LinkPatterns.AT_PATTERN, "dna_app_at://");
		
		Linkify.addLinks(sp, LinkPatterns.WEB_URL_PATTERN, "http://");
		
		Linkify.addLinks(sp, LinkPatterns.TOPIC_PATTERN, "dna_app_topic://");

		
		
		URLSpan[] spans = sp.getSpans(0, sp.length(), URLSpan.class);
		for (URLSpan urlSpan : spans) {
			MyURLSpan mSpan = new MyURLSpan(urlSpan.getURL()); //urlSpan.getURL() 得到的是加上前缀后新建的子链接，不是原有的文本
			int start = sp.getSpanStart(urlSpan);
			int end = sp.getSpanEnd(urlSpan);
			// The new span reuses the old span's start and end, so the same characters stay
			// linked; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
			sp.removeSpan(urlSpan);
			sp.setSpan(mSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		return sp;
	}
}
