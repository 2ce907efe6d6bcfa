/*
 * Builds the app's ReactNativeHost with developer support off, the JS entry module "index", and
 * the autolinked packages plus the two local ones. onCreate then runs in a fixed order: it builds
 * a crash-report strategy, runs the SHA-1 integrity check and AppBootstrap, and initialises
 * SoLoader. Only after these does it enable ANR monitoring on the strategy and start crash
 * reporting.
 */
package com.selviTra;

import android.app.Application;

import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.soloader.SoLoader;
import com.microsoft.codepush.react.CodePush;
import com.tencent.bugly.crashreport.CrashReport;
import com.lornerix.mydownloader.util.AppBootstrap;
import com.lornerix.mydownloader.util.IntegrityChecker;

import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    private final ReactNativeHost mReactNativeHost =
            new ReactNativeHost(this) {
                @Override
                public boolean getUseDeveloperSupport() {
                    return false;
                }

                @Override
                protected String getJSBundleFile() {
                    // CodePush returns the path of a downloaded update when one is installed and
                    // otherwise the bundle packaged with the app.
                    return CodePush.getJSBundleFile();
                }

                @Override
                protected List<ReactPackage> getPackages() {
                    @SuppressWarnings("UnnecessaryLocalVariable")
                    List<ReactPackage> packages = new PackageList(this).getPackages();

                    // The two local packages are added after the autolinked ones, so their modules
                    // and view managers are registered in the same list.
                    packages.add(new DownloadApkPackage());
                    packages.add(new IntentVideoPackage());
                    return packages;
                }

                @Override
                protected String getJSMainModuleName() {
                    return "index";
                }
            };


    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        // This runs before crash reporting is initialised, so anything thrown here or in
        // AppBootstrap is not caught by the crash reporter.
        IntegrityChecker.verifySha1(getApplicationContext());
        AppBootstrap.initialize(this);
        // SoLoader must be ready before the React host loads its native libraries; here that
        // happens before the first host use.
        SoLoader.init(this, /* native exopackage */ false);
        strategy.setEnableRecordAnrMainStack(true);
        strategy.setEnableANRCrashMonitor(true);
        // The strategy's ANR settings take effect only because they are set before this call
        // passes the strategy in.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);
    }

}
