/*
 * Connects the pull-to-refresh gesture on the calendar's mission list to a fresh month load.
 * MissionMonthListener ends the refresh animation once that reply arrives.
 */
package com.quararex.dungeonstriker.game;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CalendarRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CalendarFragment fragment;

    CalendarRefreshListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadMonthMissions();
    }
}
