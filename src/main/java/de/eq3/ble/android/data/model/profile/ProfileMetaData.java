/*
 * Holds a profile's group id, index, display name and visibility as plain mutable fields behind
 * the IProfileMetaData accessors, plus a factory that builds the manual-mode entry.
 */
package de.eq3.ble.android.data.model.profile;

import android.content.Context;

import de.eq3.ble.android.R;
import de.eq3.cbcs.platform.api.dto.model.profiles.IProfileMetaData;
import de.eq3.cbcs.platform.api.dto.model.profiles.ProfileIndex;

@SuppressWarnings("serial")
public class ProfileMetaData implements IProfileMetaData {

	/**
	 * Null until set; the manual entry keeps it null, so readers must allow that.
	 */
	private String groupId;
	private ProfileIndex index;
	private String name;
	/**
	 * Defaults to false, so an instance built with the constructor stays hidden until
	 * setVisible(true) is called.
	 */
	private boolean visible;

	/**
	 * Builds metadata for manual mode. The name comes from the resources, and there is no group
	 * and no index. It is always visible.
	 */
	public static ProfileMetaData newManualProfileShadow(Context ctx){
		ProfileMetaData manual = new ProfileMetaData();
		// ctx must be non-null; the name is resolved once, in the current locale, and is not
		// refreshed later.
		manual.setName(ctx.getResources().getString(R.string.manual));
		manual.setGroupId(null);
		manual.setIndex(null);
		manual.setVisible(true);

		return manual;
	}

	@Override
	public String getGroupId() {
		return groupId;
	}

	@Override
	public void setGroupId(final String groupId) {
		this.groupId = groupId;
	}

	@Override
	public ProfileIndex getIndex() {
		return index;
	}

	@Override
	public void setIndex(final ProfileIndex index) {
		this.index = index;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(final String name) {
		this.name = name;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public void setVisible(final boolean visible) {
		this.visible = visible;
	}

}
