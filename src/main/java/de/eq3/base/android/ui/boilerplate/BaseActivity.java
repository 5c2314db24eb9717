package de.eq3.base.android.ui.boilerplate;

import android.app.Activity;
import android.app.Application;

import butterknife.ButterKnife;

import de.eq3.base.android.data.cache.CacheProvider;

/**
 * Base class for activity-classes.
 * Provide the following functionality:
 *
 * 1. add a convenient access to the application instance.
 *
 * 2. Inject the views automatically when the content view is set.
 *
 */
public abstract class BaseActivity<App extends Application> extends Activity implements CacheProvider {

    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);

        // Injection must follow super.setContentView so the views exist. Only this int overload
        // injects; the View-based overloads do not.
        ButterKnife.inject(this);
    }

    /**
     * Convenient getter to retrieve ''our'' instance of the app.
     */
    @SuppressWarnings("unchecked")
    public App getApp() {
        // Unchecked: App must match the application class the app actually runs with.
        return (App) this.getApplication();
    }

}
