/*
 * Edits one alarm, chosen by the "ALARM_ID" intent extra, through a preference screen. Each
 * preference's listener or click handler writes into the alarm field and then calls
 * saveAndRefresh, which stores the alarm through AlarmScheduler and redraws every summary from it.
 * The alarm is loaded in onCreate and again in onResume, and the listeners read the field only
 * when they fire, so they act on whichever copy was loaded last. The time is edited in dialog 0,
 * and the image through ImagePickerActivity, whose result comes back to onActivityResult as
 * request 1.
 */
package com.quanevex.alarmpuzzle;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.quanevex.alarmpuzzle.model.Alarm;
import com.quanevex.alarmpuzzle.model.DaysOfWeek;
import com.quanevex.alarmpuzzle.ui.AlarmPreference;
import com.quanevex.alarmpuzzle.ui.FontApplier;
import com.quanevex.alarmpuzzle.ui.RepeatListener;
import com.quanevex.alarmpuzzle.ui.RepeatPreference;
import com.quanevex.alarmpuzzle.ui.SliderListener;
import com.quanevex.alarmpuzzle.ui.SliderPreference;
import com.quanevex.alarmpuzzle.ui.UriPickListener;
import com.quanevex.alarmpuzzle.ui.VolumeListener;
import com.quanevex.alarmpuzzle.ui.VolumeSlider;
import com.quanevex.alarmpuzzle.ui.Config;

import java.io.File;

public class AlarmSetActivity extends PreferenceActivity {
    private EditTextPreference namePreference;
    private RepeatPreference repeatPreference;
    private AlarmPreference melodyPreference;
    private Preference timePreference;
    private CheckBoxPreference enabledPreference;
    private CheckBoxPreference vibratePreference;
    private Preference imagePreference;
    private SliderPreference delayPreference;
    private VolumeSlider volumePreference;

    /**
     * Null until onCreate loads it; every listener below dereferences it when fired.
     */
    Alarm alarm = null;
    Typeface typeface;

    /**
     * Picking a time also turns the alarm on, and it saves with reload set, as the repeat and
     * enabled changes do.
     */
    private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            alarm.setHour(hourOfDay);
            alarm.setMinutes(minute);
            alarm.setEnabled(true);
            saveAndRefresh(true);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the alarm so that edits saved elsewhere, such as by the image picker, show up
        // here; -1 is passed when the extra is missing.
        alarm = AlarmScheduler.getAlarm(this, getIntent().getIntExtra(
                "ALARM_ID", -1));
        updateSummaries(alarm);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = (ListView) findViewById(android.R.id.list);
        // A zero cache color hint is transparent, so the list's background stays visible while
        // scrolling.
        list.setCacheColorHint(0);
        alarm = AlarmScheduler.getAlarm(this, getIntent().getIntExtra(
                "ALARM_ID", -1));

        String fontFileName = Config.getFontFileName();
        // The font is loaded from the assets "font/" folder under the file name that Config
        // supplies.
        typeface = Typeface.createFromAsset(getAssets(), "font/" + fontFileName);
        applyTypefaces ();

        FontApplier.applyTypeface(
                this, findViewById(android.R.id.content), typeface);
        // The preferences must exist before the findPreference lookups below, whose keys and casts
        // must match the entries in alarm_pr.
        addPreferencesFromResource(R.xml.alarm_pr);
        enabledPreference = (CheckBoxPreference) findPreference("alarm_on");
        vibratePreference = (CheckBoxPreference) findPreference("alarm_vibrate");
        timePreference = findPreference("alarm_time");
        repeatPreference = (RepeatPreference) findPreference("alarm_repeat");
        namePreference = (EditTextPreference) findPreference("alarm_name");
        melodyPreference = (AlarmPreference) findPreference("alarm_melody");
        imagePreference = findPreference("alarm_image");
        delayPreference = (SliderPreference) findPreference("delay");
        volumePreference = (VolumeSlider) findPreference("volume");
        // Seeds the edit field with the stored name.
        namePreference.setText(alarm.getName());

