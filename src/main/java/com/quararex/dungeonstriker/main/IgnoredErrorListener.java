/*
 * A Volley error listener that drops every failure: onErrorResponse is empty, so a failed request
 * leaves the activity unchanged.
 */
package com.quararex.dungeonstriker.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class IgnoredErrorListener
  implements Response.ErrorListener
{
  final MainTabActivity activity;

   IgnoredErrorListener(MainTabActivity activity)
  {
    this.activity = activity;
  }

  @Override
	public void onErrorResponse(VolleyError error)
  {
  }
}
