package com.Telsalor.rainbow;

import android.app.Application;

/**
 * The app's Application, kept in a static field so that code with no Context of its own, such as
 * FileAssetProvider's error messages, can reach the app's resources.
 */
public class AndromoApplication extends Application
{
	private static AndromoApplication instance;

	public static AndromoApplication getInstance()
	{
		return instance;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Set only here, so getInstance returns null until the Application has been created.
		instance = this;
	}
}
