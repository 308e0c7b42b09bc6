/*
 * Adapts a list of topics into rows showing the topic name wrapped in # marks and a talk count.
 * The list is held by reference, so changes made through setTopics or by the owner show at the
 * next redraw. getView inflates topic_list_item only when no view is recycled and caches both text
 * views in a TopicViewHolder tag.
 */
package com.quararex.dungeonstriker.community.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.community.model.Topic;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class TopicListAdapter extends BaseAdapter {
	private Context context;
	public ArrayList<Topic.BaseTopic> topics;
	private String countHint = "";
	
	@Override
	public Object getItem(int position) {
		return getTopic(position);
	}
	
	public TopicListAdapter(Context context, ArrayList<Topic.BaseTopic> topics) {
		this.context = context;
		this.topics = topics;
        // The count suffix is read once from resources and appended after each number.
        countHint = context.getResources().getString(R.string.topic_count_hint_label);
	}
	
	public void setTopics(ArrayList<Topic.BaseTopic> topics) {
		this.topics = topics;
	}

	@Override
	public int getCount() {
		return topics.size();
	}
	
	public Topic.BaseTopic getTopic(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.topic_list_item, null);
			holder = new TopicViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (TopicViewHolder)convertView.getTag();
		}

		Topic.BaseTopic topic = topics.get(position);
		// A null entry returns the recycled view unchanged, keeping the previous topic's text.
		if (topic == null) {
			return convertView;
		}

		// A topic named cats shows as "#cats#".
		holder.topicName.setText("#"+topic.Topic+"#");
        // A count of -1 marks a new topic and shows a fixed label. Any other value, such as 12,
        // shows as 12 followed by the suffix.
        if (topic.TopicCount == -1) {
            holder.talkCount.setText("新话题");
        } else {
            holder.talkCount.setText(""
                                + topic.TopicCount + countHint);
        }
		return convertView;
	}

	public class TopicViewHolder {
		public TextView topicName;
		public TextView talkCount;

		public TopicViewHolder(View view) {
			topicName = (TextView)view.findViewById(R.id.topic_name_tv);
			talkCount = (TextView)view.findViewById(R.id.talk_count_tv);
		}
	}
}
