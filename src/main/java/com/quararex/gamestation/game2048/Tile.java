/*
 * One board cell: a FrameLayout holding a background view and a label, both inset 10 px from the
 * top-left. setNum stores the value and chooses the label's background drawable for powers of two
 * from 2 to 8192. It uses the default drawable for 0 and any other value. Copies made by copy or
 * clone carry over only the number.
 */
package com.quararex.gamestation.game2048;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.data.PreferenceHelper;

public class Tile extends FrameLayout {

    private int number = 0;

    private TextView label;
    private View background;
    PreferenceHelper resourceHelper;
	private Context context;
	private MainActivity activity;

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return copy();
    }
	
	/**
	 * The context must be a MainActivity, because the constructor casts it; any other context
	 * throws ClassCastException.
	 */
	public Tile(Context context) {
        super(context);
        this.context= context;
        activity = (MainActivity)context;
        resourceHelper = PreferenceHelper.getInstance(context);

        this.background = new View(getContext());
        FrameLayout.LayoutParams backgroundParams = new FrameLayout.LayoutParams(-1,-1);
        // Margins on the left and top only give each cell a gap on two sides; with tileSize 270,
        // the visible square is 260 px.
        backgroundParams.setMargins(10, 10, 0, 0);
        this.background.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_station_default));
        
        addView(this.background,backgroundParams);
        
        label = new TextView(getContext());
        label.setTextSize(28);
        label.setGravity(Gravity.CENTER);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        lp.setMargins(10, 10, 0, 0);
        addView(label,lp);

        // A new tile starts empty, showing the default drawable.
        setNum(0);
    }

    public int getNum() {
        return number;
    }


	public void setNum(int num) {
        this.number = num;
        switch (num) {
        case 0:
        	label.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_station_default));
        	break;
        case 2:
        	label.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_station_2));
        	break;
        case 4:
        	label.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_station_4));

        	break;
        case 8:
        	label.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_station_8));

        	break;
        case 16:
        	label.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_station_16));

        	break;
        case 32:
        	label.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_station_32));

        	break;
        case 64:
        	label.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_station_64));

        	break;
        case 128:
        	label.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_station_128));

        	break;
        case 256:
        	label.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_station_256));

        	break;
        case 512:
        	label.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_station_512));

        	break;
        case 1024:
        	label.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_station_1024));

        	break;
        case 2048:
        	label.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_station_2048));

        	break;
        case 4096:
        	label.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_station_4096));

        	break;
        case 8192:
        	label.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_station_8192));

        	break;
        	
        // Values outside the listed powers of two, including negatives, fall back to the default
        // drawable.
        default:
        	label.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_station_default));

        	break;
        }
    }
    

    /**
     * Two empty cells also count as equal, so the move methods check for an empty target before
     * treating equality as a merge.
     */
    public boolean hasSameNumber(Tile obj) {
        return this.getNum() == obj.getNum();
    }
    

    /**
     * The new tile shares this tile's context and number; layout parameters and visibility are not
     * copied.
     */
    protected Tile copy() {
    	Tile tile_new = new Tile(this.getContext());
    	tile_new.setNum(this.getNum());
        return tile_new;
    }

    public TextView getLabel(){
        return label;
    }
}
