/*
 * inflateRoot inflates a layout and binds ButterKnife fields to it, and the cache comes from the
 * hosting activity.
 */
package de.eq3.ble.android.boilerplate;

import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import de.eq3.ble.android.data.cache.Cache;
import de.eq3.ble.android.data.cache.CacheProvider;

public class BaseFragment extends Fragment implements CacheProvider {

  protected View inflateRoot(final int contentResource, final LayoutInflater inflater, final ViewGroup container) {
    // Passing the container with attachToRoot false gives the view its layout params, and the
    // framework attaches the returned view later.
    final View view = inflater.inflate(contentResource, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public Cache getCache() {
    // The host activity must implement CacheProvider, or this cast fails.
    return ((CacheProvider) getActivity()).getCache();
  }

}
