/*
 * Hosts the 2048 screen and its score bookkeeping. The constructor publishes the activity through
 * a static instance, which GameView and its helpers use to reach the score and the AnimLayer.
 * GameView reports each merge to addScore, which updates the current and best displays and uploads
 * when a new tile milestone appears. Results are also uploaded on game over and on destroy.
 * Uploads and the best-score fetch go through ApiClient, with listener objects that hold this
 * activity.
 */
package com.quararex.gamestation.game2048;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.main.BaseWebViewActivity;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.CryptoUtils;
import com.quararex.dungeonstriker.utility.BuilderIntent;

import java.io.File;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    
	GameView gameView;
	/**
	 * Raised by addScore whenever the running score passes it.
	 */
	long bestScore = 0;
	/**
	 * The largest milestone tile reached in this game; it stays 0 until the first 512 merge and is
	 * uploaded with the score.
	 */
	private int maxTile = 0;
	private TextView scoreView;
	private TextView bestScoreView;
	long score = 0;
	private Button newGameButton;
	private AnimLayer animLayer = null;
	/**
	 * Set by the constructor, so it refers to the most recently created instance.
	 */
	private static MainActivity instance = null;
    private Button scoreRuleButton;
	File cacheFile;
	View rootView;


	public MainActivity(){
		// Setting the instance here lets the views inflated in onCreate reach the activity through
		// getInstance.
		instance = this;
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gamestation_main2048);

        titleView.setText(getString(R.string.main_2048_label));

        scoreRuleButton = (Button) findViewById(R.id.score_rule);
        rootView = findViewById(R.id.gamestation_root_rl);
        this.scoreView = (TextView)findViewById(R.id.tvScore);
		this.bestScoreView = (TextView)findViewById(R.id.tvBestScore);
		gameView = (GameView) findViewById(R.id.gameView);
		this.newGameButton = (Button)findViewById(R.id.btnNewGame);
		this.animLayer = (AnimLayer)findViewById(R.id.animLayer);
        newGameButton.setOnClickListener(this);
        scoreRuleButton.setOnClickListener(this);

        // Requested once per creation; the reply arrives asynchronously through BestScoreListener
        // or BestScoreErrorListener.
        fetchTopScore();
        
    }

    @SuppressLint("NewApi")
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.global_share_selector));
        rightButton.setOnClickListener(new ShareClickListener(this));
	}

	public void resetScore(){
    	score = 0;
        updateScoreView(score);
    }


    public long getScore(){
        return score;
    }

    public void updateScoreView(long newScore){
        this.scoreView.setText(newScore+"");
    }

    /**
     * The parameter is the merged tile's value and shadows the score field.
     */
    public void addScore(int score){
        this.score+=score;
        this.updateScoreView(this.score);
        if(this.score > this.bestScore){
            this.bestScore = this.score;
            this.updateBestScoreView();
        }

        // Milestones start at 512 and must then exactly double. With maxTile 0, a 512 merge sets
        // it to 512 and uploads; after that only a 1024 merge moves it on, then 2048, and so on.
        if((this.maxTile == 0 && score == 512) || maxTile*2 == score){
            this.maxTile = score;
            uploadScore(this.maxTile, this.score, false);
        }
    }

    public void updateBestScoreView(){
        this.bestScoreView.setText(getString(R.string.bestscore)+bestScore);
    }

    public AnimLayer getAnimLayer(){
        return this.animLayer;
    }
    

	public void setMaxTile(int maxTile2) {
		maxTile = maxTile2;
	}
	
	public int getMaxTile(){
		return maxTile;
	}

	public static MainActivity getInstance() { 
		return instance;
	}

	/**
	 * The dialog ignores outside touches while a ScreenshotSaver, which is handed the dialog, runs
	 * on a new thread.
	 */
	final void shareScreenshot(){
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(activity.getString(R.string.capture_dealing_picture_label));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		new Thread(new ScreenshotSaver(this, dialog)).start();
	}


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The upload on destroy uses the current game's max tile and score; uploadScore itself
        // skips a zero score.
        uploadScore(maxTile, score, false);
    }

    /**
     * number is the milestone tile and isForce marks the game-over upload; both are passed, with
     * the score, to the success and error listeners. Nothing is sent when the score is 0.
     */
    public void uploadScore(final int number, final long score, final boolean isForce){
        if(score != 0){
        	String url = RequestUrls.buildBasicUrl(activity, "/games/2048.aspx");
            // the sign is a hash over the shared key and the query parameters, with one timestamp
            long timestamp = System.currentTimeMillis() / 1000;
            // The timestamp is in seconds, and the same number, score and timestamp values appear
            // in the same order in both the query and the signed string.
            url += "&number="+ number + "&score=" + score + "&timestamp="+ timestamp +"&sign="
            + CryptoUtils.hashToHex("key=YOUR_SIGN_KEY"+"&number="+ number + "&score=" + score + "&timestamp="+ timestamp);
            ApiClient.sendRequest(Request.Method.GET, activity,
                    ApiClient.buildApiUrl(url), null, new ScoreSendSuccessListener(this, number, score, isForce), new ScoreSendErrorListener(
                            this, number, isForce, score),
                    ReturnModel.class, null);
        }
    }

    public void fetchTopScore(){
        String url  = RequestUrls.buildBasicUrl(activity, "/Games/MyTopScore.aspx");
        ApiClient.sendRequest(Request.Method.GET, activity, ApiClient.buildApiUrl(url),null, new BestScoreListener(this),
                new BestScoreErrorListener(this), ReturnModel.class, null);
    }

	/**
	 * Offers to resend a timed-out upload; the positive button hands number and score to
	 * RetrySendScoreListener.
	 */
	final void showUploadRetryDialog(final int number, final long score) {
		new AlertDialog.Builder(activity)
		.setTitle("2048")
		.setMessage("上传分数操作超时，是否重新发送？")
		.setPositiveButton("我要传分数", new RetrySendScoreListener(this, number, score))
		.setNegativeButton("取消", new DismissClickListener(this)).show();
	}

	@Override
	public void onClick(View v) {
        switch(v.getId()){
            case R.id.btnNewGame:
                // A new game asks for confirmation instead of restarting at once.
                confirmRestart();
                break;
            case R.id.score_rule:
                // Opens the rules page in BaseWebViewActivity, passing its URL and title as
                // extras.
                new BuilderIntent(activity, BaseWebViewActivity.class).putExtra("web_url", BaseWebViewActivity.portalHost + "/Games/2048Rules.aspx").putExtra("web_name" , activity.getResources().getString(R.string.score_role)).start();
                break;
        }
	}

    public void confirmRestart() {
        new AlertDialog.Builder(this).setTitle("2048")
                .setMessage("是否重新开始?")
                .setPositiveButton("确定", new RestartClickListener(this))
                .setNegativeButton("取消", null).show();
    }


}
