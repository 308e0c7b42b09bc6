/*
 * An overlay that draws short-lived tile copies for the 2048 board's slide and pop animations.
 * moveTile takes a pooled copy of the source tile, places it at the source cell's pixel offset and
 * slides it to the target cell. The real target's label is hidden until the copy arrives. Finished
 * copies go back to the pool rather than being removed. Cell positions are index times
 * GameConfig.tileSize, so that value must be set before any move.
 */
package com.quararex.gamestation.game2048;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AnimLayer extends FrameLayout {

    /**
     * Pool of hidden copies ready for reuse; a copy stays a child of this layout once it has been
     * added.
     */
    private List<Tile> cachedTiles = new ArrayList<Tile>();

    public AnimLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public AnimLayer(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public AnimLayer(Context context) {
        super(context);

        init();
    }

    private void init() {
    }

    public void moveTile(Tile A, Tile B, int indexAx, int indexBx, int indexAy, int indexBy) {
        final Tile toTile = B;
        // A's number is read here because GameView zeroes A only after this call returns.
        final Tile clonedA = obtainTile(A.getNum());

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(GameConfig.tileSize, GameConfig.tileSize);
        lp.leftMargin = indexAx * GameConfig.tileSize;
        lp.topMargin = indexAy * GameConfig.tileSize;
        clonedA.setLayoutParams(lp);

        // An empty target is hidden so that the number the caller writes into it next stays
        // invisible until the sliding copy lands; a merge target keeps its old value showing.
        if (B.getNum() <= 0) {
            B.getLabel().setVisibility(View.INVISIBLE);
        }

        // Offsets are relative to the copy's start; with tileSize 270, a move from column 3 to
        // column 0 slides by -810 px on x and 0 on y.
        TranslateAnimation animation = new TranslateAnimation(0, (indexBx - indexAx) * GameConfig.tileSize,
        		0, (indexBy - indexAy) * GameConfig.tileSize);

        animation.setDuration(100);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                toTile.getLabel().setVisibility(View.VISIBLE);
                recycleTile(clonedA);
            }

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        clonedA.startAnimation(animation);
    }

    /**
     * Reuses the first pooled copy when one exists; otherwise it creates a new Tile and adds it as
     * a child. Either way the copy is made visible and given the number.
     */
    private Tile obtainTile(int number) {
        Tile retV = null;
        if (cachedTiles.size() > 0){
            retV =  cachedTiles.remove(0);
        }else{
            retV = new Tile(getContext());
            addView(retV);
        }
        retV.setVisibility(View.VISIBLE);
        retV.setNum(number);
        return retV;
    }

    final void recycleTile(Tile tile){
        tile.setVisibility(View.INVISIBLE);
        tile.setAnimation(null);
        cachedTiles.add(tile);
    }

    /**
     * Pops a new tile in by scaling its label from 0.1 to full size over 100 ms.
     */
    public void playScaleAnimation(Tile B) {
        ScaleAnimation animation = new ScaleAnimation(0.1f, 1, 0.1f, 1,
                Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
        animation.setDuration(100);

        B.setAnimation(null);
        B.getLabel().startAnimation(animation);
    }
}
