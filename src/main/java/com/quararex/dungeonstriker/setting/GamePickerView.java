/*
 * Two-wheel picker for a game area and one of its server groups, inflated from the picker_game
 * layout with close and finish buttons. The five-argument constructor must store areas, both name
 * arrays and the start index before initViews, because bindAdapters reads them to fill the wheels.
 * The wheel indices index straight into areas and its Groups lists. setAreaListener wires in the
 * refill that keeps the server wheel in step with the chosen area.
 */
package com.quararex.dungeonstriker.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.model.GameArea;

import java.util.ArrayList;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class GamePickerView extends FrameLayout {
	static final String TAG = AddressPicker.class.getSimpleName();
	public String[] areaNames;
	public String[] serverNames;
	
	/**
	 * Index of the area wheel's starting item; it stays 0 for constructors that do not take
	 * areaNum.
	 */
	private int initialArea;
	
	Context context;
	
	/**
	 * Source list for ids and group names. The area wheel index maps straight into it, so its
	 * order must match areaNames.
	 */
	ArrayList<GameArea.Area> areas;

	private WheelView areaWheel;
	WheelView serverWheel;
	private Button closeButton;
	private Button finishButton;

	GamePickerHideListener hideListener;
	GamePickerFinishListener finishListener;

	public interface GamePickerAreaListener {
		void onAreaChanged();
	}

	public interface GamePickerServerListener {
		void onServerChanged();
	}

	public interface GamePickerHideListener {
		void onHide();
	}
	
	public interface GamePickerFinishListener {
		void onFinish();
	}

	public GamePickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public GamePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public GamePickerView(Context context) {
		super(context);
		initViews();
	}

	public GamePickerView(Context context, ArrayList<GameArea.Area> areas, int areaNum, String[] areaNames, String[] groupNames) {
		super(context);
		this.areas = areas;
		this.areaNames = areaNames;
		this.serverNames = groupNames;
		initialArea = areaNum;
		initViews();
	}

	private void initViews() {
		context = getContext();
		View root = LayoutInflater.from(context).inflate(
				R.layout.picker_game, null);

		areaWheel = (WheelView) root.findViewById(R.id.area);
		serverWheel = (WheelView) root.findViewById(R.id.server);

		closeButton = (Button) root.findViewById(R.id.close_bottom);
		finishButton = (Button) root.findViewById(R.id.finish_bottom);

		closeButton.setOnClickListener(new GamePickerHideClickListener(this));
		finishButton.setOnClickListener(new GamePickerFinishClickListener(this));

		addView(root);

		bindAdapters();
	}

	private void bindAdapters() {
		areaWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, areaNames));
		areaWheel.setCurrentItem(initialArea);
		
		serverWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, serverNames));
		serverWheel.setCurrentItem(0);
	}

	public String getArea() {
		return areaNames[areaWheel.getCurrentItem()];
	}
	
	public int getAreaId() {
		return areas.get(areaWheel.getCurrentItem()).Id;
	}
	
	/**
	 * Both indices come from the wheels, so the server index must be valid within the selected
	 * area's Groups list.
	 */
	public String getServer() {
		return areas.get(areaWheel.getCurrentItem()).Groups.get(serverWheel.getCurrentItem()).Name;
	}

	public int getServerId() {
		return areas.get(areaWheel.getCurrentItem()).Groups.get(serverWheel.getCurrentItem()).Id;
	}
	
	public String getServer0() {
		return areas.get(areaWheel.getCurrentItem()).Groups.get(0).Name;
	}

	public int getServerId0() {
		return areas.get(areaWheel.getCurrentItem()).Groups.get(0).Id;
	}

	/**
	 * Despite the name, returns the selected area's index, which the area scroll listener uses to
	 * index areas.
	 */
	public int getAreaCount() {
		return areaWheel.getCurrentItem();
	}
	
	/**
	 * Only this call wires in the server-wheel refill. Without it, the server wheel keeps the
	 * groups passed to the constructor when the area changes.
	 */
	public void setAreaListener(GamePickerAreaListener listener) {
		areaWheel.addChangingListener(new GamePickerAreaScrollListener(
				this, listener));
	}

	public void setServerListener(GamePickerServerListener listener) {
		serverWheel.addChangingListener(new GamePickerServerScrollListener(
				this, listener));
	}

	public void setHideBottomListener(GamePickerHideListener listener) {
		hideListener = listener;
	}
	
	public void setfinishBottomListener(GamePickerFinishListener listener) {
		finishListener = listener;
	}
}
