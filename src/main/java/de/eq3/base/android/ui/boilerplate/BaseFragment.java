package de.eq3.base.android.ui.boilerplate;

import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import de.eq3.base.android.data.cache.Cache;
import de.eq3.base.android.data.cache.CacheProvider;

/**
 * Base class for fragments.
 *
 * Provide the following functionality:
 *
 * 1. Inflate the root view and inject its views.
 *
 * 2. Provide a CacheProvider implementation delegating to the activity.
 *
 */
public class BaseFragment extends Fragment implements CacheProvider {

    protected View inflateRoot(final int resource, final LayoutInflater inflater, final ViewGroup container) {
        // Because attachToRoot is false, the container only supplies layout params and the view is
        // not added to it here.
        final View rootView = inflater.inflate(resource, container, false);

        ButterKnife.inject(this, rootView);

        return rootView;
    }

    @Override
    public Cache getCache() {
        // The activity must implement CacheProvider. Before attach or after detach, getActivity()
        // returns null.
        final CacheProvider cp = (CacheProvider) this.getActivity();

        return cp.getCache();
    }

}
