/*
 * Gathers package details, device model, OS release, locale, screen metrics, identifiers and
 * analytics values into one ParamBag when the object is built, then refreshes parts of it on
 * demand. The constructor fills most keys once. getParams adds the device ID if it is still empty,
 * adds the user and install IDs on every call, and adds the memory figure while it is zero.
 * onComplete rewrites the four analytics keys and flushes the host's network state manager. The
 * host supplies the context for every lookup.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

import okhttp3.internal.connection.StringFog;

/**
 * Collects application and device details into a parameter bag.
 */
public class DeviceInfoCollector implements AppSettings, ConstantsHolder.Callback2 {
  /**
   * Stays 0 until getParams fills it; that zero is how getParams knows to read it.
   */
  int memoryMb;
  ParamBag params = new ParamBag();
  /**
   * Install and update times for the package; isUpdated compares them, and both stay 0 if the
   * package lookup fails.
   */
  long firstInstallTime = 0;
  long lastUpdateTime = 0;
  String versionName = "";
  int versionCode = 0;
  /**
   * Set by the constructor; getParams fetches it again while it is empty.
   */
  String deviceId;
  AppHost host;

  public DeviceInfoCollector(AppHost host) {

    Context c;
    // host is assigned before the package lookup, so the other methods still have a context if
    // that lookup throws. A lookup failure stops all later filling and leaves the bag empty.
    try {
      this.host = host;
      c = host.getContext();

      String packageName = c.getPackageName();
      PackageInfo packageInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
      firstInstallTime = packageInfo.firstInstallTime;
      lastUpdateTime = packageInfo.lastUpdateTime;
      versionName = packageInfo.versionName;
      versionCode = packageInfo.versionCode;

      int config_version = JsonConfigLoader.getVersion(c);
      int config_count = JsonConfigLoader.getCount(c);

      params.putInt(StringFog.decrypt(new byte[]{}, new byte[]{}), config_version);
      params.putInt(StringFog.decrypt(new byte[]{}, new byte[]{}), config_count);
      params.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), RemoteConfigManager.Companion.getInstance().getConfigArray(c));

