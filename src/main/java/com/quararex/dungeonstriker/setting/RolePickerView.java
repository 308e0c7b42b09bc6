/*
 * A bottom-panel view with one wheel of strings plus close and finish buttons, inflated from
 * picker_area. The index constructor sets the items and the start index before initView builds the
 * wheel. Wheel changes reach a RolePickListener through WheelChangeListener, and the two buttons
 * forward to the hide and finish listeners given to the setters. Callers read the choice through
 * getRole for the text and getRoleId for the index.
 */
package com.quararex.dungeonstriker.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.quararex.dungeonstriker.R;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class RolePickerView extends FrameLayout
{
    static final String TAG = AddressPicker.class.getSimpleName();
    private Context context;
    private Button closeButton;
    private Button finishButton;
    public String[] items;
    
    /**
     * Package-private so the button click handlers can read them; each stays null until set, which
     * those handlers check.
     */
    PickerHideListener hideListener;
    PickerFinishListener finishListener;
    private WheelView wheelView;
    /**
     * Wheel position applied in setupWheel; it is 0 unless the index constructor sets it.
     */
    private int selectedIndex;

    
    public interface RolePickListener
    {
        void onRolePicked();
    }
    
    public interface PickerHideListener
    {
        void onHide();
    }

    public interface PickerFinishListener
    {
        void onFinish();
    }
   

    public RolePickerView(Context context)
    {
        super(context);
       
        initView();
    }
    
    public RolePickerView(Context context,int index,String[] tm)
    {
        super(context);
        // items and selectedIndex must be assigned before initView, because setupWheel reads both.
        items=tm;
        selectedIndex=index;
        initView();
    }

    public RolePickerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public RolePickerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView()
    {
        context = getContext();

        // Inflated without a parent and then added as a child, so the layout root's own layout
        // parameters are not applied.
        View root = LayoutInflater.from(context).inflate(R.layout.picker_area, null);

        wheelView = (WheelView)root.findViewById(R.id.address_picker);
        closeButton = (Button)root.findViewById(R.id.close_bottom);
        finishButton = (Button)root.findViewById(R.id.finish_bottom);
        closeButton.setOnClickListener(new PickerCloseClickListener(this));
        finishButton.setOnClickListener(new PickerFinishClickListener(this));
        
        addView(root);

        setupWheel();
    }

    private void setupWheel()
    {
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(context,items);
        wheelView.setViewAdapter(adapter);
        wheelView.setCurrentItem(selectedIndex);
    }

    public String getRole()
    {
        // Text at the wheel's current position, e.g. position 2 of {"A","B","C"} gives "C".
        return items[wheelView.getCurrentItem()];
    }

    public int getRoleId()
    {
        return wheelView.getCurrentItem();
    }

    public void setAreaListener(RolePickListener al)
    {
        // Each call adds another wheel listener, so calling it twice fires the callback twice per
        // change.
        wheelView.addChangingListener(new WheelChangeListener(this,al));
    }

    public void setRoleHideBottomListener(PickerHideListener listener)
    {
        hideListener = listener;
    }

    public void setRolefinishBottomListener(PickerFinishListener listener)
    {
        finishListener = listener;
    }


}
