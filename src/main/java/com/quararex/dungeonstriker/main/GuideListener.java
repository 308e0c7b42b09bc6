package com.quararex.dungeonstriker.main;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.Guide;

/**
 * Response listener for guide data. guideMd5 and versionCode are stored for every non-null
 * response that carries a ReturnObject.
 */
class GuideListener
  implements Response.Listener
{
  final MainTabActivity activity;

   GuideListener(MainTabActivity activity)
  {
    this.activity = activity;
  }

  @Override
	public void onResponse(Object t)
  {
    handleGuide((Guide)t);
  }

  public void handleGuide(Guide guide)
  {
    if (guide != null && guide.ReturnObject != null)
    {
      Guide.BaseGuide response = guide.ReturnObject;
      this.activity.guideMd5 = response.MD5;
      this.activity.versionCode = response.VCode;
      // Acts only when VCode is newer than the saved v_code. A non-empty Img starts the download
      // and sets use_guide true; an empty or missing Img sets it false.
      if (response.VCode > this.activity.prefs.getInt("v_code"))
      {
        if (response.Img != null && !response.Img.equals(""))
        {
          new Thread(this.activity.new GuideDownloadTask(response.Img)).start();
          this.activity.prefs.saveBoolean("use_guide", true);
        }
        else
        {
          this.activity.prefs.saveBoolean("use_guide", false);
        }
      }
    }
  }
}
