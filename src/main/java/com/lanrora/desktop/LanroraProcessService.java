/*
 * Runs as a foreground service whose notification mirrors the process list kept by ProcessBridge.
 * Each start command either forwards a stop request to native code or rebuilds and reposts the
 * notification from the latest JSON snapshot. A single process gets its own title, a chronometer
 * and a stop button. Any other count gets an inbox-style list with a stop-all button. The
 * notification is first filled into a NotificationBuilder holder, then copied field by field onto
 * a platform Notification.Builder using per-SDK setters. The static running flag is raised after
 * startForeground and cleared in onDestroy.
 */
package com.lanrora.desktop;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.graphics.drawable.IconCompat;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ForegroundSdk29;
import unnamed.ForegroundSdk34;
import unnamed.IconConverter;
import unnamed.InboxStyleData;
import unnamed.NotificationAction;
import unnamed.NotificationBuilder;
import unnamed.NotificationSdk20;
import unnamed.NotificationSdk21;
import unnamed.NotificationSdk23;
import unnamed.NotificationSdk24;
import unnamed.NotificationSdk26;
import unnamed.NotificationSdk28;
import unnamed.NotificationSdk29;
import unnamed.NotificationSdk31;
import unnamed.SmallSet;

/**
 * A foreground service that shows a notification with the processes still running in Lanrora.
 *
 * <p>The notification lets the user open the app and stop one process or all of them.</p>
 */
public final class LanroraProcessService extends Service {

    /**
     * Volatile so that reads from other threads see the latest write from the service callbacks;
     * it is set after each notification post and cleared in onDestroy.
     */
    public static volatile boolean running = false;

