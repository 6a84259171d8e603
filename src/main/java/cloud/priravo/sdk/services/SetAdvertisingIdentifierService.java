/*
 * Background job that sets or clears the advertising identifier held by the platform identifier.
 * One enqueue carries an explicit identifier and the other a consent flag; both target the same
 * service and job id. onHandleWork prefers a non-empty identifier extra. Otherwise it uses the
 * consent flag to either fetch an identifier from the AID retriever or clear it with null.
 */
package cloud.priravo.sdk.services;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.FixedJobIntentService;

import cloud.priravo.ProxiCloudSdk;
import cloud.priravo.sdk.aid.AidRetriever;
import cloud.priravo.sdk.internal.interfaces.PlatformIdentifier;

import javax.inject.Inject;
import javax.inject.Named;

public class SetAdvertisingIdentifierService extends FixedJobIntentService {

  @Inject @Named("androidPlatformIdentifier") PlatformIdentifier platformIdentifier;
  @Inject AidRetriever aidRetriever;

  /**
   * @deprecated Sets the given Advertising Identifier without taking the user's consent into
   * account. Use {@link #enqueue(Context, boolean)} instead.
   */
  @Deprecated
  public static void enqueue(@NonNull final Context context, @NonNull final String advertisingIdentifier) {
    final Intent intent = new Intent();
    intent.putExtra("ADVERTISING_IDENTIFIER", advertisingIdentifier);

    enqueueWork(
      context
      , SetAdvertisingIdentifierService.class
      , SetAdvertisingIdentifierService.class.getName().hashCode()
      , intent
    );
  }

  public static void enqueue(@NonNull final Context context, final boolean gdprConsentGiven) {
    final Intent intent = new Intent();
    intent.putExtra("GDPR_CONSENT_GIVEN", gdprConsentGiven);

    enqueueWork(
      context
      , SetAdvertisingIdentifierService.class
      , SetAdvertisingIdentifierService.class.getName().hashCode()
      , intent
    );
  }

  @Override
  public void onCreate() {
    super.onCreate();
    ProxiCloudSdk.init(getApplicationContext());
    ProxiCloudSdk.getComponent().inject(this);
  }

  @Override
  protected void onHandleWork(@NonNull final Intent intent) {
    // An intent from the consent overload has no identifier extra, so getStringExtra returns null,
    // TextUtils.isEmpty is true, and control falls to the consent branch. An empty string takes
    // that branch too.
    final String advertisingIdentifier = intent.getStringExtra("ADVERTISING_IDENTIFIER");
    if (!TextUtils.isEmpty(advertisingIdentifier)) {
      setAdvertisingIdentifier(advertisingIdentifier);
      return;
    }

    // A missing consent flag defaults to false, which clears the identifier.
    setAdvertisingIdentifier(intent.getBooleanExtra("GDPR_CONSENT_GIVEN", false));
  }

  @Deprecated
  private void setAdvertisingIdentifier(@NonNull final String advertisingIdentifier) {
    platformIdentifier.setAdvertisingIdentifier(advertisingIdentifier);
  }

  private void setAdvertisingIdentifier(final boolean gdprConsentGiven) {
    // Without consent the stored identifier is set to null rather than left unchanged.
    if (!gdprConsentGiven) {
      platformIdentifier.setAdvertisingIdentifier(null);
      return;
    }

    final String advertisingIdentifier = aidRetriever.getAdvertisingIdentifier();
    platformIdentifier.setAdvertisingIdentifier(advertisingIdentifier);
  }
}
