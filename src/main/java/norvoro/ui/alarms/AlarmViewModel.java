/*
 * Holds one AlarmRepository per ViewModel, built from the Application so it survives configuration
 * changes. The list observes getAllAlarms and sends insert, update and delete straight through
 * without changing the alarm.
 */
package norvoro.ui.alarms;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.alarm.model.Alarm;
import app.alarm.repository.AlarmRepository;

import java.util.List;

/**
 * Hands the list screen the saved alarms and passes its writes to the repository.
 */
public class AlarmViewModel extends AndroidViewModel {

    public AlarmRepository repository;

    public AlarmViewModel(Application application) {
        super(application);
        repository = new AlarmRepository(application);
    }

    /**
     * Returns the repository's field itself, so every observer shares one LiveData.
     */
    public LiveData<List<Alarm>> getAllAlarms() {
        return repository.alarms;
    }

    public void insert(Alarm alarm) {
        repository.insertAlarm(alarm);
    }

    public void update(Alarm alarm) {
        repository.updateAlarm(alarm);
    }

    public void delete(Alarm alarm) {
        repository.deleteAlarm(alarm);
    }
}
