package com.quararex.dungeonstriker.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * An Intent for one screen whose extras chain, then start() opens the screen from the context it
 * was built with.
 */
public class BuilderIntent extends Intent {
	private final Context context;

	public BuilderIntent(Context context, Class<?> cls) {
		super(context, cls);
		this.context = context;
	}

	@Override
	public BuilderIntent putExtra(String name, int value) {
		super.putExtra(name, value);
		return this;
	}

	@Override
	public BuilderIntent putExtra(String name, long value) {
		super.putExtra(name, value);
		return this;
	}

	@Override
	public BuilderIntent putExtra(String name, boolean value) {
		super.putExtra(name, value);
		return this;
	}

	@Override
	public BuilderIntent putExtra(String name, String value) {
		super.putExtra(name, value);
		return this;
	}

	@Override
	public BuilderIntent putExtra(String name, Serializable value) {
		super.putExtra(name, value);
		return this;
	}

	public void start() {
		// a context that is not an activity can only open a screen in a new task
		if (!(context instanceof Activity)) {
			addFlags(FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(this);
	}
}
