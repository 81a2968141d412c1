/*
 * Keeps one static map from key to BusLiveData; with creates an entry on first use and casts it to
 * the caller's type unchecked, so callers using different types for one key share one object.
 * BusLiveData counts every setValue and wraps each observer in NewValuesOnly. The wrapper records
 * the count at registration and passes on a value only once the count has grown, which drops the
 * replay LiveData normally gives a new or restarted observer.
 */
package com.lk.zh.main.langkunzw.meeting.common.util;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * An app-wide event bus: one LiveData per key, whatever the type it is asked with. It is not
 * sticky: an observer gets only the values set after it started observing, never an earlier one.
 */
public class LiveDataBus {

    private static final LiveDataBus INSTANCE = new LiveDataBus();

    /**
     * Values are typed Object so one map holds every key; entries are never removed.
     */
    private final Map<String, BusLiveData<Object>> bus = new HashMap<>();

    private LiveDataBus() {
    }

    public static LiveDataBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        BusLiveData<Object> liveData = bus.get(key);
        if (liveData == null) {
            liveData = new BusLiveData<>();
            bus.put(key, liveData);
        }
        return (MutableLiveData<T>) liveData;
    }

    @SuppressWarnings("unchecked")
    public <T> MutableLiveData<T> with(String key) {
        return (MutableLiveData<T>) with(key, Object.class);
    }

    /**
     * Counts the values it was given, and hands each observer only those counted after it came.
     */
    private static class BusLiveData<T> extends MutableLiveData<T> {
        private int version;
        private final Map<Observer<T>, Observer<T>> foreverWrappers = new HashMap<>();

        @Override
        public void setValue(T value) {
            // The count is bumped before super.setValue dispatches, so wrappers compare against
            // the new count. postValue ends in setValue, so posted values are counted too.
            version++;
            super.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
            // Every call registers a fresh wrapper around the observer.
            super.observe(owner, new NewValuesOnly<>(this, observer));
        }

        @Override
        public void observeForever(@NonNull Observer<T> observer) {
            // The map ignores a second forever registration of the same observer and lets
            // removeObserver find the wrapper.
            if (foreverWrappers.containsKey(observer)) {
                return;
            }
            Observer<T> wrapper = new NewValuesOnly<>(this, observer);
            foreverWrappers.put(observer, wrapper);
            super.observeForever(wrapper);
        }

        @Override
        public void removeObserver(@NonNull Observer<T> observer) {
            Observer<T> wrapper = foreverWrappers.remove(observer);
            // An observer with no forever wrapper is removed as given.
            super.removeObserver(wrapper != null ? wrapper : observer);
        }
    }

    private static class NewValuesOnly<T> implements Observer<T> {
        private final BusLiveData<T> liveData;
        private final Observer<T> observer;
        private int seenVersion;

        NewValuesOnly(BusLiveData<T> liveData, Observer<T> observer) {
            this.liveData = liveData;
            this.observer = observer;
            // If version is 3 at registration, the replayed value fails 3 > 3 and is dropped,
            // while the next setValue makes 4 and is delivered.
            this.seenVersion = liveData.version;
        }

        @Override
        public void onChanged(@Nullable T t) {
            // The strict > also keeps a repeated dispatch of the same value from being delivered
            // twice.
            if (liveData.version > seenVersion) {
                seenVersion = liveData.version;
                observer.onChanged(t);
            }
        }
    }
}
