package com.quararex.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.model.ReturnModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GsonRequestTest {

    private final List<ReturnModel> delivered = new ArrayList<ReturnModel>();

    private GsonRequest<ReturnModel> request(Activity activity) {
        return new GsonRequest<ReturnModel>(0, "http://127.0.0.1/x", ReturnModel.class,
                new Response.Listener<ReturnModel>() {
                    @Override
                    public void onResponse(ReturnModel response) {
                        delivered.add(response);
                    }
                }, null, activity);
    }

    @Test
    public void refusedAnswerSavesMessageAndCodeAndDeliversNull() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        GsonRequest<ReturnModel> request = request(activity);
        Response<ReturnModel> response = request.parseNetworkResponse(new NetworkResponse(
                "{\"ReturnCode\":-10401,\"IsSuccess\":false,\"Message\":\"please log in\"}".getBytes()));
        assertTrue(response.isSuccess());
        request.deliverResponse(response.result);

        assertEquals(1, delivered.size());
        assertNull(delivered.get(0));
        PreferenceHelper prefs = PreferenceHelper.getInstance(activity);
        assertEquals("please log in", prefs.getString("toast_message"));
        assertEquals("-10401", prefs.getString("ReturnCode"));
    }

    @Test
    public void acceptedAnswerIsParsedIntoTheClass() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        GsonRequest<ReturnModel> request = request(activity);
        Response<ReturnModel> response = request.parseNetworkResponse(new NetworkResponse(
                "{\"ReturnCode\":0,\"IsSuccess\":true,\"Message\":\"ok\",\"ReturnObject\":\"t\"}".getBytes()));
        request.deliverResponse(response.result);

        assertTrue(delivered.get(0).IsSuccess);
        assertEquals("ok", delivered.get(0).Message);
        assertEquals("t", delivered.get(0).ReturnObject);
    }
}
