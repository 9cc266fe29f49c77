/*
 * Base for settings backed by an integer Settings.System key. Subclasses supply the key, and each
 * change writes the value for the owning user. For absolute settings the Reading Mode value is
 * written unchanged. Toggles must override the equivalent-value method, since the inherited one
 * throws for them. The system key doubles as the log description.
 */
package com.garridex.systemutil.readingmode;

import android.content.Context;
import android.provider.Settings;

public abstract class ProviderSetting  extends ReadingModeSetting<Integer> {
    
    ProviderSetting(Context context, int userHandle) {
        super(context, userHandle);
    }

    @Override
    protected Integer getSystemEquivalentOfReadingModeSettingValue() {
        if (isToggleSetting()) {
            throw new UnsupportedOperationException("Toggle settings should override this method; " +
                "the default implementation doesn't make sense for them!");
        }
        
        return getReadingModeSettingValue();
    }

    @Override
    protected String getLogDescription() {
        return getSystemSettingKey();
    }

    protected abstract String getSystemSettingKey();

    @Override
    protected void doSettingChange(Integer readingModeSetting) {
        Settings.System.putIntForUser(getContentResolver(), getSystemSettingKey(),
            readingModeSetting, getUserHandle());
    }
}