    /**
     * Builds a service PendingIntent that comes back into onStartCommand with the given action and
     * an "id" extra. The request code is the sum of the two hash codes, and int overflow simply
     * wraps. This gives each process id its own PendingIntent: extras are ignored when the system
     * matches PendingIntents, so with FLAG_UPDATE_CURRENT one process's id would otherwise replace
     * another's.
     */
    public final PendingIntent createActionIntent(String action, String id) {
        int requestCode = id.hashCode() + action.hashCode();
        Intent intent = new Intent(this, LanroraProcessService.class).setAction(action).putExtra("id", id);
        return PendingIntent.getService(this, requestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported; callers reach the service only through start intents.
        return null;
    }

    @Override
    public final void onDestroy() {
        running = false;
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The try exists only so the checked JSONException from parsing can be rethrown unchecked
        // in the catch.
        try {
            // A null intent, or one without an action, falls through the switch and rebuilds the
            // notification.
            String action = intent != null ? intent.getAction() : null;

            if (action != null) {
                switch (action) {
                    case "com.lanrora.desktop.STOP_PROCESS": {
                        String id = intent.getStringExtra("id");
                        // A missing id is passed to native code as an empty string rather than
                        // null.
                        ProcessBridge.nativeAction("stop", id != null ? id : "");
                        // Stop requests return without reposting, so the notification stays as it
                        // is until a later start command rebuilds it.
                        return START_NOT_STICKY;
                    }
                    case "com.lanrora.desktop.STOP_ALL_PROCESSES":
                        ProcessBridge.nativeAction("stop_all", "");
                        return START_NOT_STICKY;
                    default:
                        break;
                }
            }

            // Every rebuild reads the newest snapshot; a missing key among those read below
            // (project, kind, state, startedMs, and id for a single process) throws JSONException.
            String json = ProcessBridge.INSTANCE.getLastJson();
            JSONArray arr = new JSONArray(json);

            NotificationManager nm = getSystemService(NotificationManager.class);
            // Channels exist only from API 26; calling createNotificationChannel again on each
            // rebuild only refreshes the channel's name and description.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel channel = new NotificationChannel("lanrora_processes", "Processos em execução", NotificationManager.IMPORTANCE_LOW);
                channel.setDescription("O que continua rodando no Lanrora. O Android ainda pode encerrar processos.");
                nm.createNotificationChannel(channel);
            }

            // Tapping the notification or the Abrir action brings MainActivity forward; SINGLE_TOP
            // reuses the instance already on top instead of stacking a new one.
            Intent openIntent = new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent openPi = PendingIntent.getActivity(this, 0, openIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            // NotificationBuilder serves only as a field holder here; everything set on it is
            // copied onto a platform Notification.Builder further down.
            NotificationBuilder builder = new NotificationBuilder();
            ArrayList actions = new ArrayList();
            builder.actions = actions;
            builder.persons = new ArrayList();
            builder.invisibleActions = new ArrayList();
            builder.showWhen = true;
            builder.foregroundServiceBehavior = 0;
            Notification n = new Notification();
            builder.notification = n;
            builder.context = this;
            builder.channelId = "lanrora_processes";
            n.when = System.currentTimeMillis();
            n.audioStreamType = -1;
            builder.people = new ArrayList();
            builder.contextualActionsAllowed = true;
            n.icon = com.lanrora.token.R.mipmap.ic_launcher;
            // Flags 2 and 8 are read back below as ongoing and only-alert-once, so the
            // notification cannot be swiped away and rebuilds do not alert again.
            n.flags |= 2;
            n.flags |= 8;
            builder.contentIntent = openPi;
            builder.category = "service";
            // Overrides the 0 set above; on API 31 and later this value is passed to
            // setForegroundServiceBehavior, where 1 asks for the notification to be shown
            // immediately.
            builder.foregroundServiceBehavior = 1;
            // Abrir is always added first, so the stop button or buttons come after it.
            actions.add(new NotificationAction("Abrir", openPi));

            // Exactly one process gets the detailed layout; every other count, including zero,
            // takes the inbox branch.
            if (arr.length() == 1) {
                JSONObject p = arr.getJSONObject(0);
                builder.contentTitle = NotificationBuilder.limitCharSequence(p.getString("project"));
                builder.contentText = NotificationBuilder.limitCharSequence(p.getString("kind") + " · " + p.getString("state"));
                // The chronometer then counts up from this process's start time, in epoch
                // milliseconds.
                n.when = p.getLong("startedMs");
                builder.showWhen = true;
                builder.useChronometer = true;

                // Single process stop action
                String processId = p.getString("id");
                PendingIntent stopPi = createActionIntent("com.lanrora.desktop.STOP_PROCESS", processId);
                actions.add(new NotificationAction("Encerrar", stopPi));
            } else {
                InboxStyleData style = new InboxStyleData(15, false);
                style.lines = new ArrayList();
                // The earliest startedMs: starts of 1000 and 4000 give 1000, so the chronometer
                // counts from the oldest process.
                long earliest = Long.MAX_VALUE;

                for (int i = 0; i < arr.length(); i++) {
                    JSONObject p = arr.getJSONObject(i);
                    String line = p.getString("project") + " · " + p.getString("kind") + " · " + p.getString("state");
                    // Each line is passed through limitCharSequence before being stored, just like
                    // the title and text.
                    style.lines.add(NotificationBuilder.limitCharSequence(line));
                    earliest = Math.min(earliest, p.getLong("startedMs"));
                }

                // With two processes the title reads "2 processos no Lanrora"; with none it reads
                // "0 processos no Lanrora" over an inbox that has no lines.
                builder.contentTitle = NotificationBuilder.limitCharSequence(arr.length() + " processos no Lanrora");
                builder.contentText = NotificationBuilder.limitCharSequence("Toque para ver");
                builder.setStyle(style);

                // The stop-all branch of onStartCommand never reads the id extra.
                PendingIntent stopAllPi = createActionIntent("com.lanrora.desktop.STOP_ALL_PROCESSES", "");
                builder.actions.add(new NotificationAction("Encerrar todos", stopAllPi));

                // earliest is still Long.MAX_VALUE only when the array is empty, so zero processes
                // show no chronometer and keep the current time set earlier.
                if (earliest != Long.MAX_VALUE) {
                    builder.notification.when = earliest;
                    builder.showWhen = true;
                    builder.useChronometer = true;
                }
            }

            Bundle extras = new Bundle();

            Notification p = builder.notification;

            Notification.Builder b = null;
            // From API 26 the builder must carry the channel id created above; older builders have
            // no channel.
            if (Build.VERSION.SDK_INT >= 26) {
                b = NotificationSdk26.newBuilder(builder.context, builder.channelId);
            } else {
                b = new Notification.Builder(builder.context);
            }

            // Copies the raw Notification's fields; apart from when, icon and flags they keep
            // Notification's defaults, so the content view, ticker, vibration and lights stay
            // unset.
            b.setWhen(p.when).setSmallIcon(p.icon, p.iconLevel).setContent(p.contentView).setTicker(p.tickerText, null).setVibrate(p.vibrate).setLights(p.ledARGB, p.ledOnMS, p.ledOffMS);

            boolean isOngoing = (p.flags & 2) != 0;
            boolean onlyAlertOnce = (p.flags & 8) != 0;
            boolean autoCancel = (p.flags & 16) != 0;

            b.setOngoing(isOngoing).setOnlyAlertOnce(onlyAlertOnce).setAutoCancel(autoCancel).setDefaults(p.defaults).setContentTitle(builder.contentTitle).setContentText(builder.contentText).setContentInfo(null).setContentIntent(builder.contentIntent).setDeleteIntent(p.deleteIntent);

            // Flag 128 is never set in this method, so full is false and no full-screen intent is
            // attached.
            boolean full = (p.flags & 128) != 0;

            b.setFullScreenIntent(null, full).setNumber(0).setProgress(0, 0, false);
            NotificationSdk23.setLargeIcon(b, null);
            // setUsesChronometer takes the flag set in whichever branch ran, so the chronometer
            // counts up from the when value.
            b.setSubText(null).setUsesChronometer(builder.useChronometer).setPriority(0);

            ArrayList<NotificationAction> actionList = builder.actions;
            int j = 0;
            int size = actionList.size();

            while (j < size) {
                NotificationAction notificationAction = actionList.get(j++);

                IconCompat icon = notificationAction.icon;
                boolean autoGenerated = notificationAction.allowGeneratedReplies;
                Bundle extrasBundle = notificationAction.extras;

                Notification.Action.Builder actionBuilder = NotificationSdk23.newActionBuilder(icon != null ? IconConverter.toIcon(icon, null) : null, notificationAction.title, notificationAction.actionIntent);

                if (extrasBundle != null) {
                    // Copies the action's bundle so that the keys added below do not change the
                    // holder action's own extras.
                    extrasBundle = new Bundle(extrasBundle);
                } else {
                    extrasBundle = new Bundle();
                }

                // Each action setting is written both into the extras under a compat key and onto
                // the platform builder, where the running API level has a setter for it.
                extrasBundle.putBoolean("android.support.allowGeneratedReplies", autoGenerated);

                NotificationSdk24.setAllowGeneratedReplies(actionBuilder, autoGenerated);

                extrasBundle.putInt("android.support.action.semanticAction", 0);

                if (Build.VERSION.SDK_INT >= 28) {
                    NotificationSdk28.setSemanticAction(actionBuilder, 0);
                }
                if (Build.VERSION.SDK_INT >= 29) {
                    NotificationSdk29.setContextual(actionBuilder, false);
                }
                if (Build.VERSION.SDK_INT >= 31) {
                    NotificationSdk31.setAuthenticationRequired(actionBuilder, false);
                }

                extrasBundle.putBoolean("android.support.action.showsUserInterface", notificationAction.showsUserInterface);

                NotificationSdk20.addExtras(actionBuilder, extrasBundle);

                // The finished platform action is built and appended to b.
                NotificationSdk20.addAction(b, NotificationSdk20.build(actionBuilder));
            }

            Bundle cb = builder.extras;
            if (cb != null) {
                extras.putAll(cb);
            }

            // Applied after the actions are added; showWhen is true on every path through this
            // method.
            b.setShowWhen(builder.showWhen);
            NotificationSdk20.setLocalOnly(b, false);
            NotificationSdk20.setGroup(b, null);
            NotificationSdk20.setSortKey(b, null);
            NotificationSdk20.setGroupSummary(b, false);
            NotificationSdk21.setCategory(b, builder.category);
            NotificationSdk21.setColor(b, 0);
            NotificationSdk21.setVisibility(b, 0);
            NotificationSdk21.setPublicVersion(b, null);
            // Sound and audio attributes come from the raw Notification, which leaves them at
            // their defaults.
            NotificationSdk21.setSound(b, p.sound, p.audioAttributes);

            ArrayList parcelables = null;
            ArrayList allPeople = builder.people;

            // From API 28 the persons list is checked after setExtras instead of being converted
            // here.
            if (Build.VERSION.SDK_INT >= 28) {
                parcelables = null;
            } else {
                // persons was set to an empty list above, so the iterator has no element and the
                // unsupported branch is skipped; parcelables stays an empty list.
                ArrayList first = builder.persons;

                if (first == null) {
                    parcelables = null;
                } else {
                    int count = first.size();
                    parcelables = new ArrayList(count);
                    Iterator iterator = first.iterator();
                    if (iterator.hasNext()) {
                        iterator.next().getClass();
                        CallbackHub.unsupported();
                        return 0;
                    }
                }

                // Converted persons and the people list are merged through SmallSet with the
                // persons first; with both lists empty here, the result is empty.
                if (parcelables != null) {
                    if (allPeople == null) {
                        allPeople = parcelables;
                    } else {
                        int addedCount = parcelables.size();
                        int capacity = allPeople.size() + addedCount;

                        SmallSet merged = new SmallSet(capacity);
                        merged.addAll(parcelables);
                        merged.addAll(allPeople);
                        allPeople = new ArrayList(merged);
                    }
                }
            }

            // Each entry is passed to addPerson as a string; the list is empty here, so no person
            // is added.
            if (allPeople != null) {
                if (!allPeople.isEmpty()) {
                    Iterator<String> iterator = allPeople.iterator();
                    while (iterator.hasNext()) {
                        String person = iterator.next();
                        NotificationSdk21.addPerson(b, person);
                    }
                }
            }

            ArrayList<NotificationAction> actionsList = builder.invisibleActions;

            // invisibleActions starts empty above, so this block is skipped. When it has entries,
            // each action is stored as a bundle keyed "0", "1", and so on, under invisible_actions
            // inside the android.car.EXTENSIONS bundle.
            if (actionsList.size() > 0) {
                Bundle car = builder.extras;
                if (car == null) {
                    car = new Bundle();
                    builder.extras = car;
                }
                Bundle carExt = car.getBundle("android.car.EXTENSIONS");
                if (carExt == null) {
                    carExt = new Bundle();
                }

                // carExt goes into builder.extras and the copy goes into the local extras; both
                // receive the same invisible_actions bundle.
                Bundle carExtCopy = new Bundle(carExt);

                Bundle travelerBundle = new Bundle();

                for (int index = 0; index < actionsList.size(); index++) {
                    String key = Integer.toString(index);

                    NotificationAction actionI = actionsList.get(index);

                    Bundle extras2 = new Bundle();

                    IconCompat mIcon = actionI.icon;
                    Bundle extrasBundle2 = actionI.extras;

                    // The icon is stored as a resource id, or 0 when the action has no icon.
                    extras2.putInt("icon", mIcon != null ? mIcon.getResId() : 0);
                    extras2.putCharSequence("title", actionI.title);

                    extras2.putParcelable("actionIntent", actionI.actionIntent);

                    Bundle remoteInput = extrasBundle2 != null ? new Bundle(extrasBundle2) : new Bundle();

                    remoteInput.putBoolean("android.support.allowGeneratedReplies", actionI.allowGeneratedReplies);

                    extras2.putBundle("extras", remoteInput);

                    extras2.putParcelableArray("remoteInputs", null);
                    extras2.putBoolean("showsUserInterface", actionI.showsUserInterface);
                    extras2.putInt("semanticAction", 0);

                    travelerBundle.putBundle(key, extras2);
                }

                carExt.putBundle("invisible_actions", travelerBundle);
                carExtCopy.putBundle("invisible_actions", travelerBundle);

                Bundle car2 = builder.extras;
                if (car2 == null) {
                    car2 = new Bundle();
                    builder.extras = car2;
                }
                car2.putBundle("android.car.EXTENSIONS", carExt);
                extras.putBundle("android.car.EXTENSIONS", carExtCopy);
            }

            // Passes the holder's extras, which contain the car extension whenever invisible
            // actions exist.
            b.setExtras(builder.extras);

            NotificationSdk24.setRemoteInputHistory(b, null);

            if (Build.VERSION.SDK_INT >= 26) {
                NotificationSdk26.setBadgeIconType(b, 0);
                NotificationSdk26.setSettingsText(b, null);
                NotificationSdk26.setShortcutId(b, null);
                NotificationSdk26.setTimeoutAfter(b, 0L);
                NotificationSdk26.setGroupAlertBehavior(b, 0);

                // From API 26 the channel controls sound, lights and vibration, so when a channel
                // id is present these are cleared on the builder.
                if (!TextUtils.isEmpty(builder.channelId)) {
                    b.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
                }
            }

            // persons is still the empty list assigned above, so this unsupported branch is not
            // taken either.
            if (Build.VERSION.SDK_INT >= 28) {
                Iterator iterator = builder.persons.iterator();
                if (iterator.hasNext()) {
                    iterator.next().getClass();
                    CallbackHub.unsupported();
                    return 0;
                }
            }

            if (Build.VERSION.SDK_INT >= 29) {
                // The holder set contextualActionsAllowed to true, so the system may add its own
                // suggested actions.
                NotificationSdk29.setAllowSystemGeneratedContextualActions(b, builder.contextualActionsAllowed);
                NotificationSdk29.setBubbleMetadata(b, null);
            }

            if (Build.VERSION.SDK_INT >= 31) {
                int behavior = builder.foregroundServiceBehavior;
                if (behavior != 0) {
                    NotificationSdk31.setForegroundServiceBehavior(b, behavior);
                }
            }

            InboxStyleData styleData = builder.style;
            // style is set only in the inbox branch. The InboxStyle constructor attaches itself to
            // b, which is why this must run before b.build().
            if (styleData != null) {
                Notification.InboxStyle inboxStyle = new Notification.InboxStyle(b).setBigContentTitle(null);
                ArrayList<CharSequence> allLines = styleData.lines;
                int size2 = allLines.size();
                int lineIndex = 0;
                while (lineIndex < size2) {
                    CharSequence line = allLines.get(lineIndex++);
                    inboxStyle.addLine(line);
                }
            }

            int sdkInt = Build.VERSION.SDK_INT;
            Notification built = b.build();

            // After build, the built notification's extras are tagged with the compat InboxStyle
            // class name.
            if (styleData != null) {
                Bundle notificationExtras = built.extras;
                if (notificationExtras != null) {
                    notificationExtras.putString("androidx.core.app.extra.COMPAT_TEMPLATE", "androidx.core.app.NotificationCompat$InboxStyle");
                }
            }

            // API 34 and later need an explicit special-use type, API 29 to 33 pass type 0, and
            // older versions use the two-argument startForeground. The id 4101 is fixed, so each
            // rebuild replaces the same notification.
            int fgsType = sdkInt >= 34 ? ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE : 0;
            if (sdkInt >= 34) {
                ForegroundSdk34.startForeground(this, 4101, built, fgsType);
            } else if (sdkInt >= 29) {
                ForegroundSdk29.startForeground(this, 4101, built, fgsType);
            } else {
                this.startForeground(4101, built);
            }

            running = true;

            // With zero processes the notification is still posted through startForeground before
            // stopSelf ends the service.
            if (arr.length() == 0) {
                stopSelf();
            }

            // NOT_STICKY means the system does not recreate the service after killing it.
            return START_NOT_STICKY;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void onTimeout(int startId, int fgsType) {
        // Called on newer Android versions when a time-limited foreground service type runs out;
        // native code receives this error text and then the service stops itself.
        ProcessBridge.nativeAction("service_error", "o Android atingiu o limite de tempo do serviço");
        stopSelf();
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the checked exception is thrown unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
