// Stand-in for LiveEventBus 1.x (get().with(key) API): not served by Maven Central (only the AndroidX
// "x" line with another API); only the members this app calls. Built on android.arch MutableLiveData.
// An observer receives only values sent after it subscribed (no replay of the last value), and
// broadcast reaches the observers of this process.
package com.jeremyliao.liveeventbus;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class LiveEventBus {

    private static final LiveEventBus INSTANCE = new LiveEventBus();

    private final Map<String, Observable<Object>> bus = new HashMap<>();

    private LiveEventBus() {
    }

    public static LiveEventBus get() {
        return INSTANCE;
    }

    public Observable<Object> with(String key) {
        return with(key, Object.class);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> with(String key, Class<T> type) {
        Observable<Object> observable = bus.get(key);
        if (observable == null) {
            observable = new Observable<>();
            bus.put(key, observable);
        }
        return (Observable<T>) observable;
    }

    /** The channel of one key. */
    public static final class Observable<T> {

        private final MutableLiveData<T> liveData = new MutableLiveData<>();
        /** Count of values set so far; read and written on the main thread only. */
        private int version;

        Observable() {
        }

        /** Sends the value to this process's observers, on the main thread. */
        public void broadcast(T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                setValue(value);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> setValue(value));
            }
        }

        private void setValue(T value) {
            version++;
            liveData.setValue(value);
        }

        /** Observes while the owner is at least started; only values sent from now on arrive. */
        public void observe(LifecycleOwner owner, Observer<T> observer) {
            liveData.observe(owner, new NewValuesOnly(observer));
        }

        /** Skips the value that was already set when the observer subscribed. */
        private final class NewValuesOnly implements Observer<T> {
            private final Observer<T> observer;
            private final int startVersion = version;

            NewValuesOnly(Observer<T> observer) {
                this.observer = observer;
            }

            @Override
            public void onChanged(@Nullable T t) {
                if (version > startVersion) observer.onChanged(t);
            }
        }
    }
}
