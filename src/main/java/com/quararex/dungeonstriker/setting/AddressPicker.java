/*
 * A FrameLayout that shows the addresses array on a wheel, with a close button and a finish button
 * whose click listeners are each given this picker. Every constructor ends in init, which inflates
 * picker_area, binds both buttons, adds the inflated tree and builds the wheel adapter from
 * addresses and currentIndex. Callers read the choice through getAddress or getId, and register
 * hide, finish and change callbacks through the setters.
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

public class AddressPicker extends FrameLayout {
	static final String TAG = AddressPicker.class.getSimpleName();
	private WheelView wheelView;
	/**
	 * Only the three-argument constructor fills this before init builds the adapter from it;
	 * getAddress indexes it with the wheel position, so that position must stay below its length.
	 */
	public String[] addresses;
	private Button closeButton;
	private Button finishButton;
	private Context context;
	private int currentIndex;
	HideListener hideListener;
	public interface HideListener{
		void onHide();
	}
	FinishListener finishListener;
	public interface FinishListener{
		void onFinish();
	}
	public interface AddressListener{
		void onAddressChanged();
	}
	
	public  AddressPicker  (Context context){
		super(context);
		init();
	}
	
	public AddressPicker(Context context, String[] addresses,int currentIndex){
		super(context);
		this.addresses = addresses;
		// Both fields are set before init because refreshAdapter reads them.
		this.currentIndex = currentIndex;
		init();
	}	
	
    public AddressPicker(Context context, AttributeSet attrs) {
    	super(context, attrs);
        init();
    }

    public AddressPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

	private void init() {
		context = getContext();
        View view = LayoutInflater.from(context).inflate(
				R.layout.picker_area, null);
        wheelView = (WheelView) view.findViewById(R.id.address_picker);
        closeButton = (Button) view.findViewById(R.id.close_bottom);
        finishButton = (Button)view.findViewById(R.id.finish_bottom);
        closeButton.setOnClickListener(new CancelClickListener2(this));
        finishButton.setOnClickListener(new WheelDialogConfirmClickListener(this));
        addView(view);
        refreshAdapter();
    }
    
    private void refreshAdapter(){
        wheelView.setViewAdapter(new ArrayWheelAdapter<>(context, addresses));

        wheelView.setCurrentItem(currentIndex);
    }
    
    public String getAddress(){
    	return addresses[wheelView.getCurrentItem()];
    }
    
    /**
     * Returns the wheel's selected index, not a view id: with the third entry selected, getId() is
     * 2.
     */
    @Override
    public int getId(){
    	return wheelView.getCurrentItem();
    }

    public void setAddressListener(AddressListener listener) {
    	// Each call adds one more changing listener to the wheel, and earlier ones stay
    	// registered.
    	wheelView.addChangingListener(new WheelDialogAreaScrollListener(this, listener));
    }
    
    public void setHideBottomListener(HideListener listener) {
        hideListener = listener;
    }
    public void setfinishBottomListener(FinishListener listener) {
        finishListener = listener;
    }
}