      params.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), packageName);

      params.putInt(StringFog.decrypt(new byte[]{}, new byte[]{}), 1);
      String model = Build.MODEL;
      // TextUtils.isEmpty also catches null, so the bag holds "" rather than null for a missing
      // model or release.
      params.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), TextUtils.isEmpty(model) ? "" : model);
      String os = Build.VERSION.RELEASE;
      params.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), TextUtils.isEmpty(os) ? "" : os);

      String id = getDeviceId();
      deviceId = id;
      params.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), id);

      Resources resources = c.getResources();
      Locale locale;
      // From API 24 the first locale of the resource configuration is used; older releases fall
      // back to the JVM default locale.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        locale = resources.getConfiguration().getLocales().get(0);
      } else {
        locale = Locale.getDefault();
      }
      params.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), locale.getLanguage());
      params.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), locale.getCountry());
      params.putInt(StringFog.decrypt(new byte[]{}, new byte[]{}), DisplayUtil.getDensityDpi());
      Point pt = DisplayUtil.getRealSize(c);

      // The real screen size is stored as a single string: x and y joined by a separator.
      params.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), pt.x + StringFog.decrypt(new byte[]{}, new byte[]{}) + pt.y);

      // The diagonal is cut to whole inches, so 6.7 becomes 6.
      params.putInt(StringFog.decrypt(new byte[]{}, new byte[]{}), (int) DisplayUtil.getScreenDiagonalInches(c));

      // Hashes the current millis as decimal text, takes the absolute value and reduces it modulo
      // 1000, giving a small number that changes with the call time.
      int ms = Math.abs((System.currentTimeMillis() + "").hashCode()) % 1000;
      params.putInt(StringFog.decrypt(new byte[]{}, new byte[]{}), ms);

      params.putInt(StringFog.decrypt(new byte[]{}, new byte[]{}), SessionTracker.Companion.getInstance().getCount());

      // The extra version keys are added only when the app has been updated since install.
      if (isUpdated()) {
        params.putInt(StringFog.decrypt(new byte[]{}, new byte[]{}), 1);
        params.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), versionName);
        params.putInt(StringFog.decrypt(new byte[]{}, new byte[]{}), versionCode);
        params.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
      }

      params.putString(ParamKeys.KEY_VERSION, AnalyticsFacade.INSTANCE.getVersion());
      params.putString(ParamKeys.KEY_AD_ID, AnalyticsFacade.INSTANCE.getAdId());
      params.putString(ParamKeys.KEY_SESSION_ID, AnalyticsFacade.INSTANCE.getSessionId());
      params.putString(ParamKeys.KEY_DEVICE_KEY, AnalyticsFacade.INSTANCE.getDeviceKey());

      // Passes this collector, which is itself a callback, to the analytics facade once the four
      // analytics keys hold their first values.
      AnalyticsFacade.INSTANCE.notifyListener(this, false);
      SharedPrefsEditor cache = SdkInstanceCache.getInstance(c, StringFog.decrypt(new byte[]{}, new byte[]{}));
      // Copies the stored current host from the preferences into the remote config manager; the
      // default is empty.
      String currentHostString = cache.getString(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
      RemoteConfigManager.Companion.getInstance().setCurrentHost(currentHostString);

    } catch (PackageManager.NameNotFoundException exception) {
      Logger2.info(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + exception.getMessage());
      exception.printStackTrace();
    }
  }

  /**
   * Logs the message and returns "" when the facade lookup throws; a null result from the facade
   * passes through unchanged.
   */
  public String getInstallId() {
    String installId = "";
    try {
      installId = AnalyticsFacade.INSTANCE.getDeviceName(host.getContext());
    } catch (Exception ex) {
      Logger2.error(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ex.getLocalizedMessage());
    }
    return installId;
  }

  @Override
  public void onComplete() {
    // Rewrites the same four analytics keys as the constructor, then flushes the network state
    // manager.
    params.putString(ParamKeys.KEY_VERSION, AnalyticsFacade.INSTANCE.getVersion());
    params.putString(ParamKeys.KEY_AD_ID, AnalyticsFacade.INSTANCE.getAdId());
    params.putString(ParamKeys.KEY_SESSION_ID, AnalyticsFacade.INSTANCE.getSessionId());
    params.putString(ParamKeys.KEY_DEVICE_KEY, AnalyticsFacade.INSTANCE.getDeviceKey());
    host.getNetworkStateManager().flush();
  }

  @Override
  public ParamBag getParams() {
    // Tries the device ID again when the constructor got none.
    if (TextUtils.isEmpty(deviceId)) {
      deviceId = getDeviceId();
      params.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), deviceId);
    }
    params.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), getUserId());
    String installId = getInstallId();
    // A null install ID is stored as empty.
    if (installId == null) installId = "";
    params.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), installId);
    if (memoryMb == 0) {
      // Divides the cached long by 1024 (4194304 gives 4096). A result of 0 makes the next call
      // read it again.
      memoryMb = (int) (FileValueReader.readCachedLong() / 1024);
      params.putInt(StringFog.decrypt(new byte[]{}, new byte[]{}), memoryMb);
    }
    return params;
  }

  public String getDeviceId() {
    return DeviceIdHelper.getDeviceId(host.getContext());
  }

  public String getUserId() {
    return DeviceIdHelper.resolveId(host.getContext());
  }

  @Override
  public int getRxBytes() {
    return NetworkStats.getRxBytes(host.getContext(), System.currentTimeMillis());
  }

  @Override
  public int getTxBytes() {
    return NetworkStats.getTxBytes(host.getContext(), System.currentTimeMillis());
  }

  @Override
  public String getVersionName() {
    return versionName;
  }

  @Override
  public int getMemoryMb() {
    return versionCode;
  }

  @Override
  public boolean isUpdated() {
    // With both times at 0 after a failed lookup this gives false.
    return lastUpdateTime > firstInstallTime;
  }
}
