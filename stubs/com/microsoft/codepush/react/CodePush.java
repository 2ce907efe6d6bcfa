// Stand-in for the CodePush client (com.microsoft.codepush.react): it asks an update server for
// newer JS bundles; neither the client library nor such a server is served here.
package com.microsoft.codepush.react;

/** Says which JS bundle the app loads. */
public class CodePush {

    /** No update has been downloaded here, so it is the bundle shipped in the app's assets. */
    public static String getJSBundleFile() {
        return getJSBundleFile("index.android.bundle");
    }

    public static String getJSBundleFile(String assetsBundleFileName) {
        return "assets://" + assetsBundleFileName;
    }
}