        namePreference
                .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                    public boolean onPreferenceChange(Preference preference,
                                                      Object newValue) {
                        String title = newValue.toString();
                        // Names that differ only in leading or trailing spaces count as unchanged
                        // and are not saved; otherwise the untrimmed text is stored. Returning
                        // true lets the preference keep the new text.
                        if (!title.trim().equals(alarm.getName().trim())) {
                            alarm.setName(title);
                            saveAndRefresh(false);
                        }
                        return true;
                    }
                });

        repeatPreference.setRepeatListener(new RepeatListener() {
            public void onDaysChanged(DaysOfWeek days) {
                alarm.setDaysOfWeek(days);
                saveAndRefresh(true);
            }

            // Gives the repeat picker the alarm's current days each time it asks.
            public DaysOfWeek getDaysOfWeek() {
                return alarm.getDaysOfWeek();

            }
        });

        melodyPreference.setUriPickListener(new UriPickListener() {
            public void onUriPicked(Uri uri) {
                // Stored as the uri's string form; updateSummaries parses it back to look up the
                // ringtone title.
                alarm.setMelody(uri.toString());
                saveAndRefresh(false);

            }
        });

        delayPreference.setSliderListener(new SliderListener() {
            public void onValueChanged(int value) {
                alarm.setSnoozeDuration(value);
                saveAndRefresh(false);
            }

            // Both mappings are identity, so a slider position equals the stored snooze value:
            // position 10 saves a duration of 10.
            public int mapPosition(int position) {
                return position;
            }

            public int mapProgress(int progress) {
                return progress;
            }

            public int getValue() {
                return alarm.getSnoozeDuration();
            }
        });

        // The volume slider reads and writes the alarm's volume. Its summary uses the volume
        // strings.
        volumePreference.setVolumeListener(new VolumeListener() {
            public void onValueChanged(int value) {
                alarm.setVolume(value);
                saveAndRefresh(false);
            }

            // Identity mapping, as for the snooze slider, so the slider's progress is the stored
            // volume.
            public int mapPosition(int position) {
                return position;
            }

            public int mapProgress(int progress) {
                return progress;
            }

            public int getValue() {
                return alarm.getVolume();
            }
        });

        updateSummaries(alarm);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the remove item acts, but true is returned for every item, so all selections count
        // as handled here.
        switch (item.getItemId()) {
            case R.id.menu_edit_remove:
                AlarmScheduler.deleteAlarm(this, alarm.getId());
                // The alarm has been deleted, so the screen closes instead of showing it.
                finish();
                break;
        }
        return true;
    }

    /**
     * reload is passed straight to AlarmScheduler.updateAlarm; callers pass true only for time,
     * repeat-day and enabled changes, and false for the rest.
     */
    private void saveAndRefresh(boolean reload) {
        AlarmScheduler.updateAlarm(this, alarm, reload);
        updateSummaries(alarm);
    }

    /**
     * Rebuilds every summary and checkbox from the given alarm, so it must run after each change
     * to keep the screen in step.
     */
    private void updateSummaries(Alarm alarm) {
        namePreference.setSummary(alarm.getName());
        timePreference.setSummary(alarm.formatTime());
        enabledPreference.setChecked(alarm.isEnabled());
        vibratePreference.setChecked(alarm.isVibrate());
        if (alarm.getMelody() == null) {
            // A missing melody is replaced by the default alarm ringtone in memory only; it is
            // stored with the next save.
            alarm.setMelody(getDefaultRingtoneUri().toString());
        }
        Ringtone r = RingtoneManager.getRingtone(this,
                Uri.parse(alarm.getMelody()));
        // If no ringtone resolves from the uri, the previous summary stays.
        if (r != null) {
            melodyPreference.setSummary(r.getTitle(this));
        }
        repeatPreference.setSummary(alarm.getDaysOfWeek().getDisplayText(this,
                false));
        imagePreference.setSummary(imageSourceSummary(alarm.getImageSource()));
        // Zero shows a dedicated text; otherwise the number is followed by the unit, so 5 gives "5
        // " plus the delay_unit string. The volume below follows the same rule.
        if (alarm.getSnoozeDuration() == 0) {
            delayPreference.setSummary(getString(R.string.delay_zero));
        } else
            delayPreference.setSummary(alarm.getSnoozeDuration() + " "
                    + getString(R.string.delay_unit));

        if (alarm.getVolume() == 0) {
            volumePreference.setSummary(getString(R.string.volume_zero));
        } else
            volumePreference.setSummary(alarm.getVolume() + " "
                    + getString(R.string.volume_unit));
    }

    /**
     * Maps the stored image source code to its summary text; any code other than 1, 2 or 3 gives
     * an empty summary.
     */
    private String imageSourceSummary(int imageSource) {
        String summary = "";
        switch (imageSource) {
            case 1:
                summary = getString(R.string.picker_images_summary);
                break;
            case 2:
                summary = getString(R.string.picker_galery_summary);
                break;
            case 3:
                summary = getString(R.string.picker_random_summary);
                break;
        }
        return summary;
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
                                         Preference preference) {
        // Dialog 0 is the time picker, which onCreateDialog builds and onPrepareDialog fills in.
        if (preference == timePreference)
            showDialog(0);
        if (preference == namePreference)
            namePreference.setText(alarm.getName());

        if (preference == enabledPreference) {
            // Reads the box's state after the click has toggled it, then saves with reload set.
            alarm.setEnabled(enabledPreference.isChecked());
            saveAndRefresh(true);
        }

        if (preference == vibratePreference) {
            alarm.setVibrate(vibratePreference.isChecked());
            saveAndRefresh(false);
        }

        if (preference == imagePreference) {
            // The picker receives the alarm id and reports back as request 1, which
            // onActivityResult handles.
            Intent intent = new Intent(this, ImagePickerActivity.class);
            intent.putExtra("ALARM_ID", alarm.getId());
            startActivityForResult(intent, 1);
        }

        // Always passes on to the superclass so the preference's own click handling still runs.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        switch (id) {
            case 0:
                TimePickerDialog timePicker = (TimePickerDialog) dialog;
                // Runs before each showing, so the picker opens on the alarm's current time
                // instead of the 0:00 it was created with.
                timePicker.updateTime(alarm.getHour(), alarm.getMinutes());
                break;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 0:
                dialog = new TimePickerDialog(this, timeSetListener, 0, 0,
                        DateFormat.is24HourFormat(this));
                dialog.setTitle(getResources().getString(R.string.time));
                break;
        }
        return dialog;
    }

    private Uri getDefaultRingtoneUri() {
        RingtoneManager ringtoneManager = new RingtoneManager(this);
        ringtoneManager.setType(RingtoneManager.TYPE_ALARM);
        // Takes the first entry of the alarm ringtone list as the default.
        return ringtoneManager.getRingtoneUri(0);
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        // Only successful results change the alarm; other results go straight to the superclass.
        if (result == RESULT_OK) {
            switch (request) {
                case 1:
                    if (data.hasExtra("file_path")) {
                        File file = new File(data.getStringExtra("file_path"));
                        alarm.setFilePath("file://" + file.getPath());
                        saveAndRefresh(false);
                        break;
                    }
                    // falls through without a file path: the returned data uri is applied
                case 2:
                    Uri uri = data.getData();
                    alarm.setFilePath(uri.toString());
                    saveAndRefresh(false);
                    break;
                default:
                    // Unknown request codes go to the superclass and then return, so the call
                    // after the switch does not run a second time.
                    super.onActivityResult(request, result, data);
                    return;
            }
        }
        // Reached for handled requests and for unsuccessful results, so each of them calls the
        // superclass exactly once.
        super.onActivityResult(request, result, data);
    }


    private void applyTypefaces() {
        applyTypefaceTo(android.R.id.summary);
        applyTypefaceTo(android.R.id.title);
    }

    private void applyTypefaceTo(int id) {
        View view = findViewById(id);
        // The id may be absent or may not belong to a text view; in both cases nothing changes.
        if (view != null && view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTypeface(typeface);
        }
    }

}
