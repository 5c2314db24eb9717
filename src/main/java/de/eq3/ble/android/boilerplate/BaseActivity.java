/*
 * Binds ButterKnife views after each setContentView, returns the application cast to the App type
 * parameter, and leaves getCache to subclasses.
 */
package de.eq3.ble.android.boilerplate;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import de.eq3.ble.android.data.cache.CacheProvider;

public abstract class BaseActivity<App extends Application> extends AppCompatActivity implements CacheProvider {

  @Override
  public void setContentView(final int layoutResID) {
    super.setContentView(layoutResID);
    ButterKnife.bind(this);
  }

  public App getApp() {
    // This is an unchecked cast: a wrong App type fails only where the result is used as that
    // type.
    return (App) getApplication();
  }

}
