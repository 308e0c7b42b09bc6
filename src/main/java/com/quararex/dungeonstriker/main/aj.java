package com.quararex.dungeonstriker.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener that ignores every error and leaves the activity unchanged.
 */
class aj
  implements Response.ErrorListener
{
  final MainTabActivity a;

   aj(MainTabActivity activity)
  {
    this.a = activity;
  }

  @Override
	public void onErrorResponse(VolleyError error)
  {
  }
}
