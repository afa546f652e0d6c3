/*
 * Drives the running-process notification from end to end. A JSON process list is reported through
 * ProcessBridge.onProcesses, which starts LanroraProcessService; the service shows a notification
 * whose buttons send native actions, and NativeCoreShadow logs those actions and answers with the
 * list that is left. Each test starts from a fresh MainActivity, with the two static flags reset
 * by hand. The helpers start the service from the intent the app actually sent, and press buttons
 * by replaying each PendingIntent's saved intent.
 */
package com.lanrora.desktop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProcessServiceTest {

    /**
     * Two sample processes: site started at 1000 ms and is running, and api started at 500 ms and
     * is queued.
     */
    private static final String SITE =
            "{\"id\":\"p1\",\"project\":\"site\",\"kind\":\"dev\",\"state\":\"running\",\"startedMs\":1000}";
    private static final String API =
            "{\"id\":\"p2\",\"project\":\"api\",\"kind\":\"build\",\"state\":\"queued\",\"startedMs\":500}";

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // ProcessBridge and the service keep their state in statics, which outlive one test.
        Field asked = ProcessBridge.class.getDeclaredField("askedNotifications");
        asked.setAccessible(true);
        // askedNotifications is private, so reflection clears it. Without this, a dialog shown in
        // one test would keep the next test from showing its own.
        asked.setBoolean(null, false);
        LanroraProcessService.running = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void report(String json) {
        ProcessBridge.onProcesses(json);
        // idle runs whatever onProcesses posted to the main looper before the test looks at the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Reports the list with notifications allowed, and runs the service that it asks for. */
    private ServiceController<LanroraProcessService> runService(String json) {
        // With the permission already granted, the report starts the service instead of showing
        // the dialog.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        report(json);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LanroraProcessService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) delivers the sent intent with start id 1; a button press later uses
        // start id 2.
        return Robolectric.buildService(LanroraProcessService.class, started).create().startCommand(0, 1);
    }

    private static Notification notificationOf(ServiceController<LanroraProcessService> service) {
        return shadowOf(service.get()).getLastForegroundNotification();
    }

    private static void press(Notification n, int action, ServiceController<LanroraProcessService> service) {
        // The action's PendingIntent keeps the intent it wraps, so handing that intent to
        // onStartCommand acts as the button press.
        Intent intent = shadowOf(n.actions[action].actionIntent).getSavedIntent();
        service.get().onStartCommand(intent, 0, 2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String[] actionTitles(Notification n) {
        String[] titles = new String[n.actions.length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = n.actions[i].title.toString();
        }
        return titles;
    }

    @Test
    public void oneProcessShowsItsOwnNotification() {
        ServiceController<LanroraProcessService> service = runService("[" + SITE + "]");

        Notification n = notificationOf(service);
        assertEquals(4101, shadowOf(service.get()).getLastForegroundNotificationId());
        assertEquals("lanrora_processes", n.getChannelId());
        assertEquals("site", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // For one process, the title is the project and the text joins kind and state with " · ".
        // The when field is its startedMs, 1000, and a chronometer counts from it.
        assertEquals("dev · running", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(1000, n.when);
        assertTrue(n.extras.getBoolean(Notification.EXTRA_SHOW_CHRONOMETER));
        assertArrayEquals(new String[] {"Abrir", "Encerrar"}, actionTitles(n));
        assertTrue(LanroraProcessService.running);
    }

    @Test
    public void severalProcessesAreListedFromTheOldest() {
        Notification n = notificationOf(runService("[" + SITE + "," + API + "]"));

        // With two processes, the title counts them and each line reads project · kind · state in
        // the reported order. The when field is the smaller startedMs, 500.
        assertEquals("2 processos no Lanrora", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Toque para ver", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        CharSequence[] lines = n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        assertEquals("site · dev · running", lines[0].toString());
        assertEquals("api · build · queued", lines[1].toString());
        assertEquals(500, n.when);
        assertArrayEquals(new String[] {"Abrir", "Encerrar todos"}, actionTitles(n));
    }

    @Test
    public void anEmptyListStopsTheService() {
        // [] is reported before the service exists, so its first start finds an empty list and it
        // stops itself. running turns false only on destroy.
        report("[]");
        ServiceController<LanroraProcessService> service =
                Robolectric.buildService(LanroraProcessService.class).create().startCommand(0, 1);

        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertFalse(LanroraProcessService.running);
    }

    @Test
    public void aListThatIsNotJsonFailsTheStart() {
        report("not json");
        LanroraProcessService service = Robolectric.buildService(LanroraProcessService.class).create().get();

        // A start reads the last reported list, so a list that does not parse makes onStartCommand
        // throw JSONException.
        assertThrows(JSONException.class, () -> service.onStartCommand(new Intent(), 0, 1));
    }

    @Test
    public void stoppingTheOnlyProcessStopsTheService() {
        ServiceController<LanroraProcessService> service = runService("[" + SITE + "]");

        // Button 1 is Encerrar. The shadow answers stop with the list minus p1, which is empty, so
        // the service is stopped.
        press(notificationOf(service), 1, service);

        assertTrue(AppStartTest.nativeLog().contains("nativeAction stop \"p1\""));
        assertEquals(LanroraProcessService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void stoppingAllStopsTheService() {
        ServiceController<LanroraProcessService> service = runService("[" + SITE + "," + API + "]");

        press(notificationOf(service), 1, service);

        assertTrue(AppStartTest.nativeLog().contains("nativeAction stop_all \"\""));
        assertEquals(LanroraProcessService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aServiceTimeoutIsReportedAndStopsTheService() {
        ServiceController<LanroraProcessService> service = runService("[" + SITE + "]");

        // onTimeout(startId, fgsType) is the platform's callback for a foreground service that
        // runs out of time. The service reports it as service_error and stops itself.
        service.get().onTimeout(1, 0);

        assertTrue(AppStartTest.nativeLog().contains(
                "nativeAction service_error \"o Android atingiu o limite de tempo do serviço\""));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void notificationsAreAskedForOnceAndContinueRequestsThem() {
        report("[" + SITE + "]");
        // Two reports made without the permission show the explanation dialog only once.
        report("[" + SITE + "," + API + "]");

        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        assertEquals(1, shown.size());
        AlertDialog dialog = (AlertDialog) shown.get(0);
        assertEquals("Mostrar processos em execução", ((ShadowAlertDialog) shadowOf(dialog)).getTitle().toString());
        // Pressing Continue must request POST_NOTIFICATIONS alone, with request code 41.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(41, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);
    }

    @Test
    public void noDialogOnceNotificationsAreAllowed() {
        runService("[" + SITE + "]");

        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }
}
