/*
 * Schedules local notifications for a Unity game on Android and shows them when they come due.
 * sendNotification packs the texts, an id and an activity class name into a broadcast Intent and
 * sets a wall-clock alarm that delivers it back to this receiver. onReceive reads those extras,
 * loads the named activity class and posts a notification that opens that activity.
 * cancelAllNotification rebuilds a matching Intent to drop a pending alarm. Both static methods
 * read UnityPlayer.currentActivity, so they need a running Unity activity.
 */
package com.albevik.notifications;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.unity3d.player.UnityPlayer;

import java.util.Calendar;

public class Notifier extends BroadcastReceiver {

    /**
     * The Intent matches the one from sendNotification by target class and request code id, which
     * is all AlarmManager compares, so only the alarm with this id is cancelled; a notification
     * already shown stays.
     */
    public static void cancelAllNotification(int id){
        final Activity activity = UnityPlayer.currentActivity;
        AlarmManager alarmManager  = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
        Intent notificationIntent  = new Intent(activity, Notifier.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity,id, notificationIntent, 0);
        alarmManager.cancel(pendingIntent);

        System.out.printf("Now Cancel Alarm Notification");
    }

    public static void sendNotification(String name, String title, String label, int secondsFromNow, int id, String activeName){
        Calendar calendar = Calendar.getInstance();
        // Offsets the current wall-clock time, e.g. 3600 fires an hour from now; zero or a
        // negative value gives a past time, which AlarmManager fires right away.
        calendar.add(Calendar.SECOND, secondsFromNow);

        final Activity activity = UnityPlayer.currentActivity;
        AlarmManager alarmManager  = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);

        Intent notificationIntent = new Intent(activity, Notifier.class);
        notificationIntent.putExtra("name",name);
        notificationIntent.putExtra("title",title);
        notificationIntent.putExtra("label",label);
        notificationIntent.putExtra("id",id);
        notificationIntent.putExtra("active",activeName);
        // The request code id and the target class identify this alarm; extras are not compared,
        // so a later call with the same id reuses the existing PendingIntent, updates its extras
        // and replaces its alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity,id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the alarm fires.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

        System.out.printf("Now Set Alarm Notification");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Class<?> cls ;

        // The id also becomes the notification id, so a later notification with the same id
        // replaces the one shown; a missing extra gives 0.
        final int id = intent.getIntExtra("id",0);
        System.out.printf("Init Notification......");

        PackageManager packageManager = context.getPackageManager();
        try{
            // The class name comes from activeName; if it can't be loaded, the method returns and
            // no notification is shown.
            cls = context.getClassLoader().loadClass(intent.getStringExtra("active"));
        } catch (Exception e) {
            return;
        }

        ApplicationInfo applicationInfo;
        try {
            // The app's own icon becomes the small icon; if the package lookup fails, nothing is
            // posted.
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (final PackageManager.NameNotFoundException e) {
            return;
        }
        final int appIconResId = applicationInfo.icon;

        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        int version = Build.VERSION.SDK_INT;

        Intent notificationIntent = new Intent(context,cls);
        // NEW_TASK is needed because the activity starts from a receiver context rather than an
        // activity; CLEAR_TOP reuses an existing instance instead of stacking another.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

        System.out.printf("Send Notification......");

        // Both branches map title to the ticker, name to the content title and label to the text.
        if(version < Build.VERSION_CODES.HONEYCOMB){
            Notification notif = new Notification(appIconResId,
                    intent.getStringExtra("title"), System.currentTimeMillis()
            );

            notif.setLatestEventInfo(
                    context,
                    intent.getStringExtra("name"),
                    intent.getStringExtra("label"),
                    pendingIntent
            );

            notif.flags |= Notification.FLAG_AUTO_CANCEL;
            // This branch adds the default lights and vibration.
            notif.defaults= Notification.DEFAULT_LIGHTS| Notification.DEFAULT_VIBRATE;
            notif.sound= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            notificationManager.notify(id,notif);
        } else{

            NotificationCompat.Builder	builder = new NotificationCompat.Builder(context);
            Notification notif = builder.setContentIntent(pendingIntent)						//动作定义
                    .setSmallIcon(appIconResId)													//使用程序图标
                    .setTicker(intent.getStringExtra("title"))											//顶部状态栏短暂提示的信息
                    .setWhen(System.currentTimeMillis())								//notification显示的时间
                    .setContentTitle(intent.getStringExtra("name"))										//notification标题
                    .setContentText(intent.getStringExtra("label"))								//notification的内容
                    .setAutoCancel(true)												//notification被点击后在通知中心自动消失
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .build();

            notificationManager.notify(id,notif);
        }

        System.out.printf("Send Notification......Over");
    }
}
