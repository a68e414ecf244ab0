package app.ads

import app.monetization.AdManager
import com.quavelia.speakercleaner.activity.LauncherActivity

/** Holds the launcher that InterstitialListener opens the main screen from once the ad answers. */
class LauncherActivityCallback(val activity: LauncherActivity) : AdManager.AdCallback
