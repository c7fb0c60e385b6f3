package lib.common.prefs;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The app's event bus (EventBus 2): subscribers declare onEventMainThread(X) and register with a
 * priority.
 */
public class AppEventBus extends EventBus {
    private static AppEventBus instance;

    public static synchronized AppEventBus getInstance() {
        if (instance == null) {
            instance = new AppEventBus();
        }
        return instance;
    }

    public synchronized void register(Object subscriber, boolean sticky, int priority) {
        if (sticky) {
            registerSticky(subscriber, priority);
        } else {
            register(subscriber, priority);
        }
        makeAccessible(subscriber);
    }

    /**
     * EventBus calls the subscriber's methods by reflection, which fails for a subscriber of a
     * non-public class (e.g. an anonymous one) unless its methods are made accessible.
     */
    private void makeAccessible(Object subscriber) {
        try {
            Field byType = EventBus.class.getDeclaredField("subscriptionsByEventType");
            byType.setAccessible(true);
            for (Object list : ((Map<?, ?>) byType.get(this)).values()) {
                for (Object subscription : (List<?>) list) {
                    Field owner = subscription.getClass().getDeclaredField("subscriber");
                    owner.setAccessible(true);
                    if (owner.get(subscription) != subscriber) {
                        continue;
                    }
                    Field subscriberMethod = subscription.getClass().getDeclaredField("subscriberMethod");
                    subscriberMethod.setAccessible(true);
                    Object sm = subscriberMethod.get(subscription);
                    Field method = sm.getClass().getDeclaredField("method");
                    method.setAccessible(true);
                    ((Method) method.get(sm)).setAccessible(true);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
