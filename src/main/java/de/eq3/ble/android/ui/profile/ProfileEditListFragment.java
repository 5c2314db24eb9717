/*
 * Shows the periods of the host's current day as one text row each and forwards row taps and the
 * add button to ProfileEditActivity, which owns all the data. The activity calls update after
 * every change, and update rebuilds the adapter from scratch.
 */
package de.eq3.ble.android.ui.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import de.eq3.ble.android.R;
import de.eq3.ble.android.boilerplate.BaseFragment;
import de.eq3.ble.android.data.model.profile.Period;
import de.eq3.ble.android.view.FreezableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the periods of ProfileEditActivity's current day; a tap opens one in the period editor and
 * add merges a new one in. The host must be ProfileEditActivity.
 */
public class ProfileEditListFragment extends BaseFragment
{
  @BindView(R.id.list) FreezableListView list;
  @BindView(R.id.add) Button add;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View layout = inflateRoot(R.layout.fragment_profile_edit_list, inflater, container);
    // The row position is passed on as the period index; this holds because update adds the rows
    // in heating period order.
    list.setOnItemClickListener((parent, view, position, id) -> getProfileEditActivity().editPeriod(position));
    update();
    return layout;
  }

  void update()
  {
    List<String> rows = new ArrayList<>();
    for (Period p : getProfileEditActivity().getCurrentDay().getHeatingPeriods())
    {
      rows.add(getString(R.string.profile_period_row, p.getStarttime(), p.getEndtime(), p.getTemperature()));
    }
    list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
  }

  @OnClick(R.id.add)
  void onAddClick()
  {
    getProfileEditActivity().addPeriod();
  }

  private ProfileEditActivity getProfileEditActivity()
  {
    return (ProfileEditActivity) getActivity();
  }
}
