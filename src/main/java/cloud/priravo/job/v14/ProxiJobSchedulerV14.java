/*
 * Schedules jobs through AlarmManager. Each job is a broadcast PendingIntent aimed at
 * ProxiJobV14Receiver that carries the job tag and optional data as extras, with a request code
 * hashed from both. One-shot jobs use an exact wake-up alarm; periodic jobs use an inexact
 * repeating alarm. initPeriodic sets one only when no matching PendingIntent exists, while
 * updatePeriodic always sets it.
 */
package cloud.priravo.job.v14;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.AlarmManagerCompat;

import cloud.priravo.job.ProxiJobScheduler;

public class ProxiJobSchedulerV14 implements ProxiJobScheduler {

  private static final long MIN_INTERVAL = 15 * 60 * 1000L; // intervals below 15min are clamped
  private static final long MIN_FLEX = 5 * 60 * 1000L; // min flex is 5min

  private final AlarmManager alarmManager;
  private final Context applicationContext;

  public ProxiJobSchedulerV14(final @NonNull Context context) {
    applicationContext = context.getApplicationContext();
    alarmManager = (AlarmManager) applicationContext.getSystemService(Context.ALARM_SERVICE);
  }

  @Override
  public void scheduleDelayed(
      final @NonNull String jobTag,
      final long delay,
      final @Nullable String extraData) {
    // The delay is in milliseconds from now on the time-since-boot clock, and the alarm wakes the
    // device; a delay of 0 lands in the past and fires straight away.
    AlarmManagerCompat.setExact(alarmManager, AlarmManager.ELAPSED_REALTIME_WAKEUP,
        SystemClock.elapsedRealtime() + delay, getPendingIntent(jobTag, extraData));
  }

  @Override
  public void initPeriodic(final @NonNull String jobTag, final long interval) {
    final Intent alarmIntent = new Intent(applicationContext, ProxiJobV14Receiver.class);
    alarmIntent.putExtra("TAG", jobTag);

    // Built with null data, as updatePeriodic does, so the lookup finds the periodic alarm and not
    // a delayed one for the same tag.
    final int jobId = calculateJobId(jobTag, null);

    if (!isJobScheduled(jobId, alarmIntent)) updatePeriodic(jobTag, interval);
  }

  @Override
  public void updatePeriodic(final @NonNull String jobTag, final long interval) {
    long intervalToSet = ensureMinInterval(interval);

    // The flex comes from the raw interval, not the clamped one. Example: a 10-minute interval
    // repeats every 15 minutes, and its flex of 1 minute is raised to 5, so the first alarm comes
    // after 5 minutes; a 2-hour interval waits 12 minutes before its first alarm.
    final long defaultFlex = getDefaultFlex(interval);

    alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
        SystemClock.elapsedRealtime() + defaultFlex, intervalToSet, getPendingIntent(jobTag, null));
  }

  @Override public void cancelJob(final int id) {
  }

  private PendingIntent getPendingIntent(final String jobTag, final String extraData) {
    Intent alarmIntent = new Intent(applicationContext, ProxiJobV14Receiver.class);
    alarmIntent.putExtra("TAG", jobTag);
    alarmIntent.putExtra("DATA", extraData);

    // The same tag and data give the same request code and thus the same PendingIntent, so a new
    // alarm replaces the earlier one for that pair; different data gives a separate alarm.
    return PendingIntent.getBroadcast(applicationContext, calculateJobId(jobTag, extraData),
        alarmIntent, PendingIntent.FLAG_IMMUTABLE);
  }

  private int calculateJobId(final String jobTag, final String extraData) {
    if (extraData != null) {
      return jobTag.concat(extraData).hashCode();
    } else {
      return jobTag.hashCode();
    }
  }

  private boolean isJobScheduled(final int jobId, final Intent alarmIntent) {
    // FLAG_NO_CREATE returns null instead of creating one. Matching uses the request code and the
    // intent's component, not its extras.
    return PendingIntent.getBroadcast(applicationContext, jobId, alarmIntent,
        PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null;
  }

  private long ensureMinInterval(final long interval) {
    boolean intervalTooShort = interval < MIN_INTERVAL;
    return intervalTooShort ? MIN_INTERVAL : interval;
  }

  private long getDefaultFlex(final long interval) {
    // The value is 10% of the interval, with any fraction dropped by the cast.
    long defaultFlex = (long) (interval * .1);
    boolean flexUnderMin = defaultFlex < MIN_FLEX;
    return flexUnderMin ? MIN_FLEX : defaultFlex;
  }
}
